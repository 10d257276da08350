package com.ixvevan.client.business;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

/**
 * Decodes H.264 or H.265 frames with the phone's MediaCodec into Y and U/V (or interleaved UV)
 * planes for the renderer.
 */
final class HardDecoder {
    private final MediaCodec codec;
    private final String mime;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private HardDecoderListener listener;
    private boolean started;
    private boolean released;

    HardDecoder(boolean h265) throws IOException {
        mime = h265 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        codec = MediaCodec.createDecoderByType(mime);
    }

    void setListener(HardDecoderListener listener) {
        this.listener = listener;
    }

    void init(int width, int height) {
        codec.configure(MediaFormat.createVideoFormat(mime, width, height), null, null, 0);
        codec.start();
        started = true;
    }

    /**
     * Feeds one coded frame and takes out a decoded one: 0 with the planes and size filled, or -1
     * when no picture came out.
     */
    int decode(byte[] data, int length, int timeStamp, byte[] y, byte[] u, byte[] v, byte[] uv, int[] size) {
        try {
            int input = codec.dequeueInputBuffer(10000);
            if (input >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(input);
                buffer.clear();
                if (length > buffer.remaining()) {
                    // flush gives the dequeued buffer back to the codec; the frame is dropped.
                    codec.flush();
                    return -1;
                }
                buffer.put(data, 0, length);
                codec.queueInputBuffer(input, 0, length, timeStamp * 1000000L, 0);
            }
            int output = codec.dequeueOutputBuffer(bufferInfo, 10000);
            if (output < 0) {
                return -1;
            }
            MediaFormat format = codec.getOutputFormat();
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            boolean interleaved = format.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            ByteBuffer picture = codec.getOutputBuffer(output);
            int lumaSize = width * height;
            if (y.length >= lumaSize && picture.remaining() >= lumaSize * 3 / 2) {
                picture.get(y, 0, lumaSize);
                if (interleaved) {
                    picture.get(uv, 0, lumaSize / 2);
                } else {
                    picture.get(u, 0, lumaSize / 4);
                    picture.get(v, 0, lumaSize / 4);
                }
                size[0] = width;
                size[1] = height;
            }
            codec.releaseOutputBuffer(output, false);
            if (listener != null) {
                listener.setUvInterleaved(interleaved);
            }
            return 0;
        } catch (IllegalStateException | BufferOverflowException e) {
            // A frame larger than the codec's input buffer gives no picture either.
            return -1;
        }
    }

    void stop() {
        if (started) {
            started = false;
            codec.stop();
        }
    }

    void release() {
        if (!released) {
            released = true;
            codec.release();
        }
    }

    interface HardDecoderListener {
        void setUvInterleaved(boolean interleaved);
    }
}
