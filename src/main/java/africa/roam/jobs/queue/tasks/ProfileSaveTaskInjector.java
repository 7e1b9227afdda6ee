/*
 * Sets the ProfileApi that ProfileSaveTask.run uses, through its package-private field.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class ProfileSaveTaskInjector {
  public static void injectProfileApi(ProfileSaveTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
