package listeners;

/**
 * Called when a recording has ended and its file is complete.
 */
public interface ConverterCallback {
    void onConverted();
}
