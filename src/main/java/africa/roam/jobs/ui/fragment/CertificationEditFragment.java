/*
 * Edits one certification's title, type and year received, then asks for it to be saved over the
 * event bus. onCreate reads the certification from the arguments and treats it as an edit when it
 * already has a title, and onViewCreated copies it into the fields. Type and year are filled only
 * through ChoiceDialogFragment pickers, whose request codes 19 and 20 route each choice back
 * through onChoiceSelected. Saving validates, shows progress and posts a request, and the saved or
 * failed event, received between onResume and onStop, either goes back or shows a toast.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.CertificationSaveFailedEvent;
import africa.roam.jobs.eventbus.events.CertificationSaveRequestEvent;
import africa.roam.jobs.eventbus.events.CertificationSavedEvent;
import africa.roam.jobs.model.profile.Certification;
import africa.roam.jobs.ui.OverviewActivity;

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

public class CertificationEditFragment extends ValidatedFormFragment implements View.OnClickListener, ChoiceDialogFragment.ChoiceListener {

    /**
     * Model being edited; validation writes the title into it and onChoiceSelected writes type and
     * year, so the save posts this same object.
     */
    private Certification certification;
    private TextInputEditText titleInput;
    private TextInputEditText yearInput;
    private TextInputEditText typeInput;
    private RelativeLayout progressBar;
    private RelativeLayout saveButton;
    private TextView hintView;

    /**
     * True when the passed certification already had a title; it picks the toolbar title, hides
     * the hint, and is sent inverted with the save request, so true there means adding.
     */
    private boolean isEditing = false;

    /**
     * Marks each empty field with a required error and copies only the title into the model,
     * because the pickers have already stored type and year; for example a filled title with an
     * empty year returns false but still stores the title.
     */
    private boolean validateInputs() {
        boolean inputsValid = true;
        if(titleInput.getText().toString().isEmpty()) {
            titleInput.setError(getString(R.string.profile_basic_required));
            inputsValid = false;
        } else {
            certification.setTitle(titleInput.getText().toString());
        }

        if(typeInput.getText().toString().isEmpty()) {
            typeInput.setError(getString(R.string.profile_basic_required));
            inputsValid = false;
        } else {
            typeInput.setError(null);
        }

        if(yearInput.getText().toString().isEmpty()) {
            yearInput.setError(getString(R.string.profile_basic_required));
            inputsValid = false;
        } else {
            yearInput.setError(null);
        }

        return inputsValid;
    }

    public static CertificationEditFragment newInstance(Certification certification) {

        Bundle args = new Bundle();
        CertificationEditFragment fragment = new CertificationEditFragment();

        if(certification != null) {
            args.putParcelable("CERTIFICATION", certification);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The field cannot take focus, so no keyboard opens, and a tap reaches onClick, which opens
     * the matching picker.
     */
    private void makePickerField(TextInputEditText field) {
        field.setFocusable(false);
        field.setClickable(true);
        field.setOnClickListener(this);
    }

    /**
     * Needs the view and a non-null certification; the hint stays visible only when adding.
     */
    private void populateFields() {
        if(isEditing) {
            ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.edit_profile));
            hintView.setVisibility(View.GONE);
        } else {
            ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.add_new_section));
        }
        titleInput.setText(certification.getTitle());
        typeInput.setText(certification.getType());
        yearInput.setText(certification.getYearReceived());
    }

    private void setProgressVisible(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments().containsKey("CERTIFICATION")) {
            certification = getArguments().getParcelable("CERTIFICATION");
            // A certification passed with a null title opens in add mode.
            isEditing = certification.getTitle() != null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_certs_awards_add_edit, container, false);

        hintView = (TextView) rootView.findViewById(R.id.fragment_certs_awards_add_edit_hint);
        progressBar = (RelativeLayout) rootView.findViewById(R.id.fragment_certs_awards_add_edit_progress_bar);

        titleInput = (TextInputEditText) rootView.findViewById(R.id.fragment_certs_awards_add_edit_title);

        typeInput = (TextInputEditText) rootView.findViewById(R.id.fragment_certs_awards_add_edit_type);
        makePickerField(typeInput);

        yearInput = (TextInputEditText) rootView.findViewById(R.id.fragment_certs_awards_add_edit_year_received);
        makePickerField(yearInput);

        saveButton = (RelativeLayout) rootView.findViewById(R.id.fragment_certs_awards_add_edit_save);
        saveButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips registering again when onResume follows onPause without an onStop, which
        // EventBus would reject.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(certification != null) {
            populateFields();
        }
    }

    /**
     * Sets the shared dismissOnBack flag when the title text differs from the model's title, then
     * reports the flag, which the pickers also set.
     */
    @Override
    public boolean validateInput() {
        if(!titleInput.getText().toString().equals(certification.getTitle())) {
            dismissOnBack = true;
        }
        return dismissOnBack;
    }

    @Override
    public void onChoiceSelected(int requestCode, String selectedValue, String selectedText, int parent, String extra) {
        switch (requestCode) {
            case 19: // year received
                dismissOnBack = true;
                certification.setYearReceived(selectedValue);
                yearInput.setText(selectedText);
                break;
            case 20: // certification type
                dismissOnBack = true;
                certification.setType(selectedValue);
                typeInput.setText(selectedText);
                break;
        }
    }

    public void openTypePicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        // A null type is passed on unchanged; otherwise it is lower-cased before it becomes the
        // picker's current choice.
        String currentType = certification.getType() == null ? certification.getType() : certification.getType().toLowerCase();
        ChoiceDialogFragment.show(getParentFragmentManager(), 20, currentType, 0, "", this);
    }

    public void openYearPicker() {
        ((OverviewActivity) getActivity()).hideKeyboard();
        String year = certification.getYearReceived();
        ChoiceDialogFragment.show(getParentFragmentManager(), 19, year, 0, "", this);
    }

    @Override
    public void onClick(View v) {
        if(v == saveButton) {
            if(validateInputs()) {
                // The flag is cleared while the save is in flight and set again by the failure
                // handler.
                dismissOnBack = false;
                setProgressVisible(true);

                // The request carries a list of one certification; the second argument is true for
                // a new entry.
                List<Certification> certs = new ArrayList<Certification>(1);
                certs.add(certification);
                EventBus.getDefault().post(new CertificationSaveRequestEvent(certs, !isEditing ));
            }
        } else if(v == typeInput) {
            openTypePicker();
        } else if(v == yearInput) {
            openYearPicker();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CertificationSaveFailedEvent certificationSaveFailedEvent) {
        setProgressVisible(false);
        dismissOnBack = true;
        Toast.makeText(getActivity(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CertificationSavedEvent certificationSavedEvent) {
        setProgressVisible(false);
        getActivity().onBackPressed();
    }

}
