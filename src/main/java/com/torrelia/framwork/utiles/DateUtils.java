package com.torrelia.framwork.utiles;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the app keeps them: text in "yyyy-MM-dd HH:mm:ss" (or another pattern), local time.
 */
public class DateUtils {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The same moment in another pattern; "" when time does not match inPattern. */
    public static String convertDate(String time, String inPattern, String outPattern) {
        try {
            return formatDate(outPattern, new SimpleDateFormat(inPattern, Locale.getDefault()).parse(time));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCurrentTime() {
        return getCurrentTime(DATE_TIME);
    }

    public static String getCurrentTime(String pattern) {
        return formatDate(pattern, new Date());
    }

    /** The day count added to a date in text; "" when it does not parse. */
    public static String addDays(String time, String pattern, int days) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return formatDate(pattern, addDays(date, days));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Calendar days from start to end (negative when end comes first). */
    public static long getDaysBetween(Date start, Date end) {
        return Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The phone's offset from UTC now, in milliseconds (28800000 for UTC+8). */
    public static int getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /** Seconds since midnight of the time in "yyyy-MM-dd HH:mm:ss". */
    public static int getSecondOfDay(String time) {
        String[] hms = time.substring(time.indexOf(' ') + 1).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    public static int getCurrentSecondOfDay() {
        return getSecondOfDay(getCurrentTime());
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(pattern, new Date(millis));
    }

    public static String formatTime(long millis) {
        return formatTime(millis, DATE_TIME);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when it does not parse. */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Now as a file name part: "20240131235959". */
    public static String getTimeStamp() {
        return getCurrentTime("yyyyMMddHHmmss");
    }

    /** Elapsed milliseconds as "HH:mm:ss". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
