/*
 * Collects device, locale and app-version facts as strings. Static methods read global sources
 * such as Build, the default Locale and TimeZone, and the clock, or they return fixed values.
 * Instance methods use the Context given to the constructor to query the package manager, secure
 * settings, the window service and the telephony service. A failed package lookup is rethrown as
 * an unchecked RuntimeException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceUtils {
    private Context context;

    private static String logTag = "DeviceUtils";

    public DeviceUtils(Context context) {
        this.context = context;
    }

    public static String getPlatform() {
        return ("Android");
    }

    public static String getModel() {
        return (Build.MODEL);
    }

    public static String getManufacturer() {
        return (Build.MANUFACTURER);
    }

    public static String getOsVersion() {
        return (Build.VERSION.RELEASE);
    }

    public static String getLanguage() {
        return (Locale.getDefault().getLanguage());
    }

    /**
     * Returns the fixed text "NA". No locale is consulted.
     */
    public static String getLocaleCode() {
        return ("NA");
    }

    public static String getTimeZoneId() {
        return (TimeZone.getDefault().getID());
    }

    public static String getCurrentTimestamp() {
        // The format is year-month-day, a literal T, 24-hour time, a space and a numeric zone
        // offset such as +0530. It uses the default locale and the current zone.
        return (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.getDefault()).format(Calendar.getInstance().getTime()));
    }

    public static String getLatitude() {
        return ("");
    }

    public static String getLongitude() {
        return ("");
    }

    /**
     * The version name comes from this app's own package info. NameNotFoundException is wrapped in
     * a RuntimeException, so callers get either a name or an unchecked throw.
     */
    private String getAppVersionName() {
        String appVersionName = "";
        try {
            appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Log.i(logTag, "AppVersionName: " + appVersionName);
            return appVersionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public final String getAndroidId() {
        String deviceUdid;
        deviceUdid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from secure settings is turned into "", so callers never receive null.
        return deviceUdid != null ? deviceUdid : "";
    }

    /**
     * Reads the default display's metrics and joins them as width x height. For example, 1080 by
     * 1920 gives "1080x1920".
     */
    public final String getScreenResolution() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        return outMetrics.widthPixels + "x" + outMetrics.heightPixels;
    }

    public final String getNetworkOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return (telephonyManager.getNetworkOperatorName());
    }

    /**
     * Uses a fallback chain: the network country ISO from telephony, then the country of the
     * resources' locale, then "Other". A string made only of spaces counts as missing at each
     * step. For example, if the network gives "" and the locale country is "US", the result is
     * "US".
     */
    public final String getCountryCode() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simLocalCode = telephonyManager.getNetworkCountryIso();

        if (simLocalCode == null || simLocalCode.trim().length() == 0) {
            simLocalCode = context.getResources().getConfiguration().locale.getCountry();

            if (simLocalCode == null || simLocalCode.trim().length() == 0) {
                simLocalCode = "Other";
            }
        }

        return simLocalCode;
    }

    /**
     * Reads the package's integer versionCode. Lookup failure is wrapped the same way as in
     * getAppVersionName.
     */
    public final Integer getAppVersionCode() {
        Integer appVersionCode = 0;
        try {
            appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

            Log.i(logTag, "AppVersionCode: " + appVersionCode);
            return appVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public final String getDeviceType() {
        // Masks the size bits of screenLayout and compares the result with 3, which is
        // SCREENLAYOUT_SIZE_LARGE. Both large and xlarge screens therefore count as "tablet".
        boolean xlarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;

        return (xlarge ? "tablet" : "phone");
    }

    public final String getPackageName() {
        return (context.getApplicationContext().getPackageName());
    }

    /**
     * Joins the version name and code with a dot. For example, name "1.2" and code 7 give "1.2.7".
     * Both package lookups run, and each one logs.
     */
    public final String getFullAppVersion() {
        return (getAppVersionName() + "." + getAppVersionCode().toString());
    }
}
