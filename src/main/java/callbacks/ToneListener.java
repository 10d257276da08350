package callbacks;

/**
 * PromptToneManager's news for the tone list: playback ended, a new name was typed.
 */
public interface ToneListener {
    void onPlaybackStopped();

    void renameSound(String name);
}
