/*
 * Static setters for the ProfileApi and ProfileSession fields of a UserProfileLoadTask. Both are
 * needed: run uses api and userStore, and onFailure uses userStore.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class UserProfileLoadTaskInjector {
  public static void injectApi(
      UserProfileLoadTask task, ProfileApi api) {
    task.api = api;
  }

  public static void injectUserStore(
      UserProfileLoadTask task, ProfileSession userStore) {
    task.userStore = userStore;
  }
}
