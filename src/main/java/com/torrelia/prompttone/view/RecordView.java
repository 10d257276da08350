package com.torrelia.prompttone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording's length as a bar, in the recording screen's units (1000 to the second) against
 * its limit, with a mark where each later press began (the nodes, which deleting a segment cuts
 * back to), and while playing the play position.
 */
public class RecordView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> nodes = new ArrayList<>();
    private long max = 1;
    private long progress;
    private boolean playing;
    private long playTime, playDuration = 1;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The limit in seconds. */
    public void setMax(int seconds) {
        max = Math.max(1, seconds * 1000L);
        invalidate();
    }

    /** Adds what was recorded since the last report. */
    public void setRecodingProgress(Long delta) {
        progress = Math.min(max, progress + delta);
        invalidate();
    }

    /** A new press begins at this length. */
    public void setNodes(long length) {
        nodes.add(length);
        progress = length;
        invalidate();
    }

    public List<Long> getNodes() {
        return nodes;
    }

    /** Drops the last segment: back to where it began, or to nothing. */
    public void removeLastNode() {
        progress = nodes.isEmpty() ? 0 : nodes.remove(nodes.size() - 1);
        invalidate();
    }

    /** True once the recording has reached its limit. */
    public boolean getRecordingProgress() {
        return progress >= max;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playTime = 0;
        invalidate();
    }

    public void updatePlayProgress(long playTime, long duration) {
        this.playTime = playTime;
        playDuration = Math.max(1, duration);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(Color.rgb(0x30, 0xB5, 0xFF));
        canvas.drawRect(0, 0, width * progress / max, height, paint);
        paint.setColor(Color.WHITE);
        for (long node : nodes) {
            float x = width * node / max;
            canvas.drawRect(x - 1, 0, x + 1, height, paint);
        }
        if (playing) {
            paint.setColor(Color.rgb(0xF5, 0xA6, 0x23));
            canvas.drawRect(0, height * 3 / 4, width * progress / max * playTime / playDuration, height, paint);
        }
    }
}
