package com.torrelia.framwork.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hm.base.BaseApplication;
import com.torrelia.framwork.manager.DeviceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.device.DeviceConfigManager;

/**
 * Small checks and conversions shared by the screens: strings, device OS versions, country,
 * QR codes and bitmaps.
 */
public class CommonUtils {

    /** Device firmware above this version takes the newer commands (operate_dac, awake, uboot...). */
    private static final String NEW_OS_VERSION = "3.2.2";
    private static final int QR_SIZE = 600;

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * True when the phone's locale does not write dates as ASCII Gregorian digits (Arabic, Persian,
     * Thai...). Dates are then taken from the viewer's clock as text instead of SimpleDateFormat.
     */
    public static boolean useViewerTimeZone() {
        return !(Calendar.getInstance() instanceof GregorianCalendar)
                || !"1".equals(String.format(Locale.getDefault(), "%d", 1));
    }

    public static boolean isValidDeviceId(String deviceId) {
        return !TextUtils.isEmpty(deviceId) && deviceId.matches("[0-9A-Za-z_-]+");
    }

    /** A device that is not among the account's devices is reached directly over its hotspot. */
    public static boolean isApMode(String deviceId) {
        return !DeviceManager.getInstance().containsDevice(deviceId);
    }

    /** "V3.2.5_build" gives "3.2.5": the dotted number inside an OS version. */
    public static String getNewOsVersion(String osVersion) {
        if (osVersion == null) {
            return "";
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)*").matcher(osVersion);
        return m.find() ? m.group() : "";
    }

    /** Negative, zero or positive as version a is older, equal or newer than b, part by part. */
    static int compareVersion(String a, String b) {
        String[] x = getNewOsVersion(a).split("\\.");
        String[] y = getNewOsVersion(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    public static boolean isOsVersionSupported(String osVersion) {
        return compareVersion(osVersion, NEW_OS_VERSION) > 0;
    }

    /** True when the firmware version offered is newer than the one the device runs. */
    public static boolean hasNewVersion(String deviceId, String version) {
        String current = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getOsVersion();
        return compareVersion(version, current) > 0;
    }

    /** True when the app version offered is newer than the installed one. */
    public static boolean isNewerVersion(Context context, String appVersion) {
        return compareVersion(appVersion, ScreenUtils2.getVersionName(context)) > 0;
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("\\d{5,15}");
    }

    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** Letters, digits and visible ASCII signs only, 6 to 20 of them. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[\\x21-\\x7E]{6,20}");
    }

    /** ISO country of the SIM, else of the phone's locale, upper case ("CN", "US"). */
    public static String getRegion(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    /** Telephone country code of the phone's region ("86", "1"). */
    public static String getCountryCode(Context context) {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(getRegion(context)));
    }

    /** Country of the phone's locale, for orders ("US"). */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Little-endian int of the first four bytes: the length field before each image of a frame,
     * read the same way as the SDK's HMUtil.byteArrayToInt reads it from the same files.
     */
    public static int bytesToInt(byte[] data) {
        return (data[0] & 0xFF) | ((data[1] & 0xFF) << 8) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 24);
    }

    public static Bitmap createQRCodeBitmap(String content) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFilePath(String fileName) {
        return new File(BaseApplication.getInstance().getExternalFilesDir(null), fileName).getAbsolutePath();
    }

    /** Writes the bitmap as PNG to getFilePath(fileName). */
    public static boolean saveBitmap(Context context, String fileName, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(getFilePath(fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap flipVertical(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A wide-angle frame is a circle: keeps the square inside it, for thumbnails. */
    public static Bitmap convertFishEyeBitmap(Bitmap bitmap) {
        int side = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) / Math.sqrt(2));
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
