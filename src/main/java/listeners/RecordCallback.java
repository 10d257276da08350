package listeners;

/**
 * The recording screen's view of a tone being recorded and played back (PromptToneRecorder,
 * PromptToneManager): progress in the screen's units, the end of playback and the name typed for
 * a new tone.
 */
public interface RecordCallback {
    void onNameConfirmed(String fileName);

    void onPlayComplete();

    void onPlayProgress(long playTime, long duration);

    void onRecordProgress(long deltaMilliseconds);
}
