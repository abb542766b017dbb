/*
 * Takes the decoded banner delivered with a Glide DataSource and shows it in the card's
 * bannerImage. BannerLoadListener, passed to the same loadBitmap call, handles the spinner.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

final class BannerReadyListener extends ImageLoadListener {

    private final MarketingAdapter.MarketingViewHolder holder;
    private final MarketingAdapter adapter;

    BannerReadyListener(MarketingAdapter adapter, MarketingAdapter.MarketingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, DataSource dataSource) {

        // The cast sits outside the try, so a non-Bitmap resource throws instead of being printed.
        Bitmap bitmap = (Bitmap) resource;
        try {
            holder.bannerImage.setImageBitmap(bitmap);
        } catch (Throwable e) {
            // Errors are only printed, so the view keeps whatever image it had.
            e.printStackTrace();
        }
    }
}
