package bundles;

import android.os.Bundle;
import android.os.Parcelable;

import java.lang.reflect.Array;

/**
 * Provide bundle related utility methods.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * Returns an array of parcelable objects, or null if no parcelable array was
     * associated with the key.
     *
     * @param key a String key
     * @param type the array type to copy the values into
     * @return a Parcelable[] value, or null
     */
    @SuppressWarnings("unchecked")
    public static  <T extends Parcelable> T[] getParcelableArrayTyped(final Bundle bundle, final String key, final Class<T[]> type) {
        final Parcelable[] parcelables = bundle.getParcelableArray(key);
        // A missing key yields null rather than an empty array.
        if (parcelables == null) {
            return null;
        }

        // The new array is built with the requested element type, so the cast below holds at
        // runtime; an element not of that type makes arraycopy throw ArrayStoreException.
        final Object array = Array.newInstance(type.getComponentType(), parcelables.length);
        System.arraycopy(parcelables, 0, array, 0, parcelables.length);
        return (T[]) array;
    }

}
