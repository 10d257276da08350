package callbacks;

/**
 * Told when the camera's current tone is none of the listed ones.
 */
public interface FallbackListener {
    void onCurrentToneNotListed();
}
