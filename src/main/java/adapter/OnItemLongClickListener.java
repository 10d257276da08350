package adapter;

/**
 * Long press on the item at a position of a BaseRecyclerAdapter; true when it is consumed.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
