/*
 * A form screen for adding or editing one education entry, backed by an EducationViewModel that
 * holds the values being edited. newInstance puts the Education into the arguments, onCreate wraps
 * it in the view model, and onViewCreated copies the model into the fields. The
 * qualification-level and date pickers report back through listener callbacks that write straight
 * into the model, while free-text fields are copied in by validateForm on save. A valid save posts
 * an EducationSaveRequest on EventBus, and the outcome comes back as saved or failed events,
 * received only between onResume and onPause.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.EducationSaveFailedEvent;
import africa.roam.jobs.eventbus.events.EducationSaveRequest;
import africa.roam.jobs.eventbus.events.EducationSavedEvent;
import africa.roam.jobs.model.profile.Education;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.profile.EducationViewModel;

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

public class EducationEditFragment extends ValidatedFormFragment implements View.OnClickListener, ChoiceDialogFragment.ChoiceListener, DatePickerFragment.DateSelectedListener {

    private TextView hintView;
    private RelativeLayout progressBar;
    private TextInputEditText institutionField, minimumQualificationField, qualificationField,
                              startDateField, endDateField, descriptionField;
    private CheckBox currentlyStudyingCheckBox;
    private RelativeLayout saveButton;

    private TextInputLayout endDateLayout;

    /**
     * Created only when the arguments carry an "EDUCATION" entry, so it stays null for an instance
     * built with a null Education; onViewCreated checks for this before populating.
     */
    private EducationViewModel educationEditor;
    private boolean isEditing;

    public EducationEditFragment() {
        this.isEditing = false;
    }

    /**
     * Runs every check instead of stopping at the first failure, so all empty required fields show
     * their errors together. Institution and qualification are written to the model only when
     * non-empty. Minimum qualification and start date are only checked for emptiness, because
     * their values reach the model through the picker callbacks.
     */
    private boolean validateForm() {
        // Description
        educationEditor.setDescription(descriptionField.getText().toString());

        boolean valid = true;

        // Institution
        if(institutionField.getText().toString().isEmpty()) {
            institutionField.setError(getString(R.string.profile_basic_required));
            valid = false;
        } else {
            educationEditor.setInstitution(institutionField.getText().toString());
        }

        // Minimum qualification
        if(minimumQualificationField.getText().toString().isEmpty()) {
            minimumQualificationField.setError(getString(R.string.profile_basic_required));
            valid = false;
        }else{
            minimumQualificationField.setError(null);
        }

        // Qualification
        if(qualificationField.getText().toString().isEmpty()) {
            qualificationField.setError(getString(R.string.profile_basic_required));
            valid = false;
        } else {
            educationEditor.setQualification(qualificationField.getText().toString());
        }

        // Start date
        if(startDateField.getText().toString().isEmpty()) {
            startDateField.setError(getString(R.string.profile_basic_required));
            valid = false;
        }

        // End date
        if(!currentlyStudyingCheckBox.isChecked()) {
            if(endDateField.getText().toString().isEmpty()) {
                endDateField.setError(getString(R.string.profile_basic_required));
                valid = false;
            } else if(!educationEditor.isValid()) {
                endDateField.setError(getString(R.string.error_date_range));
                valid = false;
            }

        }

        return valid;
    }

    public static EducationEditFragment newInstance(Education education) {
        EducationEditFragment fragment = new EducationEditFragment();
        Bundle args = new Bundle();

        // With a null Education no arguments are set at all, so onCreate leaves the view model
        // unset and isEditing false.
        if(education != null) {
            args.putParcelable("EDUCATION", education);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Makes the field non-focusable so tapping it opens no keyboard, and routes the tap to
     * onClick, which opens the matching picker.
     */
    private void makeClickOnly(TextInputEditText input) {
        input.setFocusable(false);
        input.setClickable(true);
        input.setOnClickListener(this);
    }

    /**
     * Needs the host to be an OverviewActivity because of the cast. The hint stays visible only in
     * add mode.
     */
    private void populateFields() {
        if(isEditing) {
            ((OverviewActivity)getActivity()).setToolbarTitle(getString(R.string.edit_profile));
            hintView.setVisibility(View.GONE);
        } else {
            ((OverviewActivity)getActivity()).setToolbarTitle(getString(R.string.add_new_section));
        }

        this.institutionField.setText(educationEditor.getInstitution());
        this.minimumQualificationField.setText(educationEditor.getQualificationLabel());
        this.startDateField.setText(educationEditor.getAttendedFromDate());
        this.endDateField.setText(educationEditor.getAttendedToDate());
        this.qualificationField.setText(educationEditor.getQualification());
        this.currentlyStudyingCheckBox.setChecked(educationEditor.isCurrent());
        this.descriptionField.setText(educationEditor.getDescription());
    }

    private void showEndDatePicker() {
        ((OverviewActivity)getActivity()).hideKeyboard();
        // The false flag selects the end-date ("to") parts from the model; onDateSelected uses its
        // from argument to decide which field to update.
        DatePickerFragment.show(getChildFragmentManager(), null,
                educationEditor.getAttendedYear(false), educationEditor.getAttendedMonth(false), educationEditor.getAttendedDay(false),
                0, "", false, this);
    }

    private void setSaveProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showMinimumQualificationPicker() {
        ((OverviewActivity)getActivity()).hideKeyboard();
        String selectedQualificationLevelId = educationEditor.getQualificationLevelId();
        // Request code 2 is the one onChoiceSelected checks for. The currently stored level id is
        // passed along with it.
        ChoiceDialogFragment.show(getChildFragmentManager(), 2, selectedQualificationLevelId, 0, "", this);
    }

    private void showStartDatePicker() {
        ((OverviewActivity)getActivity()).hideKeyboard();
        // Same as the end-date picker, but the true flag selects the start-date ("from") parts.
        DatePickerFragment.show(getChildFragmentManager(), null,
                educationEditor.getAttendedYear(true), educationEditor.getAttendedMonth(true), educationEditor.getAttendedDay(true),
                0, "", true, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            if(getArguments().containsKey("EDUCATION")) {
                this.educationEditor = new EducationViewModel(getActivity(),
                        (Education) getArguments().getParcelable("EDUCATION"));
                // Edit mode needs both a non-null Education in the model and an institution. An
                // Education passed without an institution is treated as a new entry.
                this.isEditing = educationEditor.getEducation() != null && educationEditor.getInstitution() != null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_education_add_edit, container, false);
        this.hintView = (TextView) view.findViewById(R.id.fragment_education_add_edit_hint);
        this.progressBar = (RelativeLayout) view.findViewById(R.id.fragment_education_add_edit_progress_bar);
        this.institutionField = (TextInputEditText) view.findViewById(R.id.fragment_education_add_edit_institution);
        this.minimumQualificationField = (TextInputEditText) view.findViewById(R.id.fragment_education_add_edit_minimum_qualification);
        makeClickOnly(minimumQualificationField);
        this.qualificationField = (TextInputEditText) view.findViewById(R.id.fragment_education_add_edit_qualification);
        this.startDateField = (TextInputEditText) view.findViewById(R.id.fragment_education_add_edit_start_date);
        makeClickOnly(startDateField);
        this.endDateField = (TextInputEditText) view.findViewById(R.id.fragment_education_add_edit_end_date);
        makeClickOnly(endDateField);
        this.endDateLayout = (TextInputLayout) view.findViewById(R.id.fragment_education_add_edit_end_date_text_input);
        this.descriptionField = (TextInputEditText) view.findViewById(R.id.fragment_education_add_edit_description);
        this.currentlyStudyingCheckBox = (CheckBox) view.findViewById(R.id.fragment_education_add_edit_currently_studying);
        // Hiding the end-date layout and updating the model here keeps the model in step with the
        // checkbox before validateForm reads isChecked.
        currentlyStudyingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                endDateLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                educationEditor.setCurrent(isChecked);
            }
        });
        this.saveButton = (RelativeLayout) view.findViewById(R.id.fragment_education_add_edit_save);
        saveButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDateSelected(int date, int month, int year, int requestCode, String resultCode, boolean from) {
        // A picked date counts as a change to the form, so the back-navigation flag is set.
        dismissOnBack = true;
        // The field then shows the model's formatted string rather than the raw day, month and
        // year numbers.
        educationEditor.setAttendedDate(from, date, month, year);
        if(from) {
            startDateField.setText(educationEditor.getAttendedFromDate());
        } else {
            endDateField.setText(educationEditor.getAttendedToDate());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while resumed, so save results posted while the fragment is
        // paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(educationEditor != null) {
            populateFields();
        }
    }

    /**
     * Picker-driven fields set the flag in their callbacks, so only the three free-text fields
     * need comparing against the model. For example, with "Uni A" stored and "Uni B" typed, the
     * institution check sets the flag.
     */
    @Override
    public boolean validateInput() {
        if(!dismissOnBack) {
            if(!institutionField.getText().toString().equals(educationEditor.getInstitution())) {
                dismissOnBack = true;
            } else if(!qualificationField.getText().toString().equals(educationEditor.getQualification())) {
                dismissOnBack = true;
            } else if(!descriptionField.getText().toString().equals(educationEditor.getDescription())) {
                dismissOnBack = true;
            }
        }

        return dismissOnBack;
    }

    @Override
    public void onChoiceSelected(int requestCode, String selectedValue, String displayedValue, int extra, String resultCode) {
        // Only request code 2, the qualification-level picker, is handled. The id goes to the
        // model and the display label goes to the field.
        if(requestCode == 2) {
            dismissOnBack = true;
            educationEditor.setQualificationLevelId(selectedValue);
            minimumQualificationField.setText(displayedValue);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            if(validateForm()) {
                // The flag is cleared before posting; the failure handler sets it again so an
                // unsaved form is still reported.
                dismissOnBack = false;
                setSaveProgressVisible(true);
                // The save request takes a list, so the single entry is wrapped in a one-element
                // list. The boolean is true when adding a new entry and false when editing.
                List<Education> educations = new ArrayList<>(1);
                educations.add(educationEditor.getEducation());
                EventBus.getDefault().post(new EducationSaveRequest(educations, !isEditing));
            }
        } else if (v == endDateField) {
            showEndDatePicker();
        } else if (v == startDateField) {
            showStartDatePicker();
        } else if (v == minimumQualificationField) {
            showMinimumQualificationPicker();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EducationSaveFailedEvent event) {
        setSaveProgressVisible(false);
        dismissOnBack = true;
        Toast.makeText(getActivity(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EducationSavedEvent event) {
        setSaveProgressVisible(false);
        // On success the form is closed by triggering the activity's back handling.
        getActivity().onBackPressed();
    }
}
