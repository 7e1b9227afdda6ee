/*
 * Runs the first sign-up step, collecting email, names, password, location, gender, mobile number
 * and birthday, and then hands them to SignUpSecondActivity. The static factories put the extras
 * into the intent, and onCreate reads them into fields and into a DateOfBirthViewModel bound to
 * the layout. The date, choice and phone dialogs write their picks into the view model through the
 * listener callbacks. The four text fields are copied into it only when onItemClick runs.
 * onItemClick validates every field, builds a SignUpRequest and starts step two for a result; when
 * step two returns RESULT_OK, this activity finishes too.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.databinding.ActivitySignUpBinding;
import africa.roam.jobs.model.SignUpRequest;
import africa.roam.jobs.model.profile.DateOfBirth;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.NetworkUtils;
import africa.roam.jobs.ui.base.PersonalInfoListener;
import africa.roam.jobs.ui.fragment.ChoiceDialogFragment;
import africa.roam.jobs.ui.fragment.DatePickerFragment;
import africa.roam.jobs.ui.fragment.PhoneNumberDialogFragment;
import africa.roam.jobs.ui.profile.DateOfBirthViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;

import javax.inject.Inject;

import com.google.i18n.phonenumbers.NumberParseException;
import mm.com.myjobs.R;

/**
 * Implements the four callback interfaces so the data-bound layout and each dialog report back to
 * this one activity. Those callbacks are the only route by which dialog picks reach the view
 * model.
 */
