package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Receives a loaded image (a Bitmap after asBitmap(), otherwise a Drawable) on the main thread.
 */
public abstract class ImageLoadListener {

    public abstract void onResourceReady(Object resource, DataSource dataSource);
}
