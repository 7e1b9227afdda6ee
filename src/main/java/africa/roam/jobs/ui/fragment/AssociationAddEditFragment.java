/*
 * Lets the user create a new association or edit an existing one, then hands the save off over the
 * EventBus and waits for the result. onCreate picks the mode from the arguments, and onViewCreated
 * fills the two inputs. The save button validates the inputs, copies them into the shared
 * association object and posts an AssociationSaveRequest. The fragment listens only between
 * onResume and onPause. An AssociationSaved makes it leave through the activity's back handling,
 * while an AssociationSaveFailed only hides the progress view and shows a toast.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.eventbus.events.AssociationSaveFailed;
import africa.roam.jobs.eventbus.events.AssociationSaveRequest;
import africa.roam.jobs.eventbus.events.AssociationSaved;
import africa.roam.jobs.model.profile.Association;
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

public class AssociationAddEditFragment extends ValidatedFormFragment implements View.OnClickListener {
    /**
     * The object being edited. In edit mode it is the one read from the arguments, and validation
     * writes the input text straight into it.
     */
    private Association association;
    private boolean editMode = false;

    private TextInputEditText associationInput;
    private TextInputEditText roleInput;

    private RelativeLayout saveButton;
    private RelativeLayout progressBar;

    private TextView hintText;

    /**
     * Checks both fields without stopping at the first failure, so an empty association and an
     * empty role show their errors together. Each non-empty value is copied into association even
     * when the other field fails.
     */
    private boolean validateInput2() {
        boolean valid = true;
        if (associationInput.getText().toString().isEmpty()) {
            associationInput.setError(getString(R.string.profile_basic_required));
            valid = false;
        } else {
            association.association = associationInput.getText().toString();
        }
        if (roleInput.getText().toString().isEmpty()) {
            roleInput.setError(getString(R.string.profile_basic_required));
            valid = false;
        } else {
            association.role = roleInput.getText().toString();
        }

        return valid;
    }

    /**
     * A null association leaves the fragment without arguments, which onCreate reads as add mode.
     */
    public static AssociationAddEditFragment newInstance(Association association) {
        AssociationAddEditFragment frag = new AssociationAddEditFragment();

        Bundle arguments = new Bundle();
        if (association != null) {
            arguments.putParcelable("ASSOCIATION", association);
            frag.setArguments(arguments);
        }

        return frag;
    }

    /**
     * The host activity must be an OverviewActivity for the title cast to work. The hint is hidden
     * only when editing.
     */
    private void populateFields() {
        if (editMode) {
            ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.edit_profile));
            hintText.setVisibility(View.GONE);
        } else {
            ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.add_new_section));
        }

        associationInput.setText(association.association);
        roleInput.setText(association.role);
    }

    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edit mode depends only on whether the ASSOCIATION key is present. Otherwise a blank
        // association with two empty strings is edited.
        if (getArguments() != null && getArguments().containsKey("ASSOCIATION")) {
            association = getArguments().getParcelable("ASSOCIATION");
            editMode = true;
        } else {
            association = new Association("", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_association_add_edit, container, false);

        hintText = view.findViewById(R.id.fragment_association_add_edit_hint);
        progressBar = view.findViewById(R.id.fragment_association_add_edit_progress_bar);
        associationInput = view.findViewById(R.id.fragment_association_add_edit_association);
        roleInput = view.findViewById(R.id.fragment_association_add_edit_role);

        saveButton = view.findViewById(R.id.fragment_association_add_edit_save);
        saveButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Because the fragment unregisters here, save results posted while it is paused are not
        // delivered to it.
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
        if (association != null) {
            populateFields();
        }

    }

    /**
     * Sets dismissOnBack as soon as either input differs from the stored association and never
     * clears it here. For example, changing the role from "Member" to "Chair" returns true on this
     * call and on every later one until onClick clears it.
     */
    @Override
    public boolean validateInput() {
        if (!dismissOnBack) {
            if (!associationInput.getText().toString().equals(association.association)) {
                dismissOnBack = true;
            } else if (!roleInput.getText().toString().equals(association.role)) {
                dismissOnBack = true;
            }
        }


        return dismissOnBack;
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            boolean valid = validateInput2();
            if (valid) {
                // Cleared before posting, since after validateInput2 the inputs equal the
                // association's fields.
                dismissOnBack = false;
                setLoading(true);

                List<Association> associations = new ArrayList<>(1);
                associations.add(association);
                // The request carries a one-element list and a flag that is true when adding and
                // false when editing.
                EventBus.getDefault().post(new AssociationSaveRequest(associations, !editMode));
            }

        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AssociationSaveFailed event) {
        setLoading(false);

        Toast.makeText(getActivity(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AssociationSaved event) {
        setLoading(false);
        // Leaves the form through the activity's back handling; dismissOnBack is already false
        // from onClick.
        getActivity().onBackPressed();
    }
}
