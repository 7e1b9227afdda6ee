/*
 * Static setters that place a ProfileApi and a ProfileSession into an AccountDetailsTask's
 * package-private fields, one method per field.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class AccountDetailsTaskInjector {
  public static void injectProfileApi(AccountDetailsTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectUserStore(AccountDetailsTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }
}
