/*
 * Hides the app-logo spinner of a marketing card when its bitmap load ends. It does the same
 * whether the load fails or succeeds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

final class AppImageLoadListener implements LoadListener<Bitmap> {

    private final MarketingAdapter.MarketingViewHolder holder;
    private final MarketingAdapter adapter;

    AppImageLoadListener(MarketingAdapter adapter, MarketingAdapter.MarketingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Failure and success both touch only progressBar and leave appImage alone, and both return
     * false.
     */
    @Override
    public boolean onLoadFailed() {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady() {

        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
