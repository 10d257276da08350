package com.torrelia.framwork.utiles;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.ixvevan.client.constant.AudioDecodeType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import app.device.DeviceConfigManager;
import listeners.ConverterCallback;
import listeners.RecordCallback;

/**
 * Microphone and codec work of the alarm tones. Recordings are raw PCM, 8 kHz mono 16-bit little
 * endian, appended to one file per tone so that each press of the record button adds a segment.
 * For playback a PCM file gets a WAV header; for the camera it is encoded to G.711 in the law
 * the camera decodes.
 */
public class PromptToneRecorder {

    public interface OnConvertedListener {
        void onConverted(String path);
    }

    private static final String TAG = "PromptToneRecorder";
    private static final int SAMPLE_RATE = 8000;
    /** Bytes read per progress report; one report is chunk / 2 in the recording screen's units. */
    private static final int CHUNK = 200;
    private static final int WAVE_FORMAT_ALAW = 6;
    private static final int WAVE_FORMAT_MULAW = 7;

    private static PromptToneRecorder instance;

    private Context context;
    /** Length limit in seconds, as the recording screen counts them: (bytes + 20) / 2 / 1000. */
    private float limitSeconds;
    /** The account while recording, the device id while converting for a camera. */
    private String id;
    private RecordCallback progressListener;
    private volatile boolean recording;
    private volatile boolean notifyOnEnd;

    public static synchronized PromptToneRecorder getInstance() {
        if (instance == null) {
            instance = new PromptToneRecorder();
        }
        return instance;
    }

    public PromptToneRecorder setup(Context context, float limitSeconds, String id) {
        this.context = context.getApplicationContext();
        this.limitSeconds = limitSeconds;
        this.id = id;
        return this;
    }

    public void setProgressListener(RecordCallback listener) {
        progressListener = listener;
    }

    /**
     * Records on a thread of its own until finishRecording, cancelTasks or the length limit. The
     * callback runs when a recording ends by finishRecording or the limit.
     */
    public void startRecord(String dir, String fileName, ConverterCallback callback) {
        if (recording) {
            return;
        }
        new File(dir).mkdirs();
        File file = new File(dir, fileName);
        recording = true;
        notifyOnEnd = true;
        RecordCallback listener = progressListener;
        new Thread(() -> {
            record(file, listener);
            if (notifyOnEnd && callback != null) {
                callback.onConverted();
            }
        }, TAG).start();
    }

