/*
 * Sets the ProfileApi that UpdateCertificationsJob.onRun calls, so it must be called before the
 * job runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class CertificationsJobInjector {
    public static void setApiService(UpdateCertificationsJob type, ProfileApi apiService) {
        type.apiService = apiService;
    }
}
