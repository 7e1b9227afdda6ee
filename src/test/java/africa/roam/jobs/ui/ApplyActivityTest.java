/*
 * Robolectric tests of the apply screen against the test server. Each test opens it with applyFor
 * for a listing whose server data sets up the case: listing 1002 has questions, 1001 is used for
 * the CV checks and for a salary the server refuses, 1006 gives a low-match warning and a refusal
 * as a second application. Outcomes are read from the server's job-applications list, from toasts
 * and from dialogs. Where the apply screen finishes, the detail screen is given its result by hand
 * to check how it reacts.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The apply screen: cover letter, CV choice, the listing's questions, and the server's refusals. */
public class ApplyActivityTest extends DetailTestBase {

    @Test
    public void applicationWithCvCoverLetterAndAnswersReachesTheServer() throws Exception {
        // Listing 1002 carries at least two questions, answered below by index; uploadCv puts a CV
        // in place first so the CV check passes.
        ApplyActivity apply = applyFor("1002");
        uploadCv(apply);
        ((EditText) apply.findViewById(R.id.activity_apply_cover_letter)).setText("I have run networks for five years.");
        answer(apply, 0, "Six years");
        answer(apply, 1, "Yes");
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        waitFor("the application to be sent", apply::isFinishing);
        // The screen sets RESULT_OK before finishing, and the detail screen relies on that below.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        String applications = serverGet("v1/customer/job-applications");
        // The server lists the application with the listing id as a JSON string.
        assertTrue(applications, applications.contains("\"listing_id\":\"1002\""));

        // On an OK result the detail screen hides its apply button and shows the apply_successful
        // confirmation.
        shadowOf(detail).receiveResult(apply.getIntent(), Activity.RESULT_OK, null);
        assertEquals(View.GONE, detail.findViewById(R.id.fab_listing_apply).getVisibility());
        waitFor("the confirmation", () -> shows(detail, app.getString(R.string.apply_successful)));
    }

    @Test
    public void everyQuestionNeedsASavedAnswerAndARequiredCoverLetterText() throws Exception {
        ApplyActivity apply = applyFor("1002");
        uploadCv(apply);
        answer(apply, 0, "Six years");
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        // Answers are checked before the cover letter: with the second question unanswered, the
        // missing_answers dialog appears and nothing is sent.
        assertEquals(app.getString(R.string.missing_answers), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        answer(apply, 1, "Yes");
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        // With every answer saved, the next check is the cover letter, which this listing
        // requires, so the screen stays open with a cover_letter_hint toast.
        assertEquals(app.getString(R.string.cover_letter_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        // Neither refused attempt reached the server.
        assertFalse(serverGet("v1/customer/job-applications").contains("\"listing_id\":\"1002\""));
    }

    @Test
    public void chosenCvMustBeThereAndTheDigitalOneComplete() {
        ApplyActivity apply = applyFor("1001");
        // The physical-CV option is chosen with no CV uploaded, so the toast is error_resume
        // formatted with the argument 10.
        apply.findViewById(R.id.activity_apply_physical_radio).performClick();
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        assertEquals(app.getString(R.string.error_resume, 10L), ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.activity_apply_digital_radio).performClick();
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        // With the digital CV chosen, an incomplete profile brings up a warning whose positive
        // button opens the profile overview for a result.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_with_digital_cv_percent), shadowOf(warning).getTitle().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start is awaited rather than read at once, because the overview may open only after
        // later work on the main looper.
        waitFor("the profile overview", () -> shadowOf(apply).peekNextStartedActivityForResult() != null);
        assertEquals(OverviewActivity.class.getName(), shadowOf(apply).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void lowMatchIsWarnedAndTheServersRefusalOfASecondApplicationShown() {
        ApplyActivity apply = applyFor("1006");
        uploadCv(apply);
        // Listing 1006 is a weak match: the review_profile warning appears first, and applying
        // anyway ends in the server's already_applied refusal while the screen stays open.
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.review_profile), ((TextView) warning.findViewById(R.id.apply_warning_header)).getText().toString());
        warning.findViewById(R.id.apply_anyway_warning).performClick();
        waitFor("the refusal", () -> app.getString(R.string.already_applied).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
    }


    @Test
    public void salaryTheServerRefusesIsOfferedForFixing() throws Exception {
        // The profile's salary expectation is set on the server first, so the application for 1001
        // is refused for its salary after the apply-anyway warning is passed.
        serverCall("PUT", "v1/customer/profile", "{\"salary_expectation\":\"7\"}");
        ApplyActivity apply = applyFor("1001");
        uploadCv(apply);
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_anyway_warning).performClick();
        // The latest alert dialog can be null or an earlier one while the call runs, so both the
        // dialog and its title are checked.
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && app.getString(R.string.error_with_salary_apply_job).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the profile overview", () -> shadowOf(apply).peekNextStartedActivityForResult() != null);
        Intent overview = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(OverviewActivity.class.getName(), overview.getComponent().getClassName());
    }
}
