package com.torrelia.framwork.utiles;

/**
 * Times from the server shown as the app keeps them ("yyyy-MM-dd HH:mm:ss").
 */
public class DateFormatUtils {

    /** A time in seconds or milliseconds since 1970 becomes local text; other text stays. */
    public static String format(String time) {
        if (time == null || !time.matches("\\d{10,13}")) {
            return time;
        }
        long value = Long.parseLong(time);
        return DateUtils.formatTime(time.length() == 10 ? value * 1000 : value);
    }
}
