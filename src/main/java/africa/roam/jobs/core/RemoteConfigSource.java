/*
 * Abstracts remote configuration: typed key lookups, an asynchronous fetch reporting through
 * FetchCallback, and an app-version check reporting through VersionCallback.
 */
package africa.roam.jobs.core;

import android.app.Activity;
import android.content.Context;

public interface RemoteConfigSource {
    boolean getBoolean(String key);
    String getString(String key);

    void checkAppVersion(Activity activity, VersionCallback callback);
    void fetch(Context context, FetchCallback callback);

    interface VersionCallback {
        void onVersionOutdated();
    }

    interface FetchCallback {
        void onSuccess();
        void onFailure();
    }
}
