package unnamed;

import android.view.View;

/**
 * Opens the advertisement URL at a fixed position when a marketing card's install button is
 * tapped, using the adapter's live items and activity.
 */
final class InstallClickListener implements View.OnClickListener {
    private final MarketingAdapter.MarketingViewHolder holder;
    private final MarketingAdapter adapter;
    private final int position;

    InstallClickListener(MarketingAdapter adapter, int position, MarketingAdapter.MarketingViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position was captured at bind time and indexes whatever the list holds at tap time.
        // A null entry, or a URL that is null or one character long or less, does nothing.
        if (this.adapter.items == null || this.adapter.items.size() == 0) return;
        if (this.adapter.items.get(position) == null) return;
        if (this.adapter.items.get(position).getUrl() == null || this.adapter.items.get(position).getUrl().length() <= 1)
            return;

        AppUtils.openUrl(adapter.activity, this.adapter.items.get(position).getUrl());
    }
}
