/*
 * Puts the given AppPreferences into the package-private userRepository field of a
 * MultiChoiceDialogFragment.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class DialogInjector {

    public static void injectUserRepository(MultiChoiceDialogFragment fragment, AppPreferences session) {
        fragment.userRepository = session;
    }
}
