/*
 * Checks and requests Android runtime permissions and, when a request's results come back all
 * granted, calls back into the receiver by reflection. The request code is never passed in:
 * requestWithRationale takes it from the first @RequestPermission method found on the activity's
 * class chain, and onRequestResult later looks up a no-argument method annotated with that same
 * code and invokes it. The activity must forward its permission result arguments to
 * onRequestResult for the callback to run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Method;

/** Runtime permissions: checks, requests (with a rationale where Android asks for one) and the
 * call of the receiver's {@link RequestPermission} method once all are granted. */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * True only when every listed permission is granted; with no permissions given the loop never
     * runs and the result is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static void requestWithRationale(final Activity activity, String rationale, final String... perms) {
        final int requestCode = requestCodeOf(activity);
        // A rationale dialog is shown if Android wants one for at least one of the permissions;
        // otherwise the system prompt is asked for straight away.
        boolean showRationale = false;
        for (String perm : perms)
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        // Cancel only closes the dialog, so nothing is requested and no result callback follows.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void onRequestResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        // Android delivers empty results when the request was interrupted, and that is treated
        // like a denial.
        if (grantResults == null || grantResults.length == 0)
            return;
        // One denied permission is enough to skip the callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        Method method = findMethod(receiver.getClass(), requestCode);
        if (method == null)
            return;
        try {
            // Lets a private annotated method be invoked as well.
            method.setAccessible(true);
            method.invoke(receiver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + method, e);
        }
    }

    private static int requestCodeOf(Activity activity) {
        // Walks from the concrete class up through its superclasses, so an annotation on a base
        // activity also counts; the first annotated method found wins.
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                RequestPermission annotation = m.getAnnotation(RequestPermission.class);
                if (annotation != null)
                    return annotation.requestCode();
            }
        }
        throw new IllegalStateException(activity.getClass().getName() + " has no @RequestPermission method");
    }

    private static Method findMethod(Class<?> type, int requestCode) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                RequestPermission annotation = m.getAnnotation(RequestPermission.class);
                // Methods with parameters are passed over because invoke is called with no
                // arguments.
                if (annotation != null && annotation.requestCode() == requestCode && m.getParameterTypes().length == 0)
                    return m;
            }
        }
        return null;
    }
}
