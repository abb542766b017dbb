/*
 * Process-wide holder for session data. A single instance, created on first use, wraps
 * SharedPreferences through the public prefs and prefsEditor fields, and each setter writes its
 * key and commits at once. Neither field is set in this class, so both must be assigned before any
 * getter or setter runs. A static advertisements list is shared across the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager {
    public SharedPreferences.Editor prefsEditor;

    public Context context;

    /**
     * getAdvertisements returns this same list object, so a change made by any caller is seen by
     * all others.
     */
    private static final List<Advertisement> advertisements = new ArrayList<>();

    public static List<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public static void addAdvertisements(List<Advertisement> adsList) {
        // Appends without removing duplicates. Loading the same ads twice stores them twice.
        advertisements.addAll(adsList);
    }

    private static SessionManager instance = null;
    public  SharedPreferences prefs;

    public String   sessionKey;
    public String   username;
    public int      mode = Context.MODE_PRIVATE;
    public int      retryCount = 0;

    /**
     * Creates the instance on the first call and returns that same instance afterwards. A new
     * instance starts with prefs and prefsEditor set to null.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static int getQuizLength() {
        return (25);
    }

    public final void setFeedbackGiven(Boolean feedbackValue) {
        Log.i("SessionManager", "KeyNewIsFeedBackGiven changed to :" + feedbackValue);
        prefsEditor.putBoolean("is_feedback_given", feedbackValue);

        // commit writes to disk synchronously and returns a success flag, which every setter here
        // ignores.
        prefsEditor.commit();
    }

    public final void setFeedBackCounter(int feedbackCounter) {
        prefsEditor.putInt("feedback_counter", feedbackCounter);
        prefsEditor.commit();
    }

    public final void setAdsToken(String adsSessionToken) {
        prefsEditor.putString("ads_token", adsSessionToken);
        prefsEditor.commit();
    }

    public final void setSessionToken(String sessionToken) {
        prefsEditor.putString("session_token", sessionToken);
        prefsEditor.commit();
    }

    public final String getAdsToken() {
        // Returns null when no ads token has been saved.
        return (prefs.getString("ads_token", null));
    }

    public final void setHeadshotCompressedImage(String compressedImage) {
        prefsEditor.putString("headshot_compressed_image", compressedImage);
        prefsEditor.commit();
    }

    public final boolean isPurchasedAdFree() {
        // Returns false until markAdFreePurchased has committed the flag.
        return (prefs.getBoolean("is_purchased_ad_free", false));
    }

    public final void markAdFreePurchased() {
        Log.i("SessionManager", "Purchase status changed to: " + true);
        prefsEditor.putBoolean("is_purchased_ad_free", true);
        prefsEditor.commit();
    }

    public final void markRestorePurchased() {
        Log.i("SessionManager", "Purchase Restore status changed to: " + true);
        prefsEditor.putBoolean("is_purchased_restore", true);
        prefsEditor.commit();
    }

    public final boolean isPurchaseRestored() {
        return (prefs.getBoolean("is_purchased_restore", false));
    }

    public final String getUsername() {
        return (prefs.getString("username", null));
    }

    public final String getSessionToken() {
        return (prefs.getString("session_token", null));
    }

    /**
     * Removes every key in these preferences, including tokens and purchase flags. The in-memory
     * advertisements list is left untouched.
     */
    public final void clearSession() {
        prefsEditor.clear();
        prefsEditor.commit();
    }
}
