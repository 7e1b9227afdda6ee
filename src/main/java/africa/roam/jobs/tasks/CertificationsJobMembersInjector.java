/*
 * Sets the ProfileApi that UpdateCertificationsSimpleJob.onRun calls, so it must be called before
 * the job runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class CertificationsJobMembersInjector {
    public static void setApiService(UpdateCertificationsSimpleJob type, ProfileApi apiService) {
        type.apiService = apiService;
    }
}
