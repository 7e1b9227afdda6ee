/*
 * Static setters that each assign one dependency to a package-visible field of a
 * ShowJobListingActivity: Tracker to analytics, ApiService to dataStore, AppPreferences to session
 * and ProfileSession to favourites. They run no checks, so whatever is passed, null included, is
 * stored.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

public final class ShowJobListingActivityInjector {
    public static void injectLogger(ShowJobListingActivity target, Tracker logger) {
        target.analytics = logger;
    }

    public static void injectNavigator(ShowJobListingActivity target, ApiService dataStore) {
        target.dataStore = dataStore;
    }

    public static void injectSession(ShowJobListingActivity target, AppPreferences session) {
        target.session = session;
    }

    public static void injectUserRepository(ShowJobListingActivity target, ProfileSession preferences) {
        target.favourites = preferences;
    }
}
