/*
 * Static pass-throughs to android.os.Trace. Each beginSection must be closed by an endSection on
 * the same thread.
 */
package trace;

/**
 * Begins and ends android.os.Trace sections.
 */
public final class Trace2 {
    private Trace2() {
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }

    public static void beginSection(String str) {
        android.os.Trace.beginSection(str);
    }
}
