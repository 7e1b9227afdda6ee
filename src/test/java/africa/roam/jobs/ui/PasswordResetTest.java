/*
 * Covers both halves of a password reset against the test server: asking for a link from the
 * forgot-password screen, and opening that link as Android would to set a new password. The link a
 * test follows is whatever the server last recorded as sent to the address, so each reset test
 * first asks for one and waits until it exists. openLink resolves the link through the package
 * manager, so the tests also prove the manifest routes it to ResetPasswordActivity. Success is
 * judged by the toast, the activity finishing, and logging in or querying the server with the new
 * password.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password (ForgotPasswordActivity) and the reset by the e-mailed link (ResetPasswordActivity). */
public class PasswordResetTest extends AccountTestBase {

    /**
     * Reaches the forgot-password screen through the login screen's button rather than starting it
     * directly.
     */
    private ForgotPasswordActivity openForgotPassword() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_forgot_password_button).performClick();
        return opened(ForgotPasswordActivity.class);
    }

    /**
     * Types the address and presses reset; validation and the request run in the activity, so
     * callers wait or assert afterwards.
     */
    private static void askForALink(ForgotPasswordActivity forgot, String email) {
        ((EditText) forgot.findViewById(R.id.email_edit_text)).setText(email);
        forgot.findViewById(R.id.reset_button).performClick();
    }

    @Test
    public void forgotPasswordEmailsAResetLink() {
        ForgotPasswordActivity forgot = openForgotPassword();
        askForALink(forgot, DEMO_EMAIL);
        // The sent dialog appears only after the server answers, so the test polls for it before
        // checking that the recorded message contains the reset path.
        waitFor("the e-mail sent dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.getLastSecretSentTo(DEMO_EMAIL).contains("/reset/"));
        Dialog sent = ShadowDialog.getLatestDialog();
        // The dialog's exit button closes the forgot-password screen as well as the dialog.
        sent.findViewById(R.id.exit_button).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordRefusesABadOrUnknownEmail() {
        ForgotPasswordActivity forgot = openForgotPassword();
        TextInputLayout email = forgot.findViewById(R.id.email_input_layout);
        askForALink(forgot, "not-an-e-mail");
        // A malformed address is refused locally, with the invalid-email string set as the error
        // on the input layout.
        assertEquals(forgot.getString(R.string.error_invalid_email), String.valueOf(email.getError()));

        askForALink(forgot, "nobody@example.com");
        // A well-formed but unknown address goes to the server; its refusal appears both as a
        // toast and as the same text on the field, and nothing is recorded as sent.
        waitFor("the server's refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(ShadowToast.getTextOfLatestToast(), String.valueOf(email.getError()));
        assertNull(server.getLastSecretSentTo("nobody@example.com"));
    }

    /** The reset screen as Android opens it for the link in the e-mail (through the manifest's intent filter). */
    private ResetPasswordActivity openLink(String link) {
        // Builds the browsable VIEW intent a mail client would fire and asks which activity
        // handles it, so the assertion fails if the manifest's filter stops matching; the screen
        // is then started with that resolved class set on the same intent.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(ResetPasswordActivity.class.getName(), handler.activityInfo.name);
        return start(ResetPasswordActivity.class, view.setClassName(app, handler.activityInfo.name));
    }

    /**
     * Fills e-mail, password and confirmation, then presses reset; callers check the outcome.
     */
    private static void reset(ResetPasswordActivity reset, String email, String password, String confirmation) {
        ((EditText) reset.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) reset.findViewById(R.id.password_edit_text)).setText(password);
        ((EditText) reset.findViewById(R.id.confirm_password_edit_text)).setText(confirmation);
        reset.findViewById(R.id.reset_button).performClick();
    }

    @Test
    public void theLinkResetsThePasswordAndTheNewOneLogsIn() {
        // The forgot-password screen is not kept, since only the link the server recorded is
        // needed.
        askForALink(openForgotPassword(), DEMO_EMAIL);
        waitFor("the reset link", () -> server.getLastSecretSentTo(DEMO_EMAIL) != null);
        ResetPasswordActivity reset = openLink(server.getLastSecretSentTo(DEMO_EMAIL));
        reset(reset, DEMO_EMAIL, "new-secret", "new-secret");
        waitFor("the reset", reset::isFinishing);
        assertEquals(reset.getString(R.string.password_reset_was_successful), ShadowToast.getTextOfLatestToast());

        // After a successful reset the app moves on to FindActivity, and a fresh login from there
        // with the new password must succeed.
        FindActivity find = opened(FindActivity.class);
        LoginActivity login = openLogin(find);
        typeLogin(login, DEMO_EMAIL, "new-secret");
        assertLoggedIn(login);
    }

    @Test
    public void theResetRefusesMismatchedPasswordsAndAUsedLink() throws Exception {
        askForALink(openForgotPassword(), DEMO_EMAIL);
        waitFor("the reset link", () -> server.getLastSecretSentTo(DEMO_EMAIL) != null);
        String link = server.getLastSecretSentTo(DEMO_EMAIL);
        ResetPasswordActivity reset = openLink(link);
        // Mismatched passwords are caught on the screen itself: the confirmation field shows the
        // mismatch error and the same activity stays open for a second, matching attempt.
        reset(reset, DEMO_EMAIL, "new-secret", "other-secret");
        TextInputLayout confirmation = reset.findViewById(R.id.confirm_password_input_layout);
        assertEquals(reset.getString(R.string.passwords_do_not_match), String.valueOf(confirmation.getError()));

        reset(reset, DEMO_EMAIL, "new-secret", "new-secret");
        waitFor("the reset", reset::isFinishing);
        // The same link is opened again after its first use succeeded; the refusal is detected as
        // any latest toast other than the success text.
        ResetPasswordActivity again = openLink(link);
        reset(again, DEMO_EMAIL, "third-secret", "third-secret");
        waitFor("the server's refusal", () -> !reset.getString(R.string.password_reset_was_successful).equals(ShadowToast.getTextOfLatestToast()));
        // The refused screen stays open, and the account still authenticates with the password set
        // by the first use.
        assertFalse(again.isFinishing());
        assertTrue(serverHas("v1/users/me", basic(DEMO_EMAIL, "new-secret"), DEMO_EMAIL));
    }
}
