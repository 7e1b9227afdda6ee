/*
 * Click callbacks for editing job-profile fields; each receives the clicked View, and preference
 * clicks also carry a ProfileLookupViewModel.
 */
package africa.roam.jobs.ui.base;

import africa.roam.jobs.ui.profile.ProfileLookupViewModel;

import android.view.View;

public interface JobProfileListener {

    void onChangeQualification(View view);

    void onChangeCurrentJobFunction(View view);

    void onChangeExperience(View view);

    void onChangeAvailability(View view);

    void onChangeNationality (View view);

    void onPreferenceClick(View view, ProfileLookupViewModel viewModel);
}
