/*
 * Opt-in marker: through RequiresOptIn, callers must opt in before using declarations that carry
 * it. It is kept in class files but not at runtime, and it appears in generated documentation.
 */
package app.contracts;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.MustBeDocumented;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.SinceKotlin;

@Documented
@Retention(RetentionPolicy.CLASS)
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@RequiresOptIn
@SinceKotlin(version = "1.3")
public @interface ExperimentalContracts {
}
