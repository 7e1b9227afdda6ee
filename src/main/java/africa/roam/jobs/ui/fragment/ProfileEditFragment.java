/*
 * Lets the user edit the job-seeking part of a profile: headline, qualification, job function,
 * experience, location, preferences, salary, work type, availability, a looking-for-job flag, an
 * expat/repat choice and an avatar. A DetailLoader supplies a ProfileViewModel, and populateFields
 * copies it into the views. Most fields are read-only; tapping one opens a choice, multi-choice or
 * salary dialog whose callback writes the chosen id into that shared model, updates the field text
 * and sets the inherited dismissOnBack flag. Saving validates the model, copies the headline
 * across and posts a ProfileSaveRequestEvent. It then waits for a saved or failed event on the
 * bus, which it only listens to while the fragment is resumed.
 */
package africa.roam.jobs.ui.fragment;

import static android.app.Activity.RESULT_OK;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.ProfileSaveFailedEvent;
import africa.roam.jobs.eventbus.events.ProfileSaveRequestEvent;
import africa.roam.jobs.eventbus.events.ProfileSavedEvent;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.ImageLoaderUtils;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.profile.ProfileViewModel;
import app.image.BitmapHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own views and for all three dialog kinds it opens, so every user
 * choice comes back through onClick, onChoiceSelected, onChoicesSelected or onSalarySelected.
 */
