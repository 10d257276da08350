package r1;

import android.os.Build;

import java.util.Locale;

import com.torrelia.care.RomChecker.Rom;

/**
 * Tells the system build from the phone's maker: Xiaomi runs MIUI, Huawei and Honor run EMUI.
 */
public class RomDetector {
    public static Rom detect() {
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (manufacturer.contains("xiaomi")) {
            return Rom.MIUI;
        } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return Rom.EMUI;
        }
        return Rom.OTHER;
    }
}
