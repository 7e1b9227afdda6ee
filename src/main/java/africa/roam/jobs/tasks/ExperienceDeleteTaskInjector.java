/*
 * Sets the ProfileApi that ExperienceDeleteTask sends its delete request through.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class ExperienceDeleteTaskInjector {
  public static void injectProfileApi(ExperienceDeleteTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
