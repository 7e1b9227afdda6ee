/*
 * Static setters that write a SignUpSecondActivity's dependencies straight into its
 * package-visible fields: Tracker into analytics, AppPreferences into userSession, ProfileApi into
 * authService and ProfileSession into userRepository. Each call sets exactly one field, so the
 * calls may come in any order.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

public final class SignUpSecondActivityInjector {
    public static void injectLogger(SignUpSecondActivity target, Tracker logger) {
        target.analytics = logger;
    }

    public static void injectSession(SignUpSecondActivity target, AppPreferences profileSessionController) {
        target.userSession = profileSessionController;
    }

    public static void injectResources(SignUpSecondActivity target, ProfileApi authService) {
        target.authService = authService;
    }

    public static void injectUserRepository(SignUpSecondActivity target, ProfileSession userRepository) {
        target.userRepository = userRepository;
    }
}
