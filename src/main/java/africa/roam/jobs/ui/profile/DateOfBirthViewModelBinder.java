/*
 * Assigns the lookup session to a DateOfBirthViewModel from outside, through its package-private
 * field.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.core.ProfileSession;

public final class DateOfBirthViewModelBinder {

	public static void setLookups(DateOfBirthViewModel viewModel, ProfileSession lookups) {
		viewModel.lookups = lookups;
	}
}
