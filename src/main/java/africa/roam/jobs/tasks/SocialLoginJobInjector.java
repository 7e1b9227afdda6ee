/*
 * Static setters that write the API service, cached account store, preferences and session into
 * the package-private fields of a SocialLoginJob. onRun uses all four once sign-in returns, so
 * each must be set before the job runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;

public final class SocialLoginJobInjector {
    public static void setApiService(SocialLoginJob type, ApiService apiService) {
        type.apiService = apiService;
    }

    public static void setAccountStore(SocialLoginJob type, CachedUserAccountStore accountStore) {
        type.accountStore = accountStore;
    }

    public static void setPreferences(SocialLoginJob type, AppPreferences preferences) {
        type.preferences = preferences;
    }

    public static void setSession(SocialLoginJob type, ProfileSession session) {
        type.session = session;
    }
}
