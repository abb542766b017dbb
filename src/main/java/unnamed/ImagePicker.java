/*
 * Opens the system content picker for any image type under REQUEST_CODE. When the host activity
 * passes the returned Intent to handleResult, it copies the chosen content into a new cache file
 * and reports the path. The callback must be set before handleResult is called, and each call that
 * completes reports either a one-item list or an error message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/** Starts an image pick and copies the chosen image into the app's cache dir. */
public final class ImagePicker {

    public static final int REQUEST_CODE = 3111;

    private final Activity activity;
    private ImagePickerCallback callback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void handleResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onImagePickError("No image was chosen");
            return;
        }
        // The millisecond timestamp keeps picks made at different times from overwriting each
        // other, and the .jpg suffix is used whatever the source type.
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null)
                throw new IOException("Cannot open " + uri);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            // Removes any partly written file, so a failed pick leaves nothing in the cache.
            file.delete();
            // Some exceptions carry no message, so the exception's string form is used instead.
            callback.onImagePickError(e.getMessage() != null ? e.getMessage() : e.toString());
            return;
        }
        callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getAbsolutePath())));
    }
}
