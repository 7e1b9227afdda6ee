/*
 * Builds the Dagger AppComponent at startup and injects the application's own fields. It then
 * registers each injected startup task, and the application itself, with the default EventBus.
 * After that it checks the install referrer in debug mode only, and initialises mobile ads when an
 * app id is configured. Its two EventBus handlers run on the main thread. When the stored token
 * has expired, each one switches off notifications and restarts the app into a maintenance or
 * blocker screen on a fresh task.
 */
package africa.roam.jobs;

import africa.roam.jobs.component.AppComponent;
import africa.roam.jobs.component.AppModule;
import africa.roam.jobs.component.DaggerAppComponent;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.EventSubscriber;
import africa.roam.jobs.eventbus.events.ApiMovedEvent;
import africa.roam.jobs.eventbus.events.ServiceUnavailableEvent;
import africa.roam.jobs.ui.MaintenanceActivity;
import africa.roam.jobs.ui.TanzaniaBlockerActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobsApplication extends MultiDexApplication {

    /**
     * Set through JobsApplicationInjector. onCreate iterates it right after inject, so it has to
     * be non-null by then.
     */
    public List<EventSubscriber> startupTasks;

    AppPreferences appSettings;

    ProfileSession appSessions;

    /**
     * Read inside the referrer callback, so it has to be set before checkInstallReferrer runs.
     */
    SharedPreferences preferences;

    /**
     * Kept in a field so the listener can end the same connection it was started on.
     */
    private InstallReferrerClient referrerClient;

    private AppComponent appComponent;

    public AppComponent getComponent() {
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Installs multidex before the base context is attached, so classes in secondary dex files
        // can be loaded.
        MultiDex.install(context);
        super.attachBaseContext(context);
    }

    /**
     * Here we build the global {@link AppComponent} for our application with an {@link AppModule}.
     *
     * @return an instance of {@link AppComponent}
     */
    public AppComponent buildComponent() {
        final DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule(new AppModule(this));
        return builder.build();
    }

    public void checkInstallReferrer() {
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // 0 is the install referrer OK response. On any other code the preference is left
                // as it is and the connection is not ended here.
                if (responseCode == 0) {
                    // Connection established
                    preferences.edit().putBoolean("install_referred", false).apply();
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Play Store service is not connected now
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Build our app component and inject ourself
        appComponent = buildComponent();
        // Has to come before the loop and the appSettings checks below, which read fields set by
        // injection.
        appComponent.inject(this);

        for (EventSubscriber startupTask : startupTasks) {
            startupTask.register();
        }

        // Registers this object for the two @Subscribe methods below; EventBus throws on register
        // if a class has no such method.
        EventBus.getDefault().register(this);

        if (appSettings.isDebugMode()) {
            checkInstallReferrer();
        }

        // An empty admob_app_id string skips ads SDK initialisation entirely.
        if (!TextUtils.isEmpty(getString(R.string.admob_app_id))) {
            MobileAds.initialize(this, getString(R.string.admob_app_id));
        }

    }


    /**
     * Handles a service unavailable event.
     *
     * @param event the event that has been posted
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMaintenanceCheck(ServiceUnavailableEvent event) {
        // Only an expired token leads to the maintenance screen; otherwise the event is ignored.
        if (appSettings.isTokenExpired()) {
            appSettings.setNotificationsEnabled(false);

            Intent intent = new Intent(this, MaintenanceActivity.class);
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // with it replaces the whole existing back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Handles an api moved event.
     *
     * @param event the event that has been posted
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTanzaniaBlocker(ApiMovedEvent event) {
        // Uses the same expired-token gate and the same flags as onShowMaintenanceCheck, but opens
        // TanzaniaBlockerActivity.
        if (appSettings.isTokenExpired()) {
            appSettings.setNotificationsEnabled(false);

            Intent intent = new Intent(this, TanzaniaBlockerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

}
