/*
 * Edits the career summary of the profile held by the injected ProfileSession and saves it over
 * the event bus. onCreate injects the session and takes its profile, and onViewCreated puts the
 * stored summary into the text field. The save button writes the text back into that same profile
 * object before posting a ProfileSaveRequestEvent. The saved event closes the screen, the failed
 * event keeps it open with a toast, and both are received only between onResume and onStop.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.ProfileSaveFailedEvent;
import africa.roam.jobs.eventbus.events.ProfileSaveRequestEvent;
import africa.roam.jobs.eventbus.events.ProfileSavedEvent;
import africa.roam.jobs.model.profile.Profile;
import africa.roam.jobs.ui.OverviewActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileSummaryFragment extends ValidatedFormFragment implements View.OnClickListener {

    private Profile profile;
    private EditText summaryEditText;
    private RelativeLayout saveButton;
    private RelativeLayout progressBar;

    @Inject ProfileSession profileDataManager;

    public static ProfileSummaryFragment newInstance() {
        return new ProfileSummaryFragment();
    }

    private void setProgressVisible(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getActivity().getApplicationContext()).getComponent().inject(this);
        // The save in onClick writes into this object, so the summary changes here before any save
        // result arrives.
        profile = profileDataManager.getProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_career_summary, container, false);

        saveButton = (RelativeLayout) rootView.findViewById(R.id.fragment_profile_career_summary_save_button);
        saveButton.setOnClickListener(this);

        summaryEditText = (EditText) rootView.findViewById(R.id.fragment_profile_career_summary_edit_text);
        progressBar = (RelativeLayout) rootView.findViewById(R.id.fragment_profile_career_summary_progress_bar);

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
        ((OverviewActivity) getActivity()).setToolbarTitle(getString(R.string.edit_profile));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        summaryEditText.setText(profile.getProfileSummary());
    }

    @Override
    public boolean validateInput() {
        // True when the field text differs from the stored summary, false when they match,
        // including both being empty.
        if(!profile.getProfileSummary().equals(summaryEditText.getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The summary is saved as typed, with no check for empty text.
        if(v == saveButton) {
            ((OverviewActivity) getActivity()).hideKeyboard();
            setProgressVisible(true);
            profile.profileSummary = summaryEditText.getText().toString();
            EventBus.getDefault().post(new ProfileSaveRequestEvent(profile));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileSavedEvent profileSavedEvent) {
        setProgressVisible(false);
        getActivity().onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileSaveFailedEvent profileSaveFailedEvent) {
        setProgressVisible(false);
        Toast.makeText(getActivity(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
    }

}
