package alipay;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the app's wrapper around the Alipay SDK, which is not to be had here. No Alipay app
 * can take the order, so every payment ends as the SDK reports a cancelled one: result status 6001,
 * sent to the handler as message 2 with the result text, as the SDK's pay call returns it.
 */
public class AlipayHelper {
    private final Handler handler;

    public AlipayHelper(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public void pay(String orderInfo, String subscriptionType) {
        handler.obtainMessage(2, "resultStatus={6001};memo={cancelled};result={}").sendToTarget();
    }
}
