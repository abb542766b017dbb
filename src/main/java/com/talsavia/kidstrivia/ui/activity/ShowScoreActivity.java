/*
 * Score screen reached after a quiz: it shows the score text from the launching intent, offers
 * save, skip, leaderboard and personal-score actions, and opens a feedback dialog on creation.
 * Unless the ad-free purchase is recorded it loads a banner and an interstitial; every click tries
 * to show the interstitial before acting, and closing it starts the next load so a fresh ad can be
 * ready for a later click.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talsavia.kidstrivia.R;

import unnamed.AdvertiseHandler;
import unnamed.BaseActivity;
import unnamed.FeedbackDialogHelper;
import unnamed.QuizApi;
import unnamed.SessionManager;
import unnamed.ShowScoreErrorListener;
import unnamed.ShowScoreListener;

public class ShowScoreActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = ShowScoreActivity.class.getSimpleName();
    public ProgressBar progressBar;
    private InterstitialAd interstitialAd;
    private AdvertiseHandler adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_score);

        FeedbackDialogHelper.showFeedbackDialog(this, false);

        adHelper = new AdvertiseHandler(this);


        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad2));

            // The first load starts before the listener is attached; after that onAdClosed
            // reloads, so each display is followed by a new request.
            loadInterstitial();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitial();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i(TAG, "mInterstitialAd is loaded");
                }
            });
        }
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            adHelper.loadAd(mAdView);
        }
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        TextView title = (TextView) findViewById(R.id.txtScore);
        title.setText(getIntent().getStringExtra("SCORE"));

        ViewGroup save = (ViewGroup) findViewById(R.id.save);
        save.setOnClickListener(this);
        ViewGroup skip = (ViewGroup) findViewById(R.id.skip);
        skip.setOnClickListener(this);

        ViewGroup leaderboards = (ViewGroup) findViewById(R.id.leaderboards);
        leaderboards.setOnClickListener(this);

        ViewGroup myscore = (ViewGroup) findViewById(R.id.myscore);
        myscore.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Requires interstitialAd to be non-null, which holds only on the non-ad-free path, the only
     * place this is called from.
     */
    final void loadInterstitial() {
        interstitialAd.loadAd(AdvertiseHandler.buildAdRequest());
    }

    @Override
    public void onClick(View v) {
        // show does not block, so the switch below runs at once; nothing is shown if no ad has
        // finished loading.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.w(TAG, "showAd: mInterstitialAd is not loaded!");
            }
        }

        int id = v.getId();
        boolean isMyScore = false;

        switch (id) {
            case R.id.save:
                progressBar.setVisibility(View.VISIBLE);
                // The saved value comes from the int "score" extra, defaulting to 0, separate from
                // the "SCORE" string shown on screen.
                int score = getIntent().getIntExtra("score", 0);
                QuizApi.addScore(this, score,
                        SessionManager.getInstance().getUsername(),
                        SessionManager.getInstance().getQuizLength(),
                        new ShowScoreListener(this),
                        new ShowScoreErrorListener(this));
                // Returns without finishing, leaving the progress bar visible while QuizApi
                // reports back through the listeners.
                return;
            case R.id.myscore:
                // Falls through: my-score sets the flag and then runs the leaderboard launch with
                // ismyscore true.
                isMyScore = true;
            case R.id.leaderboards:
                Intent intent = new Intent(this, ScoreActivity.class);
                intent.putExtra("ismyscore", isMyScore);
                startActivity(intent);
            // Leaderboards and my-score also fall through to here, so this screen finishes after
            // ScoreActivity is started.
            case R.id.skip:
                finish();
                break;
            default:
                break;
        }
    }
}
