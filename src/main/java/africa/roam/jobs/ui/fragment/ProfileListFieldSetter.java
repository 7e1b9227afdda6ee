/*
 * Assigns SavedJobsFragment's userSession field directly, outside injection.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.AppPreferences;

public final class ProfileListFieldSetter {
	public static void setAdapter(SavedJobsFragment target, AppPreferences value) {
		target.userSession = value;
	}
}
