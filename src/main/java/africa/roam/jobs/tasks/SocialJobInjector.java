/*
 * Static setters that write an ApiService into listingApi and an AppPreferences into profileStore
 * of a JobAlertListingsTask.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class SocialJobInjector {
    public static void setApiClient(JobAlertListingsTask type, ApiService apiClient) {
        type.listingApi = apiClient;
    }

    public static void setProfileLookup(JobAlertListingsTask type, AppPreferences profileLookup) {
        type.profileStore = profileLookup;
    }
}
