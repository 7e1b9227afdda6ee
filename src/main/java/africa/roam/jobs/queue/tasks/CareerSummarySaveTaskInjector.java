/*
 * Sets a CareerSummarySaveTask's two package-private dependencies, profileApi and userStore, with
 * one static method per field that stores the reference unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class CareerSummarySaveTaskInjector {
  public static void injectProfileApi(CareerSummarySaveTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectUserStore(CareerSummarySaveTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }
}
