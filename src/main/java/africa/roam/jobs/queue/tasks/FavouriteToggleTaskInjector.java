/*
 * Stores the given ProfileApi into a FavouriteToggleTask's package-private profileApi field,
 * unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class FavouriteToggleTaskInjector {
  public static void injectProfileApi(FavouriteToggleTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
