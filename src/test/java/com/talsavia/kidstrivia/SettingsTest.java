/*
 * Checks how a profile picture reaches the backend from the settings screen and from login, plus
 * the rate, share and save actions. openSettings signs a user in, writes the name to prefs and
 * waits for the avatar list; tapTile opens the avatar panel and taps a tile, where tile 0 picks a
 * photo and the others are stock avatars. pickPhoto grants the storage permission and answers the
 * content pick with a PNG written on the spot. Uploads are checked by the user's upload_bytes on
 * the backend and by the thumbnail URL stored in prefs under headshot_compressed_image.
 */
package com.talsavia.kidstrivia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talsavia.kidstrivia.ui.activity.LoginActivity;
import com.talsavia.kidstrivia.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.QuizBackend;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile picture (stock avatar, picked photo, also on login), rate, share, save. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final QuizBackend backend = Support.backend; // points the app at the stand-in first
    /**
     * The permission the photo pick asks for, passed back in the permission results.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void stockAvatarIsUploadedAndItsThumbnailStored() {
        final SettingsActivity settings = openSettings("Sam");
        assertEquals("Sam", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
        // A 201 reply is taken as a failure: its message shows in a toast, the progress bar hides
        // and no thumbnail is stored.
        backend.replyNext("updateUserProfile", 201, "Upload refused", null);
        tapTile(settings, 1);
        Support.await("error toast", () -> "Upload refused".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, settings.progressBar.getVisibility());
        assertEquals("", thumbnail());

        // With nothing queued the second tile uploads, and the stored thumbnail URL contains
        // /uploads/.
        tapTile(settings, 2);
        Support.await("thumbnail stored", () -> thumbnail().contains("/uploads/"));
        assertEquals(View.GONE, settings.progressBar.getVisibility());
        assertTrue((Integer) backend.userByName("Sam").get("upload_bytes") > 0);
        // A new settings screen must fetch the stored thumbnail, seen as a request to its path on
        // the backend.
        final String stored = Uri.parse(thumbnail()).getPath();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        Support.await("stored thumbnail shown", () -> backend.requestCount(stored) > 0);
    }

    @Test
    public void pickedPhotoNeedsStorageAndIsUploaded() throws Exception {
        final SettingsActivity settings = openSettings("Ann");
        tapTile(settings, 0);
        // The first answer is -1, PackageManager.PERMISSION_DENIED; pickPhoto then finds the
        // storage request still last and grants it.
        settings.onRequestPermissionsResult(1221, STORAGE, new int[]{-1});
        pickPhoto(settings);
        Support.await("thumbnail stored", () -> thumbnail().contains("/uploads/"));
        assertTrue((Integer) backend.userByName("Ann").get("upload_bytes") > 0);
    }

    @Test
    public void pickedPhotoOnLoginIsSentWithTheLogin() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final RecyclerView list = login.findViewById(R.id.rvAvatars);
        Support.await("avatars", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The add button opens the avatar list, whose tile 0 picks a photo.
        login.findViewById(R.id.add_avatar).performClick();
        tile(list, 0).performClick();
        pickPhoto(login);
        // Once a photo is picked the add button hides.
        assertEquals(View.GONE, login.addAvatar.getVisibility());
        login.nickName.setText("Pia");
        login.loginButton.performClick();
        // Login finishes the activity when its reply is handled, so finishing is polled.
        Support.await("login", login::isFinishing);
        assertTrue((Integer) backend.userByName("Pia").get("upload_bytes") > 0);
        // The thumbnail is stored as a full URL under the backend's base URL.
        assertTrue(thumbnail().startsWith(backend.baseUrl() + "/uploads/"));
    }

    @Test
    public void rateShareAndSave() {
        final SettingsActivity settings = openSettings("Rex");
        final ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.talsavia.kidstrivia", shadow.getNextStartedActivity().getDataString());
        settings.findViewById(R.id.share).performClick();
        final Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // clickMenuItem returns true only when the item was handled; save then finishes the
        // screen.
        assertTrue(shadow.clickMenuItem(R.id.action_save));
        assertTrue(settings.isFinishing());
    }

    private static SettingsActivity openSettings(String name) {
        Support.signIn(name, null);
        // The name is committed before the activity is built, and the settings screen shows it in
        // user_name.
        SessionManager.getInstance().prefsEditor.putString("username", name).commit();
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // More than two items means the stock avatars have loaded next to the pick tile.
        Support.await("avatars", () -> settings.avatarAdapter != null && settings.avatarAdapter.getItemCount() > 2);
        return settings;
    }

    /** Opens the avatar panel and taps one tile (0: pick a photo). */
    private static void tapTile(SettingsActivity settings, int position) {
        settings.findViewById(R.id.profile_image).performClick();
        tile(settings.avatarList, position).performClick();
    }

    private static View tile(RecyclerView list, int position) {
        // A RecyclerView binds rows only after layout, so the tile's holder is polled for.
        Support.await("tile " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.avatar);
    }

    /** Grants the storage permission asked for, then picks a small PNG written here. */
    private static void pickPhoto(Activity activity) throws Exception {
        // Before the grant: storage was the last permission asked for, one activity was started
        // for result with 1221, and nothing else.
        assertEquals(STORAGE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1221, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull("no pick before the grant", shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED, and the shadow application grants the permission
        // first so both agree.
        activity.onRequestPermissionsResult(1221, STORAGE, new int[]{0});
        final ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3111, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // An 8 by 8 bitmap written as PNG; the quality argument 0 does not matter because PNG is
        // lossless.
        final File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        // The file's Uri comes back as the pick's result, as if the user had chosen it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static String thumbnail() {
        // Empty when nothing was stored, which the failed upload check relies on.
        return SessionManager.getInstance().prefs.getString("headshot_compressed_image", "");
    }
}
