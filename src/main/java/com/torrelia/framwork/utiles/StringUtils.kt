@file:JvmName("StringUtils")

package com.torrelia.framwork.utiles

/**
 * Text checks. Java calls them as StringUtils.isEmpty(...), Kotlin imports them by name.
 */
fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

fun isNotEmpty(text: String?): Boolean = !isEmpty(text)

fun isValid(text: String?): Boolean = !isEmpty(text)

/** A name of letters (any script), digits, spaces, '_' and '-' only. */
fun isValidName(name: String?): Boolean = !name.isNullOrBlank() && name.all { it.isLetterOrDigit() || it == ' ' || it == '_' || it == '-' }
