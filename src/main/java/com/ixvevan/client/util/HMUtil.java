package com.ixvevan.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.CameraLensType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The SDK's helpers for language, layout direction, images and date strings.
 */
public class HMUtil {

    /**
     * The language code the cloud pages and requests take: 1 for Chinese, 2 for any other
     * language (served in English).
     */
    public static int getCurLanguage() {
        return Locale.getDefault().getLanguage().startsWith("zh") ? 1 : 2;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A camera whose lens is not a normal one (a 360° fisheye).
     */
    public static boolean isFishCamera(String deviceId) {
        List<CameraInfo> infos = HMViewer.getInstance().getHmViewerDevice().getCameraInfos(deviceId);
        return !infos.isEmpty() && infos.get(0).getLensType() != CameraLensType.NORMAL.intValue();
    }

    /**
     * The square around the centre of a fisheye frame, where the circle of the lens lies.
     */
    public static Bitmap cropFishBitmap(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Little-endian: {100, 0, 0, 0} gives 100.
     */
    public static int byteArrayToInt(byte[] bytes) {
        return (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    public static String dateString2dateString(String date, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The time plus the given milliseconds, in the same format.
     */
    public static String calculateByMilliSecond(String time, String format, long milliSecond) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.format(new Date(sdf.parse(time).getTime() + milliSecond));
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * start minus end in milliseconds; 0 when either cannot be parsed.
     */
    public static long calculateTime(String start, String end, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(start).getTime() - sdf.parse(end).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Date calculateByDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String date2String(String format, Date date) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * The current time in the given format.
     */
    public static String parseTimeFormater(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Whole days from start to end: yesterday to now gives 1.
     */
    public static long getTimeDistance(Date start, Date end) {
        return (startOfDay(end) - startOfDay(start)) / (24 * 60 * 60 * 1000L);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
