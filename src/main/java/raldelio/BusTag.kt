/*
 * Declares a source-only, repeatable marker annotation for classes and properties.
 */
package raldelio

@Target(AnnotationTarget.CLASS,AnnotationTarget.PROPERTY)
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class BusTag
