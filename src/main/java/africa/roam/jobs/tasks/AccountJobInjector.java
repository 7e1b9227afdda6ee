/*
 * Static setters that write each argument straight into one package-private dependency field of an
 * UpdateAccountJob. UpdateAccountJob.onRun reads all four fields, so each setter must be called
 * before the job runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class AccountJobInjector {
    /**
     * The ApiService goes into the field named sessionStore, whose logoutUser call opens onRun.
     */
    public static void setSessionStore(UpdateAccountJob type, ApiService sessionStore) {
        type.sessionStore = sessionStore;
    }

    public static void setProfileLookup(UpdateAccountJob type, AppPreferences profileLookup) {
        type.profileLookup = profileLookup;
    }

    public static void setApiService(UpdateAccountJob type, ProfileApi apiService) {
        type.apiService = apiService;
    }

    public static void setUserStore(UpdateAccountJob type, ProfileSession userStore) {
        type.userStore = userStore;
    }
}
