package com.torrelia.care.viewer.utils;

import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.hm.base.BaseApplication;

/**
 * Plays one alert sound at a time for the whole app: a raw resource (alarm, doorbell, smoke) or,
 * with no argument, the phone's notification sound. A new sound replaces the one playing.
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

    public void play(int rawRes) {
        release();
        // create returns null when the sound cannot be prepared.
        player = MediaPlayer.create(BaseApplication.getInstance(), rawRes);
        if (player != null) {
            player.start();
        }
    }

    public void play() {
        release();
        player = MediaPlayer.create(BaseApplication.getInstance(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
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
            stop();
            player.release();
            player = null;
        }
    }
}
