/*
 * Passes the advertisement links from a link-list response to ShareActivity.showAdvertisements and
 * logs their count whenever the list is present.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.talsavia.kidstrivia.ui.activity.ShareActivity;

public final class ShareAdvertiseListener implements Response.Listener {
    private final ShareActivity activity;

    public ShareAdvertiseListener(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        LinkListResponse linkListResponse = (LinkListResponse) response;
        if (linkListResponse.getResponse() != null && linkListResponse.getResponse().linkList != null) {
            Log.i(ShareActivity.TAG, "getAllAdvertise Response : " + linkListResponse.getResponse().linkList.size());
        }
        // A null response, a null list or an empty list shows nothing, though an empty list is
        // still logged with size 0.
        if (linkListResponse.getResponse() != null && linkListResponse.getResponse().linkList != null
                && linkListResponse.getResponse().linkList.size() > 0) {
            activity.showAdvertisements(linkListResponse.getResponse().linkList);
        }
    }
}
