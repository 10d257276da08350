package listeners;

/**
 * A row picked in a list of choices.
 */
public interface CycleSelectListener<T> {
    void onItemSelected(T item);
}
