/*
 * Assigns the lookup session to a ProfileViewModel through its package-private field.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.core.ProfileSession;

public final class ProfileViewModelBinder {

	public static void setLookups(ProfileViewModel viewModel, ProfileSession lookups) {
		viewModel.lookups = lookups;
	}
}
