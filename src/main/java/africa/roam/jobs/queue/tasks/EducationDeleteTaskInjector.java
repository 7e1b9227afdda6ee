/*
 * Stores the given ProfileApi into an EducationDeleteTask's package-private profileApi field,
 * unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class EducationDeleteTaskInjector {
  public static void injectProfileApi(EducationDeleteTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
