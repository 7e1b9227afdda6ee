/*
 * Password reset screen that checks the entered email and then posts a PasswordResetRequestEvent
 * for another component to send. It waits for a ForgotPasswordSuccessEvent or
 * ForgotPasswordErrorEvent, delivered on the main thread only while the activity is resumed. The
 * spinner and the form cross-fade while a request is outstanding. On success a non-cancelable
 * dialog names the address the reset was sent to.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.databinding.ActivityForgotPasswordBinding;
import africa.roam.jobs.eventbus.events.ForgotPasswordErrorEvent;
import africa.roam.jobs.eventbus.events.ForgotPasswordSuccessEvent;
import africa.roam.jobs.eventbus.events.PasswordResetRequestEvent;
import africa.roam.jobs.model.PasswordResetEmailRequest;
import africa.roam.jobs.support.NetworkUtils;
import africa.roam.jobs.support.ViewFadeHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.validation.EmailValidator;

public class ForgotPasswordActivity extends BaseActivity {

  @Inject Tracker tracker;
  private ActivityForgotPasswordBinding binding;
  private final EmailValidator emailValidator = new EmailValidator();
  /**
   * Set only once the address has passed validation and the request is posted; the success dialog
   * reads it.
   */
  private String email;

  private void onSubmitClicked(View view) {
    submitReset();
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  /**
   * Clears any earlier field error, then stops at the first failing check: empty field, invalid
   * email, or no network (shown as a snackbar). Only when all pass does it show the spinner and
   * post the request.
   */
  private void submitReset() {
    binding.emailInputLayout.setErrorEnabled(false);
    String email = binding.emailEditText.getText().toString();
    if (TextUtils.isEmpty(email)) {
      binding.emailInputLayout.setError(getString(R.string.error_field_required));
      return;
    }
    if (!emailValidator.isValid(email)) {
      binding.emailInputLayout.setError(getString(R.string.error_invalid_email));
      return;
    }

    if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
      Snackbar.make(binding.formLayout, R.string.error_login_no_network, Snackbar.LENGTH_SHORT).show();
      return;
    }
    setLoading(true);
    this.email = email;
    PasswordResetEmailRequest emailRequest = new PasswordResetEmailRequest(email);
    EventBus.getDefault().post(new PasswordResetRequestEvent(emailRequest));
  }

  private void setLoading(boolean isLoading) {
    ViewFadeHelper.crossFade(isLoading, binding.progressBar, binding.formLayout);
  }

  @Override
  void trackScreen() {
    tracker.trackLinkout("ForgotPasswordActivity");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JobsApplication application = (JobsApplication) getApplication();
    application.getComponent().inject(this);

    binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Only the reset button is wired here; onBackClicked is used by the success dialog's exit
    // button.
    binding.resetButton.setOnClickListener(this::onSubmitClicked);
  }

  /**
   * The error message is shown twice, under the email field and as a toast, and the form is shown
   * again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ForgotPasswordErrorEvent forgotPasswordNetworkError) {
    setLoading(false);
    binding.emailInputLayout.setError(forgotPasswordNetworkError.getMessage());
    Toast.makeText(this, forgotPasswordNetworkError.getMessage(), Toast.LENGTH_LONG).show();
  }

  /**
   * Unregistering before super.onPause means a result arriving while paused is not delivered to
   * this screen.
   */
  @Override protected void onPause() {
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
  }

  /**
   * The dialog cannot be dismissed by Back or an outside tap; its exit button dismisses it and
   * then leaves the screen. The instruction text is formatted with the submitted email and the app
   * name.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ForgotPasswordSuccessEvent forgotPasswordNetworkSuccess) {
    setLoading(false);
    final Dialog dialog = new Dialog(this, R.style.AssessmentCustomDialog);
    dialog.setContentView(R.layout.dialog_forgot_password_success);
    dialog.setCancelable(false);
    TextView instructionMessage = dialog.findViewById(R.id.textview_sent_email_instruction);
    instructionMessage.setText(
        String.format(getString(R.string.forgot_password_sent_email_text), email,
            getString(R.string.app_name)));
    Button exitButton = (Button) dialog.findViewById(R.id.exit_button);
    exitButton.setOnClickListener(v -> {
      dialog.dismiss();
      onBackClicked(v);
    });
    dialog.show();
  }
}
