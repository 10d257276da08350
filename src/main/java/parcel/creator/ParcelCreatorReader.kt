/*
 * Reads a Parcelable class's static CREATOR field by reflection and throws
 * IllegalArgumentException when its value is not a Parcelable.Creator.
 */
package parcel.creator

import android.os.Parcelable

inline fun <reified T : Parcelable> getCreator() : Parcelable.Creator<T> {
    val keyWord = T::class.qualifiedName
    val field = T::class.java.getDeclaredField("CREATOR")
    return (field.get(null) as? Parcelable.Creator<T>)
        ?: throw IllegalArgumentException("Could not access CREATOR field in class $keyWord")
}
