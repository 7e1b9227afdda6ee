/*
 * Stores the given ProfileApi into an ExperienceUpdateTask's package-private profileApi field,
 * unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class ExperienceUpdateTaskInjector {
  public static void injectProfileApi(ExperienceUpdateTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
