/*
 * Static setters that store a Tracker in a SignUpFirstActivity's analytics field, an
 * AppPreferences in appConfig and a ProfileSession in sessionStore. Each is assigned directly,
 * with no checks.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

public final class SignUpFirstActivityInjector {
    public static void injectLogger(SignUpFirstActivity target, Tracker logger) {
        target.analytics = logger;
    }

    public static void injectSession(SignUpFirstActivity target, AppPreferences appSessionController) {
        target.appConfig = appSessionController;
    }

    public static void injectUserRepository(SignUpFirstActivity target, ProfileSession userRepository) {
        target.sessionStore = userRepository;
    }
}
