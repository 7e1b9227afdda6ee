/*
 * Static setters that write the API service, cached account store, preferences and session into
 * the package-private fields of a SignUpJob. onRun reads all four on a successful sign-up, so each
 * must be set before the job runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;

public final class SignUpJobInjector {
    public static void setApiService(SignUpJob type, ApiService apiService) {
        type.apiService = apiService;
    }

    public static void setAccountStore(SignUpJob type, CachedUserAccountStore accountStore) {
        type.accountStore = accountStore;
    }

    public static void setPreferences(SignUpJob type, AppPreferences preferences) {
        type.preferences = preferences;
    }

    public static void setSession(SignUpJob type, ProfileSession session) {
        type.session = session;
    }
}
