/*
 * Static setters that write straight into a ShowAlertDetailActivity's package-visible fields: a
 * Tracker into tracker, an AppPreferences into alertRepository and a ProfileSession into
 * favouriteRepository. The field names don't follow the parameter types, so go by the assignments.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

public final class ShowAlertDetailActivityInjector {
    public static void injectLogger(ShowAlertDetailActivity target, Tracker logger) {
        target.tracker = logger;
    }

    public static void injectSession(ShowAlertDetailActivity target, AppPreferences sessionController) {
        target.alertRepository = sessionController;
    }

    public static void injectUserRepository(ShowAlertDetailActivity target, ProfileSession preferences) {
        target.favouriteRepository = preferences;
    }
}
