package callback

/**
 * The cloud packages with their store prices (also imported as a2. and callbacks.PayInfoListCallback).
 */
interface PayInfoListCallback<in T> {
    fun onResult(t: T)
}
