/*
 * Stores the given ProfileApi into a LanguageSaveTask's package-private profileApi field,
 * unchanged.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.core.ProfileApi;

public final class LanguageSaveTaskInjector {
  public static void injectProfileApi(LanguageSaveTask target, ProfileApi profileApi) {
    target.profileApi = profileApi;
  }
}
