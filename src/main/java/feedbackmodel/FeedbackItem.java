package feedbackmodel;

import androidx.databinding.BaseObservable;

/**
 * One row of the send-log list: whose log it is (the app or a camera), its version, what kind of
 * log, whether it is on its way, and the outcome of the last sending. The property ids are the
 * literals send_log_item_layout's binding observes.
 */
public class FeedbackItem extends BaseObservable {
    private final String deviceId;
    private String name;
    private String version;
    private String logType;
    private String statusUrl;
    private boolean online;
    private boolean showStatus;

    /**
     * deviceId is empty for the app's own log.
     */
    public FeedbackItem(String deviceId, String name, String version, String logType) {
        this.deviceId = deviceId;
        this.name = name;
        this.version = version;
        this.logType = logType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getLogType() {
        return logType;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    /**
     * True while the log is being sent: the row shows its progress.
     */
    public boolean isOnline() {
        return online;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setOnline(boolean online) {
        this.online = online;
        notifyPropertyChanged(18);
    }

    /**
     * Shows the outcome of a sending; null hides it.
     */
    public void setStatus(String status) {
        this.statusUrl = status;
        this.showStatus = status != null;
        notifyPropertyChanged(16);
        notifyPropertyChanged(17);
    }
}
