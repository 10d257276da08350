/*
 * Holds the state of one tile as plain fields that a presenter writes through setters and a data
 * binding reads through getters. Every setter stores its value first and then calls
 * notifyChange(), which marks all of the object's properties as changed. Any single change
 * therefore makes the bound layout re-read every getter, not just the one that moved. Nothing here
 * checks that the flags agree with one another, and nothing orders or excludes the overlays when
 * several are true at once.
 */
package a3;

import androidx.databinding.BaseObservable;

/**
 * What one tile of the group live view shows: set by its presenter, observed by the tile's
 * binding. Each flag is one overlay of the tile (no device, device closed, connect failure,
 * loading, offline, recording).
 */
public class BindingHelper extends BaseObservable {
    /**
     * All flags start false and the three strings start null, so a tile whose presenter has not
     * called the setters yet shows no overlay and has null text.
     */
    private boolean noDevice;
    private boolean deviceClosed;
    private boolean connectFailed;
    private boolean loading;
    private boolean offline;
    private boolean recording;
    private boolean muted;
    private boolean snapshotEnabled;
    private boolean playEnabled;
    private String qualityText;
    private String title;
    private String deviceName;

    /**
     * Each setter assigns before it notifies, so observers always read the new value; a presenter
     * that sets several flags in a row sends one change notification per call.
     */
    public void setNoDevice(boolean noDevice) {
        this.noDevice = noDevice;
        notifyChange();
    }

    public boolean isDeviceClosed() {
        return deviceClosed;
    }

    public void setDeviceClosed(boolean deviceClosed) {
        this.deviceClosed = deviceClosed;
        notifyChange();
    }

    public void setConnectFailed(boolean connectFailed) {
        this.connectFailed = connectFailed;
        notifyChange();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyChange();
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
        notifyChange();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        notifyChange();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        notifyChange();
    }

    public void setSnapshotEnabled(boolean snapshotEnabled) {
        this.snapshotEnabled = snapshotEnabled;
        notifyChange();
    }

    public void setPlayEnabled(boolean playEnabled) {
        this.playEnabled = playEnabled;
        notifyChange();
    }

    public void setQualityText(String qualityText) {
        this.qualityText = qualityText;
        notifyChange();
    }

    public void setTitle(String title) {
        this.title = title;
        notifyChange();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        notifyChange();
    }

    public boolean isNoDevice() {
        return noDevice;
    }

    public boolean isConnectFailed() {
        return connectFailed;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isSnapshotEnabled() {
        return snapshotEnabled;
    }

    public boolean isPlayEnabled() {
        return playEnabled;
    }

    /**
     * Returns null when setQualityText was never called or was given null; no default text is
     * supplied here.
     */
    public String getQualityText() {
        return qualityText;
    }

    public String getTitle() {
        return title;
    }
}
