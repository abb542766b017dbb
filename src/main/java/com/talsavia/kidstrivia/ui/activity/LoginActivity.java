/*
 * Runs the login screen, where the user enters a nickname and picks an avatar, either from a
 * server-supplied list or as an image from the device. When a session token already exists,
 * onCreate forwards straight to MainActivity. Otherwise it wires up the views and requests avatars
 * through QuizApi. Image picking starts in pickImage, which checks the storage permission first.
 * The ImagePicker reports back through onImagesChosen or onImagePickError. A slide-up panel opened
 * by showSlideMenu is hidden again by back, by typing, or by touching the nickname field.
 */
package com.talsavia.kidstrivia.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.talsavia.kidstrivia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AnimatedHideClickListener;
import unnamed.AvatarAdapter;
import unnamed.AvatarImage;
import unnamed.BaseActivity;
import unnamed.ChosenImage;
import unnamed.ImagePicker;
import unnamed.ImagePickerCallback;
import unnamed.LoginAvatarsListener;
import unnamed.AddAvatarClickListener;
import unnamed.AvatarClickListener;
import unnamed.LoginSnackbarErrorListener;
import unnamed.LoginSubmitClickListener;
import unnamed.PermissionHelper;
import unnamed.QuizApi;
import unnamed.RequestPermission;
import unnamed.SessionManager;

public class LoginActivity extends BaseActivity implements ImagePickerCallback {
    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Set to the first chosen image's path even when that file does not exist. Only the avatar
     * preview depends on the file existing.
     */
    public File imageFile;
    public List<AvatarImage> items;
    public AvatarAdapter adapter;
    public CircleImageView avatar;
    public Button loginButton;
    public TextInputEditText nickName;
    public ImageView addAvatar;
    public RecyclerView recyclerView;
    public ViewGroup overlayContainer;

    /**
     * Built lazily, either in pickImage or, if still null, in onActivityResult before a result is
     * handled.
     */
    private ImagePicker imagePicker;
    public Integer selectedAvatarId = null;

    /**
     * Stays null until showSlideMenu looks it up, so every use first checks for null.
     */
    public ViewGroup slideView;

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        if(imm != null) {
            // Flags of 0 request an unconditional hide. If no InputMethodManager is available,
            // nothing happens.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard first so it does not cover the panel. slideView is looked up again on
     * each call. Its close button gets a listener holding the slide-down animation, and the
     * slide-up animation plays as the panel becomes visible.
     */
    public final void showSlideMenu() {
        hideKeyboard(this);
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slideup);
        final Animation slideDownAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_down);

        slideView = (ViewGroup) findViewById(R.id.slideview);
        ImageView close = (ImageView) slideView.findViewById(R.id.img_close);
        close.setOnClickListener(new AnimatedHideClickListener(this,slideDownAnimation));
        slideView.startAnimation(slideUpAnimation);
        slideView.setVisibility(View.VISIBLE);
    }

    public static final void onDismissClicked() {}
    public static final void onSnackbarDismiss() {}


    @Override
    public final void onImagePickError(String message) {
        Log.e(TAG, "[onError] " + message);
    }

    @Override
    public final void onImagesChosen(List<ChosenImage> images) {
        // Only the first chosen image is used, and an empty list changes nothing.
        if(!images.isEmpty()) {
            imageFile = new File(images.get(0).path);
            if(imageFile.exists()) {
                // The add button is hidden and the chosen file is shown in the round avatar view
                // in its place.
                addAvatar.setVisibility(View.GONE);
                avatar.setImageURI(Uri.parse(imageFile.getAbsolutePath()));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font configured when the
        // app starts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 3111 is handled. If no picker exists at this
        // point, a new one is created and given this callback, so handleResult can still reach
        // onImagesChosen.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == 3111) {
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                }
                imagePicker.handleResult(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open slide panel first and leaves the activity only when the panel is not
        // showing.
        if(slideView != null && slideView.getVisibility() == View.VISIBLE) {
            slideView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_login);
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        SessionManager session = SessionManager.getInstance();
        //check session
        if(session.getSessionToken() != null) {
            // Finishing after starting MainActivity takes the login screen off the back stack.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            avatar = (CircleImageView) findViewById(R.id.avatar);
            addAvatar = (ImageView)findViewById(R.id.add_avatar);
            addAvatar.setOnClickListener(new AddAvatarClickListener(this));
            avatar.setOnClickListener(new AvatarClickListener(this));
            nickName = (TextInputEditText)findViewById(R.id.nickName);

            nickName.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    if(slideView != null) slideView.setVisibility(View.GONE);
                    // Returning false leaves the touch unconsumed, so the field still takes focus
                    // and handles it normally.
                    return false;
                }
            });

            nickName.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    // If the event is a key-up event on the "enter" button

                    if ((event.getAction() == KeyEvent.ACTION_UP) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // Perform action on key press
                        hideKeyboard(LoginActivity.this);
                        // Consuming the Enter key-up only hides the keyboard; it does not submit
                        // the form.
                        return true;
                    }
                    return false;
                }
            });

            nickName.addTextChangedListener (new TextWatcher() {

                @Override
                public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {

                }

                @Override
                public void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
                    // Any edit to the nickname closes the slide panel.
                    if(slideView != null) slideView.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                }

            });

            loginButton = (Button) findViewById(R.id.loginButton);
            loginButton.setOnClickListener(new LoginSubmitClickListener(this));
            // Avatars load asynchronously, and both the success and error listeners are given this
            // activity.
            QuizApi.getAvatars(this, new LoginAvatarsListener(this), new LoginSnackbarErrorListener(this));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionHelper together with this activity, which carries the
        // @RequestPermission(1221) method below.
        PermissionHelper.onRequestResult(requestCode, permissions, grantResults, this);
    }

    @RequestPermission(requestCode = 1221)
    public void pickImage() {
        // Picking needs the external storage write permission. Without it, the request is made
        // with a rationale string and no picker is opened during this call.
        String[] perms = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (PermissionHelper.hasPermissions(this, perms)) {
            imagePicker = new ImagePicker(this);
            imagePicker.setImagePickerCallback(this);
            imagePicker.pick();
        } else {
            PermissionHelper.requestWithRationale(this, getString(R.string.rc_storage_rationale),perms);
        }
    }
}
