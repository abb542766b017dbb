// Stand-in for the Crashlytics SDK (com.crashlytics.android), which no registry serves: the kit
// made last is the one getInstance() gives, and its logs and exceptions go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static Crashlytics instance;

    public Crashlytics() {
        instance = this;
    }

    /** The kit created last, or null when none was. */
    public static Crashlytics getInstance() {
        return instance;
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
