/*
 * Sets up process-wide services once, when the app starts: crash logging, the Mobile Ads SDK, the
 * default Calligraphy font, and a SessionManager singleton bound to shared preferences. Activities
 * read the session, so this binding has to be in place before any of them runs.
 */
package com.talsavia.kidstrivia;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.LogConfig;
import unnamed.SessionManager;

public class KidsTriviaApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Crashlytics crashlyticsKit = new Crashlytics();

        /*-------------
        |  Crashlytics |
        ---------------*/
        LogConfig.init(this,crashlyticsKit);
        MobileAds.initialize(this, getString(R.string.ad_mob_app_id));
        /*------------
        |  Calligraphy |
        ---------------*/
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/anjelika_rose.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Bind the session to the app's shared preferences
        SessionManager session = SessionManager.getInstance();
        // The order of these three assignments matters: the prefs lookup reads session.context,
        // and the editor comes from prefs. The preferences file is named after the package, and
        // the session's own mode field supplies the access mode.
        session.context = this;
        session.prefs = session.context.getSharedPreferences(getApplicationInfo().packageName, session.mode);
        session.prefsEditor = session.prefs.edit();

    }
}
