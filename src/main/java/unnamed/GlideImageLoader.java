package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talsavia.kidstrivia.R;

/**
 * {@link AdImageLoader} over Glide, for the context given (the callers pass the application's).
 */
public final class GlideImageLoader implements AdImageLoader {

    /** The loader image while loading and in place of a banner that fails or has no URL. */
    private static final RequestOptions OPTIONS = RequestOptions
            .placeholderOf(R.drawable.app_img_loader).error(R.drawable.app_img_loader);

    private final Context context;

    public GlideImageLoader(final Context context) {
        this.context = context;
    }

    @Override
    public void load(final ImageView imageView, final String url,
                     final LoadListener<Drawable> listener) {
        Glide.with(context).load(url).apply(OPTIONS)
                .listener(ImageRequests.<Drawable>listener(listener, null)).into(imageView);
    }

    @Override
    public void loadBitmap(final String url, final LoadListener<Bitmap> listener,
                           final ImageLoadListener readyListener) {
        ImageRequests.submit(Glide.with(context).asBitmap().load(url), listener, readyListener);
    }
}
