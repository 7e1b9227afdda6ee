/*
 * Static setters that store a Tracker in an OnboardingActivity's tracker field and an
 * AppPreferences in its controller field, assigning each directly.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;

public final class OnboardingActivityInjector {
    public static void injectLogger(OnboardingActivity target, Tracker logger) {
        target.tracker = logger;
    }

    public static void injectSession(OnboardingActivity target, AppPreferences profileSessionController) {
        target.controller = profileSessionController;
    }
}