public class ProfileEditFragment extends ValidatedFormFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<ProfileViewModel>,
        ChoiceDialogFragment.ChoiceListener, MultiChoiceDialogFragment.ChoiceSelectionListener,
        SalaryDialogFragment.SalaryListener {

	/**
	 * Id of the single loader this fragment runs; loadProfile reuses it, so a repeat call restarts
	 * the same loader rather than adding another.
	 */
	private static final int LOADER_ID_DETAIL = 1;
	/**
	 * Ties the gallery pick started in pickAvatarImage to its result in onActivityResult.
	 */
	private static final int IMAGE_REQUEST_CODE = 200;

	private ImageView avatarImage;
	/**
	 * Null until the first onLoadFinished; the picker, validation and save paths expect it to be
	 * set.
	 */
	private ProfileViewModel profile;
	private TextView fullNameText;
	private TextView occupationText;
	private ProgressBar avatarProgress;
	private TextInputEditText headlineInput;
	private TextInputEditText qualificationInput;
	private TextInputEditText currentJobFunctionInput;
	private TextInputEditText yearsExperienceInput;
	private TextInputEditText locationInput;
	private TextInputEditText preferredLocationsInput;
	private TextInputEditText preferredJobFunctionsInput;
	private TextInputEditText salaryExpectationInput;
	private TextInputEditText workTypeInput;
	private TextInputEditText availabilityInput;
	private CheckBox lookingForJobCheckBox;
	private RelativeLayout progressLayout, saveButton, avatarEditButton;

	/**
	 * Primitive copies of the preferred id lists, built when a multi-choice dialog opens and
	 * replaced by that dialog's result.
	 */
	private long[] preferredLocationIds, preferredJobFunctionIds;
	/**
	 * Filled by the component injection in onCreate; bindCountryOptions reads the expat/repat
	 * options from referenceData and the current domain from appSettings.
	 */
	@Inject ProfileSession referenceData;
	@Inject AppPreferences appSettings;

	public static ProfileEditFragment newInstance() {
		return new ProfileEditFragment();
	}

	public ProfileEditFragment() { }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((JobsApplication)getActivity().getApplication()).getComponent().inject(this);
		((OverviewActivity)getActivity()).setToolbarTitle(getString(R.string.employment_availability));
		super.onCreate(savedInstanceState);
	}

	@Override
	public Loader<ProfileViewModel> onCreateLoader(int id, Bundle args) {
		// Every load, initial or forced, yields a ProfileViewModel from DetailLoader, which is
		// delivered to onLoadFinished.
		return new DetailLoader(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_profile_edit, container, false);

		// Profile Picture Layout
		ImageView profilePictureEditImage = (ImageView)v.findViewById(R.id.pl_profile_picture_layout_edit_image);
		profilePictureEditImage.setImageResource(R.drawable.ic_camera_alt_white_24dp);
		progressLayout = (RelativeLayout)v.findViewById(R.id.fragment_profile_edit_progress_bar);
		avatarImage = (ImageView)v.findViewById(R.id.profile_picture_layout_pic);
		fullNameText = (TextView)v.findViewById(R.id.profile_picture_layout_full_name);
		occupationText = (TextView)v.findViewById(R.id.profile_picture_layout_occupation);
		avatarProgress = (ProgressBar)v.findViewById(R.id.pl_profile_picture_layout_progress_bar);

		headlineInput = (TextInputEditText)v.findViewById(R.id.fragment_profile_edit_headline);
		lookingForJobCheckBox = (CheckBox) v.findViewById(R.id.fragment_profile_edit_looking_for_job);
		// Writes the flag straight into the model, and the null check covers a change before the
		// first load; a setChecked in populateFields that changes the box also lands here. Unlike
		// the dialog callbacks, it does not set dismissOnBack.
		lookingForJobCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (profile != null) {
                            profile.setLookingForJob(isChecked);
                        }
                    }
                }
        );


		saveButton = (RelativeLayout)v.findViewById(R.id.fragment_profile_edit_save_button);
		saveButton.setOnClickListener(this);
		avatarEditButton = (RelativeLayout) v.findViewById(R.id.pl_profile_picture_layout_edit_button);
		avatarEditButton.setOnClickListener(this);

		qualificationInput = (TextInputEditText) v.findViewById(R.id.fragment_profile_edit_highest_qualification);
		// Each of these fields is a dialog trigger rather than a text input; onClick maps the
		// tapped field to its picker.
		makeFieldPickable(qualificationInput);
		currentJobFunctionInput = (TextInputEditText) v.findViewById(R.id.fragment_profile_edit_current_job_function);
		makeFieldPickable(currentJobFunctionInput);
		yearsExperienceInput = (TextInputEditText)v.findViewById(R.id.fragment_profile_edit_years_experience);
		makeFieldPickable(yearsExperienceInput);
		locationInput = (TextInputEditText)v.findViewById(R.id.fragment_profile_edit_location);
		makeFieldPickable(locationInput);
		preferredLocationsInput = (TextInputEditText)v.findViewById(R.id.fragment_profile_edit_preferred_locations);
		makeFieldPickable(preferredLocationsInput);
		preferredJobFunctionsInput = (TextInputEditText)v.findViewById(R.id.fragment_profile_edit_preferred_job_functions);
		makeFieldPickable(preferredJobFunctionsInput);
		salaryExpectationInput = (TextInputEditText)v.findViewById(R.id.fragment_profile_edit_salary_expectation);
		makeFieldPickable(salaryExpectationInput);
		workTypeInput = (TextInputEditText)v.findViewById(R.id.fragment_profile_edit_work_type);
		makeFieldPickable(workTypeInput);
		availabilityInput = (TextInputEditText)v.findViewById(R.id.fragment_profile_edit_availability);
		makeFieldPickable(availabilityInput);

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register in onResume, so the save result and other bus events reach this
		// fragment only while it is resumed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starts the load only once the views exist, because onLoadFinished writes into them at
		// once.
		loadProfile();
	}

	@Override
	public boolean validateInput() {
		if(!dismissOnBack) {
			if(!headlineInput.getText().toString().equals(profile.getHeadline())) {
				dismissOnBack = true;
			}
		}
		return dismissOnBack;
	}

	public void openQualificationPicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		String qualificationId = profile.getQualificationLevelId();
		// Type 2 is the code that onChoiceSelected uses to store a qualification level id; the
		// model's current id is passed along with it.
		ChoiceDialogFragment.show(getChildFragmentManager(), 2, qualificationId, 0, "", this);
	}

	public void openLocationPicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		String LocationId = profile.getLocationBasedId();
		// Type 0 routes the result to setLocationBasedId in onChoiceSelected.
		ChoiceDialogFragment.show(getChildFragmentManager(), 0, LocationId, 0, "", this);
	}

	public void openJobFunctionPicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		String jobFunctionId = profile.getCurrentJobFunctionId();
		// Type 6 routes the result to setCurrentJobFunctionId in onChoiceSelected.
		ChoiceDialogFragment.show(getChildFragmentManager(), 6, jobFunctionId, 0, "", this);
	}

	public void openYearsExperiencePicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		String yearsExperienceId = profile.getExperienceLengthId();
		// Type 7 routes the result to setExperienceLengthId in onChoiceSelected.
		ChoiceDialogFragment.show(getChildFragmentManager(), 7, yearsExperienceId, 0, "", this);
	}

	public void openPreferredLocationsPicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		// Copies the model's id list into a long array, the form MultiChoiceDialogFragment takes;
		// an empty list gives an empty array.
		preferredLocationIds = new long[profile.getPreferredLocationIds().size()];
		for(int i = 0; i < profile.getPreferredLocationIds().size(); i++) {
			preferredLocationIds[i] = profile.getPreferredLocationIds().get(i);
		}
		// Type 2 here is the multi-choice code for preferred locations, handled by case 2 of
		// onChoicesSelected. This numbering is separate from the single-choice types, where 2
		// means qualification.
		MultiChoiceDialogFragment.show(getChildFragmentManager(), null, 0L, 2, preferredLocationIds,
                3, this);
	}

	public void openPreferredJobFunctionsPicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		preferredJobFunctionIds = new long[profile.getPreferredJobFunctionIds().size()];
		for(int i = 0; i < profile.getPreferredJobFunctionIds().size(); i++) {
			preferredJobFunctionIds[i] = profile.getPreferredJobFunctionIds().get(i);
		}
		// Type 1 is routed to the preferred job functions branch of onChoicesSelected.
		MultiChoiceDialogFragment.show(getChildFragmentManager(), null, 0L, 1, preferredJobFunctionIds,
				3, this);
	}

	private void openSalaryPicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		String salaryCurrencyId = profile.getCurrencyId();
		String salary = profile.getSalaryExpectation();
		// Passes the model's current currency id and salary; the result arrives in
		// onSalarySelected.
		SalaryDialogFragment.showSalaryDialog(getChildFragmentManager(), null, salaryCurrencyId, salary, this);
	}

	public void openWorkTypePicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		String workTypeId = profile.getWorkTypeId();
		// Type 4 routes the result to setWorkTypeId in onChoiceSelected.
		ChoiceDialogFragment.show(getChildFragmentManager(), 4, workTypeId, 0, "", this);
	}

	public void openAvailabilityPicker() {
		//Hide Keyboard
		((OverviewActivity)getActivity()).hideKeyboard();

		String availabilityId = profile.getAvailabilityId();
		// Type 3 routes the result to setAvailabilityId in onChoiceSelected.
		ChoiceDialogFragment.show(getChildFragmentManager(), 3, availabilityId, 0, "", this);
	}

	@Override
	public void onLoadFinished(Loader<ProfileViewModel> loader, ProfileViewModel vm) {
		// Each finished load replaces the model reference and refills every field from it.
		profile = vm;
		populateFields();
	}

	@Override
	public void onLoaderReset(Loader<ProfileViewModel> loader) {
	}

	private void loadProfile() {
		showAvatarProgress(true);
		// initLoader returns the existing loader for this id if there is one, and forceLoad makes
		// it fetch again instead of only redelivering a finished result.
		getLoaderManager().initLoader(LOADER_ID_DETAIL, null, this).forceLoad();
	}

	private void makeFieldPickable(TextInputEditText field) {
		// Not focusable, so a tap never places a cursor or opens the keyboard; the click listener
		// opens the matching dialog instead.
		field.setFocusable(false);
		field.setClickable(true);
		field.setOnClickListener(this);
	}

	private void showAvatarProgress(boolean show) {
		avatarProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void showSaveProgress(boolean show) {
		progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hides the avatar spinner and displays either the remote URL or a local image URI; the
	 * callers here pass one of them and null for the other.
	 */
	private void uploadAvatar(String avatarUrl, Uri imageUri) {
		showAvatarProgress(false);
		ImageLoaderUtils.loadInto(avatarImage.getContext(), avatarImage, avatarUrl, imageUri);
	}

	private void populateFields() {
		fullNameText.setText(profile.getFullName());
		occupationText.setText(profile.getHeadline());

		headlineInput.setText(profile.getHeadline());
		qualificationInput.setText(profile.getQualificationLevelName());
		currentJobFunctionInput.setText(profile.getCurrentJobFunctionName());
		yearsExperienceInput.setText(profile.getExperienceLengthName());
		locationInput.setText(profile.getLocationName());
		preferredLocationsInput.setText(profile.getPreferredLocationNames());
		preferredJobFunctionsInput.setText(profile.getPreferredJobFunctionNames());
		salaryExpectationInput.setText(profile.getSalaryDisplay());
		workTypeInput.setText(profile.getWorkTypeName());
		lookingForJobCheckBox.setChecked(profile.isLookingForJob());
		availabilityInput.setText(profile.getAvailabilityName());
		// Show the remote avatar only when no newly picked image is pending
		if (TextUtils.isEmpty(profile.getImage())){
			// A picked image is held as base64 in profile.getImage(), so a reload after picking
			// keeps the local preview.
			uploadAvatar(profile.getAvatarUrl(), null);
		}

        // Runs after the other fields so the expat/repat radios read the same freshly loaded
        // model.
        bindCountryOptions();
	}

    private void bindCountryOptions() {
        // getView() is null if the load finishes after the view is gone, and nothing is bound
        // then.
        View view = getView();

        if (view == null) {
            return;
        }

        Map<String, String> expatRepatTypes = referenceData.getJobSeekerExpatRepatTypes();

        // The options appear only for the "mm" domain with a non-empty option map; otherwise the
        // wrapper keeps the visibility the layout gives it.
        if (!(appSettings.getCurrentDomain().equals("mm")) ||
                expatRepatTypes == null || expatRepatTypes.isEmpty()) {
            return;
        }

        ViewGroup radioWrapper = (ViewGroup) view.findViewById(R.id.expat_repat_layout);
        radioWrapper.setVisibility(View.VISIBLE);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.expat_repat_rgroup);
        // Maps each radio button's view id to its option's numeric key, so the checked-change
        // listener can translate a checked button back to a key.
        final Map<Integer, Integer> buttonIdsToCountryIds = new HashMap<>();
        int index = 0;

        // Entries fill the radio group's children in the map's iteration order; once the children
        // run out, any remaining entries are dropped.
        for (Map.Entry<String, String> entry : expatRepatTypes.entrySet()) {
            if (index >= radioGroup.getChildCount()) {
                break;
            }

            // Keys must be decimal integer text, otherwise Integer.valueOf throws
            // NumberFormatException.
            final Integer countryId = Integer.valueOf(entry.getKey());
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
            String countryName = entry.getValue();

            // Replaces the :country placeholder with the domain's country name, lowercased and
            // then capitalised; for example, a name of "KENYA" becomes "Kenya".
            if (countryName.contains(":country")) {
                final String domain = appSettings.getCurrentDomain();
                final String country = CountryHelper.getCountryNameByDomain(domain).toLowerCase();
                final String replacement = country.substring(0, 1).toUpperCase() + country.substring(1);
                countryName = countryName.replace(":country", replacement);
            }

            radioButton.setText(countryName);
            buttonIdsToCountryIds.put(radioButton.getId(), countryId);

            // Checks the button whose key equals the model's stored expat/repat id.
            if (profile != null && countryId.equals(profile.getExpatRepatTypeId())) {
                radioButton.setChecked(true);
            }

            index++;
        }

        // Attached only after the initial check, so restoring the saved selection does not write
        // it back into the model.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId)
                -> onExpatRadioChecked(buttonIdsToCountryIds, group, checkedId));
    }

    private void onExpatRadioChecked(
            Map<Integer, Integer> buttonTocountryIds,
            RadioGroup group, int checkedId
    ) {
        // Looks up the option key for the checked button and stores it on the model.
        Integer countryId = buttonTocountryIds.get(checkedId);
        profile.setExpatRepatTypeId(countryId);
    }

	/**
	 * Checks three required values on the model, not the field text: preferred locations,
	 * preferred job functions and a salary. Each failing field gets an error and hides the
	 * keyboard, and each passing one has its error cleared. The result is false if any check
	 * failed.
	 */
	private boolean validateFields() {
		boolean valid = true;

		if (profile.getPreferredLocationNames().isEmpty()) {
			preferredLocationsInput.setError(getString(R.string.profile_basic_required));
			preferredJobFunctionsInput.getParent().requestChildFocus(preferredJobFunctionsInput, preferredJobFunctionsInput);
			((OverviewActivity)getActivity()).hideKeyboard();
			valid = false;
		} else {
			preferredLocationsInput.setError(null);
		}

		if (profile.getPreferredJobFunctionNames().isEmpty()) {
			preferredJobFunctionsInput.setError(getString(R.string.profile_basic_required));
			salaryExpectationInput.getParent().requestChildFocus(salaryExpectationInput, salaryExpectationInput);
			((OverviewActivity)getActivity()).hideKeyboard();
			valid = false;
		} else {
			preferredJobFunctionsInput.setError(null);
		}

		if(!profile.hasSalary()) {

			salaryExpectationInput.setError(getString(R.string.profile_basic_required));
			workTypeInput.getParent().requestChildFocus(workTypeInput, workTypeInput);
			((OverviewActivity)getActivity()).hideKeyboard();
			valid = false;
		} else {
			salaryExpectationInput.setError(null);
		}

		return valid;
	}

	/**
	 * Called just before the request is posted, so the typed headline is in the model that onClick
	 * sends.
	 */
	private void saveProfile() {
		((OverviewActivity)getActivity()).hideKeyboard();
		profile.setHeadline(headlineInput.getText().toString());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileSavedEvent event) {
		showSaveProgress(false);
		getActivity().onBackPressed();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileSaveFailedEvent event) {
		showSaveProgress(false);
		dismissOnBack = true;
		Toast.makeText(getActivity(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result for the image request, including a cancel, clears the spinner that
		// pickAvatarImage showed.
		if (requestCode == IMAGE_REQUEST_CODE) {
			showAvatarProgress(false);
		}

		if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
			final Uri imageUri = data.getData();
			// The picked image is decoded against a requested 512 by 512 bound before it is
			// encoded.
			final int width = 512;
			final int height = 512;

			try {
				Bitmap bitmap = BitmapHelper.decodeScaled(getActivity(), imageUri, width, height);

				if (bitmap != null) {
					String base64 = BitmapHelper.encodeBase64(bitmap);
					// Storing base64 on the model is also what makes populateFields skip the
					// remote avatar afterwards.
					profile.setImage(base64);
					dismissOnBack = true;
					// Shows the local URI at once, without waiting for a save.
					uploadAvatar(null, imageUri);
				} else {
					Toast.makeText(getActivity(), R.string.error_avatar_set, Toast.LENGTH_SHORT).show();
				}
			}
			catch(IOException ie) {
				// Logs the error and tells the user; the model keeps whatever image it had before.
				Logger.logWithThrowable(Log.ERROR, "ProfileEditFragment", ie.getMessage(), ie);
				Toast.makeText(getActivity(), R.string.error_avatar_set, Toast.LENGTH_SHORT).show();
				final int params = 2;
				Map<String, String> attributes = new HashMap<>(params);
				attributes.put("Exception", "IOException");
                attributes.put("Message", ie.getMessage());
			}
		}
	}

	private void pickAvatarImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Starts the picker and shows the spinner only when some activity can handle
		// ACTION_GET_CONTENT for images; otherwise the tap does nothing.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			showAvatarProgress(true);
			startActivityForResult(intent, IMAGE_REQUEST_CODE);
		}
	}

	@Override
	public void onChoicesSelected(long minId, int type, long[] choices) {
		// minId is ignored; the type chooses which id list is replaced, and any other type value
		// changes nothing.
		switch (type) {
			case 2:
				dismissOnBack = true;
				preferredLocationIds = choices;
				profile.setPreferredLocationIds(choices);
				// The display text comes from the model's names for the new ids, not from the
				// dialog.
				preferredLocationsInput.setText(profile.getPreferredLocationNames());
				preferredLocationsInput.setError(null);
				break;

			case 1:
				dismissOnBack = true;
				preferredJobFunctionIds = choices;
				profile.setPreferredJobFunctionIds(choices);
				preferredJobFunctionsInput.setText(profile.getPreferredJobFunctionNames());
				preferredJobFunctionsInput.setError(null);
				break;
		}
	}

	@Override
	public void onSalarySelected(String cmy, String salary) {
		dismissOnBack = true;
		// Stores currency id and amount together; the field then shows the model's formatted
		// display value.
		profile.setSalary(cmy,salary);
		salaryExpectationInput.setText(profile.getSalaryDisplay());
		salaryExpectationInput.setError(null);
	}

	@Override
	public void onChoiceSelected(int type, String id, String name, int id2, String extra) {

		// Stores the chosen id on the model and shows the dialog's name as the field text; id2 and
		// extra are ignored, and an unknown type changes nothing.
		switch (type) {
			case 7:
				dismissOnBack = true;
				profile.setExperienceLengthId(id);
				yearsExperienceInput.setText(name);
				break;

			case 2:
				dismissOnBack = true;
				profile.setQualificationLevelId(id);
				qualificationInput.setText(name);
				break;

			case 4:
				dismissOnBack = true;
				profile.setWorkTypeId(id);
				workTypeInput.setText(name);
				break;

			case 0:
				dismissOnBack = true;
				profile.setLocationBasedId(id);
				locationInput.setText(name);
				break;

			case 6:
				dismissOnBack = true;
				profile.setCurrentJobFunctionId(id);
				currentJobFunctionInput.setText(name);
				break;

			case 3:
				dismissOnBack = true;
				profile.setAvailabilityId(id);
				availabilityInput.setText(name);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == avatarEditButton) {
			pickAvatarImage();
		} else if (v == saveButton) {
			// On a valid form, dismissOnBack is cleared, the overlay shown, the headline copied
			// in, and then the request posted; only the saved or failed event hides the overlay.
			if (validateFields()) {
				dismissOnBack = false;
				showSaveProgress(true);
				saveProfile();
				EventBus.getDefault().post(new ProfileSaveRequestEvent(profile.getProfile()));
			}
		} else if (v == qualificationInput) {
			openQualificationPicker();
		} else if (v == currentJobFunctionInput) {
			openJobFunctionPicker();
		} else if (v == yearsExperienceInput) {
			openYearsExperiencePicker();
		} else if (v == locationInput) {
			openLocationPicker();
		} else if (v == preferredLocationsInput) {
			openPreferredLocationsPicker();
		} else if (v == preferredJobFunctionsInput) {
			openPreferredJobFunctionsPicker();
		} else if (v == salaryExpectationInput) {
			openSalaryPicker();
		} else if (v == workTypeInput) {
			openWorkTypePicker();
		} else if(v == availabilityInput) {
			openAvailabilityPicker();
		}
	}

}
