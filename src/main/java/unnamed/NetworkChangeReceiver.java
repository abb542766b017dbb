package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each broadcast it is registered for (e.g. PURCHASES_UPDATED) on to its listener.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final ConnectivityListener listener;

    public NetworkChangeReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onConnectivityChanged();
    }

    public interface ConnectivityListener {
        void onConnectivityChanged();
    }
}
