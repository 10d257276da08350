package callback

/**
 * Outcome of placing a cloud order (also imported as a2. and callbacks.SuborderCallback).
 */
interface SuborderCallback<T> {
    fun onSuccess(data: T?)

    fun onError(errorCode: Int)
}
