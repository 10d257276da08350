package listeners;

/**
 * Clicks on a title bar: the back arrow and the right-hand text.
 */
public interface TitleListener {
    void backClick();

    void nextStep();
}
