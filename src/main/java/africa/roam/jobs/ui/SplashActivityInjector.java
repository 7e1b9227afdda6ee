/*
 * Static setters that each assign one dependency to a package-visible field of a SplashActivity,
 * with no checks, so null is stored as is. The method names don't describe what they fill:
 * injectNavigator stores an ApiService in apiService, injectConfig a CachedUserAccountStore in
 * accountCache, injectResources a ProfileApi in accountManager and injectAppLinks a
 * RemoteConfigSource in startupChecker. The SharedPreferences goes into the field named
 * preferences, and the ProfileSession into userRepository.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;

import android.content.SharedPreferences;

public final class SplashActivityInjector {
    public static void injectNavigator(SplashActivity target, ApiService logger) {
        target.apiService = logger;
    }

    public static void injectConfig(SplashActivity target, CachedUserAccountStore accountCache) {
        target.accountCache = accountCache;
    }

    public static void injectSession(SplashActivity target, AppPreferences appSessionController) {
        target.userSession = appSessionController;
    }

    public static void injectPreferences(SplashActivity target, SharedPreferences sharedPreferences) {
        target.preferences = sharedPreferences;
    }

    public static void injectResources(SplashActivity target, ProfileApi accountManager) {
        target.accountManager = accountManager;
    }

    public static void injectUserRepository(SplashActivity target, ProfileSession userRepository) {
        target.userRepository = userRepository;
    }

    public static void injectAppLinks(SplashActivity target, RemoteConfigSource startupChecker) {
        target.startupChecker = startupChecker;
    }
}
