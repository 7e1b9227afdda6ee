/*
 * Sets a CvViewHolder's package-visible ProfileSession field from outside, replacing what the
 * component injected.
 */
package africa.roam.jobs.ui.adapters.holders;

import africa.roam.jobs.core.ProfileSession;

public final class CvViewHolderInjector {
  public static void setProfileRepository(CvViewHolder instance, ProfileSession profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
