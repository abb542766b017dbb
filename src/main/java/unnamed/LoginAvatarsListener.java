/*
 * Fills the login screen's sliding avatar panel once the avatar list arrives, storing the panel,
 * RecyclerView, list and adapter in LoginActivity fields.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.talsavia.kidstrivia.R;
import com.talsavia.kidstrivia.ui.activity.LoginActivity;

import java.util.ArrayList;

public final class LoginAvatarsListener implements Response.Listener {
    private final LoginActivity activity;

    public LoginAvatarsListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        AvatarResponse avatarResponse = (AvatarResponse) response;
        activity.slideView = (ViewGroup) activity.findViewById(R.id.slideview);
        activity.recyclerView = (RecyclerView) activity.slideView.findViewById(R.id.rvAvatars);
        activity.items = new ArrayList<>();
        // The adapter keeps this same list, so the addAll below appears once notifyDataSetChanged
        // runs; taps go to a LoginAvatarSelectListener for this activity.
        activity.adapter = new AvatarAdapter(activity, activity.items, new LoginAvatarSelectListener(activity));
        activity.recyclerView.setAdapter(activity.adapter);
        activity.items.addAll(avatarResponse.getData().getAvatar());
        activity.adapter.notifyDataSetChanged();
    }
}
