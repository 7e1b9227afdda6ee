/*
 * Assign the AppPreferences and ProfileSession dependencies straight into ExperienceViewModel's
 * package-private repository and lookups fields, one static method per field.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class ExperienceInjector {

    public static void injectRepository(ExperienceViewModel experienceViewModel, AppPreferences repository) {
        experienceViewModel.repository = repository;
    }

    public static void injectLookups(ExperienceViewModel experienceViewModel, ProfileSession lookups) {
        experienceViewModel.lookups = lookups;
    }
}
