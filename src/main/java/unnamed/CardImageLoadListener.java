/*
 * Hides the spinner of a pager card when its Drawable load ends, whether it fails or succeeds, and
 * returns false in both cases.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

final class CardImageLoadListener implements LoadListener<Drawable> {

    private final ProgressBar progressBar;
    private final CardAdvertiseAdapter adapter;

    CardImageLoadListener(CardAdvertiseAdapter adapter,  ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    /**
     * The adapter is stored but only the progress bar is used; the image view is left to the
     * loader.
     */
    @Override
    public boolean onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady() {

        progressBar.setVisibility(View.GONE);
        return false;
    }
}
