package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each broadcast it is registered for (e.g. PURCHASES_UPDATED) on to its listener.
 */
public class PurchasesUpdatedReceiver extends BroadcastReceiver {
    private final PurchasesUpdatedListener listener;

    public PurchasesUpdatedReceiver(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onPurchasesUpdated();
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated();
    }
}
