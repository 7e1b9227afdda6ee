/*
 * Static setters for the three public dependencies of a ProfileFetchTask. run dereferences api
 * first, and userStore and profileStore only when a response arrives, so all three must be set
 * before the job runs.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class ProfileFetchTaskInjector {
  public static void injectProfileStore(
      ProfileFetchTask task, AppPreferences profileStore) {
    task.profileStore = profileStore;
  }

  public static void injectApi(
      ProfileFetchTask task, ProfileApi api) {
    task.api = api;
  }

  public static void injectUserStore(
      ProfileFetchTask task, ProfileSession userStore) {
    task.userStore = userStore;
  }
}
