/*
 * Form for adding or editing one language on the profile: the user picks a language and a level
 * from choice dialogs, and saving posts a request on the event bus. The fragment saves nothing
 * itself; it waits for a saved or save-failed event, then closes or shows an error. The language
 * passed in the arguments decides edit mode, and the view model built from it holds the chosen ids
 * between the pickers and the save. The bus subscription runs from resume to stop.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.LanguageSaveFailedEvent;
import africa.roam.jobs.eventbus.events.LanguageSaveRequestEvent;
import africa.roam.jobs.eventbus.events.LanguageSavedEvent;
import africa.roam.jobs.model.profile.Language;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.profile.LanguageViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageEditFragment extends ValidatedFormFragment implements View.OnClickListener, ChoiceDialogFragment.ChoiceListener {

    private TextView hintView;
    private TextInputEditText nameInput;
    private TextInputEditText proficiencyInput;
    private RelativeLayout saveButton;
    private RelativeLayout progressLayout;
    private LanguageViewModel languageModel;
    /**
     * True only when the passed language already has a label. It hides the hint, picks the toolbar
     * title and marks the save request as an update rather than a new entry.
     */
    private boolean editMode = false;

    /**
     * Returns true only when both fields are non-empty. Each empty field gets the required-field
     * message and each filled field has its error cleared, so both fields are checked even when
     * the first one fails.
     */
    private boolean validateInputs() {
        boolean errors = true;
        if (nameInput.getText().toString().isEmpty()) {
            nameInput.setError(getString(R.string.profile_basic_required));
            errors = false;
        } else {
            nameInput.setError(null);
        }
        if (proficiencyInput.getText().toString().isEmpty()) {
            proficiencyInput.setError(getString(R.string.profile_basic_required));
            errors = false;
        } else {
            proficiencyInput.setError(null);
        }
        return errors;
    }

    /**
     * With a null language no arguments are set, so onCreate leaves languageModel null and
     * onViewCreated skips populateFields.
     */
    public static LanguageEditFragment newInstance(Language language) {
        LanguageEditFragment fragment = new LanguageEditFragment();
        Bundle args = new Bundle();
        if (language != null) {
            args.putParcelable("LANGUAGE", language);
            fragment.setArguments(args);
        }
        return fragment;
    }

    private void configureInputField(TextInputEditText htmlEditText) {
        // The fields cannot be typed into; because they are clickable but not focusable, a tap
        // reaches onClick, which opens the matching picker.
        htmlEditText.setFocusable(false);
        htmlEditText.setClickable(true);
        htmlEditText.setOnClickListener(this);
    }

    private void populateFields() {
        if (editMode) {
            ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.edit_profile));
            this.hintView.setVisibility(View.GONE);
        } else {
            ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.add_new_section));
        }
        nameInput.setText(languageModel.getLanguageLabel());
        proficiencyInput.setText(languageModel.getLanguageLevelLabel());
    }

    private void setProgressVisible(boolean visible) {
        this.progressLayout.setVisibility(visible? View.VISIBLE: View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("LANGUAGE")) {
            languageModel = new LanguageViewModel(getActivity(), (Language) getArguments().getParcelable("LANGUAGE"));
            // A passed language whose label is empty counts as a new entry, so editMode stays
            // false.
            editMode = !languageModel.getLanguageLabel().isEmpty();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_languages_add_edit, container, false);
        hintView = view.findViewById(R.id.fragment_languages_add_edit_hint);
        progressLayout = view.findViewById(R.id.fragment_languages_add_edit_progress_bar);
        nameInput = view.findViewById(R.id.fragment_languages_add_edit_language);
        configureInputField(nameInput);
        proficiencyInput = view.findViewById(R.id.fragment_languages_add_edit_proficiency);
        configureInputField(proficiencyInput);
        saveButton = view.findViewById(R.id.fragment_languages_add_edit_save);
        saveButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.languageModel != null) {
            populateFields();
        }
    }

    @Override
    public boolean validateInput() {
        // Back closes the form only while dismissOnBack is true. It turns true after a choice or a
        // failed save, and false while a save is in flight.
        return dismissOnBack;
    }

    @Override
    public void onChoiceSelected(int requestCode, String value, String text, int position, String positionText) {
        switch (requestCode) {
            // Code 12 is the language picker and 13 the proficiency picker, matching the codes
            // passed to ChoiceDialogFragment.show below. value is the id stored in the model, and
            // text is what the field shows.
            case 12:
                dismissOnBack = true;
                languageModel.setLanguageId(value);
                nameInput.setText(text);
                break;
            case 13:
                dismissOnBack = true;
                languageModel.setLanguageLevelId(value);
                proficiencyInput.setText(text);
                break;
        }
    }

    public void openLanguagePicker() {
        String languageId = this.languageModel.getLanguageId();
        ChoiceDialogFragment.show(getFragmentManager(), 12, languageId, 0, "", this);
    }

    public void openProficiencyPicker() {
        String proficiencyId = this.languageModel.getLanguageLevelId();
        ChoiceDialogFragment.show(getFragmentManager(), 13, proficiencyId, 0, "", this);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            if (validateInputs()) {
                // The save goes out as a one-element list with the inverse of editMode, so true
                // means a new language. The progress view stays visible until one of the two
                // events below arrives.
                dismissOnBack = false;
                this.setProgressVisible(true);
                List<Language> languageList = new ArrayList<>(1);
                languageList.add(languageModel.getLanguage());
                EventBus.getDefault().post(new LanguageSaveRequestEvent(languageList, !this.editMode));
            }
        } else if (v == this.nameInput) {
            openLanguagePicker();
        } else if (v == this.proficiencyInput) {
            openProficiencyPicker();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageSaveFailedEvent languageEvent){
        this.setProgressVisible(false);
        dismissOnBack = true;
        Toast.makeText(getActivity(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageSavedEvent languageEvent){
        this.setProgressVisible(false);
        // On success, the form closes itself through the activity's back handling.
        getActivity().onBackPressed();
    }
}
