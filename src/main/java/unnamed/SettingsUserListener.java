/*
 * Finishes a user-detail request on the settings screen. It hides the progress bar, saves the
 * returned thumbnail as the headshot image in SessionManager and clears the activity's imageFile.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.talsavia.kidstrivia.ui.activity.SettingsActivity;

public final class SettingsUserListener implements Response.Listener {
    private final SettingsActivity activity;

    public SettingsUserListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        UserDetailResponse userDetailResponse = (UserDetailResponse) response;
        activity.progressBar.setVisibility(View.GONE);
        Log.i(SettingsActivity.tag, "[onOptionsItemSelected] " + userDetailResponse.getUserDetail());
        SessionManager.getInstance().setHeadshotCompressedImage(userDetailResponse.getUserDetail().getThumbnailImg());
        // Only this success path resets imageFile; SettingsErrorListener leaves it unchanged.
        activity.imageFile = null;
    }
}
