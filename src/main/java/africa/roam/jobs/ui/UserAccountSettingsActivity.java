/*
 * Account settings screen where the user edits their email, mobile number with code verification,
 * password and personal details, links social accounts and deletes the account. onCreate injects
 * dependencies, loads currentUser from userRepo and binds one group of views per section. Every
 * click goes through onClick to each section handler, which validates input and posts a request
 * event on the default EventBus. Outcomes come back to main-thread @Subscribe handlers, which
 * toast, clear the sticky copy and rebind views; they only arrive between onResume and onPause.
 * Picker and social callbacks change currentUser, which only the personal details button saves.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.DeleteAccountFailedEvent;
import africa.roam.jobs.eventbus.events.ResendCodeErrorEvent;
import africa.roam.jobs.eventbus.events.ResendCodeResultEvent;
import africa.roam.jobs.eventbus.events.MobileSaveErrorEvent;
import africa.roam.jobs.eventbus.events.MobileCodeErrorEvent;
import africa.roam.jobs.eventbus.events.PasswordChangeResultEvent;
import africa.roam.jobs.eventbus.events.PasswordChangeErrorEvent;
import africa.roam.jobs.eventbus.events.AccountDeletedEvent;
import africa.roam.jobs.eventbus.events.DeleteAccountRequest;
import africa.roam.jobs.eventbus.events.MobileCodeEvent;
import africa.roam.jobs.eventbus.events.MobileCodeSubmitRequest;
import africa.roam.jobs.eventbus.events.MobileSaveRequest;
import africa.roam.jobs.eventbus.events.MobileVerificationEvent;
import africa.roam.jobs.eventbus.events.PasswordChangeRequest;
import africa.roam.jobs.eventbus.events.ResendCodeRequest;
import africa.roam.jobs.eventbus.events.UserSaveFailedEvent;
import africa.roam.jobs.eventbus.events.SaveSucceededEvent;
import africa.roam.jobs.eventbus.events.SaveUserRequest;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.profile.DateOfBirth;
import africa.roam.jobs.model.profile.SocialAccounts;
import africa.roam.jobs.support.DateOfBirthHelper;
import africa.roam.jobs.support.PhoneNumberHandler;
import africa.roam.jobs.support.SocialAccountsController;
import africa.roam.jobs.ui.fragment.DatePickerFragment;
import africa.roam.jobs.ui.fragment.PhoneNumberDialogFragment;
import africa.roam.jobs.ui.fragment.ChoiceDialogFragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mm.com.myjobs.R;

/**
 * Each implemented listener interface is served by one callback below, and those callbacks update
 * currentUser or the pending phone number state.
 */
