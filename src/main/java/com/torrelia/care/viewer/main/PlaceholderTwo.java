/*
 * Declares an empty final class without any fields or methods.
 */
package com.torrelia.care.viewer.main;

public final class PlaceholderTwo {}
