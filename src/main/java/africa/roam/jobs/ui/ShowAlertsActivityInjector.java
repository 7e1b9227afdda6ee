/*
 * Static setters that store a Tracker in a ShowAlertsActivity's tracker field and an
 * AppPreferences in its alertRepository field, assigning each directly.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

public final class ShowAlertsActivityInjector {
    public static void injectLogger(ShowAlertsActivity target, Tracker logger) {
        target.tracker = logger;
    }

    public static void injectSession(ShowAlertsActivity target, AppPreferences sessionController) {
        target.alertRepository = sessionController;
    }
}
