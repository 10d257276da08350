/*
 * Runs a capture loop for the shared AudioDevice. While the device's talking flag is set, it reads
 * blocks of echo-cancelled samples and hands each full block to the media layer. It then reports a
 * loudness level in decibels to the optional talk volume callback. The loop ends when the device's
 * running flag is cleared or an exception escapes, and either way a stop message is logged.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.internal.HmLog;

/**
 * 描述:采集语音并发给服务
 */
class AudioSendTask implements Runnable {

    final AudioDevice audioDevice;

    AudioSendTask(AudioDevice audioDevice) {
        this.audioDevice = audioDevice;
    }

    @Override
    public void run() {
        try {
            // Blocks hold 160 * 2 = 320 shorts, and only a read that fills the whole block is
            // forwarded, so partial reads are dropped.
            short[] buffer = new short[160 * 2];
            while (audioDevice.running) {
                if (audioDevice.talking) {
                    int bufferRead = audioDevice.getAecData2(buffer, buffer.length);
                    if (bufferRead == buffer.length) {
                        HMViewer.getInstance().getHmViewerMedia().writeRevAudioStreamData(0, buffer, buffer.length);
                        long v = 0;
                        for (int i = 0; i < buffer.length; i++) {
                            // Each square is at most 32768 * 32768, which still fits in an int,
                            // and the running sum is kept in a long so 320 of them cannot
                            // overflow.
                            v += buffer[i] * buffer[i];
                        }
                        // Mean power in dB: a block whose samples all equal 10 gives v / 320 = 100
                        // and so 20. An all-zero block gives log10(0) = -Infinity, which casts to
                        // Integer.MIN_VALUE and is skipped by the check below.
                        int decibel = (int) (10 * Math.log10(v / (double) bufferRead));
                        if (decibel < 0) {
                            continue;
                        }
                        if (audioDevice.talkVolumeCallback != null) {
                            audioDevice.talkVolumeCallback.onProgressChange(decibel);
                        }
                    }
                } else {
                    // While not talking it polls the flag every 10 ms instead of reading audio.
                    Thread.sleep(10);
                }
            }
        } catch (Exception e) {
            HmLog.i(audioDevice.tag, "audio send thread error:" + e.getMessage());
        } finally {
            HmLog.i(audioDevice.tag, "stop send thread");
        }
    }
}
