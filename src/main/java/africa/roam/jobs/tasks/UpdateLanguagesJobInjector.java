/*
 * Static setters for a LoginTask. They write the ApiService into authApi, the cached account store
 * into accountStore, the AppPreferences into profileStore and the ProfileSession into userStore.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;

public final class UpdateLanguagesJobInjector {
    public static void setApiClient(LoginTask type, ApiService apiClient) {
        type.authApi = apiClient;
    }

    /**
     * The parameter named sessionStore is a CachedUserAccountStore and lands in accountStore.
     */
    public static void setSessionStore(LoginTask type, CachedUserAccountStore sessionStore) {
        type.accountStore = sessionStore;
    }

    public static void setProfileLookup(LoginTask type, AppPreferences profileLookup) {
        type.profileStore = profileLookup;
    }

    public static void setUserStore(LoginTask type, ProfileSession userStore) {
        type.userStore = userStore;
    }
}
