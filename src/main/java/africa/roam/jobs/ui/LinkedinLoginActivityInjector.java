/*
 * Static setters that give a LinkedinLoginActivity its Tracker and AppPreferences by writing its
 * package-visible fields directly.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

public final class LinkedinLoginActivityInjector {
    public static void injectLogger(LinkedinLoginActivity target, Tracker logger) {
        target.analyticsTracker = logger;
    }

    public static void injectSession(LinkedinLoginActivity target, AppPreferences profileSessionController) {
        target.config = profileSessionController;
    }
}
