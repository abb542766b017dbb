/*
 * Shows either the user's own scores or the leaderboard in a RecyclerView, chosen by the boolean
 * "ismyscore" intent extra. Both branches show the progress bar and start a QuizApi request. Each
 * success lambda fills the one scores list bound to the adapter, and failures go to a different
 * error listener per branch. Unless the ad-free item is purchased, a banner is loaded and an
 * interstitial is loaded and reloaded after each close.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talsavia.kidstrivia.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvertiseHandler;
import unnamed.BaseActivity;
import unnamed.QuizApi;
import unnamed.Score;
import unnamed.ScoreAdapter;
import unnamed.ScoreErrorListener;
import unnamed.ScoreRetryErrorListener;
import unnamed.SessionManager;

public class ScoreActivity extends BaseActivity {

    static final String tag = ScoreActivity.class.getSimpleName();
    private AdvertiseHandler adManager;

    /**
     * Stays null when the ad-free purchase is recorded; it is created and loaded only otherwise.
     */
    private InterstitialAd interstitialAd;

    // DISMISS actions of the score snackbars: dismissing is all they do.
    public static void onFirstScoreAction() {}
    public static void onSecondScoreAction() {}
    public static void onErrorDismiss() {}
    public static void onFourthScoreAction() {}
    public static void onFifthScoreAction() {}
    public static void onRetryErrorDismiss() {}

    /**
     * Needs interstitialAd to be non-null. It is only called inside the not-ad-free branch and
     * from the close listener set there.
     */
    final void loadInterstitialAd() {
        interstitialAd.loadAd(AdvertiseHandler.buildAdRequest());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        adManager = new AdvertiseHandler(this);

        if(!SessionManager.getInstance().isPurchasedAdFree()) {
            //Initialize interstitial ad unless the ad free version was purchased.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad1));
            loadInterstitialAd();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloading on close means a fresh ad is requested after each one is
                    // dismissed.
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i(tag, "mInterstitialAd is loaded");
                }
            });
        }

        // The banner follows the same ad-free rule as the interstitial.
        if(!SessionManager.getInstance().isPurchasedAdFree()){
            AdView mAdView = findViewById(R.id.adView);
            adManager.loadAd(mAdView);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setIndeterminate(true);

        // This list is the adapter's backing data. The callbacks change it in place and then call
        // notifyDataSetChanged, so it must stay the same instance.
        final List<Score> scores = new ArrayList<>();
        final ScoreAdapter scAdapter = new ScoreAdapter(scores, this);
        RecyclerView rvScore = (RecyclerView) findViewById(R.id.rvScore);
        rvScore.setAdapter(scAdapter);

        // A missing extra defaults to true, so a launch without it shows the user's own scores.
        boolean ismyScore = getIntent().getBooleanExtra("ismyscore", true);
        if(ismyScore) {
            if(actionBar != null) {
                actionBar.setTitle(getString(R.string.my_score));
            }
            progressBar.setVisibility(View.VISIBLE);
            // The callback hides the progress bar first. A null or empty result shows an
            // indefinite snackbar whose DISMISS action does nothing beyond closing it; otherwise
            // the scores are appended.
            QuizApi.getMyScore(this, (response) -> {
                        progressBar.setVisibility(View.GONE);
                        //Add the received scores to the adapter's list
                        List<Score> scoreList = response.getData().getResult();
                        if (scoreList == null || scoreList.isEmpty()) {
                            Snackbar.make(progressBar, "No data found", Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", v -> {

                            }).show();
                        }
                        else {
                            // Appends rather than replaces, so rows already in the list are kept.
                            scores.addAll(scoreList);
                            if(scores.isEmpty()) {
                                Snackbar.make(progressBar, "No data found", Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", v -> {

                                }).show();
                            }
                        }
                        //update result
                        scAdapter.notifyDataSetChanged();
                    },
                    new ScoreErrorListener(this, progressBar));
        }
        else {
            if(actionBar != null) {
                actionBar.setTitle(getString(R.string.leaderboards));
            }
            progressBar.setVisibility(View.VISIBLE);
            // Mirrors the own-score branch using getScoreList. It differs only in the title and in
            // handling failure with ScoreRetryErrorListener.
            QuizApi.getScoreList(this, (response) -> {
                        progressBar.setVisibility(View.GONE);
                        //Add the received scores to the adapter's list
                        List<Score> scoreList = response.getData().getResult();
                        if (scoreList == null || scoreList.isEmpty()) {
                            Snackbar.make(progressBar, "No data found", Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", v -> {

                            }).show();
                        }
                        else {
                            scores.addAll(scoreList);
                            if(scores.isEmpty()) {
                                Snackbar.make(progressBar, "No data found", Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", v -> {

                                }).show();
                            }
                        }
                        //update result
                        scAdapter.notifyDataSetChanged();
                    },
                    new ScoreRetryErrorListener(this, progressBar));
        }
    }
}