public class SignUpFirstActivity extends BaseActivity
    implements PersonalInfoListener, DatePickerFragment.DateSelectedListener, ChoiceDialogFragment.ChoiceListener,
                PhoneNumberDialogFragment.PhoneNumberChangeListener {

    /**
     * The three injected fields stay null until the inject call in onCreate, so nothing may use
     * them before then.
     */
    @Inject
    ProfileSession sessionStore;

    /**
     * Supplies the current domain used as the fallback for the view model, by the mobile number
     * validator and by the phone dialog.
     */
    @Inject
    AppPreferences appConfig;

    @Inject
    Tracker analytics;

    /**
     * The extra keys are shared by the factory methods and onCreate, so both sides must use the
     * same constant.
     */
    private static final String EXTRA_EMAIL = "extra_email";

    private static final String EXTRA_FIRST_NAME = "extra_first_name";

    private static final String EXTRA_LAST_NAME = "extra_last_name";

    private static final String EXTRA_SOCIAL_TOKEN = "extra_social_token";
    private static final String EXTRA_SOCIAL_PROVIDER = "extra_social_provider";

    private static final String EXTRA_TRANSIENT_DOMAIN = "EXTRA_TRANSIENT_DOMAIN";

    private static final String TAG = "SignUpFirstActivity";

    /**
     * These ids go to ChoiceDialogFragment and come back in onChoiceSelected, which uses them to
     * tell a location pick (CHOICE_SIGNUP) from a gender pick, so the two values must stay
     * distinct.
     */
    private static final int CHOICE_SIGNUP = 0;
    private static final int CHOICE_GENDER = 11;

    /**
     * onActivityResult matches this code to react only to the result of step two.
     */
    private static final int REQ_REVIEW_DETAILS = 10;

    //views
    private ActivitySignUpBinding binding;

    /**
     * Holds all the form state that the validators read and the request is built from; it is
     * created in onCreate.
     */
    private DateOfBirthViewModel viewModel;

    /**
     * Both stay null unless their extras are present, and the request carries a social token only
     * when both are non-null.
     */
    private String socialToken;
    private String socialProvider;

    /**
     * When non-empty, it overrides the stored current domain for the view model and is passed on
     * to step two.
     */
    private String transientDomain;

    //Form
    private EditText emailInput;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText passwordInput;

    //input layouts
    private TextInputLayout emailLayout;
    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout locationLayout;
    private TextInputLayout mobileNumberLayout;
    private TextInputLayout birthdayLayout;
    private TextInputLayout genderLayout;

    /**
     * Moves focus to the buttons layout and hides the keyboard before a dialog opens; it runs no
     * validator itself.
     */
    private void focusAndValidate() {
        // Remove focus from the current text field
        binding.buttonsLayout.requestFocus();
        hideKeyboard();
    }

    /**
     * Carries no domain extra, so onCreate falls back to appConfig.getCurrentDomain().
     */
    public static Intent newIntentWithEmail(Context context, String emailAddress) {
        Intent intent = new Intent(context, SignUpFirstActivity.class);
        intent.putExtra(EXTRA_EMAIL, emailAddress);
        return intent;
    }

    public static Intent newIntentWithEmailAndDomain(Context context, String email, String domain) {
        Intent intent = new Intent(context, SignUpFirstActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_TRANSIENT_DOMAIN, domain);
        return intent;
    }

    /**
     * A null token or provider is still stored under its key, so onCreate reads back null and the
     * request gets no socialToken.
     */
    public static Intent newSocialIntent(Context context, String email, String firstName, String lastName,
                                         String socialToken, String socialProvider, String domain) {
        Intent intent = new Intent(context, SignUpFirstActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_FIRST_NAME, firstName);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        intent.putExtra(EXTRA_SOCIAL_TOKEN, socialToken);
        intent.putExtra(EXTRA_SOCIAL_PROVIDER, socialProvider);
        intent.putExtra(EXTRA_TRANSIENT_DOMAIN, domain);
        return intent;
    }

    /**
     * Only year, month and day are kept; choiceId, daySuffix and isTextDate are ignored.
     */
    @Override
    public void onDateSelected(int year, int month, int dayOfMonth, int choiceId, String daySuffix, boolean isTextDate) {
        DateOfBirth dateOfBirth = new DateOfBirth();
        dateOfBirth.day = dayOfMonth;
        dateOfBirth.month = month;
        dateOfBirth.year = year;

        viewModel.setDateOfBirth(dateOfBirth);
    }

    @Override
    void trackScreen() {
        String screenName = TAG;
        analytics.trackLinkout(screenName);
    }

    /**
     * The && chain stops at the first failing check, so only that field gets an error, and later
     * fields keep whatever error state they had before. For example, an empty email together with
     * a short password marks only the email.
     */
    public boolean validateForm() {
        return validateEmail() && validatePassword() && validateFirstName()
                && validateLastName() && validateLocation() && validateMobileNumber()
                && validateBirthday() && validateGender();
    }


    /**
     * The null check runs first so the validator never receives null.
     */
    public boolean validateEmail() {
        app.validation.EmailValidator emailValidator = new app.validation.EmailValidator();

        if (viewModel.getEmail() == null || !emailValidator.isValid(viewModel.getEmail())) {
            emailLayout.setError(getString(R.string.error_invalid_email));
            return false;
        } else {
            emailLayout.setError(null);
            return true;
        }
    }

    /**
     * A value of -1 in any of the three parts counts as no birthday chosen.
     */
    public boolean validateBirthday() {
        if (viewModel.getDateOfBirthDay() == -1 ||
                viewModel.getDateOfBirthMonth() == -1 ||
                viewModel.getDateOfBirthYear() == -1) {

            birthdayLayout.setError(getString(R.string.error_field_required));
            return false;
        } else {
            birthdayLayout.setError(null);
            return true;
        }
    }

    public boolean validateFirstName() {
        if (viewModel.getFirstName() == null || viewModel.getFirstName().isEmpty()) {
            firstNameLayout.setError(getString(R.string.error_field_required));
            return false;
        } else {
            firstNameLayout.setError(null);
            return true;
        }
    }

    public boolean validateGender() {
        if (viewModel.getGenderName() == null || viewModel.getGenderName().isEmpty()) {
            genderLayout.setError(getString(R.string.error_field_required));
            return false;
        } else {
            genderLayout.setError(null);
            return true;
        }

    }

    public boolean validateLastName() {
        if (viewModel.getLastName() == null || viewModel.getLastName().isEmpty()) {
            lastNameLayout.setError(getString(R.string.error_field_required));
            return false;
        } else {
            lastNameLayout.setError(null);
            return true;
        }
    }

    public boolean validateLocation() {
        if (viewModel.getLocationName() == null || viewModel.getLocationName().isEmpty()) {
            locationLayout.setError(getString(R.string.error_field_required));
            return false;
        } else {
            locationLayout.setError(null);
            return true;
        }
    }

    /**
     * The validator is built from appConfig.getCurrentDomain() on every call, not from
     * transientDomain or from the domain picked in the phone dialog.
     */
    public boolean validateMobileNumber() {
        app.validation.RegexValidator numberValidator = new app.validation.RegexValidator(appConfig.getCurrentDomain());

        if (viewModel.getMobileNumber() == null || !numberValidator.isValid(viewModel.getMobileNumber())) {
            mobileNumberLayout.setError(getString(R.string.error_invalid_mobile_number));
            return false;
        } else {
            mobileNumberLayout.setError(null);
            return true;
        }
    }

    public boolean validatePassword() {
        // A minimum length of 6 goes to MinLengthValidator; a null password fails before the
        // validator is reached.
        app.validation.MinLengthValidator passwordValidator = new app.validation.MinLengthValidator(6);
        if (viewModel.getPassword() == null || !passwordValidator.isValid(viewModel.getPassword())) {
            passwordLayout.setError(getString(R.string.error_field_required));
            return false;
        } else {
            passwordLayout.setError(null);
            return true;
        }
    }

    @Override
    public void onChoiceSelected(int choiceId, String itemId, String itemName, int choiceParent, String parentName) {
        // An unknown id is only logged, and the view model is left unchanged.
        switch (choiceId) {
            case CHOICE_SIGNUP:
                viewModel.setLocationBasedId(itemId);
                break;
            case CHOICE_GENDER:
                viewModel.setGenderId(itemId);
                break;
            default:
                Logger.log(Log.ERROR, TAG, "onIdSelected: unsupported selection choice " + choiceId);
                break;
        }
    }

    @Override
    public void onItemClick(View view, DateOfBirthViewModel model) {
        // The validators read from the view model, not the EditTexts, so the four text fields are
        // copied into it first.
        viewModel.setEmail(emailInput.getText().toString());
        viewModel.setFirstName(firstNameInput.getText().toString());
        viewModel.setLastName(lastNameInput.getText().toString());
        viewModel.setPassword(passwordInput.getText().toString());

        // On success, the step_1 success action is tracked and every field is read back from the
        // view model, which now holds both the copied text and the dialog picks.
        if (validateForm()) {
            analytics.trackAction("user_registration", "step_1", "success");
            SignUpRequest signUpRequest = new SignUpRequest();
            signUpRequest.email = viewModel.getEmail();
            signUpRequest.firstName = viewModel.getFirstName();
            signUpRequest.lastName = viewModel.getLastName();
            signUpRequest.gender = viewModel.getGenderName();
            signUpRequest.locationId = viewModel.getLocationBasedId();
            signUpRequest.password = viewModel.getPassword();
            signUpRequest.mobileNumberCountry = viewModel.getMobileNumberCountry();
            // The same mobile number that validateMobileNumber checks.
            signUpRequest.mobileNumber = viewModel.getMobileNumber();
            signUpRequest.dateOfBirth = viewModel.getDateOfBirthIsoString();
            signUpRequest.newsLetterTopJobs = viewModel.isTopJobsNewsletter();
            if (socialToken != null && socialProvider != null) {
                // The provider and token are joined by a single space, so provider "p" with token
                // "t" gives "p t".
                signUpRequest.socialToken = String.format("%s %s", socialProvider, socialToken);
            }


            // The result is set before step two starts. Whenever this activity later finishes,
            // including by back navigation after step two returns, its caller receives RESULT_OK.
            setResult(RESULT_OK);
            Intent intent = SignUpSecondActivity.newIntent(this, signUpRequest, transientDomain);

            // Starting step two for a result lets onActivityResult close this step once the second
            // step succeeds.
            startActivityForResult(intent, REQ_REVIEW_DETAILS);
        } else {
            analytics.trackAction("user_registration", "step_1", "failure");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK from step two leaves this screen open, so the user
        // can edit and submit again.
        switch (requestCode) {
            case REQ_REVIEW_DETAILS:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                Logger.log(Log.INFO, TAG, "onActivityResult: unhandled request " + requestCode);
                break;
        }
    }

    @Override
    public void onChangeBirthday(View view) {
        focusAndValidate();
        Logger.log(Log.INFO, TAG, "onChangeBirthday() called with: view = [" + view + "]");

        // The picker opens only while a network is available; otherwise the tap does nothing. The
        // current view model parts are passed as they are and may be -1 when unset.
        if (NetworkUtils.isNetworkAvailable(this)) {
            DatePickerFragment.showDialog(getSupportFragmentManager(), null,
                    viewModel.getDateOfBirthYear(),
                    viewModel.getDateOfBirthMonth(),
                    viewModel.getDateOfBirthDay(),
                    0,
                    "",
                    false,
                    DatePickerFragment.sixteenYearsAgoMillis(),
                    null);
        }
    }

    @Override
    public void onChangeGender(View view) {
        focusAndValidate();

        Logger.log(Log.INFO, TAG, "onChangeGender() called with: view = [" + view + "]");

        // As with location, the dialog opens only with a network and is given the current id. The
        // pick comes back through onChoiceSelected under CHOICE_GENDER.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String genderId = viewModel.getGenderId();
            ChoiceDialogFragment.showChoiceDialogFor(getSupportFragmentManager(), null, CHOICE_GENDER, genderId, 0, "");
        }
    }

    @Override
    public void onChangeLocation(View view) {
        focusAndValidate();
        Logger.log(Log.INFO, TAG, "onChangeLocation() called with: view = [" + view + "]");

        if (NetworkUtils.isNetworkAvailable(this)) {
            String locationId = viewModel.getLocationBasedId();

            ChoiceDialogFragment.showChoiceDialogFor(getSupportFragmentManager(), null, CHOICE_SIGNUP, locationId, 0, "");
        }
    }

    @Override
    public void onChangePhoneNumber(View view) {
        focusAndValidate();

        // The dialog's starting domain is the view model's domain when that is non-empty.
        // Otherwise it is appConfig's current domain, replaced by the result of
        // CountryHelper.formatPhoneNumber when a number exists. If parsing fails, the appConfig
        // domain is kept and the error is logged.
        String previousDomain = viewModel.getDomain();
        String phoneNumber = viewModel.getMobileNumber();

        if (TextUtils.isEmpty(previousDomain)) {
            previousDomain = appConfig.getCurrentDomain();
            if (!TextUtils.isEmpty(phoneNumber)) {
                try {
                    previousDomain = CountryHelper.formatPhoneNumber(phoneNumber);
                } catch (NumberParseException e) {
                    e.printStackTrace();
                    Logger.logWithThrowable(Log.ERROR, TAG, "onChangePhoneNumber: could not extract the domain from the mobile number: " + phoneNumber, e);
                }
            }
        }

        // Unlike the other dialogs, this one is not gated on the network. Its result arrives in
        // onPhoneNumberChanged.
        PhoneNumberDialogFragment.show(getSupportFragmentManager(), null, previousDomain, phoneNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);

        // The binding sets the content view, which the findViewById calls below depend on.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_first);

        String emailAddress = getIntent().getStringExtra(EXTRA_EMAIL);
        String firstName = getIntent().getStringExtra(EXTRA_FIRST_NAME);
        String lastName = getIntent().getStringExtra(EXTRA_LAST_NAME);

        // The hasExtra guards leave these fields null when the intent came from a factory that did
        // not set them.
        if (getIntent().hasExtra(EXTRA_SOCIAL_TOKEN)) {
            socialToken = getIntent().getStringExtra(EXTRA_SOCIAL_TOKEN);
        }

        if (getIntent().hasExtra(EXTRA_SOCIAL_PROVIDER)) {
            socialProvider = getIntent().getStringExtra(EXTRA_SOCIAL_PROVIDER);
        }

        if (getIntent().hasExtra(EXTRA_TRANSIENT_DOMAIN)) {
            transientDomain = getIntent().getStringExtra(EXTRA_TRANSIENT_DOMAIN);
        }

        // A missing or empty transient domain falls back to the stored current domain.
        String domain = TextUtils.isEmpty(transientDomain) ? appConfig.getCurrentDomain() : transientDomain;

        //The EditTexts
        emailInput = (EditText) findViewById(R.id.signup_email);
        firstNameInput = (EditText) findViewById(R.id.signup_firstName);
        lastNameInput = (EditText) findViewById(R.id.signup_lastName);
        passwordInput = (EditText) findViewById(R.id.signup_password);

        // The view model is prefilled from the extras; for an email-only intent, firstName and
        // lastName are null.
        viewModel = new DateOfBirthViewModel(this, domain, emailAddress, firstName, lastName);
        //TextInputLayouts
        emailLayout = (TextInputLayout) findViewById(R.id.signup_email_input);
        firstNameLayout = (TextInputLayout) findViewById(R.id.signup_first_name_input);
        lastNameLayout = (TextInputLayout) findViewById(R.id.signup_last_name_input);
        passwordLayout = (TextInputLayout) findViewById(R.id.signup_password_input);
        locationLayout = (TextInputLayout) findViewById(R.id.signup_location_input);
        mobileNumberLayout = (TextInputLayout) findViewById(R.id.signup_mobileNumber_input);
        birthdayLayout = (TextInputLayout) findViewById(R.id.signup_birthday_input);
        genderLayout = (TextInputLayout) findViewById(R.id.signup_gender_input);

        // Newsletter opt-in defaults to true, and its value is copied into the request as
        // newsLetterTopJobs.
        viewModel.setTopJobsNewsletter(true);
        // The layout receives the view model to display and this activity as its presenter.
        binding.setViewModel(viewModel);
        binding.setPresenter(this);

        binding.toolbar.setTitle(getString(R.string.sign_up));
        setSupportActionBar(binding.toolbar);
    }

    @Override
    public void onPhoneNumberChanged(String countryDialingCode, String nationalNumber, String domain) {
        Logger.log(Log.INFO, TAG, "onPhoneNumberUpdated() called with: " +
                "country = [" + countryDialingCode + "], " +
                "number = [" + nationalNumber + "], " +
                "domain = [" + domain + "]");
        viewModel.setMobileNumber(nationalNumber, domain);
    }
}
