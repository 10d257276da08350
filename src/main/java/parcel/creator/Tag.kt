/*
 * Repeatable marker annotation for classes and properties that is kept only in source.
 */
package parcel.creator

@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class Tag
