/*
 * Sets a ProfileTask's profileApi field to the given ProfileApi.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class ProfileTaskInjector {
  public static void injectApi(ProfileTask target, ProfileApi api) {
    target.profileApi = api;
  }
}
