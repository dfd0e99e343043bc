/*
 * Static helpers over system services and resources. Display metrics are cached from the first
 * context asked until release clears them; the foreground checks read ActivityCollector's started
 * count rather than querying the system.
 */
package com.torbevio.aimei.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device and context helpers: sizes, device ids, meta-data, foreground state and GPS.
 */
public class DimenUtil {

    private static DisplayMetrics displayMetrics;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5 +
        // 0.5 = 5.
        return (int) (dip * getDisplayMetrics(context).density + 0.5f);
    }

    /**
     * The device id needs READ_PHONE_STATE; without it the Android id stands in.
     */
    public static String getImei(Context context) {
        // getDeviceId throws SecurityException, a RuntimeException, without the permission; that
        // case and an empty id both fall back to ANDROID_ID.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!StringUtil.isEmpty(imei)) {
                return imei;
            }
        } catch (RuntimeException e) {
            Logger.logException(e);
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any failure, such as a missing service, gives an empty string rather than null.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            Logger.logException(e);
            return "";
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // null when the manifest has no meta-data at all or lacks the key.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * True while one of the app's activities is started (see ActivityCollector).
     */
    public static boolean isAppForeground(Context context) {
        // The context is not used; the count only moves once ActivityCollector.init has registered
        // the callbacks.
        return ActivityCollector.getInstance().startedCount > 0;
    }

    public static boolean isForeground(Context context) {
        return isAppForeground(context);
    }

    public static boolean isInBackground(Context context) {
        return !isAppForeground(context);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void release() {
        // The next getDisplayMetrics reads the metrics afresh from its context.
        displayMetrics = null;
    }
}
