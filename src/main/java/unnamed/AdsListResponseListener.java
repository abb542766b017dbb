/*
 * Handles a successful ad-list reply. It dismisses the progress dialog and appends any returned
 * links to the activity's items. It then chooses between the empty view and the recycler view by
 * looking at the activity's whole item list, not just this reply. The error view is hidden in
 * every case.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.talsavia.kidstrivia.ui.activity.InHouseAdsActivity;

public final class AdsListResponseListener implements Response.Listener {
    private final InHouseAdsActivity activity;

    public AdsListResponseListener(InHouseAdsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public final void onResponse(Object response) {
        // This is an unchecked cast, so the request must deliver a LinkListResponse or a
        // ClassCastException is thrown.
        LinkListResponse linkListResponse = (LinkListResponse) response;
        activity.dismissProgressDialog();
        if (linkListResponse.getResponse() != null && linkListResponse.getResponse().linkList != null) {
            Log.i(InHouseAdsActivity.TAG, "getAllAdvertise Response : " + linkListResponse.getResponse().linkList.size());
        }

        if (linkListResponse.getResponse() != null && linkListResponse.getResponse().linkList != null && linkListResponse.getResponse().linkList.size() > 0) {
            activity.addNewAds(linkListResponse.getResponse().linkList);
        }

        // This checks the accumulated items. A reply with no links still shows the list if earlier
        // loads filled it.
        if (activity.items == null || activity.items.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        } else {
            Log.i(InHouseAdsActivity.TAG, "BG Empty List Hide bgImages Size :" + activity.items.size());
            activity.emptyView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }
        activity.errorView.setVisibility(View.GONE);
    }
}
