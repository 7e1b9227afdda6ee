/*
 * Sets the two injected fields of DashboardFragment directly, which only works from within the
 * same package.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class DashboardInjector {

    public static void injectSession(DashboardFragment fragment, AppPreferences session) {
        fragment.session = session;
    }

    public static void injectUserRepository(DashboardFragment fragment, ProfileSession repository) {
        fragment.userRepository = repository;
    }
}
