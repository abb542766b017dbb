/*
 * Fills the settings screen's sliding avatar panel once the avatar list arrives, storing the
 * panel, RecyclerView, list and adapter in SettingsActivity fields.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.talsavia.kidstrivia.R;
import com.talsavia.kidstrivia.ui.activity.SettingsActivity;

import java.util.ArrayList;

public final class SettingsAvatarsListener implements Response.Listener {
    private final SettingsActivity activity;

    public SettingsAvatarsListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        AvatarResponse avatarResponse = (AvatarResponse) response;
        activity.slideView = (ViewGroup) activity.findViewById(R.id.slideview);
        activity.avatarList = (RecyclerView) activity.slideView.findViewById(R.id.rvAvatars);
        activity.avatars = new ArrayList<>();
        // The activity itself is the AvatarSelectListener, and the adapter keeps this same list,
        // so the addAll below appears after notifyDataSetChanged.
        activity.avatarAdapter = new AvatarAdapter(activity, activity.avatars, activity);
        activity.avatarList.setAdapter(activity.avatarAdapter);
        activity.avatars.addAll(avatarResponse.getData().getAvatar());
        activity.avatarAdapter.notifyDataSetChanged();
    }
}
