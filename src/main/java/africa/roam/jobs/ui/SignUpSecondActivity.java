/*
 * Second sign-up step: it takes the partial SignUpRequest passed in the launching intent, collects
 * five lookup choices and an optional résumé, and submits the completed request as a
 * SignUpSubmitEvent on the EventBus. Each choice is made in a ChoiceDialogFragment, whose
 * selection comes back through onChoiceSelected into the ProfileLookupViewModel that the
 * data-bound layout displays. Results come back as EventBus events, and this activity only
 * receives them while it is registered, between onResume and onPause. A completed sign-up either
 * posts a résumé upload or reports success. ProfileDataEvent and ProfileRefreshEvent2 open
 * OverviewActivity with request code 200, and when that returns this activity finishes with
 * RESULT_OK.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.databinding.SignupBaseBinding;
import africa.roam.jobs.eventbus.events.ProfileDataEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.eventbus.events.ResumeUploadEvent;
import africa.roam.jobs.eventbus.events.SignUpCompletedEvent;
import africa.roam.jobs.eventbus.events.SignUpFailureEvent;
import africa.roam.jobs.eventbus.events.SignUpSubmitEvent;
import africa.roam.jobs.model.SignUpRequest;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.FileContentReader;
import africa.roam.jobs.support.FileInfo;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.NetworkUtils;
import africa.roam.jobs.ui.base.JobProfileListener;
import africa.roam.jobs.ui.fragment.ChoiceDialogFragment;
import africa.roam.jobs.ui.profile.ProfileLookupViewModel;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpSecondActivity extends BaseActivity implements JobProfileListener, ChoiceDialogFragment.ChoiceListener {

    /**
     * Used only in the ProfileRefreshEvent2 handler, to store the email and password from
     * signUpRequest.
     */
    @Inject
    ProfileApi authService;

    /**
     * Supplies the terms and privacy URLs and the current domain, and decides through
     * hasPermission whether a picked résumé file is accepted.
     */
    @Inject
    AppPreferences userSession;

    /**
     * Supplies the currency value and ISO code that are formatted into the CV services hint in
     * onCreate.
     */
    @Inject
    ProfileSession userRepository;

    @Inject
    Tracker analytics;

    private SignupBaseBinding binding;
    private ProfileLookupViewModel formViewModel;
    /**
     * Read from the EXTRA_SIGN_UP_INFO extra in onCreate and completed in place on submit, so the
     * lookup ids written there stay on this object.
     */
    private SignUpRequest signUpRequest;
    private Button addCvButton;
    private TextView cvServicesDescription;
    private TextInputLayout qualificationInput;
    private TextInputLayout availabilityInput;
    private TextInputLayout experienceInput;
    private TextInputLayout jobFunctionInput;
    private TextInputLayout nationalityInput;
    private TextInputEditText nationalityEditText;
    private TextView termsTextView;
    private TextView privacyPolicyTextView;
    private ProgressBar progressBar;
    private Snackbar noNetworkSnackbar;
    /**
     * Set together with resumeUri, and only after the picked file passes hasPermission, so resume
     * is non-null whenever resumeUri is.
     */
    private FileInfo resume;
    /**
     * A non-null value is what makes SignUpCompletedEvent start a résumé upload instead of
     * reporting success.
     */
    private Uri resumeUri;
    /**
     * Read from EXTRA_TRANSIENT_DOMAIN and passed unchanged with the submit event; it stays null
     * if the extra is absent.
     */
    private String transientDomain;

    /**
     * Opens a content chooser under request code 300, which onActivityResult handles. On KitKat
     * and later it accepts any type but narrows the choice with EXTRA_MIME_TYPES to PDF, Word
     * (.doc and .docx) and RTF; older versions accept PDF only.
     */
    private void addUserCv2() {
        Logger.log(Log.INFO, "SignUpSecondActivity", "addUserCv() called");

        Intent intent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "text/rtf"});
            } else {
                intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }

        // When no app can handle the intent, a toast is shown instead of starting it, so
        // startActivityForResult cannot throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 300);
        } else {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Click handler for the terms link; a device with no app for the URL gets a generic error
     * toast instead of a crash.
     */
    private void openTermsAndConditions(View view) {
        Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(userSession.getTermsUrl()));
        try {
            startActivity(termsIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SignUpSecondActivity.this, R.string.error_generic, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads, or the request and domain arrive as
     * null.
     */
    public static Intent newIntent(Context packageContext, SignUpRequest signUpRequest, String transientDomain) {
        Intent intent = new Intent(packageContext, SignUpSecondActivity.class);
        intent.putExtra("EXTRA_SIGN_UP_INFO", signUpRequest);
        intent.putExtra("EXTRA_TRANSIENT_DOMAIN", transientDomain);
        return intent;
    }

    /**
     * Stops the field from taking focus, so no keyboard opens, while clicks still reach its
     * listener; the field then behaves like a button that opens a chooser.
     */
    private void makeFieldClickOnly(TextInputEditText editText) {
        editText.setFocusable(false);
        editText.setClickable(true);
    }

    /**
     * Showing always creates a new indefinite snackbar and keeps the newest one; hiding dismisses
     * it and clears the reference, so a second hide does nothing.
     */
    private void setNoNetworkSnackbarShown(final boolean show) {
        if (show) {
            noNetworkSnackbar = Snackbar.make(binding.getRoot(), R.string.error_signup_no_network, Snackbar.LENGTH_INDEFINITE);
            noNetworkSnackbar.show();
        } else {
            if (noNetworkSnackbar != null) {
                noNetworkSnackbar.dismiss();
                noNetworkSnackbar = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setProgressVisible(final boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Submit handler. The offline snackbar is shown or hidden from the current connectivity, and
     * fields are validated only when online, because && stops after the failed network check.
     * "temp" is the same object as signUpRequest, not a copy. The progress bar stays visible until
     * a failure, profile or refresh event hides it.
     */
    @Override
    public void onPreferenceClick(View view, ProfileLookupViewModel profile) {
        setNoNetworkSnackbarShown(!NetworkUtils.isConnected(this));
        if (NetworkUtils.isConnected(this) && isFormValid()) {
            SignUpRequest temp = signUpRequest;
            temp.availabilityId = formViewModel.getAvailabilityId();
            temp.experienceLengthId = formViewModel.getExperienceLengthId();
            temp.qualificationLevelId = formViewModel.getQualificationLevelId();
            temp.currentJobFunctionId = formViewModel.getCurrentJobFunctionId();
            temp.nationalityId = formViewModel.getExpatRepatTypeId();
            // Taken from the view model even when the CV services section is hidden in onCreate.
            temp.cvServices = formViewModel.isLookingForJob();

            setProgressVisible(true);
            EventBus.getDefault().post(new SignUpSubmitEvent(temp, transientDomain));
        }
    }

    @Override
    void trackScreen() {
        analytics.trackLinkout("SignUpSecondActivity");
    }

    /**
     * The && chain stops at the first invalid field, so only that field gets its error set. For
     * example, with qualification empty, only the qualification input shows "required", and job
     * function and the later fields are not checked or cleared.
     */
    public boolean isFormValid() {
        return isQualificationValid() && isJobFunctionValid()
                && isExperienceValid() && isAvailabilityValid() && isNationalityValid();
    }

    /**
     * Every validator below follows this pattern: it checks the display name held by the view
     * model, not the id. A non-null, non-empty name clears the input's error and returns true;
     * otherwise the field-required error is set and false is returned.
     */
    public boolean isAvailabilityValid() {
        if (formViewModel.getAvailabilityName() != null && !formViewModel.getAvailabilityName().isEmpty()) {
            availabilityInput.setError(null);
            return true;
        }
        availabilityInput.setError(getString(R.string.error_field_required));
        return false;
    }

    public boolean isJobFunctionValid() {
        if (formViewModel.getCurrentJobFunctionName() != null && !formViewModel.getCurrentJobFunctionName().isEmpty()) {
            jobFunctionInput.setError(null);
            return true;
        }
        jobFunctionInput.setError(getString(R.string.error_field_required));
        return false;
    }

    public boolean isExperienceValid() {
        if (formViewModel.getExperienceLengthName() != null && !formViewModel.getExperienceLengthName().isEmpty()) {
            experienceInput.setError(null);
            return true;
        }
        experienceInput.setError(getString(R.string.error_field_required));
        return false;
    }

    public boolean isNationalityValid() {
        if (formViewModel.getExpatRepatTypeName() != null && !formViewModel.getExpatRepatTypeName().isEmpty()) {
            nationalityInput.setError(null);
            return true;
        }
        nationalityInput.setError(getString(R.string.error_field_required));
        return false;
    }

    public boolean isQualificationValid() {
        if (formViewModel.getQualificationLevelName() != null && !formViewModel.getQualificationLevelName().isEmpty()) {
            qualificationInput.setError(null);
            return true;
        }
        qualificationInput.setError(getString(R.string.error_field_required));
        return false;
    }

    /**
     * The choice type codes must match those passed to showChoiceDialogFor in the onChange*
     * handlers: 2 is qualification, 3 availability, 6 job function, 7 experience and 22
     * nationality. Only the id is stored; name, emailNotificationType and cvName are ignored here.
     */
    @Override
    public void onChoiceSelected(int choiceType, String id, String name, int emailNotificationType, final String cvName) {
        switch (choiceType) {
            case 2:
                formViewModel.setQualificationLevelId(id);
                break;
            case 3:
                formViewModel.setAvailabilityId(id);
                break;
            case 6:
                formViewModel.setCurrentJobFunctionId(id);
                break;
            case 7:
                formViewModel.setExperienceLengthId(id);
                break;
            case 22:
                formViewModel.setExpatRepatTypeId(id);
                break;
            default:
                Logger.log(Log.INFO, "SignUpSecondActivity", "onIdSelected: unsupported selection choice " + choiceType);
        }
    }

    /**
     * Request 300 is the résumé chooser started by addUserCv2, and 200 is OverviewActivity started
     * by the profile event handlers. Requests 200 and 201 both finish this screen with RESULT_OK,
     * whatever result code came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                Logger.log(Log.ERROR, "SignUpSecondActivity", "onActivityResult: back from resume select");
                if (resultCode == RESULT_OK) {
                    FileInfo picked = new FileInfo();
                    // Fills "picked" with the metadata of the chosen URI, including the
                    // displayName shown as the summary.
                    FileContentReader.queryMetadata(this, data.getData(), picked);
                    // A rejected file leaves any earlier accepted résumé in place; the snackbar
                    // action reopens the chooser so the user can pick another file.
                    if (this.userSession.hasPermission(picked)) {
                        resumeUri = data.getData();
                        resume = picked;
                        formViewModel.setSummary(resume.displayName);
                    }
                    else {
                        String summary = String.format(getString(R.string.error_resume), 10L);
                        Snackbar snackbar = Snackbar.make(binding.getRoot(), summary, Snackbar.LENGTH_LONG);
                        snackbar.setAction(R.string.delete_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addUserCv2();
                            }
                        });
                        snackbar.show();
                    }
                }
                break;
            case 201:
                setResult(RESULT_OK);
                finish();
                break;
            case 200:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                Logger.log(Log.ERROR, "SignUpSecondActivity", "onActivityResult: unhandled request " + requestCode);
        }
    }

    /**
     * Each onChange* handler below, except nationality, opens its chooser only when online and
     * does nothing offline. It passes the id currently stored in the view model together with the
     * matching choice type code.
     */
    @Override
    public void onChangeAvailability(View view) {
        Logger.log(Log.INFO, "SignUpSecondActivity", "onChangeAvailability() called with: view = [" + view + "]");
        if (NetworkUtils.isConnected(this)) {
            String id = formViewModel.getAvailabilityId();
            ChoiceDialogFragment.showChoiceDialogFor(getSupportFragmentManager(), null, 3, id, 0, "");
        }
    }

    @Override
    public void onChangeCurrentJobFunction(View view) {
        Logger.log(Log.INFO, "SignUpSecondActivity", "onChangeCurrentJobFunction() called with: view = [" + view + "]");
        if (NetworkUtils.isConnected(this)) {
            String id = formViewModel.getCurrentJobFunctionId();
            ChoiceDialogFragment.showChoiceDialogFor(getSupportFragmentManager(), null, 6, id, 0, "");
        }
    }

    @Override
    public void onChangeExperience(View view) {
        Logger.log(Log.INFO, "SignUpSecondActivity", "onChangeExperienceYears() called with: view = [" + view + "]");
        if (NetworkUtils.isConnected(this)) {
            String id = formViewModel.getExperienceLengthId();
            ChoiceDialogFragment.showChoiceDialogFor(getSupportFragmentManager(), null, 7, id, 0, "");
        }
    }

    /**
     * Unlike the other choosers, this one opens without a network check, and it hides the keyboard
     * first.
     */
    @Override
    public void onChangeNationality(View view) {
        hideKeyboard();
        String id = formViewModel.getExpatRepatTypeId();
        ChoiceDialogFragment.showChoiceDialogFor(getSupportFragmentManager(), null, 22, id, 0, "");
    }

    @Override
    public void onChangeQualification(View view) {
        Logger.log(Log.ERROR, "SignUpSecondActivity", "onChangeQualificationTitle() called with: view = [" + view + "]");
        if (NetworkUtils.isConnected(this)) {
            String id = formViewModel.getQualificationLevelId();
            ChoiceDialogFragment.showChoiceDialogFor(getSupportFragmentManager(), null, 2, id, 0, "");
        }
    }

    /**
     * Injection must come before the injected fields are used for the CV hint and the domain
     * check. The view model must exist before it is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((JobsApplication) getApplication()).getComponent().inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_second);

        addCvButton = (Button) findViewById(R.id.signup_add_cv);
        addCvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addUserCv2();
            }
        });
        formViewModel = new ProfileLookupViewModel(this);

        qualificationInput = (TextInputLayout) findViewById(R.id.signup_qualification_input);
        jobFunctionInput = (TextInputLayout) findViewById(R.id.signup_job_function_input);
        experienceInput = (TextInputLayout) findViewById(R.id.signup_experience_input);
        availabilityInput = (TextInputLayout) findViewById(R.id.signup_availibility_input);
        nationalityInput = (TextInputLayout) findViewById(R.id.activity_signup_second_nationality_input);
        nationalityEditText = (TextInputEditText) findViewById(R.id.activity_signup_second_nationality);
        termsTextView = (TextView) findViewById(R.id.activity_signup_terms_and_conditions);
        privacyPolicyTextView = (TextView) findViewById(R.id.activity_signup_privacy_policy);
        makeFieldClickOnly(nationalityEditText);

        // This lookup uses the generic findViewById, with no cast, unlike the others.
        cvServicesDescription = findViewById(R.id.activity_signup_second_cv_services_description);
        cvServicesDescription.setText(String.format(getString(R.string.cv_touch_up_hint),
                userRepository.getCurrencyValue(),
                userRepository.getCurrencyIso()));

        termsTextView.setOnClickListener(this::openTermsAndConditions);
        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(userSession.getPrivacyPolicyUrl()));
                startActivity(termsIntent);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.signup_progress);
        // If the extra is missing, signUpRequest stays null.
        if (getIntent().hasExtra("EXTRA_SIGN_UP_INFO")) {
            signUpRequest = getIntent().getParcelableExtra("EXTRA_SIGN_UP_INFO");
        }

        if (getIntent().hasExtra("EXTRA_TRANSIENT_DOMAIN")) {
            transientDomain = getIntent().getStringExtra("EXTRA_TRANSIENT_DOMAIN");
        }

        // Hides the title, description and checkbox of the CV services section for domains where
        // CountryHelper reports the feature disabled.
        if (!CountryHelper.isCvServicesEnabled(this, userSession.getCurrentDomain())) {
            findViewById(R.id.activity_signup_second_cv_services_title).setVisibility(View.GONE);
            cvServicesDescription.setVisibility(View.GONE);
            findViewById(R.id.activity_signup_second_cv_services_checkbox).setVisibility(View.GONE);
        }

        // Binds the view model as the layout's data and this activity as its event handler, so
        // layout clicks reach the JobProfileListener methods.
        binding.setViewModel(formViewModel);
        binding.setHandler(this);
        binding.toolbar.setTitle(getString(R.string.sign_up));
        setSupportActionBar(binding.toolbar);
    }

    /**
     * Saves the signed-up email and password, then opens the overview under request 200; when it
     * returns, onActivityResult finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent2 event) {
        setProgressVisible(false);
        authService.saveCredentials(this, signUpRequest.email, signUpRequest.password);
        setResult(RESULT_OK);
        Intent intent = OverviewActivity.createIntent(this, true);
        startActivityForResult(intent, 200);
    }

    /**
     * Unregistering in onPause means events posted while this screen is in the background are not
     * delivered to it.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * With a résumé, the progress bar stays visible and the flow continues through the upload
     * event. Without one, success is reported and RESULT_OK is set, but the activity is not
     * finished here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignUpCompletedEvent event) {
        analytics.trackAction("user_registration", "submit_mobile_app_registration_form", "success");
        if (resumeUri != null) {
            EventBus.getDefault().post(new ResumeUploadEvent(resume.displayName, resumeUri));
        } else {
            Toast.makeText(this, R.string.signup_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
        }
    }

    /**
     * Failure keeps an indefinite snackbar with the event's message. Its action is labelled "edit"
     * when the message equals the email-already-registered text and "exit" otherwise, and both
     * labels finish this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignUpFailureEvent event) {
        analytics.trackAction("user_registration", "submit_mobile_app_registration_form", "failure");
        setProgressVisible(false);
        Snackbar snackbar = Snackbar.make(binding.getRoot(), event.getMessage(), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(event.getMessage().equals(getString(R.string.email_already_registered_error))
                ? R.string.edit_uppercase : R.string.exit), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        snackbar.show();
    }

    /**
     * Same hand-off to the overview as ProfileRefreshEvent2, but with a success toast and no
     * saving of credentials.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileDataEvent event) {
        setProgressVisible(false);
        Toast.makeText(this, R.string.signup_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        Intent intent = OverviewActivity.createIntent(this, true);
        startActivityForResult(intent, 200);
    }
}
