/*
 * Adapts RemoteConfigManager to the app's RemoteConfigSource interface by translating its fetch
 * callbacks, exposing string and boolean lookups, and supplying in-code defaults. getDefaults
 * seeds a sorted map with one boolean per country code from DefaultCountryHelper, then adds resume
 * MIME types, a version deprecation flag and advert settings. checkAppVersion hands this object to
 * AppRatingHelper together with a callback that reports the installed version code.
 */
package africa.roam.jobs.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import africa.roam.jobs.support.DefaultCountryHelper;
import africa.roam.jobs.support.Logger;

import com.google.android.gms.tasks.Task;

import app.config.RemoteConfigManager;
import app.rating.AppRatingHelper;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class RemoteConfigImpl extends RemoteConfigManager implements RemoteConfigSource, Serializable {

    @Override
    protected int getDefaultsResourceId() {
        return 3600;
    }

    @Override
    protected boolean isDeveloperMode() {
        return true;
    }

    @Override
    public void fetch(Context context, RemoteConfigSource.FetchCallback callback) {
        // Wraps the caller's two-outcome callback. Fetch success maps to onSuccess; both a fetch
        // error and missing Play services map to onFailure.
        checkAndFetch(context, new RemoteConfigManager.FetchCallback() {
            @Override
            public void onFetchSuccess(RemoteConfigManager remoteConfig) {
                callback.onSuccess();
            }

            @Override
            public void onFetchFailure(Exception e) {
                Log.w("RemoteConfigImpl", "Error fetching remote config: " + e.getMessage());
                callback.onFailure();
            }

            @Override
            public void onPlayServicesUnavailable() {
                // Play services being unavailable is reported the same way as a failed fetch,
                // without logging.
                callback.onFailure();
            }

            @Override
            public void onFetchComplete(RemoteConfigManager remoteConfig, Task<Void> task) { }
        });
    }

    @Override
    public String getString(String key) {
        return getConfigString(key);
    }

    @Override
    public void checkAppVersion(Activity activity, VersionCallback callback) {
        AppRatingHelper.checkAndShowRating(activity, this, new AppRatingHelper.RatingCallback() {
            @Override
            public void onUpdateNotRequired() {
                callback.onVersionOutdated();
            }

            @Override
            public int getCurrentVersion() {
                try {
                    // Reads versionCode for this app's own package; flag 0 requests no extra
                    // package details.
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    return packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.logWithThrowable(Log.ERROR, "RemoteConfigImpl", e.getMessage(), e);
                    // After logging, falls back to a fixed version code so the rating check still
                    // receives a number.
                    return 58;
                }
            }
        });
    }

    @Override
    public boolean getBoolean(String key) {
        return getConfigBoolean(key);
    }

    @Override
    protected TreeMap<String, Object> getDefaults() {
        // The later puts share the map with the country-code keys, so a country code equal to one
        // of those keys would be overwritten.
        TreeMap<String, Object> defaults = new TreeMap<>();
        for (Map.Entry<String, Boolean> localDomain : DefaultCountryHelper.getAvailableCountryCodes().entrySet()) {
            defaults.put(localDomain.getKey(), localDomain.getValue());
        }

        // One comma-and-space separated string of MIME types, not a list.
        defaults.put("resume_mime_types", "application/pdf, application/msword, application/vnd.openxmlformats-officedocument.wordprocessingml.document, text/rtf");
        defaults.put("version_deprecated", false);

        defaults.put("advert_index", 5);
        defaults.put("advert_enabled", true);
        return defaults;
    }
}
