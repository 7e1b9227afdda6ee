/*
 * Form for adding or editing one work-experience entry. onCreate wraps the "EXPERIENCE" parcelable
 * argument in an ExperienceViewModel, and onCreateView binds the inputs, turning picker-backed
 * fields into click targets routed through onClick. onViewCreated fills the form from the view
 * model. Choice and date dialogs report back through onChoiceSelected and onDateSelected, which
 * store ids and dates in the view model and set dismissOnBack. Save runs validateForm, which
 * copies free text into the view model, then posts an ExperienceUpdateEvent. The EditorClosedEvent
 * or SaveFailedEvent reply is handled only while the fragment is registered on the bus, between
 * onResume and onPause.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.EditorClosedEvent;
import africa.roam.jobs.eventbus.events.ExperienceUpdateEvent;
import africa.roam.jobs.eventbus.events.SaveFailedEvent;
import africa.roam.jobs.model.profile.Experience;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.profile.ExperienceViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExperienceEditFragment extends ValidatedFormFragment implements View.OnClickListener, ChoiceDialogFragment.ChoiceListener, DatePickerFragment.DateSelectedListener {

    private ExperienceViewModel viewModel;
    private TextInputEditText workType;
    private TextInputEditText monthlySalary;
    private TextInputEditText jobFunction;
    private TextInputEditText industry;
    private RelativeLayout saveButton;
    private RelativeLayout progressBar;
    private TextInputEditText startDate;
    private TextInputEditText endDate;
    private TextInputEditText jobLevel;
    private TextInputEditText country;
    private TextInputEditText city;
    private TextInputEditText employerName;
    private TextInputEditText jobTitle;
    private TextInputEditText responsibility;
    private CheckBox currentlyWorkHere;
    private TextInputLayout endDateLayout;
    private TextView hintView;
    /**
     * True when the passed experience already has a title. It picks the toolbar title and hint
     * visibility in populateForm, and its negation is posted with the update.
     */
    private boolean isEditMode = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // populateForm runs only when onCreate built a view model, that is, when an EXPERIENCE
        // argument was supplied.
        if (viewModel != null) populateForm();
    }

    @Override
    public boolean validateInput() {
        // Once dismissOnBack is true it stays true here. Otherwise it becomes true if any of the
        // four free-text fields differs from the view model's stored value. For example, a city
        // field reading "B" against a stored "A" yields true.
        if (!dismissOnBack) {
            dismissOnBack = !employerName.getText().toString().equals(viewModel.getEmployerName()) ||
                    !jobTitle.getText().toString().equals(viewModel.getJobTitle()) ||
                    !city.getText().toString().equals(viewModel.getCity()) ||
                    !responsibility.getText().toString().equals(viewModel.getResponsibility());
        }
        return dismissOnBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the EXPERIENCE argument, viewModel stays null and isEditMode stays false.
        if (getArguments() != null && getArguments().containsKey("EXPERIENCE")) {
            viewModel = new ExperienceViewModel(getActivity(), getArguments().
                    <Experience>getParcelable("EXPERIENCE"));
            isEditMode = viewModel.hasTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_work_experience_add_edit, container, false);

        hintView = result.findViewById(R.id.fragment_work_experience_add_edit_hint);
        progressBar = result.findViewById(R.id.fragment_work_experience_add_edit_progress_bar);
        employerName = result.findViewById(R.id.fragment_work_experience_add_edit_employer_name);
        jobTitle = result.findViewById(R.id.fragment_work_experience_add_edit_job_title);
        jobLevel = result.findViewById(R.id.fragment_work_experience_add_edit_job_level);
        setupPickerField(jobLevel);
        country = result.findViewById(R.id.fragment_work_experience_add_edit_country);
        setupPickerField(country);
        city = result.findViewById(R.id.fragment_work_experience_add_edit_city);
        startDate = result.findViewById(R.id.fragment_work_experience_add_edit_start_date);
        setupPickerField(startDate);
        endDate = result.findViewById(R.id.fragment_work_experience_add_edit_end_date);
        setupPickerField(endDate);
        endDateLayout = result.findViewById(R.id.fragment_work_experience_add_edit_end_date_text_input);
        responsibility = result.findViewById(R.id.fragment_work_experience_add_edit_responsibility);
        industry = result.findViewById(R.id.fragment_work_experience_add_edit_industry);
        setupPickerField(industry);
        jobFunction = result.findViewById(R.id.fragment_work_experience_add_edit_job_function);
        setupPickerField(jobFunction);
        monthlySalary = result.findViewById(R.id.fragment_work_experience_add_edit_monthly_salary);
        setupPickerField(monthlySalary);
        workType = result.findViewById(R.id.fragment_work_experience_add_edit_work_type);
        setupPickerField(workType);
        currentlyWorkHere = result.findViewById(R.id.fragment_work_experience_add_edit_currently_work_here);
        // Checking the box hides the end date input and records the flag in the view model;
        // validateForm then skips every end-date check.
        currentlyWorkHere.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                endDateLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                viewModel.setCurrentlyWorking(isChecked);
            }
        });
        saveButton = result.findViewById(R.id.fragment_work_experience_add_edit_save);
        saveButton.setOnClickListener(this);

        return result;
    }

    /**
     * Picker fields never take keyboard focus, so a tap reaches onClick, which opens the dialog
     * matching the field.
     */
    private void setupPickerField(TextInputEditText inputEditText) {
        inputEditText.setFocusable(false);
        inputEditText.setClickable(true);
        inputEditText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // validateForm both checks the fields and copies the free text into viewModel, so the
            // experience posted below carries the edited values.
            if (validateForm()) {
                // After validateForm the view model holds the field text, so validateInput again
                // reports only edits made after this save.
                dismissOnBack = false;
                // save
                ((OverviewActivity) getActivity()).hideKeyboard();
                setProgressVisible(true);
                List<Experience> experiences = new ArrayList<>(1);
                experiences.add(viewModel.experience);
                // The event gets a one-element list, and true as its second argument only when the
                // original entry had no title.
                EventBus.getDefault().post(new ExperienceUpdateEvent(experiences, !isEditMode));
            }
        } else if (v == startDate) {
            showStartDatePicker();
        } else if (v == endDate) {
            showEndDatePicker();
        } else if (v == country) {
            showCountryPicker();
        } else if (v == jobLevel) {
            showJobLevelPicker();
        } else if (v == industry) {
            showIndustryPicker();
        } else if (v == jobFunction) {
            showJobFunctionPicker();
        } else if (v == monthlySalary) {
            showSalaryPicker();
        } else if (v == workType) {
            showWorkTypePicker();
        }
    }

    /**
     * Toolbar title and hint follow isEditMode. Every field, picker labels included, is then
     * filled from the view model getters.
     */
    private void populateForm() {
        if (isEditMode) {
            ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.edit_profile));
            hintView.setVisibility(View.GONE);
        } else {
            ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.add_new_section));
        }

        employerName.setText(viewModel.getEmployerName());
        jobTitle.setText(viewModel.getJobTitle());
        startDate.setText(viewModel.getStartDate());
        endDate.setText(viewModel.getEndDate());
        // setChecked fires the listener set in onCreateView when the state changes, so a current
        // job also hides the end date input.
        currentlyWorkHere.setChecked(viewModel.isCurrentlyWorking());
        city.setText(viewModel.getCity());
        responsibility.setText(viewModel.getResponsibility());
        jobLevel.setText(viewModel.getJobLevel());
        country.setText(viewModel.getCountry());
        String indValue = viewModel.getIndustry();
        industry.setText(indValue);
        jobFunction.setText(viewModel.getJobFunction());
        monthlySalary.setText(viewModel.getMonthlySalary());
        workType.setText(viewModel.getWorkType());

    }

    /**
     * Checks every required field instead of stopping at the first failure, so all errors appear
     * at once. Free-text fields that pass are written into the view model; picker values were
     * already stored by the dialog callbacks, so they are only checked for emptiness here.
     */
    private boolean validateForm() {

        boolean valid = true;

        if (employerName.getText().toString().isEmpty()) {
            employerName.setError(getString(R.string.profile_basic_required));
            valid &= false;
        } else {
            viewModel.setEmployerName(employerName.getText().toString());
        }

        // check for job title
        if (jobTitle.getText().toString().isEmpty()) {
            jobTitle.setError(getString(R.string.profile_basic_required));
            valid &= false;
        } else {
            viewModel.setJobTitle(jobTitle.getText().toString());
        }

        // check there is job level
        if (jobLevel.getText().toString().isEmpty()) {
            jobLevel.setError(getString(R.string.profile_basic_required));
            valid &= false;
        }

        // check that there's a country
        if (country.getText().toString().isEmpty()) {
            country.setError(getString(R.string.profile_basic_required));
            valid &= false;
        } else country.setError(null);

        // check that there is a city
        if (city.getText().toString().isEmpty()) {
            city.setError(getString(R.string.profile_basic_required));
            valid &= false;
        } else {
            viewModel.setCity(city.getText().toString());
        }

        // check there is a start date
        if (startDate.getText().toString().isEmpty()) {
            startDate.setError(getString(R.string.profile_basic_required));
            valid &= false;
        }

        // check details for end date
        if (!currentlyWorkHere.isChecked()) {
            if (endDate.getText().toString().isEmpty()) {
                endDate.setError(getString(R.string.profile_basic_required));
                valid = false;
            } else if (!viewModel.isDateRangeValid()) {
                endDate.setError(getString(R.string.error_date_range));
                valid = false;
            }
        }

        // check that there is a responsibility
        if (responsibility.getText().toString().isEmpty()) {
            responsibility.setError(getString(R.string.profile_basic_required));
            valid = false;
        } else {
            viewModel.setResponsibility(responsibility.getText().toString());
        }

        return valid;
    }

    /**
     * A null experience leaves the arguments unset, so onCreate builds no view model for that
     * instance.
     */
    public static ExperienceEditFragment newInstance(Experience experience) {
        ExperienceEditFragment result = new ExperienceEditFragment();
        Bundle args = new Bundle();
        if (experience != null) {
            args.putParcelable("EXPERIENCE", experience);
            result.setArguments(args);
        }
        return result;
    }

    @Override
    public void onChoiceSelected(int requestCode, String id, String value, int item, String data) {
        // requestCode is the code passed to ChoiceDialogFragment.show by the matching show method.
        // For example, 18 from showCountryPicker stores the chosen country id and shows its label.
        // Codes not listed are ignored.
        switch (requestCode) {
            case 15:
                dismissOnBack = true;
                viewModel.setIndustryId(id);
                industry.setText(value);
                break;
            case 1:
                dismissOnBack = true;
                viewModel.setJobFunctionId(id);
                jobFunction.setText(value);
                break;
            case 18:
                dismissOnBack = true;
                viewModel.setCountryId(id);
                country.setText(value);
                break;
            case 17:
                dismissOnBack = true;
                viewModel.setJobLevelId(id);
                jobLevel.setText(value);
                break;
            case 21:
                dismissOnBack = true;
                viewModel.setSalaryId(id);
                monthlySalary.setText(value);
                break;
            case 4:
                dismissOnBack = true;
                viewModel.setWorkTypeId(id);
                workType.setText(value);
                break;
        }
    }

    public void showCountryPicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        String country = viewModel.getCountryId();
        // The current id is passed so the dialog can mark it, and this fragment receives the
        // answer as listener.
        ChoiceDialogFragment.show(getFragmentManager(), 18, country, 0, "", this);
    }

    public void showIndustryPicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        String industry = viewModel.getIndustryId();
        ChoiceDialogFragment.show(getFragmentManager(), 15, industry, 0, "", this);
    }

    public void showJobFunctionPicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        String jobFunction = viewModel.getJobFunctionId();
        ChoiceDialogFragment.show(getFragmentManager(), 1, jobFunction, 0, "", this);
    }

    public void showJobLevelPicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        String experienceLevel = viewModel.getExperienceLevelId();
        ChoiceDialogFragment.show(getFragmentManager(), 17, experienceLevel, 0, "", this);
    }

    public void showSalaryPicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        String monthlySalary = viewModel.getSalaryId();
        ChoiceDialogFragment.show(getFragmentManager(), 21, monthlySalary, 0, "", this);
    }

    public void showWorkTypePicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        String workType = viewModel.getWorkTypeId();
        ChoiceDialogFragment.show(getFragmentManager(), 4, workType, 0, "", this);
    }

    private void showStartDatePicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        // The true flag makes the view model getters return start-date parts, and it comes back as
        // fromDate in onDateSelected.
        DatePickerFragment.show(getFragmentManager(), null, viewModel.getYear(true), viewModel.getMonth(true), viewModel.getDay(true), 0, "", true, this);
    }


    private void showEndDatePicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        DatePickerFragment.show(getFragmentManager(), null, viewModel.getYear(false), viewModel.getMonth(false), viewModel.getDay(false), 0, "", false, this);
    }

    @Override
    public void onDateSelected(int year, int month, int day, int period, String data, boolean fromDate) {
        dismissOnBack = true;
        // The field shows the view model's formatted date rather than the raw year, month and day
        // numbers.
        viewModel.setDate(fromDate, year, month, day);
        if (fromDate) {
            startDate.setText(viewModel.getStartDate());
        } else {
            endDate.setText(viewModel.getEndDate());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditorClosedEvent event) {
        // A finished save hides progress and leaves the screen through the activity's back
        // handling.
        setProgressVisible(false);
        getActivity().onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveFailedEvent event) {
        setProgressVisible(false);
        // Setting dismissOnBack again makes validateInput report the unsaved edits as changes
        // after the failure.
        dismissOnBack = true;
        Toast.makeText(getActivity(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
    }

    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are not delivered to this fragment, including a save result.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

}
