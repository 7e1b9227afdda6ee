package za.co.lorrono.library.nonetworklauncher;

import android.app.Activity;

public class NoNetworkLauncher {

    /**
     * If a network is available the callback runs straight away; otherwise the no-network screen
     * is started and the callback is not called.
     */
    public static void launchIfConnected(final Activity activity, ConnectedCallback callback) {
        boolean connected = NetworkHelper.isNetworkAvailable(activity);
        if (connected) {
            callback.onConnected();
        } else {
            activity.startActivity(NoNetworkActivity.createIntent(activity));
        }
    }

    public interface ConnectedCallback {

        void onConnected();
    }

}
