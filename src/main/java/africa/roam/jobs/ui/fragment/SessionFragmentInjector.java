/*
 * Assigns injected dependencies directly to a ProfileEditFragment's fields: AppPreferences goes
 * into appSettings and ProfileSession goes into referenceData.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class SessionFragmentInjector {

    public static void injectUserSession(ProfileEditFragment target, AppPreferences injectedHolder) {
        target.appSettings = injectedHolder;
    }

    public static void injectProfileStore(ProfileEditFragment target, ProfileSession injectedHolder) {
        target.referenceData = injectedHolder;
    }
}
