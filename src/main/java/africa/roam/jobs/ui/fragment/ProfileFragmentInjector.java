/*
 * Sets the dataManager field of a given TabsFragment3 to the given ProfileSession.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.core.ProfileSession;

public final class ProfileFragmentInjector {

	public static void injectReferenceData(TabsFragment3 fragment, ProfileSession referenceData) {
		fragment.dataManager = referenceData;
	}

}
