/*
 * Walks sign-up through both steps as the login screen opens them, then checks the new account on
 * the test server. fillStepOne and fillTheRest fill step one's fields, including picker fields
 * whose dialog fragments share one tag. fillStepTwo picks the first choice of each step-two field.
 * The tests cover a full sign-up with a CV, a refused file that leaves the earlier CV in place,
 * local and server refusals, and a LinkedIn login of a new user that prefills step one.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import mm.com.myjobs.R;

import org.junit.Test;

/** Sign-up in two steps (SignUpFirstActivity, SignUpSecondActivity), as the login screen opens it. */
public class SignUpActivityTest extends AccountTestBase {

    /** Step one as the login screen's sign-up button opens it, filled in as a user would, up to the "Next" button. */
    private SignUpFirstActivity fillStepOne(LoginActivity login, String email) {
        // The button is found by its visible text, so the label must be the sign-up string.
        clickButton(login, login.getString(R.string.login_no_account_sign_up));
        SignUpFirstActivity first = opened(SignUpFirstActivity.class);
        ((EditText) first.findViewById(R.id.signup_email)).setText(email);
        ((EditText) first.findViewById(R.id.signup_firstName)).setText("Ada");
        ((EditText) first.findViewById(R.id.signup_lastName)).setText("Byron");
        fillTheRest(first);
        return first;
    }

    /** The dialog a picker field opened. */
    private static <T> T dialog(SignUpFirstActivity first, Class<T> type) {
        // The picker adds its dialog fragment on the main looper; idling first lets the fragment
        // exist before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(((DialogFragment) first.getSupportFragmentManager().findFragmentByTag("BMLogTag")).getDialog());
    }

