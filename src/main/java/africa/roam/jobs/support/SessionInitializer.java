/*
 * Logs the user out, clears the profile session and drops the cached account, then writes a few
 * local preference values back so that they survive the reset.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;

import android.content.SharedPreferences;

public class SessionInitializer {

    /**
     * Clears the session data and writes back the intro flag and the current domain
     */
    public static void persistSessionDefaults(AppPreferences appPreferences, ProfileSession profileSession,
                                              SharedPreferences localPreferences, CachedUserAccountStore userAccountStore) {
        // The intro flag, domain and user id are read before logOut, so the account removal and
        // the write-back use the values from before logout.
        boolean showIntro = localPreferences.getBoolean("showIntro", false);
        String currentDomain = appPreferences.getCurrentDomain();
        int userId = appPreferences.getCurrentUserId();
        appPreferences.logOut();
        profileSession.clear();
        userAccountStore.remove(userId, currentDomain);
        SharedPreferences.Editor editor = localPreferences.edit();
        editor.putBoolean("showIntro", showIntro);
        editor.putString("CurrentDomain", currentDomain);
        editor.remove("logOutUserOnRestart");
        editor.putBoolean("CurriculumVitae", true);
        editor.apply();
    }

}
