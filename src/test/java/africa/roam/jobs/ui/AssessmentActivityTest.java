/*
 * Robolectric tests of assessments. Listing 1003's apply flow offers an assessment, and proceeding
 * opens the web view at the server's assessment page. The test then plays the web page's part: it
 * calls the server's exit URL with answers and tells the view's client that page has loaded, which
 * is what closes the screen. The other tests cover the refusal until a changed email address is
 * confirmed, and the message shown when a user has no assessments.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Assessments: started from the apply screen, taken in the web view, listed with their level. */
public class AssessmentActivityTest extends DetailTestBase {

    @Test
    public void assessmentStartedFromApplyIsTakenInTheWebViewAndListedWithItsLevel() throws Exception {
        ApplyActivity apply = applyFor("1003");
        uploadCv(apply);
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(R.id.assessment_proceed).performClick();
        // Proceeding starts the web view only after a server check, so the start is awaited.
        waitFor("the assessment", () -> shadowOf(apply).peekNextStartedActivity() != null);
        AssessmentWebViewActivity test = follow(apply, AssessmentWebViewActivity.class);

        // The page the web view opened, answered and sent as its form does: all right.
        WebView page = test.findViewById(R.id.assessment_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "assessment/"));
        // Pressing back and finishing from the confirmation dialog does not close the screen; it
        // waits for the exit page to load.
        test.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.finish_assessment).performClick();
        assertFalse(test.isFinishing());
        // The exit address is the loaded page's address with exit/enquiry inserted, with the
        // answers as query parameters.
        String exit = url.replace("/assessment/", "/assessment/exit/enquiry/") + "?q1=1&q2=0&q3=2&q4=0";
        // Requesting the exit address records the answers on the server; reporting it as a
        // finished page then makes the screen finish.
        new java.net.URL(exit).openStream().close();
        shadowOf(page).getWebViewClient().onPageFinished(page, exit);
        assertTrue(test.isFinishing());

        AssessmentActivity list = launch(AssessmentActivity.class, new Intent(app, AssessmentActivity.class)).get();
        // The list shows the taken assessment's name together with its level.
        waitFor("the assessment in the list", () -> shows(list, "Site Safety Basics") && shows(list, "Expert"));
    }

    @Test
    public void assessmentWaitsForAConfirmedEmailAddress() throws Exception {
        // Changing the address on the server leaves it unconfirmed; the base class's email field
        // follows the change so later steps use it.
        serverCall("PUT", "v1/users/me", "{\"email\":\"new.address@example.com\"}");
        email = "new.address@example.com";
        ApplyActivity apply = applyFor("1003");
        uploadCv(apply);
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.assessment_proceed).performClick();
        // While the address is unconfirmed, proceeding gives only the no_assessment_email toast.
        waitFor("the refusal", () -> app.getString(R.string.no_assessment_email).equals(ShadowToast.getTextOfLatestToast()));

        // Opening the link the server sent to the new address confirms it, after which the same
        // steps reach the web view.
        new java.net.URL(server.getLastSecretSentTo(email)).openStream().close();
        apply.findViewById(R.id.activity_apply_apply_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.assessment_proceed).performClick();
        waitFor("the assessment", () -> shadowOf(apply).peekNextStartedActivity() != null);
        follow(apply, AssessmentWebViewActivity.class);
    }

    @Test
    public void userWithNoAssessmentsIsToldSo() {
        logIn();
        AssessmentActivity list = launch(AssessmentActivity.class, new Intent(app, AssessmentActivity.class)).get();
        waitFor("the message", () -> shows(list, app.getString(R.string.incomplete_assessment)));
    }
}
