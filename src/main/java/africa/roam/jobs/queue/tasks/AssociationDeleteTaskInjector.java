/*
 * Stores the given ProfileApi into an AssociationDeleteTask's package-private profileApi field,
 * unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class AssociationDeleteTaskInjector {
  public static void injectProfileApi(AssociationDeleteTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
