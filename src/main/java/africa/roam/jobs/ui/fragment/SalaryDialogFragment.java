/*
 * Asks for an expected salary as a currency picked from a spinner plus a whole-number amount, then
 * hands both to a SalaryListener. newInstance stores the starting currency under "choice_type" and
 * the amount under "selected_ids", and readArguments reads them back. onCreate injects the stores
 * and builds parallel currency key and label lists, preselecting the saved currency.
 * onCreateDialog binds those lists to the spinner and wires the close_dialog button to onClick,
 * which validates the amount and only then reports and dismisses.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.Map;

import mm.com.myjobs.R;

public class SalaryDialogFragment extends LoggingFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private SalaryListener listener;
    private AppCompatDialog dialog;

    /**
     * Defaults to 0, so when no currency key matches the saved one, ignoring case, the spinner
     * starts on the first entry.
     */
    private int selectedIndex;
    private ArrayList<String> currencyKeys;
    private ArrayList<CharSequence> currencyLabels;
    private String amount;
    private String selectedCurrency;
    /**
     * The currency from the arguments; selectedCurrency starts equal to it and falls back to it
     * when the spinner reports no selection.
     */
    private String savedCurrency;

    private Spinner currencySpinner;
    private TextView amountField;
    private TextView messageView;
    private Button closeButton;
    AppPreferences sessionStore;
    ProfileSession choiceRepository;

    /**
     * Shows the message in red in the dialog's message view; the dialog stays open.
     */
    private void showError(String message) {

        messageView.setText(message);
        messageView.setTextColor(getResources().getColor(R.color.profile_delete_red));
    }

    /**
     * A spinner position indexes both lists, since both are filled in the map's iteration order; a
     * null savedCurrency matches no key.
     */
    private void populateCurrencies(Map<String, String> map) {
        currencyKeys = new ArrayList<>(map.size());
        currencyLabels = new ArrayList<>(map.size());
        int index = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key.equalsIgnoreCase(savedCurrency)) selectedIndex = index;
            currencyKeys.add(key);
            currencyLabels.add(entry.getValue());
            index++;
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            amount = getArguments().getString("selected_ids");
            savedCurrency = getArguments().getString("choice_type");
            // Calling this again in onCreateDialog resets selectedCurrency to the saved value,
            // discarding any earlier spinner pick.
            selectedCurrency = savedCurrency;
        }
    }

    public static SalaryDialogFragment newInstance(String typeLabel, String currentAmount, SalaryListener listener) {
        SalaryDialogFragment fragment = new SalaryDialogFragment();
        Bundle args = new Bundle();
        args.putString("choice_type", typeLabel);
        args.putString("selected_ids", currentAmount);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(SalaryListener listener) {
        this.listener = listener;
    }

    public static void showSalaryDialog(FragmentManager fragmentManager, Fragment targetFragment, String currentCurrency, String currentAmount, SalaryListener listener) {
        SalaryDialogFragment salaryDialogFragment = newInstance(currentCurrency, currentAmount, listener);
        if (targetFragment != null) {
            salaryDialogFragment.setTargetFragment(targetFragment, 0);
        }
        salaryDialogFragment.show(fragmentManager, "BMLogTag");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getActivity().getApplication()).getComponent().inject(this);
        readArguments();
        Map<String, String> currencies = choiceRepository.getCurrencies();
        populateCurrencies(currencies);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the amount is not checked; a generic error shows and the dialog stays
        // open.
        if (listener == null) {
            showError(getString(R.string.error_generic));
        } else {
            String text = amountField.getText().toString();
            if (TextUtils.isEmpty(text)) {
                showError(getString(R.string.error_field_required));
            } else {
                int value;
                try {
                    // Non-numbers, decimals such as "12.5", and values beyond int range all fail
                    // here.
                    value = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    showError(getString(R.string.invalid_amount));
                    return;
                }
                int minValue = 10;
                // The minimum is exclusive: "10" and negatives are rejected, "11" passes. The
                // listener gets the typed text rather than the parsed int, so "0011" passes as 11
                // but is sent as "0011".
                if (value <= minValue) {
                    showError(String.format(getString(R.string.salary_too_low), minValue));
                } else {
                    listener.onSalarySelected(selectedCurrency, text);
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes currencyKeys because the adapter's labels were added in the same order.
        selectedCurrency = currencyKeys.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectedCurrency = savedCurrency;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null && context instanceof SalaryListener) {
            listener = (SalaryListener) context;
        }
    }

    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_expected_salary, null);
        currencySpinner = (Spinner) dialogView.findViewById(R.id.currency);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, currencyLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        currencySpinner.setAdapter(adapter);
        // Applies the preselected index before this fragment is attached as the selection
        // listener.
        currencySpinner.setSelection(selectedIndex);
        currencySpinner.setOnItemSelectedListener(this);
        amountField = (TextView) dialogView.findViewById(R.id.expected_amount);
        messageView = (TextView) dialogView.findViewById(R.id.salary_message);
        closeButton = (Button) dialogView.findViewById(R.id.close_dialog);
        amountField.setText(amount);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BMAlertDialogTheme);
        builder.setTitle(R.string.choice_salary);
        builder.setView(dialogView);
        dialog = builder.create();


        // The close_dialog button runs onClick's validation rather than simply closing the dialog.
        closeButton.setOnClickListener(this);

        return dialog;
    }

    public interface SalaryListener {
        void onSalarySelected(String currency, String amount);
    }

}
