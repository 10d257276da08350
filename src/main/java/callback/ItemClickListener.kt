package callback

/**
 * A list row was tapped.
 */
interface ItemClickListener<T> {
    fun onItemClick(item: T, position: Int)
}
