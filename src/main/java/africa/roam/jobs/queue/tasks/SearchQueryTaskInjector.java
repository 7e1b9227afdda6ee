/*
 * Sets the ProfileApi and the ProfileSession that SearchQueryTask uses to check a favourite and to
 * add or remove it.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;

public final class SearchQueryTaskInjector {
  public static void injectProfileApi(SearchQueryTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }

  public static void injectUserStore(SearchQueryTask target, ProfileSession userStore) {
    target.userStore = userStore;
  }
}
