/*
 * Lets an Android Context act as a host that owns a ChangeNotifier, which listeners subscribe to
 * and which tells them that something changed.
 */
package africa.roam.jobs.support;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

public interface ObservableHost {
    ChangeNotifier getNotifier();

    interface ObserverListener extends Observer {
        void onUpdate();

        ObservableHost resolveHost(Context context);

        void onAttached(ObservableHost host);
    }

    class ChangeNotifier extends Observable {
        /**
         * setChanged must come first, because Observable.notifyObservers does nothing while the
         * changed flag is clear.
         */
        public void notifyChanged() {
            setChanged();
            notifyObservers();
        }
    }
}
