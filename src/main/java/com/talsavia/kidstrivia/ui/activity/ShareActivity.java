/*
 * Post-quiz screen that shows the score passed in the launching intent, a row of share and rate
 * buttons, a list of marketing links loaded from a backend and, for users without the ad-free
 * purchase, an interstitial ad. Network work goes through Volley: guestLogin and fetchLinks each
 * queue a GsonRequest whose success and error listeners are built around this activity. The
 * advertisements list handed to MarketingAdapter in onCreate is the one that fetchLinks clears and
 * showAdvertisements appends to, and each change is followed by an adapter notification so the
 * RecyclerView stays in step with the list.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.talsavia.kidstrivia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AdvertiseHandler;
import unnamed.Advertisement;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.ImageLoader;
import unnamed.LinkListResponse;
import unnamed.LoginResponse;
import unnamed.MarketingAdapter;
import unnamed.PageRequest;
import unnamed.SessionManager;
import unnamed.ShareAdvertiseListener;
import unnamed.ShareErrorListener;
import unnamed.ShareGuestLoginErrorListener;
import unnamed.ShareGuestLoginListener;
import unnamed.VolleyQueue;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ShareActivity.class.getSimpleName();

    private AdvertiseHandler adHelper;
    private InterstitialAd interstitialAd;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Backing list for the link RecyclerView; it is only cleared and appended to, never
     * reassigned, so the reference passed to the adapter in onCreate stays the list that changes.
     */
    private ArrayList<Advertisement> advertisements = new ArrayList<>();
    private MarketingAdapter adapter;



    /**
     * Empties the list and redraws before querying, so stale links vanish while the new page
     * loads; results arrive later through ShareAdvertiseListener or ShareErrorListener.
     */
    public final void fetchLinks() {
        advertisements.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        // A null or empty ads token queues a guest login, but that call only enqueues a request
        // and returns, so the Authorization header below is built from the value read here.
        String token = SessionManager.getInstance().getAdsToken();
        if (token == null || token.isEmpty()) {
            guestLogin();
        }

        // The body asks for page 1 of sub-category 142 for type "Android" and is turned into a
        // JSON string by Gson before being handed to GsonRequest.
        PageRequest pr = new PageRequest();
        pr.setPage(1);
        pr.setSubCategoryId(142);
        pr.setType("Android");

        Gson gson = new Gson();
        String request = gson.toJson(pr, PageRequest.class);

        final String url = "https://203.0.113.10/ob_photolab_backend/api/public/api/getLink";
        Log.i(TAG, "API_TO_CALL: " + url + "\tRequest: \n" + request);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + token);

        GsonRequest<LinkListResponse> myReq = new GsonRequest<>(
                url,
                request,
                LinkListResponse.class,
                headers,
                new ShareAdvertiseListener(this),
                new ShareErrorListener(this));


        VolleyQueue.getInstance(this).addToRequestQueue(myReq);

    }

    /**
     * Merges a batch into the shown list, skipping links whose id was already present before this
     * call. The comparison runs against a snapshot taken first, so ids repeated inside the
     * incoming batch are all added: with existing ids {5, 7} and incoming {7, 9, 9}, 7 is skipped
     * and 9 is appended twice.
     */
    public final void showAdvertisements(ArrayList<Advertisement> ads) {
        ArrayList<Advertisement> oldItems = new ArrayList<>();
        oldItems.addAll(advertisements);
        for (Advertisement a : ads) {
            int newId = a.getLinkId();
            boolean isMatch = false;
            for (Advertisement ad : oldItems)
                if (ad != null && ad.getLinkId() == newId) {
                    Log.i(TAG, " isMatch :true");
                    isMatch = true;
                }

            // only links not already shown are added
            if (!isMatch) {
                advertisements.add(a);
                // Notifies only the newly added last index, so just that row is inserted; the null
                // check lets this run before onCreate has built the adapter.
                if (adapter != null)
                    adapter.notifyItemInserted(advertisements.size() - 1);
            }
            Log.i(TAG, " bgImages: " + advertisements.size());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the fonts it supplies apply to this
        // activity's inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Queues an anonymous login whose body is an empty JSON object and which carries no extra
     * headers; the outcome is handled by ShareGuestLoginListener or ShareGuestLoginErrorListener.
     */
    public final void guestLogin() {
        final String url = "https://203.0.113.10/ob_photolab_backend/api/public/api/doLoginForGuest";
        Log.i(TAG, "API_TO_CALL: " + url + "\nRequest:" + "{}");

        GsonRequest<LoginResponse> myReq = new GsonRequest<>(
                url,
                "{}",
                LoginResponse.class,
                null,
                new ShareGuestLoginListener(this),
                new ShareGuestLoginErrorListener(this));

        VolleyQueue.getInstance(this).addToRequestQueue(myReq);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
            // The back button and the home image both close this screen.
            case R.id.play:
                finish();
                // Called right after finish so the fade animations replace the default exit
                // transition.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.btnFB:
                // Shares an empty text body through an intent aimed at one app package given in
                // the last argument; the next two cases differ only in that package.
                AppUtils.shareTextToPackage(this, "", "Share Application", "Share with..", "com.facebook.katana");
                break;
            case R.id.btnWP:
                AppUtils.shareTextToPackage(this, "", "Share Application", "Share with..", "com.whatsapp");
                break;
            case R.id.btnInsta:
                AppUtils.shareTextToPackage(this, "", "Share Application", "Share with..", "com.instagram.android");
                break;
            case R.id.btnRateUs:
                // Opens the store listing for this application's own package name.
                AppUtils.openPlayStore(this, getPackageName());
                break;
            case R.id.btnShare:
                AppUtils.shareText(this, "", "Share Application", "Share with..");
                break;

            // No action; ids with no case, such as btnEmail and btnMessenger registered below,
            // also fall out of the switch doing nothing.
            case R.id.btnDel:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The action bar is hidden only when the theme provides one.
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();
        new GlideImageLoader(getApplicationContext());

        rootView = findViewById(R.id.layAdvertise);

        recyclerView = (RecyclerView) findViewById(R.id.listAllAd);
        ImageView btnEmail = (ImageView) findViewById(R.id.btnEmail);
        ImageView btnMessenger = (ImageView) findViewById(R.id.btnMessenger);
        ImageView btnFB = (ImageView) findViewById(R.id.btnFB);
        ImageView btnWP = (ImageView) findViewById(R.id.btnWP);
        ImageView btnInsta = (ImageView) findViewById(R.id.btnInsta);
        ImageView btnShare = (ImageView) findViewById(R.id.btnShare);
        ImageView btnRateUs = (ImageView) findViewById(R.id.btnRateUs);
        ImageView btnDel = (ImageView) findViewById(R.id.btnDel);
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        adHelper = new AdvertiseHandler(this);
        String filePath = getIntent().getStringExtra("img_file_path");
        getIntent().getIntExtra("orientation",Configuration.ORIENTATION_PORTRAIT);
        // The image path extra is only logged.
        Log.i(TAG, "IMG_PATH: " + filePath);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adapter = new MarketingAdapter(this, new GlideImageLoader(getApplicationContext()), advertisements);

        recyclerView.setAdapter(adapter);


        // A guest login is queued on every creation, whether or not a token is already stored.
        guestLogin();



        ImageView cup=(ImageView)findViewById(R.id.cup);
        ImageView play=(ImageView)findViewById(R.id.play);
        play.setOnClickListener(this);

        ImageLoader.with(ShareActivity.this).load(R.drawable.cup).into(cup);
        ImageLoader.with(ShareActivity.this).load(R.drawable.home).into(play);


        // Interstitial setup is skipped entirely once the ad-free purchase is recorded, leaving
        // interstitialAd null.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad1));
            if (interstitialAd != null)
                interstitialAd.loadAd(AdvertiseHandler.buildAdRequest());

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Log.i(TAG, "mInterstitialAd - onAdClosed()");

                    // Closing the ad returns to MainActivity as the only activity in a fresh task,
                    // passing showDialog 1.
                    Intent i = new Intent(ShareActivity.this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    i.putExtra("showDialog",1);
                    startActivity(i);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.i(TAG, "mInterstitialAd - onAdFailedToLoad()");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.i(TAG, "mInterstitialAd - onAdLeftApplication()");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i(TAG, "mInterstitialAd - onAdLoaded()");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.i(TAG, "mInterstitialAd - onAdOpened()");
                }
            });
        }

        btnBack.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnInsta.setOnClickListener(this);
        btnWP.setOnClickListener(this);
        btnFB.setOnClickListener(this);
        btnMessenger.setOnClickListener(this);
        btnEmail.setOnClickListener(this);

        TextView scoreText=(TextView)findViewById(R.id.txtScore);
        // Shows the string "SCORE" extra; if it is absent the TextView is set to null, which
        // displays as empty.
        scoreText.setText(getIntent().getStringExtra("SCORE"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored counter is read before being incremented, so the check below uses the old
        // value.
        int intFeedBackCounter = SessionManager.getInstance().prefs.getInt("feedback_counter", 0);
        int newCount = intFeedBackCounter + 1;
        SessionManager.getInstance().setFeedBackCounter(newCount);
        // With a counter of 0 the stored value becomes 1 and the check passes; 1 and 2 fail, 3
        // passes, so it fires on the first resume and every third after, until feedback is marked
        // given.
        if (intFeedBackCounter % 3 == 0 && !SessionManager.getInstance().prefs.getBoolean("is_feedback_given", false)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void run() {



                }
            }, 1000);
        }
    }
}
