package com.torrelia.framwork.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

import com.torrelia.framwork.bean.TimeZoneBean;
import com.torrelia.framwork.tools.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Window and screen helpers, the app's version, the zone list, and the text form of what the app
 * sends to and reads from its web server.
 */
public class ScreenUtils2 {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        setFlag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreen);
    }

    public static void setKeepScreenOn(Activity activity, boolean on) {
        setFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, on);
    }

    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        setFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, translucent);
    }

    /** Dark status-bar icons and text, for screens with a light top. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static void setFlag(Activity activity, int flag, boolean on) {
        if (on) {
            activity.getWindow().addFlags(flag);
        } else {
            activity.getWindow().clearFlags(flag);
        }
    }

    /**
     * One row per zone name the phone knows, ordered by offset: name, "GMT+08:00" and the raw
     * offset in milliseconds as text.
     */
    public static List<TimeZoneBean> getTimeZones(Context context) {
        Map<String, TimeZoneBean> zones = new LinkedHashMap<>();
        List<TimeZone> all = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                all.add(TimeZone.getTimeZone(id));
            }
        }
        all.sort(Comparator.comparingInt(TimeZone::getRawOffset));
        for (TimeZone zone : all) {
            String name = zone.getDisplayName(false, TimeZone.LONG, Locale.getDefault());
            int minutes = Math.abs(zone.getRawOffset()) / 60000;
            String gmt = String.format(Locale.US, "GMT%s%02d:%02d", zone.getRawOffset() < 0 ? "-" : "+", minutes / 60, minutes % 60);
            if (!zones.containsKey(name)) {
                zones.put(name, new TimeZoneBean(name, gmt, String.valueOf(zone.getRawOffset())));
            }
        }
        return new ArrayList<>(zones.values());
    }

    /** The signed-in account as stored under "useraccount", for showing. */
    public static String getDisplayName(String account) {
        return account;
    }

    /** The text of a request body as sent to the web server: the JSON itself. */
    public static String convert(String json) {
        return json;
    }

    /** The whole of a response body as UTF-8 text. */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
