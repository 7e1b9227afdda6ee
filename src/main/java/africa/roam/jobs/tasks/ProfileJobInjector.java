/*
 * Static setters that write a ProfileApi into the api field and a ProfileSession into the
 * userStore field of a CvUploadTask.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class ProfileJobInjector {
    public static void setApiService(CvUploadTask type, ProfileApi apiService) {
        type.api = apiService;
    }

    public static void setUserStore(CvUploadTask type, ProfileSession userStore) {
        type.userStore = userStore;
    }
}