public class UserAccountSettingsActivity extends BaseActivity implements
        View.OnClickListener, PhoneNumberDialogFragment.PhoneNumberChangeListener, DatePickerFragment.DateSelectedListener,
        ChoiceDialogFragment.ChoiceListener, SocialAccountsController.SocialAccountsListener {

    /**
     * The user being edited. It is read from userRepo in onCreate and changed by
     * validateRequiredField, onDateSelected, onChoiceSelected and onAccountsChanged. It is written
     * back to userRepo only when the personal details save is pressed.
     */
    private User currentUser;
    /**
     * The number last reported by onPhoneNumberChanged, empty until then. MobileSaveRequest sends
     * this value, not the text of newMobileNumber.
     */
    private String newPhoneNumber = "";
    /**
     * Comes from the same onPhoneNumberChanged callback. It is passed to PhoneNumberHandler when
     * the number field is tapped, and sent with MobileSaveRequest.
     */
    private String token = "";
    private TextInputEditText newMobileNumber, firstName, lastName, dob, nationality, gender, newEmail;
    Button closeButton;
    private TextView currentMobileNumber, deleteAccountTextView, pendingVerification;
    TextView verifyAccount, emailPendingVerification, mobileValidation;
    private LinearLayout codeEntry;
    /**
     * These three are package-visible and assigned by component injection in onCreate, so they are
     * null before that call and must not be read earlier.
     */
    Tracker analyticsTracker;
    AppPreferences config;
    ProfileSession userRepo;

    /**
     * Code of the gender picked on this screen, null until onChoiceSelected handles request 11. It
     * is handed to the gender dialog whenever that dialog is opened.
     */
    private String gendercode;
    /**
     * Code of the nationality picked on this screen, null until onChoiceSelected handles request
     * 22. It is handed to the nationality dialog on each opening.
     */
    private String nationality_code;
    private Button saveEmail, saveMobile, code_mobile_btn, resendCodeButton, personalDetailsSave, changePassword;
    private TextInputEditText code_mobile, currentPassword, newPassword, confirmPassword;
    /**
     * Delete confirmation dialog, built on first use and reused afterwards.
     */
    private AlertDialog dialog;
    /**
     * Null when the user has no social accounts; every use below checks for null first.
     */
    private SocialAccountsController socialAccountsController;

    /**
     * Builds the dialog only once. Confirming posts DeleteAccountRequest; cancel has an empty
     * handler, so the dialog just closes.
     */
    private void showDeleteAccountDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.delete_account_disclaimer))
                    .setPositiveButton(R.string.alert_dialog_delete, (dialog, which) -> EventBus.getDefault().post(new DeleteAccountRequest()))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * On an empty field this sets an error and returns false. On a non-empty field it clears the
     * error and, only for firstName and lastName, copies the text into currentUser. Gender, date
     * of birth and nationality reach currentUser through the picker callbacks, so here they are
     * only checked. An empty first name therefore leaves currentUser's previous first name in
     * place.
     */
    private boolean validateRequiredField(TextInputEditText field) {
        boolean valid = true;
        if (TextUtils.isEmpty(field.getText())) {
            field.setError(getString(R.string.error_field_required));
            valid = false;
        } else {
            // Compared by reference against the bound views to decide which property to copy.
            if (field == firstName) {
                currentUser.setFirstname(firstName.getText().toString());
            } else if (field == lastName) {
                currentUser.setLastname(lastName.getText().toString());
            }
            field.setError(null);
        }
        return valid;
    }

    /**
     * Leaves through super.onBackPressed directly, bypassing this class's onBackPressed and its
     * unsaved social account check.
     */
    @Override
    public void onExitConfirmed() {
        super.onBackPressed();
    }

    /**
     * Only year, month and day are used: they become a new DateOfBirth on currentUser and the
     * formatted text in the dob field. Nothing is saved until the personal details save button
     * posts SaveUserRequest.
     */
    @Override
    public void onDateSelected(int year, int month, int day, int buttonQueryId, String dateString, boolean isButtonBtnClicked) {
        DateOfBirth date = new DateOfBirth();
        date.day = day;
        date.month = month;
        date.year = year;
        currentUser.setDateOfBirth(date);
        dob.setText(DateOfBirthHelper.formatDateOfBirth(date));
    }

    /**
     * Reports this screen under the fixed name UserAccountSettingsActivity.
     */
    @Override
    void trackScreen() {
        analyticsTracker.trackLinkout("UserAccountSettingsActivity");
    }

    /**
     * The new accounts live only on currentUser until the personal details save writes currentUser
     * back to userRepo.
     */
    @Override
    public void onAccountsChanged(SocialAccounts accounts) {
        currentUser.setSocialAccounts(accounts);
    }

    /**
     * Binds the email section from a fresh userRepo.getUser(). It runs in onCreate and again after
     * each SaveSucceededEvent, so the shown address and verification state follow the stored user.
     * With a null user the save button still works, but the texts keep their layout values.
     */
    public void bindEmailViews() {
        newEmail = findViewById(R.id.activity_account_email_change_email);
        saveEmail = findViewById(R.id.activity_account_email_save);
        emailPendingVerification = findViewById(R.id.activity_account_email_email_address_pending);
        mobileValidation = findViewById(R.id.activity_account_email_validation_desc);
        verifyAccount = findViewById(R.id.verify_account);
        saveEmail.setOnClickListener(this);
        User user = userRepo.getUser();
        if (user != null) {
            TextView email = findViewById(R.id.activity_account_email_email_address);
            mobileValidation.setText(getString(R.string.invalid_email_hint, user.getEmail()));
            // A verified user sees the plain label. An unverified user sees the verify label, plus
            // the pending marker and the hint quoting the current address.
            verifyAccount.setText(getString(user.isEmailVerified() ? R.string.email_address : R.string.verify_email_address));
            emailPendingVerification.setText(String.format("-%s", getString(R.string.pending_verification)));
            emailPendingVerification.setVisibility(user.isEmailVerified() ? View.GONE : View.VISIBLE);
            mobileValidation.setVisibility(user.isEmailVerified() ? View.GONE : View.VISIBLE);
            email.setText(user.getEmail());
        }
    }

    /**
     * Binds the mobile section and expects userRepo.getUser() to be non-null. It runs in onCreate
     * and after MobileVerificationEvent and MobileCodeEvent, so the shown number and verification
     * state refresh after each step.
     */
    public void bindMobileViews() {
        currentMobileNumber = findViewById(R.id.activity_account_mobile_current_number);
        pendingVerification = findViewById(R.id.activity_account_mobile_pending);
        saveMobile = findViewById(R.id.activity_account_mobile_save);
        saveMobile.setOnClickListener(this);
        resendCodeButton = findViewById(R.id.activity_account_mobile_code_resend);
        resendCodeButton.setOnClickListener(this);
        code_mobile = findViewById(R.id.activity_account_mobile_code);
        code_mobile_btn = findViewById(R.id.activity_account_mobile_code_submit);
        codeEntry = findViewById(R.id.activity_account_mobile_verification_code_container);
        code_mobile_btn.setOnClickListener(this);
        newMobileNumber = findViewById(R.id.activity_account_mobile_new_number);
        // The new number field is clickable but not focusable, so a tap reaches onClick and opens
        // the phone number dialog instead of the keyboard.
        newMobileNumber.setOnClickListener(this);
        newMobileNumber.setFocusable(false);
        newMobileNumber.setClickable(true);

        User user = userRepo.getUser();
        currentMobileNumber.setText(user.getMobileNumber());
        // The code entry, pending label and resend button appear together, and only while the
        // number is unverified.
        codeEntry.setVisibility(user.isMobileVerified() ? View.GONE : View.VISIBLE);
        pendingVerification.setVisibility(user.isMobileVerified() ? View.GONE : View.VISIBLE);
        resendCodeButton.setVisibility(user.isMobileVerified() ? View.GONE : View.VISIBLE);
        // The field is cleared on every bind, while newPhoneNumber and token keep their values.
        newMobileNumber.setText("");
    }

    public void bindPasswordViews() {
        currentPassword = findViewById(R.id.activity_account_password_old_password);
        newPassword = findViewById(R.id.activity_account_password_new_password);
        confirmPassword = findViewById(R.id.activity_account_password_confirm_password);
        changePassword = findViewById(R.id.activity_account_password_save);
        changePassword.setOnClickListener(this);
    }

    /**
     * Fills personal details from currentUser rather than re-reading userRepo, so it must run
     * after onCreate loads currentUser. The nationality id is turned into a string and looked up
     * in userRepo to show its name.
     */
    public void bindPersonalViews() {
        firstName = findViewById(R.id.activity_account_personal_details_first_name);
        lastName = findViewById(R.id.activity_account_personal_details_last_name);
        dob = findViewById(R.id.activity_account_personal_details_date_of_birth);
        gender = findViewById(R.id.activity_account_personal_details_gender);
        nationality = findViewById(R.id.activity_account_personal_details_nationality);
        personalDetailsSave = findViewById(R.id.activity_account_personal_details_save);
        personalDetailsSave.setOnClickListener(this);
        deleteAccountTextView = findViewById(R.id.action_delete_account);
        deleteAccountTextView.setOnClickListener(this);

        // Gender, date of birth and nationality can only be changed through their pickers.
        makeClickableReadOnly(gender);
        makeClickableReadOnly(dob);
        makeClickableReadOnly(nationality);

        firstName.setText(currentUser.getFirstname());
        lastName.setText(currentUser.getLastname());
        dob.setText(DateOfBirthHelper.formatDateOfBirth(currentUser.getDateOfBirth()));
        gender.setText(currentUser.getGender());
        nationality.setText(userRepo.getNationalityName(String.valueOf(currentUser.getNationalityId())));
    }

    /**
     * Not focusable, so there is no keyboard or typing. Clickable, with this activity as listener,
     * so taps reach onPersonalClickListener through onClick.
     */
    private void makeClickableReadOnly(TextInputEditText editText) {
        editText.setFocusable(false);
        editText.setClickable(true);
        editText.setOnClickListener(this);
    }

    /**
     * getSupportActionBar returns the toolbar given to setSupportActionBar, so this must run after
     * that call in onCreate.
     */
    void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Posts nothing. It removes the received event from EventBus sticky storage, so later sticky
     * subscribers don't get it, then shows the message as a long toast.
     */
    private void postEventAndToast(Object event, String message) {
        EventBus.getDefault().removeStickyEvent(event);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * When there is no user, or the user has no social accounts, this hides the section and leaves
     * the controller null. Otherwise the controller is built with the current domain and this
     * activity as its listener.
     */
    private void setupSocialAccounts() {
        View accountsView = this.findViewById(R.id.social_accounts_layout);
        SocialAccounts socialAccounts = currentUser != null ? currentUser.getSocialAccounts() : null;

        if (socialAccounts == null) {
            accountsView.setVisibility(View.GONE);
            return;
        }
        socialAccountsController = new SocialAccountsController(
                this,
                accountsView,
                config.getCurrentDomain(),
                socialAccounts,
                this);
    }

    public boolean isEmailValid() {
        if (!TextUtils.isEmpty(newEmail.getText())) {
            return Patterns.EMAIL_ADDRESS.matcher(newEmail.getText()).matches();
        }
        return true;
    }

    @Override
    public void onChoiceSelected(int requestCode, String resultCode, String friendlyValue, int buttonQueryId,
                                 String msisdnTag) {
        // Request codes other than 11 and 22 are ignored.
        switch (requestCode) {
            case 11: // gender picker
                gendercode = resultCode;
                gender.setText(friendlyValue);
                // The stored gender is the value userRepo.getGenders() maps to the picked code,
                // not the friendly text shown in the field.
                currentUser.setGender(userRepo.getGenders().get(resultCode));
                break;
            case 22: // nationality picker
                nationality_code = resultCode;
                nationality.setText(friendlyValue);
                // Integer.parseInt throws NumberFormatException when resultCode is not a whole
                // number.
                currentUser.setNationalityId(Integer.parseInt(resultCode));
                break;
        }
    }

    /**
     * Acts only for the email save button with a non-empty, well-formed address; an invalid
     * address is ignored without setting an error. The address is set on the user from userRepo,
     * that user is stored back, and then SaveUserRequest is posted.
     */
    public void onEmailClickListener(View view) {
        if (view == saveEmail && isEmailValid() && !TextUtils.isEmpty(newEmail.getText())) {
            User user = userRepo.getUser();
            user.setEmail(newEmail.getText().toString());
            userRepo.setUser(user);
            EventBus.getDefault().post(new SaveUserRequest());
        }
    }

    /**
     * Checks the text in newMobileNumber against a RegexValidator built for the current domain.
     * Empty or non-matching text sets the error and returns false.
     */
    private boolean validateMobileNumber() {
        boolean valid = true;
        app.validation.RegexValidator validator = new app.validation.RegexValidator(config.getCurrentDomain());
        if (!TextUtils.isEmpty(newMobileNumber.getText()) && validator.isValid(newMobileNumber.getText().toString())) {
            newMobileNumber.setError(null);
        } else {
            newMobileNumber.setError(getString(R.string.error_invalid_mobile_number));
            valid = false;
        }
        return valid;
    }

    /**
     * Runs on every click and acts on at most one of four views. Save validates the field text,
     * then posts newPhoneNumber and token from the last onPhoneNumberChanged. Tapping the number
     * field opens the change flow, submit posts a non-empty code, and resend posts
     * ResendCodeRequest.
     */
    public void onMobileClickListener(View view) {
        if (view == saveMobile && validateMobileNumber() && !TextUtils.isEmpty(newMobileNumber.getText()))
            EventBus.getDefault().post(new MobileSaveRequest(newPhoneNumber, token));
        else if (view == newMobileNumber) {
            PhoneNumberHandler.onChangePhoneNumber(token, config, newPhoneNumber, getSupportFragmentManager());
        } else if (view == code_mobile_btn && validateVerificationCode()) {
            EventBus.getDefault().post(new MobileCodeSubmitRequest(code_mobile.getText().toString()));
        } else if (view == resendCodeButton) EventBus.getDefault().post(new ResendCodeRequest());
    }

    /**
     * Only checks that a code was entered, not its length or characters.
     */
    private boolean validateVerificationCode() {
        if (TextUtils.isEmpty(code_mobile.getText())) {
            code_mobile.setError(getString(R.string.invalid_verification_code));
            return false;
        } else {
            code_mobile.setError(null);
            return true;
        }
    }

    // Marks empty fields with an error, but saving goes ahead regardless.
    private boolean validatePersonalDetails() {
        // These calls also copy the first and last name into currentUser, so they must run before
        // currentUser is saved.
        validateRequiredField(firstName);
        validateRequiredField(lastName);
        validateRequiredField(gender);
        validateRequiredField(dob);
        validateRequiredField(nationality);

        return true;
    }

    /**
     * Stops at the first failing check, in this order: the current password equals
     * config.getCurrentPassword(), then the new password is non-empty, at least 6 characters, and
     * equal to the confirmation. For example, a new password "abc12" fails on length, and "abc123"
     * with confirmation "abc124" marks the confirmation field. currentPassword's error clears as
     * soon as it matches, while newPassword's and confirmPassword's clear only when every check
     * passes.
     */
    private boolean validatePasswordChange() {
        if (!currentPassword.getText().toString().equals(config.getCurrentPassword())) {
            currentPassword.setError(getString(R.string.error_incorrect_password));
            return false;
        } else
            currentPassword.setError(null);

        if (newPassword.getText().toString().isEmpty()) {
            newPassword.setError(getString(R.string.error_empty_password));
            return false;
        } else if (newPassword.getText().toString().length() < 6) {
            newPassword.setError(getString(R.string.error_invalid_password));
            return false;
        } else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
            confirmPassword.setError(getString(R.string.error_incorrect_password));
            return false;
        } else {
            newPassword.setError(null);
            confirmPassword.setError(null);
        }
        return true;
    }

    /**
     * validatePersonalDetails always returns true, so the save button always stores currentUser in
     * userRepo and posts SaveUserRequest, even with empty fields marked. The picker fields open
     * their dialogs with the last picked code or with currentUser.
     */
    public void onPersonalClickListener(View view) {
        if (view == personalDetailsSave && validatePersonalDetails()) {
            userRepo.setUser(currentUser);
            EventBus.getDefault().post(new SaveUserRequest());
        } else if (view == gender) {
            DateOfBirthHelper.showMessageDialog(getSupportFragmentManager(), gendercode);
        } else if (view == dob) {
            DateOfBirthHelper.showDatePicker(getSupportFragmentManager(), currentUser);
        } else if (view == nationality) {
            DateOfBirthHelper.showAlertDialog(getSupportFragmentManager(), nationality_code);
        } else if (view == deleteAccountTextView)
            showDeleteAccountDialog();
    }

    /**
     * Results are forwarded to the social accounts controller when one exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (socialAccountsController != null)
            socialAccountsController.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While the social accounts controller reports unsaved changes, back does nothing here;
     * onExitConfirmed is the path that leaves anyway.
     */
    @Override
    public void onBackPressed() {
        if (socialAccountsController != null && socialAccountsController.hasUnsavedChanges())
            return;
        super.onBackPressed();
    }

    /**
     * The keyboard is hidden first on every click. Each click is then offered to all three section
     * handlers and to the password and close checks. Each acts only on its own views, so a new
     * clickable view must be matched in exactly one place.
     */
    @Override
    public void onClick(View view) {
        hideKeyboard();
        onEmailClickListener(view);
        onMobileClickListener(view);
        onPersonalClickListener(view);

        // PasswordChangeRequest carries the confirmation text, which validatePasswordChange has
        // just required to equal the new password.
        if (view == changePassword && validatePasswordChange())
            EventBus.getDefault().post(new PasswordChangeRequest(confirmPassword.getText().toString()));

        if (view == closeButton)
            finish();
    }

    /**
     * The order matters. The layout must be set before findViewById, injection must come before
     * userRepo and config are used, and currentUser must be loaded before bindPersonalViews and
     * setupSocialAccounts read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_settings);
        ((JobsApplication) getApplication()).getComponent().inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar__user_account_settings);
        toolbar.setTitle(R.string.account_settings);
        setSupportActionBar(toolbar);
        setupActionBar();
        currentUser = userRepo.getUser();
        closeButton = findViewById(R.id.close_user_account);
        closeButton.setOnClickListener(this);


        bindEmailViews();
        bindMobileViews();
        bindPersonalViews();
        bindPasswordViews();
        setupSocialAccounts();
    }

    /**
     * Unregistering here means result events posted while the screen is paused are not delivered
     * to these handlers. It pairs with register in onResume so the activity is never registered
     * twice, which EventBus rejects with an exception.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (socialAccountsController != null)
            socialAccountsController.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (socialAccountsController != null)
            socialAccountsController.onStart();
    }

    /**
     * The code argument is ignored. The number and token are kept for MobileSaveRequest, and the
     * number is shown in the field so validateMobileNumber sees it.
     */
    @Override
    public void onPhoneNumberChanged(String code, String number, String token) {
        newPhoneNumber = number;
        this.token = token;
        newMobileNumber.setText(number);
    }

    /**
     * Only the email section is rebound from the stored user; the personal details fields keep
     * what the user typed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveSucceededEvent event) {
        postEventAndToast(event, getString(R.string.save_successful));
        bindEmailViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSaveFailedEvent event) {
        postEventAndToast(event, getString(R.string.save_failed));
    }

    /**
     * After rebinding the mobile section and showing the message, a ResendCodeRequest is posted
     * without any user action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MobileVerificationEvent event) {
        bindMobileViews();
        postEventAndToast(event, event.getMessage());
        EventBus.getDefault().post(new ResendCodeRequest());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MobileSaveErrorEvent event) {
        postEventAndToast(event, event.getMessage());
    }

    /**
     * Rebinding re-reads the user, so a newly verified number hides the code entry, pending label
     * and resend button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MobileCodeEvent event) {
        bindMobileViews();
        postEventAndToast(event, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MobileCodeErrorEvent event) {
        postEventAndToast(event, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResendCodeResultEvent event) {
        postEventAndToast(event, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResendCodeErrorEvent event) {
        postEventAndToast(event, event.getMessage());
    }

    /**
     * Same steps as postEventAndToast, written out inline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PasswordChangeErrorEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Toast.makeText(this,
                event.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PasswordChangeResultEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Toast.makeText(this,
                event.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Only a toast; this handler does not close the screen or change the shown views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountDeletedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Toast.makeText(this, getString(R.string.delete_account_success_message), Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteAccountFailedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Toast.makeText(this, getString(R.string.delete_account_error_message), Toast.LENGTH_LONG).show();
    }
}
