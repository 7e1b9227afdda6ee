/*
 * Adds listeners to a host's notifier and removes them again. attach accepts a Context only if it
 * implements ObservableHost, and returns that host for a later detach.
 */
package africa.roam.jobs.support;

import android.content.Context;

import java.util.Observable;

public final class ObserverHelper {

    /**
     * Returns null without subscribing when the context does not implement ObservableHost.
     */
    public static ObservableHost attach(final ObservableHost.ObserverListener listener, final Context context) {
        if (context instanceof ObservableHost) {
            ObservableHost host = (ObservableHost) context;
            host.getNotifier().addObserver(listener);
            return host;
        }
        return null;
    }

    /**
     * Accepts the null that attach may return, so the pair is safe to call together.
     */
    public static void detach(final ObservableHost.ObserverListener listener, final ObservableHost host) {
        if (host != null) {
            host.getNotifier().deleteObserver(listener);
        }
    }

    /**
     * Ignores the observable and the argument and calls onUpdate, so a listener gets no payload
     * with the change.
     */
    public static void notifyListener(final ObservableHost.ObserverListener listener, final Observable o, final Object arg) {
        listener.onUpdate();
    }
}
