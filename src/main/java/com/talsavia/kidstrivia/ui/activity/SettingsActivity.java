/*
 * Lets the user change the profile picture, either through an image picker or from an avatar list
 * fetched through QuizApi, and uploads the result. onCreate shows the stored headshot and
 * username, wires rate, share and the profile-image panel to listener classes, and requests the
 * avatars. Selecting position 0 goes through pickImage, whose picker result comes back through
 * onActivityResult and onImagesChosen. Any other position downloads that avatar's bitmap and
 * writes it to a cache file. Both paths set imageFile and call hideSlideAndSave, which closes the
 * panel and uploads the file, while the save menu item only shows an interstitial when ads apply
 * and finishes.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talsavia.kidstrivia.R;

import java.io.File;
import java.util.List;

import unnamed.AdvertiseHandler;
import unnamed.AvatarAdapter;
import unnamed.AvatarFileWriter;
import unnamed.AvatarImage;
import unnamed.AvatarSelectListener;
import unnamed.BaseActivity;
import unnamed.ChosenImage;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.ImagePickerCallback;
import unnamed.PermissionHelper;
import unnamed.QuizApi;
import unnamed.RequestPermission;
import unnamed.SessionManager;
import unnamed.SettingsAvatarsListener;
import unnamed.SettingsErrorListener;
import unnamed.SettingsPanelOpenListener;
import unnamed.SettingsRateClickListener;
import unnamed.SettingsShareClickListener;
import unnamed.SettingsUserListener;

public class SettingsActivity extends BaseActivity
        implements ImagePickerCallback, AvatarSelectListener {

    public static final String tag = SettingsActivity.class.getSimpleName();

    private ImagePicker imagePicker;
    private ImageView profileImage;
    public ProgressBar progressBar;
    public RecyclerView avatarList;
    public ViewGroup pickerContainer, slideView;
    /**
     * Set by both selection paths and read by hideSlideAndSave. Avatar selection clears it first,
     * so no earlier file stays set while the bitmap is loading.
     */
    public File imageFile;
    public Animation slideAnimation;
    /**
     * Indexed directly by adapter position in onAvatarSelected; position 0 is not read from it and
     * means picking an image.
     */
    public List<AvatarImage> avatars;
    public AvatarAdapter avatarAdapter;
    private Integer avatarId = null;

    private InterstitialAd interstitialAd;

    private AdvertiseHandler adManager;

    /**
     * Plays the slide animation and hides the panel, then uploads only when the file has content.
     * length() is 0 for a missing or empty file, in which case nothing is sent and the progress
     * bar stays hidden. The outcome goes to SettingsUserListener or SettingsErrorListener.
     */
    private void hideSlideAndSave(){
        slideView.startAnimation(slideAnimation);
        slideView.setVisibility(View.GONE);
        if(imageFile != null && imageFile.length()>0){
            progressBar.setVisibility(View.VISIBLE);
            QuizApi.updateProfile(this, imageFile, new SettingsUserListener(this), new SettingsErrorListener(this));
        }
    }

    final void loadInterstitialAd() {
        interstitialAd.loadAd(AdvertiseHandler.buildAdRequest());
    }

    // Storage permission request code
    @RequestPermission(requestCode = 1221)
    private void pickImage() {
        // Checks storage permission on every call. With permission, a new ImagePicker replaces any
        // earlier one and opens. Without it, a rationale request goes out and no picker opens in
        // this call; the grant result reaches PermissionHelper through onRequestPermissionsResult.
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionHelper.hasPermissions(this, PERMISSIONS)) {
            imagePicker = new ImagePicker(this);
            imagePicker.setImagePickerCallback(this);
            imagePicker.pick();
        }
        else {
            PermissionHelper.requestWithRationale(this, getString(R.string.rc_storage_rationale), PERMISSIONS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        adManager = new AdvertiseHandler(this);
        // Same ad rules as the score screen: both ads are skipped once the ad-free purchase is
        // recorded.
        if(!SessionManager.getInstance().isPurchasedAdFree()) {
            //Initialize interstitial ad unless the ad free version was purchased.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad1));
            loadInterstitialAd();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests a new interstitial after each close.
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i(tag, "mInterstitialAd is loaded");
                }
            });
        }

        if(!SessionManager.getInstance().isPurchasedAdFree()){
            AdView mAdView = findViewById(R.id.adView);
            adManager.loadAd(mAdView);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setTitle("Settings");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        LinearLayout rate = findViewById(R.id.rate);
        rate.setOnClickListener(new SettingsRateClickListener(this));

        LinearLayout share = findViewById(R.id.share);
        share.setOnClickListener(new SettingsShareClickListener(this));

        slideView = findViewById(R.id.slideview);
        profileImage = findViewById(R.id.profile_image);
        // A missing or empty stored URL falls back to the bundled default image.
        String imageUrl = SessionManager.getInstance().prefs.getString("headshot_compressed_image", "");
        if(imageUrl == null || imageUrl.isEmpty()){
            ImageLoader.with(this).load(R.drawable.default_user_white).into(profileImage);
        }
        else {
            ImageLoader.with(this).load(imageUrl).into(profileImage);
        }

        TextView userName =  findViewById(R.id.user_name);
        userName.setText(SessionManager.getInstance().getUsername());
        profileImage.setOnClickListener(new SettingsPanelOpenListener(this));

        progressBar = findViewById(R.id.progress_bar);
        // Avatars load asynchronously, and a failure is only logged.
        QuizApi.getAvatars(this,
                new SettingsAvatarsListener(this),
                (e)-> Log.e(tag, "[getAvatarsFromServer] ", e));
    }

    @Override
    public void onAvatarSelected(int position) {
        // Position 0 opens the picker. Other positions read avatars at the same index, so the list
        // must have an entry at every adapter position.
        if (position == 0) {
            pickImage();
        }
        else {
            imageFile = null;
            avatarId = avatars.get(position).getAvatarId();
            // The bitmap loads asynchronously. Only once it is ready is it shown, written to a
            // cache file and uploaded through hideSlideAndSave.
            ImageLoader.with(this).asBitmap().load(avatars.get(position).getCompressedImg()).addListener(
                   new ImageLoadListener() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable DataSource dataSource) {
                            Bitmap bitmap = (Bitmap) resource;
                            profileImage.setImageBitmap(bitmap);
                            imageFile = AvatarFileWriter.saveAvatarToCache(SettingsActivity.this, bitmap);
                            hideSlideAndSave();
                        }
                   });
        }
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // Only the first chosen image is used. An empty list, or a path with no file behind it,
        // leaves the picture unchanged and uploads nothing, though imageFile still points at the
        // chosen path.
        if (!images.isEmpty()) {
            imageFile = new File(images.get(0).path);
            Log.w(tag, "[onImagesChosen] " + images.size());
            Log.w(tag, "[onImagesChosen] " + images.get(0).path);
            if (imageFile.exists()) {
                Log.w(tag, "onImagesChosen: imagefile = " + imageFile.getAbsolutePath());
                // The URI is parsed from the plain absolute file path.
                profileImage.setImageURI(Uri.parse(imageFile.getAbsolutePath()));
                hideSlideAndSave();
            }
        }
    }

    @Override
    public void onImagePickError(String error) {
        Log.e(tag, "[onError] " + error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with the picker's request code are handled here. A null picker
        // is rebuilt with this callback before the data is handed over; everything else just goes
        // to super.
        if (resultCode == RESULT_OK) {
            // Result of the image picker
            if (requestCode == 3111) {
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                }
                imagePicker.handleResult(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to PermissionHelper so it can finish the request made in
        // pickImage.
        PermissionHelper.onRequestResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.action_save).setEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows the interstitial only when ads apply and one is loaded, then finishes either way.
        // Uploads already happen on selection, so saving sends nothing itself.
        if (item.getItemId() == R.id.action_save) {
            if(!SessionManager.getInstance().isPurchasedAdFree()) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.w(tag, "showAd: mInterstitialAd is not loaded!");
                }
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
