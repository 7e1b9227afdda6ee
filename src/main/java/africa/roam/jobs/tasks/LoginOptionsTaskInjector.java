/*
 * Static setters that fill the ApiService and AppPreferences fields of a LoginOptionsTask.
 * profileStore is read only when the username is empty.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;

public final class LoginOptionsTaskInjector {
  public static void injectAuthApi(
      LoginOptionsTask task, ApiService authApi) {
    task.authApi = authApi;
  }

  public static void injectProfileStore(
      LoginOptionsTask task, AppPreferences profileStore) {
    task.profileStore = profileStore;
  }
}
