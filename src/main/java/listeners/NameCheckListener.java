package listeners;

/**
 * Steps of checking a new camera name: check it again, or close the waiting dialog.
 */
public interface NameCheckListener {
    void onCheckName();

    void onDismissDialog();
}
