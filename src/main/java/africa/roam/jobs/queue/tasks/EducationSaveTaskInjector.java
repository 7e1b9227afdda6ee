/*
 * Stores the given ProfileApi into an EducationSaveTask's package-private profileApi field,
 * unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class EducationSaveTaskInjector {
  public static void injectProfileApi(EducationSaveTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
