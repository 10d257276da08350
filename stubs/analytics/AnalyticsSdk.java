package analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the analytics service behind EventTracker (an outside service, not rebuilt): it
 * only notes that it was started and sends nothing anywhere.
 */
public class AnalyticsSdk {
    private static boolean started;

    public static void init(Context context, String appKey, String channel) {
        started = true;
    }

    public static int getStatus() {
        return started ? 1 : 0;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setCatchUncaughtExceptions(boolean catchThem) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void reportAction(Context context, int action, String value) {
    }

    public static void sendNamedEvent(Context context, String eventName) {
    }

    public static void sendEvent(Context context, String eventName, HashMap<String, String> map) {
    }

    public static void sendEventWithFlag(Context context, String eventName, HashMap<String, String> map, int flags) {
    }
}
