package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Starts image requests; each method gives an {@link ImageRequests} for the given activity or
 * context.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static ImageRequests with(final Context context) {
        return ImageLoading.with(context);
    }

    public static ImageRequests withActivity(final Activity activity) {
        return ImageLoading.with(activity);
    }

    public static ImageRequests withContext(final Context context) {
        return ImageLoading.with(context);
    }
}
