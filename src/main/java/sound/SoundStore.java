package sound;

import android.content.Context;
import android.media.SoundPool;

/**
 * The tone screens' sound pool, one for the process; release frees it and the next getInstance
 * makes a new one.
 */
public class SoundStore {
    private static SoundStore instance;
    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(1).build();

    public static synchronized SoundStore getInstance(Context context) {
        if (instance == null) {
            instance = new SoundStore();
        }
        return instance;
    }

    public void release() {
        synchronized (SoundStore.class) {
            pool.release();
            instance = null;
        }
    }
}
