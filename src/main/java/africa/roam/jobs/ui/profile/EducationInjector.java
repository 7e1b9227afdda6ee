/*
 * Assigns a ProfileSession to EducationViewModel's package-private lookups field through
 * same-package access.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.core.ProfileSession;

public final class EducationInjector {

    public static void injectLookups(EducationViewModel educationViewModel, ProfileSession lookups) {
        educationViewModel.lookups = lookups;
    }
}
