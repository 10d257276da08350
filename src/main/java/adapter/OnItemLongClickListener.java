package adapter;

/**
 * Long press on the item at a position of a BaseRecyclerAdapter; true when it was handled.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
