/*
 * Click callbacks for personal-info fields, each given the clicked View; item clicks also pass a
 * DateOfBirthViewModel.
 */
package africa.roam.jobs.ui.base;

import africa.roam.jobs.ui.profile.DateOfBirthViewModel;

import android.view.View;

public interface PersonalInfoListener {

    void onChangePhoneNumber(View view);

    void onChangeLocation(View view);

    void onChangeBirthday(View view);

    void onChangeGender(View view);

    void onItemClick(View view, DateOfBirthViewModel viewModel);
}
