package callbacks;

/**
 * Clicks of a tone row binding, with the row's sound path: the row itself and its action icon.
 */
public interface SoundListener {
    void onStop(String path);

    void onPlay(String path);
}
