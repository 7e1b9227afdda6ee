/*
 * Sets the ProfileApi that UpdateLanguagesJob.onRun calls, so it must be called before the job
 * runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class UpdateLanguagesJobInjectorLite {
    public static void setApiService(UpdateLanguagesJob type, ProfileApi apiService) {
        type.apiService = apiService;
    }
}
