/*
 * Lets a user set a new password from a link. The token comes from the last path segment of the
 * intent's data URI, and the form collects email, password and confirmation. attemptReset
 * validates the fields locally and, when all of them pass and the device is online, shows progress
 * and posts a ResetPasswordEvent on EventBus. The outcome arrives as a success or error event on
 * the main thread, received only while the activity is between onResume and onPause. Success moves
 * on to FindActivity; an error restores the form and shows the event's message.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.databinding.ActivityResetPasswordBinding;
import africa.roam.jobs.eventbus.events.PasswordResetErrorEvent;
import africa.roam.jobs.eventbus.events.PasswordResetSuccessEvent;
import africa.roam.jobs.eventbus.events.ResetPasswordEvent;
import africa.roam.jobs.model.ResetPasswordRequest;
import africa.roam.jobs.support.NetworkUtils;
import africa.roam.jobs.support.ViewFadeHelper;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.validation.EmailValidator;

public class ResetPasswordActivity extends africa.roam.jobs.ui.BaseActivity {

    /**
     * Stays null when extractToken fails, but in that case the activity is already finishing.
     */
    private String token;
    /**
     * Static, so one validator is shared by all instances.
     */
    private static final EmailValidator emailValidator = new EmailValidator();
    private ActivityResetPasswordBinding binding;

    @Inject
    Tracker tracker;

    @Override
    void trackScreen() {

        tracker.trackLinkout("ResetPasswordActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The hint text and the length checks in attemptReset both use 6 as the minimum, so the
        // two must change together.
        String minimumNoOfCharacters = String.format(getString(R.string.minimum_no_of_password_characters), 6);
        binding.passwordMinimumCharsText.setText(minimumNoOfCharacters);
        binding.confirmPasswordMinimumCharsText.setText(minimumNoOfCharacters);
        binding.resetButton.setOnClickListener(view -> onResetClick(view));
        extractToken();
    }

    /**
     * Errors are cleared first so only current failures show. Checks run password, confirmation,
     * match, then email, and each failure overwrites focusView, so focus lands on the last failing
     * field. For an empty email and a 4-character password, both errors show and focus goes to the
     * email field.
     */
    private void attemptReset() {
        hideKeyboard();
        binding.formCardView.requestFocus();
        View focusView = null;
        binding.emailInputLayout.setErrorEnabled(false);
        binding.passwordInputLayout.setErrorEnabled(false);
        binding.confirmPasswordInputLayout.setErrorEnabled(false);

        boolean cancel = false;
        String email = binding.emailEditText.getText().toString();
        String password = binding.passwordEditText.getText().toString();
        String confirmPassword = binding.confirmPasswordEditText.getText().toString();

        if (TextUtils.isEmpty(password)) {
            binding.passwordInputLayout.setError(getString(R.string.error_field_required));
            focusView = binding.passwordEditText;
            cancel = true;
        } else if (password.length() < 6) {
            binding.passwordInputLayout.setError(getString(R.string.error_invalid_password));
            focusView = binding.passwordEditText;
            cancel = true;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            binding.confirmPasswordInputLayout.setError(getString(R.string.error_field_required));
            focusView = binding.confirmPasswordEditText;
            cancel = true;
        } else if (confirmPassword.length() < 6) {
            binding.confirmPasswordInputLayout.setError(getString(R.string.error_invalid_password));
            focusView = binding.confirmPasswordEditText;
            cancel = true;
        }

        // The match check runs only after both length checks pass, so a short field never also
        // shows the mismatch message.
        if (!cancel) {
            if (!password.equals(confirmPassword)) {
                binding.passwordInputLayout.setError(getString(R.string.passwords_do_not_match));
                binding.confirmPasswordInputLayout.setError(getString(R.string.passwords_do_not_match));
                focusView = binding.passwordEditText;
                cancel = true;
            }
        }

        if (TextUtils.isEmpty(email)) {
            binding.emailInputLayout.setError(getString(R.string.error_field_required));
            focusView = binding.emailEditText;
            cancel = true;
        } else if (!emailValidator.isValid(email)) {
            binding.emailInputLayout.setError(getString(R.string.error_invalid_email));
            focusView = binding.emailEditText;
            cancel = true;
        }



        if (cancel) {
            // focusView is non-null here because every branch that sets cancel also sets it.
            focusView.requestFocus();
        } else {
            // When offline, nothing is posted and the form stays visible with a snackbar instead
            // of a spinner.
            if (NetworkUtils.isConnected(getBaseContext())) {
                setProgressVisible(true);
                ResetPasswordRequest request = new ResetPasswordRequest(token, email, password, password);
                EventBus.getDefault().post(new ResetPasswordEvent(request));
            } else {
                Snackbar.make(binding.formCardView, R.string.error_login_no_network, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private void onResetClick(View v) {
       attemptReset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PasswordResetSuccessEvent event) {
        Toast.makeText(this, getString(R.string.password_reset_was_successful), Toast.LENGTH_LONG).show();
        setProgressVisible(false);
        startActivity(FindActivity.createIntent(getApplicationContext()));
        finish();
    }

    private void showErrorAndFinish() {
        Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
        finish();
    }

    // The reset token is the last path segment of the opening link
    private void extractToken() {
        Uri data = getIntent().getData();
        if (data == null) {
            showErrorAndFinish();
            return;
        }
        String path = data.getPath();
        if(TextUtils.isEmpty(path)) {
            showErrorAndFinish();
            return;
        }

        // Example: path /a/b splits into an empty first element, a and b, so the token is b. A
        // path made only of slashes splits into an empty array, which the length check catches.
        String[] split = path.split("/");
        int length = split.length;
        if (length < 1) {
            showErrorAndFinish();
            return;
        }

        token = split[length - 1];
    }

    private void setProgressVisible(boolean visible) {
        ViewFadeHelper.crossFade(visible, binding.progressBarLayout, binding.formLayout);
    }

    /**
     * Unregistering here and registering in onResume means reset results posted while the activity
     * is paused are not delivered to it.
     */
    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PasswordResetErrorEvent event) {
        setProgressVisible(false);
        Toast toast = Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG);
        toast.show();
    }
}
