package cn.smssdk;

/** Stand-in (see SMSSDK): receives the outcome of SMSSDK requests. */
public class EventHandler {
    public void onRegister() {
    }

    public void afterEvent(int event, int result, Object data) {
    }
}
