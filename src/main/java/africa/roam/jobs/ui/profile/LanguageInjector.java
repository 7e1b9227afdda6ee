/*
 * Assigns a ProfileSession to LanguageViewModel's package-private lookups field through
 * same-package access.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.core.ProfileSession;

public final class LanguageInjector {

    public static void injectLookups(LanguageViewModel languageViewModel, ProfileSession lookups) {
        languageViewModel.lookups = lookups;
    }
}
