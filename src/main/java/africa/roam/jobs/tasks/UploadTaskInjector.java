/*
 * Static setters that fill the profileStore, profileApi and userStore fields of a ProfileTask. The
 * api parameter is stored in the field named profileApi; the other two keep their parameter names.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class UploadTaskInjector {
  public static void injectProfileStore(
      ProfileTask task, AppPreferences profileStore) {
    task.profileStore = profileStore;
  }

  public static void injectApi(
      ProfileTask task, ProfileApi api) {
    task.profileApi = api;
  }

  public static void injectUserStore(
      ProfileTask task, ProfileSession userStore) {
    task.userStore = userStore;
  }
}
