/*
 * The two flags are set first and take effect only through updatePrefs, which creates a tone
 * generator while a beep is wanted and the ringer mode is normal, and releases it otherwise.
 * playBeepSoundAndVibrate then beeps only if that generator exists but vibrates by the flag alone,
 * so a silenced ringer stops the beep and keeps the vibration. The methods that touch the
 * generator are synchronized on the manager.
 */
package com.torrelia.care.zxing.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps (when the ringer is on) and vibrates when a code is read, as the scanner's settings say.
 */
public class BeepManager {

    /**
     * Milliseconds of vibration for each decoded code.
     */
    private static final long VIBRATE_DURATION = 200L;
    private final Activity activity;
    /**
     * Null whenever no beep should sound; created in updatePrefs and released in close.
     */
    private ToneGenerator toneGenerator;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public synchronized void updatePrefs() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (playBeep && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (toneGenerator == null) {
                // The volume keys on this screen then adjust the music stream the beep plays on.
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                // 80 is the tone volume on the generator's 0 to 100 scale.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
        } else {
            // Releases a generator left from an earlier call, so the next playBeepSoundAndVibrate
            // stays silent.
            close();
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
