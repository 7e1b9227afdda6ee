/*
 * Sets the sessionStore and choiceRepository fields of a SalaryDialogFragment from the given
 * AppPreferences and ProfileSession, bypassing the injection component.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class FragmentInjector {

    public static void injectUserRepository(SalaryDialogFragment fragment, AppPreferences repository) {
        fragment.sessionStore = repository;
    }

    public static void injectListingRepository(SalaryDialogFragment fragment, ProfileSession repository) {
        fragment.choiceRepository = repository;
    }

}
