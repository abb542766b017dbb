package unnamed;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Crash reporting set-up: reports go to Crashlytics once the app has handed its kit in.
 */
public final class LogConfig {
    private static Crashlytics kit;

    public static void init(Context context, Crashlytics crashlytics) {
        kit = crashlytics;
        Log.i("LogConfig", "crash reporting for " + context.getPackageName() + ": " + isEnabled());
    }

    public static boolean isEnabled() {
        return kit != null;
    }
}
