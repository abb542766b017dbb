/*
 * Runs the home screen. It sends the user to login when there is no session token, and otherwise
 * shows an advertisement carousel and menu buttons that open the other screens. Ads need a
 * separate ads token: guestLogin fetches one and then calls loadAdvertise. loadAdvertise posts a
 * getLink request, fills the ViewPager and starts a 5-second auto-scroll loop on the handler. On
 * status 400, loadAdvertise fetches a new token; on 401, it stores any token from the error cause
 * and retries. onResume hides the ad views after an ad-free purchase, and onDestroy stops the
 * scroll loop.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talsavia.kidstrivia.R;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.Advertisement;
import unnamed.ApiError;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CardAdvertiseAdapter;
import unnamed.ConfirmDialog;
import unnamed.ExitDialogListener;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.LinkListResponse;
import unnamed.LoginResponse;
import unnamed.PageRequest;
import unnamed.SessionManager;
import unnamed.Timeouts;
import unnamed.VolleyErrorHelper;
import unnamed.VolleyQueue;

public class MainActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = MainActivity.class.getSimpleName();
  /**
   * Fetched once when the class loads and shared by every instance of this activity.
   */
  private static final SessionManager session = SessionManager.getInstance();
  ViewPager advertisePager;
  private RelativeLayout advertiseLayout;
  private ImageView emptyView;
  private PageIndicatorView indicator;
  private ImageView adsButton;
  private Runnable advertiseTimerTask;
  /**
   * The page the auto-scroll task will show next. The task recomputes it from the pager's current
   * item, so swipes made by the user are followed.
   */
  int currentPage = 0;
  /**
   * Created with no arguments, so it posts to the looper of the thread that builds the activity.
   */
  final Handler handler = new Handler();
  /**
   * Set from 0 to 1 when the first scroll tick is posted, so at most one loop is started.
   */
  private int timerStarted = 0;
  private boolean adsShown = false;

  /**
   * Sends an empty JSON body with caching off and no retries. Only a non-empty token is stored and
   * followed by loadAdvertise. An error is only logged, so the carousel stays unloaded until
   * another load is triggered.
   */
  private void guestLogin() {
    String api_to_call = "https://203.0.113.10/ob_backend/api/public/api/doLoginForGuest";
    String json = "{}";
    Log.i(TAG, "API_TO_CALL: " + api_to_call+
            "\nRequest:"+json);
    GsonRequest<LoginResponse> loginRequest = new GsonRequest<LoginResponse>(api_to_call,
            json,LoginResponse.class, null,
            new Response.Listener<LoginResponse>() {
              @Override
              public void onResponse(LoginResponse response) {
                String stoken = response.getResponse().getToken();
                Log.i(TAG, "doGuestLoginRequest Response Token : "+stoken);

                if(stoken != null && stoken.length() > 0) {
                  SessionManager.getInstance().setAdsToken(response.getResponse().getToken());
                  loadAdvertise();
                }
              }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());
      }
    });

    loginRequest.setShouldCache(false);
    loginRequest.setRetryPolicy(new DefaultRetryPolicy(Timeouts.defaultTimeoutMs, 0, 1f));
    VolleyQueue.getInstance(getApplicationContext()).addToRequestQueue(loginRequest);
  }

  private void loadAdvertise() {

    // Local to this call and captured by both listeners. It is filled only on success, and the
    // error listener checks it to decide whether to show emptyView.
    final ArrayList<Advertisement> ads = new ArrayList<>();
    String token = SessionManager.getInstance().getAdsToken();
    // A missing or empty token is replaced through guestLogin, which calls back into this method
    // once it holds a token.
    if(token == null || token.length() == 0) {
      guestLogin();
    } else {
      PageRequest request = new PageRequest();
      request.setPage(1);
      request.setSubCategoryId(142);
      request.setType("Android");
      Gson gson = new Gson();

      String requestJson = gson.toJson(request,PageRequest.class);
      final String apiToCall = "https://203.0.113.10/ob_backend/api/public/api/getLink";
      Log.i(TAG, "API_TO_CALL: " + apiToCall +
              "\tRequest: " +"\n"+ requestJson);
      Map<String, String> params = new HashMap<String, String>();
      params.put("Authorization", "Bearer " + token);
      GsonRequest<LinkListResponse> linkRequest = new GsonRequest<LinkListResponse>(apiToCall,
              requestJson,LinkListResponse.class, params,
              new Response.Listener<LinkListResponse>() {
                @Override
                public void onResponse(LinkListResponse response) {
                  final Activity activity = MainActivity.this;
                  if (response.getResponse() != null && response.getResponse().linkList != null) {
                    Log.i(TAG, "getAllAdvertise Response : " + response.getResponse().linkList.size());
                  }

                  // Only a non-empty list replaces the ads, is handed to SessionManager, and gets
                  // a new adapter and indicator binding.
                  if (response.getResponse() != null && response.getResponse().linkList != null
                          && response.getResponse().linkList.size() > 0) {

                    Log.i(TAG, "Advertise Data found");
                    ads.clear();
                    ads.addAll(response.getResponse().linkList);
                    SessionManager.addAdvertisements(ads);
                    CardAdvertiseAdapter adapter = new CardAdvertiseAdapter(activity, response.getResponse().linkList,
                            new GlideImageLoader(activity.getApplicationContext()));
                    advertisePager.setAdapter(adapter);
                    Log.i(TAG, "Total count : " + advertisePager.getChildCount());
                    indicator.setViewPager(advertisePager);
                    // Start the auto-scrolling of the advertise pager once
                    try {
                      // Later successful loads still swap in the new adapter above. Returning here
                      // only prevents a second scroll task from being created.
                      if (advertiseTimerTask != null) {
                        Log.e(TAG, "return initAdvertiseTimer");
                        return;
                      }

                      advertiseTimerTask = new Runnable() {
                        @Override
                        public void run() {

                          // Wraps to page 0 once currentPage reaches the page count. With 3 pages,
                          // the ticks request 1, 2 and then 3. ViewPager clamps 3 to the last
                          // index, so page 2 stays up for a second tick before the next tick wraps
                          // to 0.
                          if (currentPage >= advertisePager.getAdapter().getCount()) {
                            currentPage = 0;
                          } else {
                            currentPage = advertisePager.getCurrentItem() + 1;
                          }

                          advertisePager.setCurrentItem(currentPage, true);
                          // The task reposts itself every 5000 ms, and only the removeCallbacks
                          // call in onDestroy ends the loop.
                          handler.postDelayed(this, 5000L);

                        }
                      };

                      if(timerStarted == 0) {
                        handler.postDelayed(advertiseTimerTask, 5000L);
                        timerStarted = 1;
                      }

                    } catch (Throwable e) {
                      e.printStackTrace();
                    }
                  } else {
                    Log.e(TAG, "Advertise Empty list");
                  }
                }
              }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          Log.e(TAG, "Response:" + error.getMessage());
          String message;
          // The switch decides whether the failure is treated as a token problem. On 400, a fresh
          // guest token is requested. On 401, the error cause may carry a replacement token, which
          // is stored only if non-empty, and the load is retried with whatever token is then
          // stored.
          if(error instanceof ApiError) {
            ApiError aerror = (ApiError) error;
            Log.e(TAG, "Status Code: " + aerror.getCode());
            boolean tokenExpired = false;
            switch (aerror.getCode()) {
              case 400:
                guestLogin();
                tokenExpired = true;
                break;
              case 401:
                String token = aerror.getErrCause();
                if(token != null && !token.isEmpty()) {
                  SessionManager.getInstance().setAdsToken(token);
                }
                loadAdvertise();
                tokenExpired = true;
                break;
              default:
                break;
            }

            // Errors other than 400 and 401, and non-ApiError failures below, are logged.
            // emptyView is shown only when no ads have been loaded.
            if(!tokenExpired) {
              message = aerror.getMessage();
              Log.e(TAG, "getAllAdvertise Response:" + message);
              if(ads.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
              }
            }
          } else {
            message = VolleyErrorHelper.getErrorMessage(error);
            Log.e(TAG, "getAllAdvertise Response:" + message);
            if(ads.size() == 0) {
              emptyView.setVisibility(View.VISIBLE);
            }
          }
        }
      });

      linkRequest.addHeader("api_name",apiToCall);
      linkRequest.addHeader("request_json",requestJson);
      linkRequest.setShouldCache(true);
      // Caching stays on but this key is soft-invalidated, and the policy below allows a single
      // attempt with no retries.
      VolleyQueue.getInstance(getApplicationContext()).getRequestQueue().getCache().invalidate(linkRequest.getCacheKey(), false);
      linkRequest.setRetryPolicy(new DefaultRetryPolicy(Timeouts.defaultTimeoutMs, 0, 1f));
      VolleyQueue.getInstance(getApplicationContext()).addToRequestQueue(linkRequest);
    }
  }

  @Override
  public void onBackPressed() {
    // Back does not leave straight away. It opens a confirmation dialog, and ExitDialogListener
    // handles the choice.
    ConfirmDialog exitGameDialog = ConfirmDialog.newInstance("Exit", "Would you like to try more?","Yes", "No", "Rate App");
    exitGameDialog.setListener(new ExitDialogListener(this));
    ConfirmDialog.showDialog(exitGameDialog,this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // onCreate does not return after finish, so the view binding and ad loading below still run on
    // the finishing activity.
    if(session.getSessionToken() == null) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      finish();
    }

    advertisePager = (ViewPager) findViewById(R.id.pagerAdvertise);
    advertiseLayout = (RelativeLayout)findViewById(R.id.layAdvertisePager);
    indicator = (PageIndicatorView)findViewById(R.id.indicator);
    emptyView = (ImageView)findViewById(R.id.emptyView);
    // Only a null token goes to guestLogin here. An empty token reaches loadAdvertise, which then
    // calls guestLogin itself.
    if(session.getAdsToken() == null) {
      guestLogin();
    } else {
      loadAdvertise();
    }

    adsButton = (ImageView)findViewById(R.id.btn_ads);
    adsButton.setOnClickListener(this);
    ViewGroup logOutButton = (ViewGroup) findViewById(R.id.btn_logout);
    logOutButton.setOnClickListener(this);

    TextView playButton = (TextView) findViewById(R.id.txt_play);
    playButton.setOnClickListener(this);

    TextView scoreButton = (TextView) findViewById(R.id.txt_score);
    scoreButton.setOnClickListener(this);

    TextView leaderButton = (TextView) findViewById(R.id.txt_leaderboards);
    leaderButton.setOnClickListener(this);

    TextView moreappsButton = (TextView)findViewById(R.id.txt_moreapps);
    moreappsButton.setOnClickListener(this);

    TextView settingsButton = (TextView) findViewById(R.id.txt_settings);
    settingsButton.setOnClickListener(this);

    TextView removeAdsButton = (TextView) findViewById(R.id.txt_removeads);
    removeAdsButton.setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {

    Intent intent;
    switch (view.getId()) {
      case R.id.btn_logout:
        // Logging out clears the session and replaces this screen with LoginActivity.
        session.clearSession();
        intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        break;
      case R.id.txt_score:
        intent = new Intent(this, ScoreActivity.class);
        // Both score buttons open ScoreActivity, told apart only by the ismyscore extra: true
        // here, false for leaderboards.
        intent.putExtra("ismyscore", true);
        startActivity(intent);
      break;
      case R.id.btn_ads:
        intent = new Intent(this, InHouseAdsActivity.class);
        startActivity(intent);
        break;
      case R.id.txt_play:
        intent = new Intent(this, PlayActivity.class);
        startActivity(intent);
        break;
      case R.id.txt_leaderboards:
        intent = new Intent(this, ScoreActivity.class);
        intent.putExtra("ismyscore", false);
        startActivity(intent);
        break;
      case R.id.txt_moreapps:
        AppUtils.openDeveloperPage(this,
                "https://play.google.com/store/apps/developer?id=Example%20Apps&hl=en");
        break;
      case R.id.txt_removeads:
        intent = new Intent(this, PurchaseActivity.class);
        startActivity(intent);
        break;
      case R.id.txt_settings:
        intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the pending scroll tick; without this, the task would keep reposting itself after
    // the activity is destroyed.
    handler.removeCallbacks(advertiseTimerTask);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Checked on every resume, and each view reference must already be bound. Nothing in this
    // class shows these views again once they are hidden.
    if(session.isPurchasedAdFree() && adsButton != null && indicator != null && advertisePager != null) {
      adsButton.setVisibility(View.GONE);
      indicator.setVisibility(View.GONE);
      advertisePager.setVisibility(View.GONE);
    }
  }
}
