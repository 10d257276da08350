package adapter;

/**
 * View type of a BaseRecyclerAdapter row; the adapter inflates the returned value as a layout id.
 */
public interface SoundPreferences<T> {
    int getViewType(T item, int position);
}
