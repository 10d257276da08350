package com.torrelia.care.viewer.utils;

import android.media.MediaPlayer;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareViewerApplication;

/**
 * Plays one alarm sound from res/raw at a time; a new sound replaces the one playing.
 */
public class SoundPlayer {
    private static SoundPlayer instance;
    private MediaPlayer player;

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /** The sound of an alarm shown as a banner. */
    public void play() {
        play(R.raw.otheralarm);
    }

    public void play(int rawResId) {
        release();
        player = MediaPlayer.create(CareViewerApplication.getInstance().getContext(), rawResId);
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
