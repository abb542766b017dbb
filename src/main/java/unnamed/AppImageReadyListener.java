/*
 * Takes the decoded logo delivered with a Glide DataSource and puts it into the card's appImage
 * view. MarketingAdapter passes it to loadBitmap together with AppImageLoadListener, which handles
 * the spinner.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

final class AppImageReadyListener extends ImageLoadListener {

    private final MarketingAdapter.MarketingViewHolder holder;
    private final MarketingAdapter adapter;

    AppImageReadyListener(MarketingAdapter adapter, MarketingAdapter.MarketingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, DataSource dataSource) {

        // The cast expects a Bitmap; any other resource type throws ClassCastException here,
        // outside the try.
        Bitmap bitmap = (Bitmap) resource;
        try {
            holder.appImage.setImageBitmap(bitmap);

        } catch (Throwable e) {
            // A failure while setting the bitmap is only printed, so the view keeps its previous
            // image.
            e.printStackTrace();
        }
    }
}
