package app.config;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.TreeMap;

/**
 * Remote config manager.
 * The remote config manager manages a firebase remote config instance and offers utility methods for it.
 */
public abstract class RemoteConfigManager {
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Remote config manager.
     */
    public RemoteConfigManager() {
        // This calls abstract methods before subclass field initializers run, so getDefaults() and
        // isDeveloperMode() must not rely on subclass fields.
        initRemoteConfig();
    }

    /**
     * Get the firebase remote config instance using the defaults and settings configured when creating this object..
     */
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // getDefaults() is called only here, once per instance.
        remoteConfig.setDefaultsAsync(getDefaults());

        // Settings are replaced only in developer mode; otherwise they are left as they are.
        if (isDeveloperMode()) {
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            builder.setMinimumFetchIntervalInSeconds(0);
            FirebaseRemoteConfigSettings configSettings = builder.build();
            remoteConfig.setConfigSettingsAsync(configSettings);
        }
    }

    /**
     * Checks to see if the user is in developer mode.
     * @return If the user is in developer mode.
     */
    protected abstract boolean isDeveloperMode();

    /**
     * Get the defaults.
     * @return The defaults.
     */
    protected abstract TreeMap<String, Object> getDefaults();

    /**
     * Get the value passed to the remote config fetch call.
     * @return The fetch value.
     */
    protected abstract int getDefaultsResourceId();

    /**
     * Check that play services are available and fetch the remote config, reporting through the callback.
     * @param context The context.
     * @param callback The callback listeners.
     */
    public void checkAndFetch(final Context context, final FetchCallback callback) {
        int playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // 0 means play services are available
        if (playServicesAvailable == 0) {
            FetchTaskListener listener = new FetchTaskListener(this, callback);
            // One FetchTaskListener is passed to all three chained calls, and
            // getDefaultsResourceId() feeds the first.
            remoteConfig.fetch(getDefaultsResourceId()).addOnCompleteListener(listener).addOnFailureListener(listener).addOnSuccessListener(listener);
        } else if (callback != null) {
            callback.onPlayServicesUnavailable();
        }
    }

    /**
     * Callback interface defining callback methods for the firebase remote config.
     */
    public interface FetchCallback {
        /**
         * Any of these may go uncalled, because checkAndFetch accepts a null callback.
         */
        void onFetchSuccess(final RemoteConfigManager remoteConfig);
        void onFetchFailure(final Exception e);
        void onPlayServicesUnavailable();
        void onFetchComplete(final RemoteConfigManager remoteConfig, final Task<Void> task);
    }

    /**
     * Fetch task wrapper.
     */
    private class FetchTaskListener implements OnCompleteListener<Void>, OnFailureListener, OnSuccessListener<Void> {
        private RemoteConfigManager owner;
        private FetchCallback callback;

        public FetchTaskListener(final RemoteConfigManager remoteConfig, final FetchCallback callback) {
            this.owner = remoteConfig;
            this.callback = callback;
        }

        @Override
        public void onFailure(Exception e) {
            // The stack trace is printed even when callback is null.
            e.printStackTrace();
            if (callback != null) {
                callback.onFetchFailure(e);
            }
        }

        @Override
        public void onComplete(Task<Void> task) {
            if (callback != null) {
                callback.onFetchComplete(owner, task);
            }
        }

        @Override
        public void onSuccess(Void aVoid) {
            // owner.fetch() runs before onFetchSuccess, so the callback sees the state after that
            // call.
            owner.fetch();
            if (callback != null) {
                callback.onFetchSuccess(owner);
            }
        }
    }

    /**
     * Called on the remote config after a successful fetch.
     */
    public void fetch() {
        remoteConfig.activate();
    }

    /**
     * Get the boolean value for the given key.
     * @param key The key.
     * @return The boolean value.
     */
    public boolean getConfigBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    /**
     * Get the long value for the given key.
     * @param key The key.
     * @return The long value.
     */
    public long getLong(String key) {
        return remoteConfig.getLong(key);
    }

    /**
     * Get the string value for the given key.
     * @param key The key.
     * @return The string value.
     */
    public String getConfigString(String key) {
        return remoteConfig.getString(key);
    }
}
