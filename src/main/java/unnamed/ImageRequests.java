package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.talsavia.kidstrivia.R;

/**
 * One image request over Glide: pick the type (asBitmap, else a Drawable), the source (load),
 * options, then start it with into(view) or addListener(listener).
 */
public final class ImageRequests {

    /** applyOptions(): the loader image while loading, the default headshot if the load fails. */
    private static final RequestOptions OPTIONS = RequestOptions
            .placeholderOf(R.drawable.app_img_loader).error(R.drawable.default_user_white);

    private final RequestManager glide;
    private RequestBuilder<?> request;

    ImageRequests(final RequestManager glide) {
        this.glide = glide;
    }

    public ImageRequests asBitmap() {
        request = glide.asBitmap();
        return this;
    }

    /** Loads a drawable resource. */
    public ImageRequests load(final int resId) {
        request = request().load(resId);
        return this;
    }

    public ImageRequests load(final String url) {
        request = request().load(url);
        return this;
    }

    public ImageRequests applyOptions() {
        request = request().apply(OPTIONS);
        return this;
    }

    public void into(final ImageView imageView) {
        request().into(imageView);
    }

    /** Starts the load (no view); listener gets the image on the main thread if it loads. */
    public void addListener(final ImageLoadListener listener) {
        submit(request(), null, listener);
    }

    private RequestBuilder<?> request() {
        return request != null ? request : glide.asDrawable();
    }

    /** Starts request at the image's own size; done and ready (either may be null) hear the end. */
    static <T> void submit(final RequestBuilder<T> request, final LoadListener<?> done,
                           final ImageLoadListener ready) {
        request.listener(listener(done, ready)).submit();
    }

    /** A Glide listener that passes the result on to done and ready (either may be null). */
    static <T> RequestListener<T> listener(final LoadListener<?> done,
                                           final ImageLoadListener ready) {
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<T> target,
                                        boolean isFirstResource) {
                return done != null && done.onLoadFailed();
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (ready != null) {
                    ready.onResourceReady(resource, dataSource);
                }
                return done != null && done.onResourceReady();
            }
        };
    }
}
