/*
 * Handles a tap in the login screen's avatar list. Position 0 opens the image picker. Any other
 * position stores that item's avatar id, hides the add-avatar view and drops any picked image
 * file.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;

final class LoginAvatarSelectListener implements AvatarSelectListener {
    private final LoginActivity activity;

    LoginAvatarSelectListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvatarSelected(final int position) {
        // the first item opens the image picker instead of choosing a stock avatar
        if (position == 0) {
            activity.pickImage();
            return;
        }
        activity.selectedAvatarId = activity.items.get(position).getAvatarId();
        activity.addAvatar.setVisibility(View.GONE);
        activity.imageFile = null;
        // Loads with the activity's lifecycle and without applyOptions(), so no placeholder or
        // error image is set.
        ImageLoader.with(activity).load(activity.items.get(position).getCompressedImg())
                .into(activity.avatar);
    }
}
