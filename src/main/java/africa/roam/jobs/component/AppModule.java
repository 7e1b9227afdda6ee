/*
 * Builds every app-wide object from the one Application passed to the constructor. Several
 * providers take the results of others as parameters, so a caller must build them in order:
 * SharedPreferences, remote config and the composite tracker first, then AppPreferences and
 * Tracker, then the API objects. The task queue is given a Navigator, and the startup list wraps
 * that queue.
 */
package africa.roam.jobs.component;

import africa.roam.jobs.core.ApiManagerImpl;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.DataManagerImpl;
import africa.roam.jobs.core.DeviceRegistrationApi;
import africa.roam.jobs.core.FileCachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileApiManagerImpl;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigImpl;
import africa.roam.jobs.core.RemoteConfigSource;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.core.TrackerImpl;
import africa.roam.jobs.core.UserApiManager;
import africa.roam.jobs.core.UserProfileStore;
import africa.roam.jobs.eventbus.EventBridge;
import africa.roam.jobs.eventbus.EventSubscriber;
import africa.roam.jobs.queue.TaskQueue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Collections;
import java.util.List;

import mm.com.myjobs.R;
import tracking.CompositeTracker;
import tracking.vendor.FirebaseTracker;
import tracking.vendor.GoogleAnalyticsTracker;

/**
 * Builds the application's singletons. {@link DaggerAppComponent} calls each method once and keeps
 * the result.
 */
public class AppModule {

    /**
     * The Application used both as the Context handed out and as the constructor argument of the
     * objects built below.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Returns the Application itself, so an injected Context is never an activity.
     */
    Context provideContext() {
        return application;
    }

    /**
     * Reads the app's default preferences; DaggerAppComponent shares the result with
     * AppPreferences, ProfileSession and some injected targets.
     */
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    RemoteConfigSource provideRemoteConfig() {
        return new RemoteConfigImpl();
    }

    /**
     * Combines a Firebase tracker and a Google Analytics tracker; the Analytics tracking id is
     * read from the ga_tracking_id string resource.
     */
    CompositeTracker provideCompositeTracker() {
        return new CompositeTracker.Builder()
                .addTracker(new FirebaseTracker(application))
                .addTracker(new GoogleAnalyticsTracker(GoogleAnalytics.getInstance(application)
                        .newTracker(application.getString(R.string.ga_tracking_id))))
                .build();
    }

    /**
     * AppPreferences is a DataManagerImpl built from the three objects above, so those must exist
     * before this is called.
     */
    AppPreferences provideAppPreferences(SharedPreferences preferences, RemoteConfigSource remoteConfig,
                                         CompositeTracker compositeTracker) {
        return new DataManagerImpl(application, preferences, remoteConfig, compositeTracker);
    }

    ProfileSession provideProfileSession(SharedPreferences preferences, RemoteConfigSource remoteConfig) {
        return new UserProfileStore(application, preferences, remoteConfig);
    }

    /**
     * Needs AppPreferences, so it comes after provideAppPreferences, and the three API providers
     * below need its result.
     */
    Tracker provideTracker(CompositeTracker compositeTracker, AppPreferences appPreferences) {
        return new TrackerImpl(compositeTracker, appPreferences);
    }

    ApiService provideApiService(AppPreferences appPreferences, CompositeTracker compositeTracker, Tracker tracker) {
        return new ApiManagerImpl(application, appPreferences, compositeTracker, tracker);
    }

    ProfileApi provideProfileApi(CompositeTracker compositeTracker, AppPreferences appPreferences, Tracker tracker) {
        return new ProfileApiManagerImpl(application, compositeTracker, appPreferences, tracker);
    }

    DeviceRegistrationApi provideDeviceRegistrationApi(CompositeTracker compositeTracker, AppPreferences appPreferences,
                                                       Tracker tracker) {
        return new UserApiManager(application, compositeTracker, appPreferences, tracker);
    }

    CachedUserAccountStore provideCachedUserAccountStore() {
        return new FileCachedUserAccountStore(application);
    }

    /**
     * The queue gets the Navigator so that queued jobs can be filled before they run.
     */
    TaskQueue provideTaskQueue(Navigator navigator) {
        return new TaskQueue(application, navigator);
    }

    /**
     * A one-element immutable list holding an EventBridge over the queue; a second startup task
     * has to be added here.
     */
    List<EventSubscriber> provideStartupTasks(TaskQueue taskQueue) {
        return Collections.<EventSubscriber>singletonList(new EventBridge(taskQueue));
    }
}
