package event;

/**
 * Posted on EventBus with the outcome of adding a device: its id and the HmError as int.
 */
public class AddDeviceEvent {
    private final String deviceId;
    private final int error;

    public AddDeviceEvent(String deviceId, int error) {
        this.deviceId = deviceId;
        this.error = error;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getError() {
        return error;
    }
}
