/*
 * Hides the banner spinner, progressBar2, of a marketing card when its bitmap load ends. It does
 * the same whether the load fails or succeeds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

final class BannerLoadListener implements LoadListener<Bitmap> {

    private final MarketingAdapter.MarketingViewHolder holder;
    private final MarketingAdapter adapter;

    BannerLoadListener(MarketingAdapter adapter, MarketingAdapter.MarketingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Both callbacks change only progressBar2 and never bannerImage, and both return false.
     */
    @Override
    public boolean onLoadFailed() {
        holder.progressBar2.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady() {

        holder.progressBar2.setVisibility(View.GONE);
        return false;
    }
}
