/*
 * Static setters that fill the preferences, API and session fields of an AccountUpdateJob by
 * writing its package-private fields. Its onRun dereferences preferences and apiService, so those
 * two must be set before the job runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class AccountJobMembersInjector {
    public static void setPreferences(AccountUpdateJob type, AppPreferences preferences) {
        type.preferences = preferences;
    }

    public static void setApiService(AccountUpdateJob type, ProfileApi apiService) {
        type.apiService = apiService;
    }

    public static void setSession(AccountUpdateJob type, ProfileSession session) {
        type.session = session;
    }
}
