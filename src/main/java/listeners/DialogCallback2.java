package listeners;

/**
 * Buttons of a two-button dialog (MessageDialog, CommonDialog): left is cancel, right confirm.
 * Callers implement either pair; the click defaults hand on to onCancel and onConfirm.
 */
public interface DialogCallback2 {
    default void onLeftClick() {
        onCancel();
    }

    default void onRightClick() {
        onConfirm();
    }

    default void onCancel() {
    }

    default void onConfirm() {
    }
}
