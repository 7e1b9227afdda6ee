/*
 * Sets the ProfileApi and the ProfileSession that a ProfileLoadTask reads in run, through
 * package-private fields.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class ProfileLoadTaskInjector {
  public static void injectProfileApi(ProfileLoadTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectUserStore(ProfileLoadTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }
}
