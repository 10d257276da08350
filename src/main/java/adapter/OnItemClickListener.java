package adapter;

/**
 * Tap on the item at a position of a BaseRecyclerAdapter.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
