/*
 * Sets the ProfileApi that UpdateLanguagesWithFlagJob.onRun calls, so it must be called before the
 * job runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class LanguagesJobInjector {
    public static void setApiService(UpdateLanguagesWithFlagJob type, ProfileApi apiService) {
        type.apiService = apiService;
    }
}