    /** The password and the picker fields of step one. */
    private static void fillTheRest(SignUpFirstActivity first) {
        ((EditText) first.findViewById(R.id.signup_password)).setText("secret99");
        // Index 0 chooses the first entry of the location and gender pickers.
        pick(first, R.id.signup_location_input, 0);
        pick(first, R.id.signup_gender_input, 0);
        ((TextInputLayout) first.findViewById(R.id.signup_birthday_input)).getEditText().performClick();
        DatePickerDialog date = dialog(first, DatePickerDialog.class);
        // DatePicker months start at zero, so 4 is May; the server later reports day 17, month 5,
        // year 1990.
        date.updateDate(1990, 4, 17);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ((TextInputLayout) first.findViewById(R.id.signup_mobileNumber_input)).getEditText().performClick();
        AlertDialog phone = dialog(first, AlertDialog.class);
        // The phone number is libphonenumber's example mobile number for MM in national format, so
        // the test relies on no hand-written number.
        PhoneNumberUtil numbers = PhoneNumberUtil.getInstance();
        ((EditText) phone.findViewById(R.id.phone_number)).setText(numbers.format(
                numbers.getExampleNumberForType("MM", PhoneNumberUtil.PhoneNumberType.MOBILE), PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
        phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling again lets the phone dialog's result reach its field before the caller presses
        // Next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fillStepTwo(SignUpSecondActivity second) {
        // Each of the five step-two pickers gets its first choice.
        for (int input : new int[]{R.id.signup_qualification_input, R.id.signup_job_function_input, R.id.signup_experience_input,
                R.id.signup_availibility_input, R.id.activity_signup_second_nationality_input}) {
            pick(second, input, 0);
        }
    }

    @Test
    public void signUpInTwoStepsWithACvThenLogOutAndInWithTheNewAccount() throws Exception {
        Uri cv = CvDocuments.serve(app, "ada-cv.pdf");
        FindActivity find = startFromLauncher().get();
        LoginActivity login = openLogin(find);
        SignUpFirstActivity first = fillStepOne(login, "ada@example.com");
        clickButton(first, first.getString(R.string.next));
        SignUpSecondActivity second = opened(SignUpSecondActivity.class);
        assertTrue(shows(second, "Our experts can touch up your CV for 15,000 MMK."));
        fillStepTwo(second);

        second.findViewById(R.id.signup_add_cv).performClick();
        // The add-CV tap starts a GET_CONTENT picker; the result returned to it carries the CV's
        // Uri, as if the user had chosen that file.
        Intent pickCv = started(i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        shadowOf(second).receiveResult(pickCv, Activity.RESULT_OK, new Intent().setData(cv));
        waitFor("the CV's name", () -> shows(second, "ada-cv.pdf"));

        clickButton(second, second.getString(R.string.sign_up));
        OverviewActivity overview = opened(OverviewActivity.class);
        // Sign-up lands on OverviewActivity; the CV upload finishes asynchronously, so the resume
        // endpoint is polled with the new credentials, while the birth date is checked once.
        waitFor("the CV on the server", () -> serverHas("v1/customer/resume", basic("ada@example.com", "secret99"), "ada-cv.pdf"));
        assertTrue(serverHas("v1/users/me", basic("ada@example.com", "secret99"), "\"date_of_birth\":{\"day\":17,\"month\":5,\"year\":1990}"));

        // Back from the overview through both steps and the login screen to the main screen.
        shadowOf(second).receiveResult(overview.getIntent(), Activity.RESULT_CANCELED, null);
        // Each screen's result code is handed to the screen that opened it, until the login screen
        // finishes and the main screen receives its result.
        shadowOf(first).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), null);
        shadowOf(login).receiveResult(first.getIntent(), shadowOf(first).getResultCode(), null);
        assertTrue(login.isFinishing());
        shadowOf(find).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        // A log-out followed by a fresh login proves that the new credentials work.
        logOut(find);
        LoginActivity again = openLogin(find);
        typeLogin(again, "ada@example.com", "secret99");
        assertLoggedIn(again);
    }

    @Test
    public void aFileTheAppRefusesIsNotUploadedAndTheCvChosenBeforeItIs() throws Exception {
        Uri cv = CvDocuments.serve(app, "ada-cv.pdf");
        Uri photo = CvDocuments.serve(app, "ada-photo.png");
        LoginActivity login = openLogin();
        SignUpFirstActivity first = fillStepOne(login, "ada@example.com");
        clickButton(first, first.getString(R.string.next));
        SignUpSecondActivity second = opened(SignUpSecondActivity.class);
        fillStepTwo(second);
        // A CV is picked first, then a PNG; the PNG is refused with error_resume formatted with
        // 10, and the CV chosen before it stays selected and is uploaded.
        for (Uri document : new Uri[]{cv, photo}) {
            second.findViewById(R.id.signup_add_cv).performClick();
            Intent pick = started(i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
            shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        }
        waitFor("the refusal", () -> shows(second, String.format(second.getString(R.string.error_resume), 10L)));

        clickButton(second, second.getString(R.string.sign_up));
        opened(OverviewActivity.class);
        waitFor("the CV on the server", () -> serverHas("v1/customer/resume", basic("ada@example.com", "secret99"), "ada-cv.pdf"));
        // Only the CV reaches the server; the refused image does not.
        assertFalse(serverHas("v1/customer/resume", basic("ada@example.com", "secret99"), "ada-photo.png"));
    }

    @Test
    public void theStepsAndTheServerRefuseABadSignUp() {
        LoginActivity login = openLogin();
        // The malformed address fails the local check on Next, which sets the invalid-email error
        // on its field.
        SignUpFirstActivity first = fillStepOne(login, "not-an-e-mail");
        clickButton(first, first.getString(R.string.next));
        TextInputLayout email = first.findViewById(R.id.signup_email_input);
        assertEquals(first.getString(R.string.error_invalid_email), String.valueOf(email.getError()));

        ((EditText) first.findViewById(R.id.signup_email)).setText(DEMO_EMAIL);
        clickButton(first, first.getString(R.string.next));
        SignUpSecondActivity second = opened(SignUpSecondActivity.class);
        second.findViewById(R.id.activity_signup_terms_and_conditions).performClick();
        // The terms control opens the mm terms URL in a VIEW intent.
        assertEquals(Uri.parse(second.getString(R.string.mm_terms_and_conditions_url)), started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getData());
        // Signing up with step two still empty marks the qualification field as required.
        clickButton(second, second.getString(R.string.sign_up));
        TextInputLayout qualification = second.findViewById(R.id.signup_qualification_input);
        assertEquals(second.getString(R.string.error_field_required), String.valueOf(qualification.getError()));

        fillStepTwo(second);
        clickButton(second, second.getString(R.string.sign_up));
        String taken = second.getString(R.string.email_already_registered_error);
        waitFor("the server's refusal", () -> shows(second, taken));
        // The refusal offers an edit button that finishes step two and leaves step one open, so
        // the address can be changed.
        clickButton(second, second.getString(R.string.edit_uppercase));
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void aLinkedinLoginOfANewUserSignsUpWithItsProfileAndLinksTheLogin() {
        LoginActivity login = openLogin();
        LinkedinLoginActivity linkedin = openLinkedin(login);
        // The redirect carries code-9, and the final check authenticates with linkedin-code-9.
        redirect(linkedin, "code=code-9&state={state}");
        waitFor("the LinkedIn token", linkedin::isFinishing);
        // The LinkedIn screen's result code and intent are passed to the login screen, which for a
        // new user opens step one.
        shadowOf(login).receiveResult(linkedin.getIntent(), shadowOf(linkedin).getResultCode(), shadowOf(linkedin).getResultIntent());

        SignUpFirstActivity first = opened(SignUpFirstActivity.class);
        // The LinkedIn profile's first name, last name and e-mail must already be shown in step
        // one, so only the password and pickers are filled.
        for (String shown : new String[]{OutsideSignIn.LINKEDIN_FIRST_NAME, OutsideSignIn.LINKEDIN_LAST_NAME, OutsideSignIn.LINKEDIN_EMAIL}) {
            assertTrue(shown, shows(first, shown));
        }
        fillTheRest(first);
        clickButton(first, first.getString(R.string.next));
        SignUpSecondActivity second = opened(SignUpSecondActivity.class);
        fillStepTwo(second);
        clickButton(second, second.getString(R.string.sign_up));
        opened(OverviewActivity.class);
        // The new account answers to the LinkedIn authorization and holds the profile's e-mail,
        // which shows the login was linked to it.
        assertTrue(serverHas("v1/users/me", "linkedin linkedin-code-9", OutsideSignIn.LINKEDIN_EMAIL));
    }
}
