/*
 * Sets the ProfileApi and the ProfileSession that UserLookupTask uses to fetch and store the
 * lookups.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class UserLookupTaskInjector {
  public static void injectProfileApi(UserLookupTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectUserStore(UserLookupTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }
}
