/*
 * Static helpers that launch other apps from an Activity: the store listing or developer page, a
 * web address, an email composer and plain-text share sheets. The store helpers try the market:
 * scheme first and fall back to openUrl with a web address when no app handles it, so openUrl is
 * their last step. When no app can take an intent, the handled paths end in a long toast built
 * from the err_no_app_found string instead of an exception. The class keeps no state beyond a tag,
 * so the helpers can be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.talsavia.kidstrivia.R;

import java.util.List;

/*
 * Common Functionalities Class
 * */
public final class AppUtils {


    private static String TAG = "AppUtils";


    /**
     * Builds a market URI from the package name; with no store app installed, startActivity throws
     * ActivityNotFoundException and the web listing is opened instead, which can itself end in the
     * toast.
     */
    public static void openPlayStore(Activity ctx, final String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    uri));
        } catch (ActivityNotFoundException anfe) {
            openUrl(ctx, "http://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openUrl(Activity ctx, String url) {
        if (url.startsWith("https://") || url.startsWith("http://")) {

        } else {
            url = "http://" + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // Nothing handling VIEW for this Uri makes startActivity throw, and that is turned
            // into the toast.
            ctx.startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            android.widget.Toast.makeText(ctx, R.string.err_no_app_found,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The mailto Uri, with the receiver as its scheme-specific part, limits ACTION_SENDTO to email
     * apps.
     */
    public static void sendEmail(Activity ctx, String receiverEmail, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", receiverEmail, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        DeviceUtils deviceUtils = new DeviceUtils(ctx);
        // Two blank lines separate the user's text from the appended app name, package, version,
        // device model and OS version.
        String deviceInfo = "\n\nApp Name: " + ctx.getString(R.string.app_name) + "\n" +
                "App Package Name: " + deviceUtils.getPackageName() + "\n" +
                "App Version: " + deviceUtils.getFullAppVersion() + "\n\n" +
                "Device Platform: Android(" + DeviceUtils.getModel() + ")\n" +
                "Device OS: " + DeviceUtils.getOsVersion();

        intent.putExtra(Intent.EXTRA_TEXT, body + deviceInfo);

        PackageManager pm = ctx.getPackageManager();
        // Asks the PackageManager for matching activities first, so that zero matches shows the
        // toast instead of an empty chooser.
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent,
                PackageManager.MATCH_ALL);
        int sz = resInfos.size();
        if (sz > 0) {
            ctx.startActivity(Intent.createChooser(intent,
                    "Send email"));
        } else {
            Toast.makeText(ctx, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like shareText, but setPackage limits the share to the one named app, and the chooser
     * title comes from shareTitle.
     */
    public static void shareTextToPackage(Activity ctx, String shareText, String emailSubject, String shareTitle, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent
                .putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        shareIntent.setPackage(packageName);
        // shareText must not be null because equals is called on it; an empty string is replaced
        // by share_email_body, the app name and the store web listing for this app's own package.
        if (shareText.equals("")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    ctx.getString(R.string.share_email_body) + " "
                            + ctx.getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" + ctx.getPackageName());
        } else
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            // A missing handler surfaces as ActivityNotFoundException, which is caught and shown
            // as the toast.
            ctx.startActivity(Intent.createChooser(shareIntent, shareTitle));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(ctx, R.string.err_no_app_found,
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Any Throwable, not only a missing store app, sends the user to the fixed
     * OB_LAB_PLAYSTORE_LINK string, and that fallback does not use publisherName.
     */
    public static void openDeveloperPage(Activity ctx, String publisherName) {
        try {
            Uri uri = Uri.parse("market://developer?id=" + publisherName);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Throwable anfe) {
            openUrl(ctx, ctx.getString(R.string.OB_LAB_PLAYSTORE_LINK));
        }
    }

    /**
     * Offers every app that accepts text/plain, with dialogText as the chooser title.
     */
    public static void shareText(Activity ctx, final String shareText, final String shareSubject, String dialogText) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

        // Same default text as shareTextToPackage when shareText is empty.
        if (shareText.equals("")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    ctx.getString(R.string.share_email_body) + " "
                            + ctx.getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" + ctx.getPackageName());
        } else
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            ctx.startActivity(Intent.createChooser(shareIntent, dialogText));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(ctx, R.string.err_no_app_found,
                    Toast.LENGTH_LONG).show();
        }
    }

}
