/*
 * Static setters that each write one dependency straight into a package-visible field of a
 * LoginActivity. They do no null checks, so a null argument is stored as is. Method names don't
 * match the fields they fill: injectNavigator puts an ApiService into the tracker field, and
 * injectConfig puts a CachedUserAccountStore into sessionStore. When changing the wiring, go by
 * the assignment, not the method name.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;

import android.content.SharedPreferences;

public final class LoginActivityInjector {
    public static void injectLogger(LoginActivity target, Tracker logger) {
        target.analytics = logger;
    }

    public static void injectNavigator(LoginActivity target, ApiService dataStore) {
        target.tracker = dataStore;
    }

    public static void injectConfig(LoginActivity target, CachedUserAccountStore sessionStore) {
        target.sessionStore = sessionStore;
    }

    public static void injectSession(LoginActivity target, AppPreferences session) {
        target.settings = session;
    }

    public static void injectResources(LoginActivity target, ProfileApi loginManager) {
        target.loginManager = loginManager;
    }

    public static void injectUserRepository(LoginActivity target, ProfileSession preferences) {
        target.preferences = preferences;
    }

    public static void injectPreferences(LoginActivity target, SharedPreferences sharedPreferences) {
        target.sharedPreferences = sharedPreferences;
    }
}
