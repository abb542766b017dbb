package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads ad images: a banner into a view, or a bitmap handed to a listener.
 */
public interface AdImageLoader {

    /** Loads url (null allowed: the load fails) into imageView and tells listener how it ended. */
    void load(ImageView imageView, String url, LoadListener<Drawable> listener);

    /** Loads url as a bitmap; listener hears how it ended and readyListener gets the bitmap. */
    void loadBitmap(String url, LoadListener<Bitmap> listener, ImageLoadListener readyListener);
}
