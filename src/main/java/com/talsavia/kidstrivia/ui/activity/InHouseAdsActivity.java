/*
 * Shows a list of in-house advertisements in a RecyclerView. onCreate binds the views, builds a
 * MarketingAdapter over the items list and then calls loadAds. loadAds starts a guest login when
 * no ads token is stored. Otherwise it posts a getLink page request with the token as a bearer
 * credential. The response and error listeners it builds are handed this activity. addNewAds
 * merges results into items by link id, and showError reveals the error view only when nothing has
 * loaded.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.talsavia.kidstrivia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.Advertisement;
import unnamed.BaseActivity;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.InHouseAdsClickListener;
import unnamed.AdsListResponseListener;
import unnamed.AdsErrorListener;
import unnamed.GuestLoginResponseListener;
import unnamed.GuestLoginErrorListener;
import unnamed.LinkListResponse;
import unnamed.LoginResponse;
import unnamed.MarketingAdapter;
import unnamed.PageRequest;
import unnamed.SessionManager;
import unnamed.Timeouts;
import unnamed.VolleyQueue;

public class InHouseAdsActivity extends BaseActivity {

    public static final String TAG = InHouseAdsActivity.class.getSimpleName();

    /**
     * The same list instance is passed to the MarketingAdapter in onCreate, and addNewAds notifies
     * the adapter after each insert.
     */
    public ArrayList<Advertisement> items = new ArrayList<>();
    /**
     * Null until onCreate runs, which is why addNewAds checks it before notifying.
     */
    private MarketingAdapter adapter;

    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public RelativeLayout errorView;

    /**
     * Shows the progress dialog and empties items before either branch runs, so a guest login also
     * starts from an empty list.
     */
    public final void loadAds() {
        showProgressDialog();

        items.clear();
        String token = SessionManager.getInstance().getAdsToken();
        // A null or empty token skips the page request and fetches a guest token instead.
        if(token == null || token.length() == 0) {
            loginAsGuest();
        } else {

            PageRequest request = new PageRequest();
            request.setPage(1);
            request.setSubCategoryId(142);
            request.setType("Android");
            Gson gson = new Gson();

            String requestJson = gson.toJson(request,PageRequest.class);
            String api_to_call = "https://203.0.113.10/ob_backend/api/public/api/getLink";
            Log.i(TAG, "API_TO_CALL: " + api_to_call +
                    "\tRequest: " +"\n"+ requestJson);
            Map<String, String> params = new HashMap<String, String>();
            // The stored ads token goes in the Authorization header as a bearer credential.
            params.put("Authorization", "Bearer " + token);
            GsonRequest<LinkListResponse> linkRequest = new GsonRequest<LinkListResponse>(api_to_call,
                    requestJson,LinkListResponse.class, params,
                    new AdsListResponseListener(this), new AdsErrorListener(this));
            linkRequest.addHeader("api_name",api_to_call);
            linkRequest.addHeader("request_json",requestJson);
            // Caching is left on, but the next line soft-invalidates any entry for this key
            // (fullExpire false). Volley may then still deliver the cached copy while it fetches a
            // fresh one.
            linkRequest.setShouldCache(true);
            VolleyQueue.getInstance(getApplicationContext()).getRequestQueue().getCache().invalidate(linkRequest.getCacheKey(), false);
            // Uses the shared default timeout with 0 retries and a backoff multiplier of 1, so a
            // failure is reported after a single attempt.
            linkRequest.setRetryPolicy(new DefaultRetryPolicy(Timeouts.defaultTimeoutMs, 0, 1f));
            VolleyQueue.getInstance(getApplicationContext()).addToRequestQueue(linkRequest);
        }
    }

    /**
     * Appends each ad whose link id is not already present. The comparison is against a snapshot
     * of items taken before the loop, not against the growing list. Example: with items holding
     * ids {5, 7} and ads holding {7, 9, 9}, the 7 is skipped and both 9s are appended, since
     * neither matches the snapshot.
     */
    public final void addNewAds(ArrayList<Advertisement> ads) {
        ArrayList<Advertisement> oldItems = new ArrayList<>();
        oldItems.addAll(items);

        for(Advertisement ei: ads) {
            int newId = ei.getLinkId();

            boolean isMatch = false;

            for (Advertisement item : oldItems) {
                // Null entries in items are skipped, and a single match is enough to reject the
                // new ad.
                if (item != null && (item.getLinkId() == newId)) {
                    isMatch  = true;
                    Log.i(TAG," isMatch :"+ isMatch);

                }
            }

            if(!isMatch) {
                items.add(ei);
                // The new ad sits at the last index, so that position is what the adapter is told
                // was inserted.
                if (adapter != null) adapter.notifyItemInserted(items.size() - 1);
            }

            Log.i(TAG," bgImages: "+ items.size());
        }
    }
    /**
     * Posts an empty JSON body with no extra headers. It sets no cache or retry policy, leaving
     * those to whatever the request and queue use by default.
     */
    public final void loginAsGuest() {
        showProgressDialog();

        String api_to_call = "https://203.0.113.10/ob_backend/api/public/api/doLoginForGuest";
        String json = "{}";
        Log.i(TAG, "API_TO_CALL: " + api_to_call+
                "\nRequest:"+json);
        GsonRequest<LoginResponse> loginRequest = new GsonRequest<LoginResponse>(api_to_call,
                json,LoginResponse.class, null,
                new GuestLoginResponseListener(this),
                new GuestLoginErrorListener(this));

        VolleyQueue.getInstance(this).addToRequestQueue(loginRequest);
    }

    /**
     * An error after some ads have already loaded leaves the list visible and does not show the
     * error view.
     */
    public final void showError() {

        if(items == null || items.size() == 0) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /*LifeCycle Callbacks*/
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_in_house_ads);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Recommended for you");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = (RecyclerView)findViewById(R.id.listAllApp);
        errorView = (RelativeLayout)findViewById(R.id.errorView);
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
        // The error view is clickable, and its listener is given this activity.
        errorView.setOnClickListener(new InHouseAdsClickListener(this));

        // The adapter and views must exist before loadAds, because addNewAds uses adapter and
        // showError uses errorView.
        adapter = new MarketingAdapter(this,new GlideImageLoader(getApplicationContext()),items);
        recyclerView.setAdapter(adapter);
        loadAds();
    }
}
