package adapter;

/**
 * Gives BaseRecyclerAdapter the layout id to inflate for an item, used as its view type.
 */
public interface SoundPreferences<T> {
    int getViewType(T item, int position);
}
