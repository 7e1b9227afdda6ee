/*
 * Shows a dialog with a country spinner and a phone number field. On confirm it normalizes the
 * number for the chosen country and passes the country name, normalized number and country code to
 * the host. The starting country comes from the arguments, and each spinner pick overwrites
 * selectedCountry, which the confirm handler reads together with the text. The confirm button is
 * rewired in onShow, so a number that fails to parse keeps the dialog open with an error. The host
 * context must implement PhoneNumberChangeListener, or attaching fails.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.Logger;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.i18n.phonenumbers.NumberParseException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mm.com.myjobs.R;

public class PhoneNumberDialogFragment extends LoggingFragment implements DialogInterface.OnShowListener, AdapterView.OnItemSelectedListener {

    private String choiceType;
    private String selectedIds;
    private ArrayList<CharSequence> choices;

    private Spinner countrySpinner;
    private TextView phoneNumberText;


    private String selectedCountry;

    private PhoneNumberChangeListener listener;
    private AlertDialog dialog;

    /**
     * Position of the argument country in choices, applied to the spinner in onCreateDialog.
     */
    private int selectedIndex;

    @Inject
    AppPreferences repository;

    public interface PhoneNumberChangeListener {
        void onPhoneNumberChanged(String countryName, String normalizedPhoneNumber, String countryCode);
    }

    public static void show(FragmentManager manager, Fragment targetFragment, String choiceType, String selectedIds) {
        PhoneNumberDialogFragment frag = PhoneNumberDialogFragment.newInstance(choiceType, selectedIds);
        if (targetFragment != null) {
            frag.setTargetFragment(targetFragment, 0);
        }
        frag.show(manager, "BMLogTag");
    }

    private void readArguments() {
        if (getArguments() != null) {
            this.selectedIds = getArguments().getString("selected_ids");
            this.choiceType = getArguments().getString("choice_type");
            // Before the spinner reports a selection, the country is the choice_type argument.
            // newInstance stores the country name of the caller's domain there, through
            // CountryHelper.getCountryNameByRegionCode.
            this.selectedCountry = this.choiceType;
        }
    }

    public static PhoneNumberDialogFragment newInstance(String choiceType, String selectedIds) {
        PhoneNumberDialogFragment fragment = new PhoneNumberDialogFragment();
        Bundle arguments = new Bundle();

        arguments.putString("choice_type", CountryHelper.getCountryNameByRegionCode(choiceType));
        arguments.putString("selected_ids", selectedIds);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((JobsApplication) getActivity().getApplication())
                .getComponent()
                .inject(this);

        readArguments();

        // Builds the spinner choices from CountryHelper's country names and finds where the
        // argument country sits in that list, so the spinner can start on it.
        List<String> countries = CountryHelper.getCountryNames();

        choices = new ArrayList<>(countries.size());
        selectedIndex = countries.indexOf(choiceType);
        choices.addAll(countries);
    }

    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        // Read again here, which resets selectedCountry to the argument country each time the
        // dialog is built, before the spinner reports any selection.
        readArguments();

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_phone_number, null);
        countrySpinner = view.findViewById(R.id.country);
        ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, choices);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(spinnerAdapter);
        countrySpinner.setSelection(selectedIndex);
        countrySpinner.setOnItemSelectedListener(this);

        phoneNumberText = view.findViewById(R.id.phone_number);
        // The selected_ids argument prefills the number field.
        phoneNumberText.setText(selectedIds);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BMAlertDialogTheme);
        builder.setTitle(R.string.choice_phone_number);
        builder.setView(view);

        // The null listener is replaced in onShow, because the button only exists once the dialog
        // is shown.
        builder.setPositiveButton(R.string.alert_dialog_ok, null);

        dialog = builder.create();
        dialog.setOnShowListener(this);

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedCountry = choices.get(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        // Falls back to the argument country when the spinner has no selection.
        selectedCountry = choiceType;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Setting the listener on the button itself replaces the dialog's own click handling. The
        // dialog then closes only through the explicit dismiss after a successful parse.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Throws NumberParseException when the text cannot be parsed for
                    // selectedCountry. The listener is then not called and the dialog stays open.
                    String normalizedPhoneNumber = CountryHelper.normalizePhoneNumber(selectedCountry, phoneNumberText.getText().toString());

                    if (listener != null) {
                        // The country code is looked up only when there is a listener to receive
                        // it.
                        String countryCode = CountryHelper.getCountryCode(selectedCountry);
                        listener.onPhoneNumberChanged(selectedCountry, normalizedPhoneNumber, countryCode);
                    }

                    dialog.dismiss();
                } catch (NumberParseException e) {
                    Logger.logWithThrowable(Log.ERROR, "PhoneNumberSelectDialog", "onClick: badly formatted mobile number: " + phoneNumberText.getText().toString() + " country: " + selectedCountry, e );
                    phoneNumberText.setError(getString(R.string.error_invalid_mobile_number));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener comes only from the host context here, and any other context stops attachment
        // with a RuntimeException.
        if ((context instanceof PhoneNumberChangeListener)) {
            this.listener = ((PhoneNumberChangeListener) context);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPhoneNumberChange");
        }
    }

}
