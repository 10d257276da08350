package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.ixvevan.client.business.CloudService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SMS verification SDK (not served). It lists every calling code known to
 * libphonenumber as supported, and texts a code to the number through the camera cloud's
 * stand-in (one service with it), which logs the code and accepts it like its own.
 * Results reach the registered handlers on the main looper.
 */
public class SMSSDK {
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
            handler.onRegister();
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> countries = new ArrayList<>();
        for (int code : PhoneNumberUtil.getInstance().getSupportedCallingCodes()) {
            HashMap<String, Object> country = new HashMap<>();
            country.put("zone", String.valueOf(code));
            country.put("rule", "^\\d+$");
            countries.add(country);
        }
        deliver(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, countries);
    }

    public static void getVerificationCode(String zone, String phone) {
        CloudService.textVerifyCode(zone, phone);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    private static void deliver(int event, int result, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : handlers) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
