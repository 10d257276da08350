package threads;

/**
 * Background work of the naming screen; NamingCameraActivity only keeps a field of it.
 */
public class NickNameThread extends Thread {
}
