package com.torrelia.framwork.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Location services: from Android 10 the phone tells Wi-Fi names only while they are on.
 */
public class LocationPermissionHelper {

    /** The request code the screens check in onActivityResult. */
    public static final int REQUEST_LOCATION_SETTINGS = 887;

    public static boolean hasLocationAccess(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /** Opens the phone's location settings; the answer comes back under REQUEST_LOCATION_SETTINGS. */
    public static void requestLocationAccess(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
    }
}
