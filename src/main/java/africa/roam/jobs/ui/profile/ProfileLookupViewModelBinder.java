/*
 * Assigns the lookup session to a ProfileLookupViewModel from outside, through its package-private
 * field.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.core.ProfileSession;

public final class ProfileLookupViewModelBinder {

	public static void setLookups(ProfileLookupViewModel viewModel, ProfileSession lookups) {
		viewModel.lookups = lookups;
	}
}
