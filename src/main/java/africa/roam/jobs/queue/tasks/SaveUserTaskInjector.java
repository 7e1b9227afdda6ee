/*
 * Sets the four dependencies that SaveUserTask.run reads: the API, the session holding the user,
 * and the two stores that keep the login.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class SaveUserTaskInjector {
  public static void injectProfileApi(SaveUserTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectUserStore(SaveUserTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }

  /**
   * Note the names differ: this AppPreferences becomes the task's profileStore, which holds the
   * saved password, username and domain.
   */
  public static void injectProfileStore(SaveUserTask target, AppPreferences profileStore) {
    target.profileStore = profileStore;
  }

  public static void injectAccountStore(SaveUserTask target, CachedUserAccountStore accountStore) {
    target.accountStore = accountStore;
  }
}
