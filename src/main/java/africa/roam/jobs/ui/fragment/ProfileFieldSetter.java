/*
 * Writes ProfileFragment's two injected fields directly, so they can be set without running the
 * injection component.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

public final class ProfileFieldSetter {
	public static void setProfileService(ProfileFragment target, AppPreferences value) {
		target.profileService = value;
	}

	public static void setListingRepository(ProfileFragment target, ProfileSession value) {
		target.listingRepository = value;
	}
}
