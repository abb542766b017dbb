/*
 * Reloads the ad list on each click by calling loadAds on the ads activity the listener was built
 * with.
 */
package unnamed;

import android.view.View;

import com.talsavia.kidstrivia.ui.activity.InHouseAdsActivity;

public final class InHouseAdsClickListener implements View.OnClickListener {
    private final InHouseAdsActivity activity;

    public InHouseAdsClickListener(InHouseAdsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onClick(View view) {
        activity.loadAds();
    }
}
