/*
 * Dialog fragment that asks the user to log in or sign up to use saved jobs, with a cancel button
 * and a get-started button. onCreate injects sessionStore, which the get-started handler reads
 * when the host activity does not handle login itself.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.callbacks.ActionHost;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.ui.LoginActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mm.com.myjobs.R;

public class LoginPromptDialogFragment extends LoggingFragment {
    TextView messageView;
    AppPreferences sessionStore;

    public static LoginPromptDialogFragment newInstance() {
        return new LoginPromptDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection takes its component from the application context and fills sessionStore before
        // any button can be tapped.
        JobsApplication application = (JobsApplication) getContext().getApplicationContext();
        application.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_login_register, container, false);
        messageView = (TextView) dialogView.findViewById(R.id.display_message_dialog);
        // Inserts the saved_jobs string into the hint's format placeholder.
        messageView.setText(String.format(getString(R.string.login_or_sign_up_hint_favourites), getString(R.string.saved_jobs)));
        dialogView.findViewById(R.id.dialog_login_register_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialogView.findViewById(R.id.dialog_login_register_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A host implementing ActionHost handles login itself; otherwise this fragment
                // starts LoginActivity for the current domain with request code 101, so any result
                // is delivered to this fragment.
                if (getActivity() instanceof ActionHost) {
                    ((ActionHost) getActivity()).onLoginRequested();
                } else {
                    startActivityForResult(LoginActivity.createIntent(getActivity(), sessionStore.getCurrentDomain()), 101);
                }
                // Dismisses in both branches, right after the login request is made.
                dismiss();
            }
        });
        return dialogView;
    }
}