    private void record(File file, RecordCallback listener) {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = null;
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, CHUNK));
            recorder.startRecording();
            byte[] buffer = new byte[CHUNK];
            while (recording && !limitReached(file)) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
                if (listener != null) {
                    listener.onRecordProgress(read / 2);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed: " + e);
        } finally {
            if (recorder != null) {
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
                recorder.release();
            }
            recording = false;
        }
    }

    private boolean limitReached(File file) {
        return (file.length() + 20) / 2 / 1000 >= limitSeconds;
    }

    /** Ends the recording; the file keeps what was recorded. */
    public void finishRecording(float limitSeconds) {
        recording = false;
    }

    /** Ends the recording without calling its callback. */
    public void cancelTasks() {
        notifyOnEnd = false;
        recording = false;
    }

    /** Maps a camera's audio decode setting to the AudioDecodeType value it stands for. */
    public int getDecodeType(int audioDecodeType) {
        if (audioDecodeType == AudioDecodeType.G711A.intValue()) {
            return AudioDecodeType.G711A.intValue();
        }
        if (audioDecodeType == AudioDecodeType.G711U.intValue()) {
            return AudioDecodeType.G711U.intValue();
        }
        return AudioDecodeType.UNKNOWN.intValue();
    }

    public void convertPcmToWav(String pcmPath, String wavPath) {
        try (FileInputStream in = new FileInputStream(pcmPath);
             FileOutputStream out = new FileOutputStream(wavPath)) {
            byte[] pcm = readAll(in);
            out.write(wavHeader(pcm.length));
            out.write(pcm);
        } catch (IOException e) {
            Log.e(TAG, "PCM to WAV failed: " + e);
        }
    }

    /**
     * Writes outDir/name in G.711 for the camera set up (by id) and hands its path to the
     * listener. The source is the stream when given, else the file at src; 16-bit PCM (raw or
     * WAV) is encoded, a WAV that already holds A-law or mu-law is copied.
     */
    public void convertPcmToG711(String src, String outDir, String name, OnConvertedListener listener,
                                 InputStream stream) {
        try (InputStream in = stream != null ? stream : new FileInputStream(src)) {
            byte[] data = readAll(in);
            int format = 1;
            int start = 0;
            if (data.length >= 12 && new String(data, 0, 4, "US-ASCII").equals("RIFF")) {
                format = (data[20] & 0xFF) | (data[21] & 0xFF) << 8;
                start = dataChunkStart(data);
            }
            byte[] g711;
            if (format == WAVE_FORMAT_ALAW || format == WAVE_FORMAT_MULAW) {
                g711 = Arrays.copyOfRange(data, start, data.length);
            } else {
                int decodeType = getDecodeType(DeviceConfigManager.getInstance().getDeviceConfig(id)
                        .getAppDevCfg().getAudioDecodeType());
                g711 = encode(data, start, decodeType == AudioDecodeType.G711A.intValue());
            }
            new File(outDir).mkdirs();
            File out = new File(outDir, name);
            try (FileOutputStream fout = new FileOutputStream(out)) {
                fout.write(g711);
            }
            listener.onConverted(out.getAbsolutePath());
        } catch (IOException e) {
            Log.e(TAG, "PCM to G711 failed: " + e);
        }
    }

    /** Deletes the files in each directory; the directories stay. */
    public void cleanDirs(String... dirs) {
        for (String dir : dirs) {
            File[] files = new File(dir).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    private static int dataChunkStart(byte[] wav) throws IOException {
        int pos = 12;
        while (pos + 8 <= wav.length) {
            int size = (wav[pos + 4] & 0xFF) | (wav[pos + 5] & 0xFF) << 8
                    | (wav[pos + 6] & 0xFF) << 16 | (wav[pos + 7] & 0xFF) << 24;
            if (new String(wav, pos, 4, "US-ASCII").equals("data")) {
                return pos + 8;
            }
            pos += 8 + size + (size & 1);
        }
        return wav.length;
    }

    static byte[] encode(byte[] pcm, int start, boolean aLaw) {
        byte[] out = new byte[(pcm.length - start) / 2];
        for (int i = 0; i < out.length; i++) {
            int sample = (short) ((pcm[start + 2 * i] & 0xFF) | pcm[start + 2 * i + 1] << 8);
            out[i] = aLaw ? linearToALaw(sample) : linearToMuLaw(sample);
        }
        return out;
    }

    /** ITU-T G.711 A-law of one 16-bit sample. */
    static byte linearToALaw(int sample) {
        int value = sample >> 3;
        int mask;
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int seg = 0;
        while (seg < 8 && value > (0x20 << seg) - 1) {
            seg++;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int code = seg << 4 | (seg < 2 ? value >> 1 : value >> seg) & 0x0F;
        return (byte) (code ^ mask);
    }

    /** ITU-T G.711 mu-law of one 16-bit sample. */
    static byte linearToMuLaw(int sample) {
        int value = sample >> 2;
        int mask;
        if (value < 0) {
            value = -value;
            mask = 0x7F;
        } else {
            mask = 0xFF;
        }
        value = Math.min(value, 8159) + (0x84 >> 2);
        int seg = 0;
        while (seg < 8 && value > (0x40 << seg) - 1) {
            seg++;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int code = seg << 4 | (value >> (seg + 1)) & 0x0F;
        return (byte) (code ^ mask);
    }

    private static byte[] wavHeader(int dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        return new byte[]{
                'R', 'I', 'F', 'F', (byte) (dataLength + 36), (byte) ((dataLength + 36) >> 8),
                (byte) ((dataLength + 36) >> 16), (byte) ((dataLength + 36) >> 24),
                'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0,
                (byte) SAMPLE_RATE, (byte) (SAMPLE_RATE >> 8), 0, 0,
                (byte) byteRate, (byte) (byteRate >> 8), (byte) (byteRate >> 16), 0, 2, 0, 16, 0,
                'd', 'a', 't', 'a', (byte) dataLength, (byte) (dataLength >> 8),
                (byte) (dataLength >> 16), (byte) (dataLength >> 24)
        };
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
