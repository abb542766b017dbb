/*
 * On success, ignores the response body and moves on to ShareActivity, passing along the SCORE
 * string extra this activity was started with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.talsavia.kidstrivia.ui.activity.ShareActivity;
import com.talsavia.kidstrivia.ui.activity.ShowScoreActivity;

public final class ShowScoreListener implements Response.Listener {
    private final ShowScoreActivity activity;

    public ShowScoreListener(final ShowScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        activity.progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("SCORE", activity.getIntent().getStringExtra("SCORE"));
        activity.startActivity(intent);
        // Finishing removes this screen from the back stack, and the fade transition is applied
        // after the finish call.
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
