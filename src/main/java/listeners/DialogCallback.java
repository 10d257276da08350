package listeners;

/**
 * Buttons of a PromptDialog: the left one cancels, the right one confirms with the text in the
 * dialog's edit box. Callers implement either pair; the binding calls onCancel and onConfirm,
 * which hand on to onLeftClick and onRightClick.
 */
public interface DialogCallback {
    default void onLeftClick() {
    }

    default void onRightClick(String content) {
    }

    default void onCancel() {
        onLeftClick();
    }

    default void onConfirm(String content) {
        onRightClick(content);
    }
}
