/*
 * Sets a ProfileSummaryFragment's profileDataManager field directly to the given ProfileSession.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.ProfileSession;

public final class ProfileSummaryInjector {

  public static void injectProfileDataManager(ProfileSummaryFragment instance,
      ProfileSession profileDataManager) {
    instance.profileDataManager = profileDataManager;
  }
}
