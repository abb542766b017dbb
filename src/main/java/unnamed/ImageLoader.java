package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point: Glide's request manager for a context (tied to the activity's lifecycle when the
 * context is an activity), wrapped in an {@link ImageRequests}.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequests with(final Context context) {
        return new ImageRequests(Glide.with(context));
    }
}
