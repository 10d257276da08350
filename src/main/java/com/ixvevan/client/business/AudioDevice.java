/*
 * Process-wide audio state that all stream views share through getInstance. It records which
 * device and stream play sound, keeps the mute flag, and owns the microphone. The first startTalk
 * opens an 8 kHz mono 16-bit AudioRecord and starts a "talk" thread that is given this object.
 * stopTalk only clears talking and leaves the recorder open. release stops and frees the recorder,
 * so the next startTalk opens a new one and starts another thread.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.internal.HmLog;

/**
 * The phone's audio for the camera streams: which stream has the speaker, mute, and talk, whose
 * microphone samples (echo-cancelled by the voice source) AudioSendTask sends to the camera.
 */
final class AudioDevice {
    private static final int SAMPLE_RATE = 8000;
    private static AudioDevice instance;
    final String tag = AudioDevice.class.getSimpleName();
    /**
     * Both flags are volatile so the talk thread sees changes made on the caller's thread without
     * locking.
     */
    volatile boolean running;
    volatile boolean talking;
    HMMediaRenderView.TalkVolumeCallback talkVolumeCallback;
    private AudioRecord audioRecord;
    private AudioParamInfo audioParams;
    private long streamId;
    private String playbackDeviceId;
    private boolean muted;

    static synchronized AudioDevice getInstance() {
        if (instance == null) {
            instance = new AudioDevice();
        }
        return instance;
    }

    void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    void setAudioParams(AudioParamInfo audioParams) {
        this.audioParams = audioParams;
    }

    void setTalkVolumeCallback(String deviceId, HMMediaRenderView.TalkVolumeCallback callback) {
        talkVolumeCallback = callback;
    }

    void startPlayback(Context context, String deviceId, long streamId) {
        playbackDeviceId = deviceId;
        this.streamId = streamId;
        HmLog.i(tag, "startPlayback deviceId:" + deviceId + ",streamId:" + streamId + ",muted:" + muted);
    }

    void startMute() {
        muted = true;
    }

    void stopMute() {
        muted = false;
    }

    /**
     * Opens the microphone on the first talk and starts the sending thread.
     */
    synchronized void startTalk() {
        if (audioRecord == null) {
            // The buffer is at least 640 bytes, which is 320 samples or 40 ms at 8000 Hz mono
            // 16-bit. The max also replaces a negative error code from getMinBufferSize with 640.
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 640);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            audioRecord.startRecording();
            running = true;
            new Thread(new AudioSendTask(this), "talk").start();
        }
        talking = true;
    }

    void stopTalk() {
        talking = false;
    }

    /**
     * Reads microphone samples; the count read, or a negative error.
     */
    int getAecData2(short[] buffer, int length) {
        // The field is read once so the null check and the read use the same recorder, even if
        // release clears the field in between.
        AudioRecord record = audioRecord;
        return record == null ? -1 : record.read(buffer, 0, length);
    }

    synchronized void release() {
        running = false;
        talking = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }
}
