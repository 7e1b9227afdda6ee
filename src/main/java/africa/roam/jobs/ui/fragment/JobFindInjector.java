/*
 * Assigns a given AppPreferences to a JobFindFragment's package-visible sessionManager field,
 * bypassing the component injection in onCreate.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class JobFindInjector {
    public static void injectSessionManager(JobFindFragment target, AppPreferences sessionManager) {
        target.sessionManager = sessionManager;
    }
}
