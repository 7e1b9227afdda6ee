package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.eventbus.events.CountryChangedEvent;
import africa.roam.jobs.eventbus.events.EmailLoginRequest;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.LoginResetEvent;
import africa.roam.jobs.eventbus.events.SplashReadyEvent;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mm.com.myjobs.R;

/** Account settings of a logged-in user (the server's seed user), opened with the intent the main screen's drawer builds. */
public class UserAccountSettingsActivityTest extends AppTestBase {

    static final String EMAIL = "demo@example.com";

    /** Counts the app's "lookups ready" events. */
    public static class LookupsReady {
        public volatile int count;

        @Subscribe
        public void onEvent(SplashReadyEvent event) {
            count++;
        }
    }

    /** Logs in as the login screen does: its request, then the events it posts once logged in. */
    static void logIn(String email, String password) {
        EventBus.getDefault().post(new EmailLoginRequest(email, password, ""));
        waitFor("the login", () -> PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).contains("CurrentUsername"));
        LookupsReady ready = new LookupsReady();
        EventBus.getDefault().register(ready);
        try {
            EventBus.getDefault().post(new LoginResetEvent());
            EventBus.getDefault().post(new CountryChangedEvent());
            EventBus.getDefault().post(new LoadProfileEvent());
            waitFor("the lookups", () -> ready.count > 0);
        } finally {
            EventBus.getDefault().unregister(ready);
        }
    }

    /** The user as the server holds it now, or null when the login fails. */
    static JsonObject serverUser(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "v1/users/me").openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (email + ":" + password).getBytes(StandardCharsets.UTF_8)));
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Signs a user up on the server, as the sign-up screen would. */
    static void signUp(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "v1/customer/sign-up").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer guest-placeholder-token");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    private UserAccountSettingsActivity open() {
        logIn(EMAIL, "password1");
        return launch(UserAccountSettingsActivity.class, new Intent(app, UserAccountSettingsActivity.class)).get();
    }

    private static TextView field(UserAccountSettingsActivity a, int id) {
        return a.findViewById(id);
    }

    private static void toast(String text) {
        try {
            waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static AlertDialog dialogOf(UserAccountSettingsActivity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BMLogTag");
        assertNotNull("no dialog shown", f);
        return (AlertDialog) f.getDialog();
    }

    private static long textsTo(String number) {
        return server.getOutbox().stream().filter(m -> m.contains(number)).count();
    }

    /** Picks the item with this label in the choice dialog the screen shows. */
    private static void choose(UserAccountSettingsActivity a, String label) {
        ListView list = dialogOf(a).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " to choose");
    }

    @Test
    public void personalDetailsAreSaved() throws Exception {
        UserAccountSettingsActivity a = open();
        assertEquals("Demo", field(a, R.id.activity_account_personal_details_first_name).getText().toString());
        assertEquals("17 May 1994", field(a, R.id.activity_account_personal_details_date_of_birth).getText().toString());
        assertEquals("Myanmar", field(a, R.id.activity_account_personal_details_nationality).getText().toString());

        field(a, R.id.activity_account_personal_details_first_name).setText("Daw");
        field(a, R.id.activity_account_personal_details_gender).performClick();
        choose(a, "Male");
        field(a, R.id.activity_account_personal_details_nationality).performClick();
        choose(a, "Thai");
        field(a, R.id.activity_account_personal_details_date_of_birth).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ((DialogFragment)
                a.getSupportFragmentManager().findFragmentByTag("BMLogTag")).getDialog();
        date.updateDate(1990, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Male", field(a, R.id.activity_account_personal_details_gender).getText().toString());
        assertEquals("Thai", field(a, R.id.activity_account_personal_details_nationality).getText().toString());
        assertEquals("05 March 1990", field(a, R.id.activity_account_personal_details_date_of_birth).getText().toString());

        a.findViewById(R.id.activity_account_personal_details_save).performClick();
        toast(app.getString(R.string.save_successful));
        JsonObject user = serverUser(EMAIL, "password1");
        assertEquals("Daw", user.get("firstname").getAsString());
        assertEquals("male", user.get("gender").getAsString());
        assertEquals(2, user.get("nationality_id").getAsInt());
        assertEquals(1990, user.getAsJsonObject("date_of_birth").get("year").getAsInt());
        assertEquals(3, user.getAsJsonObject("date_of_birth").get("month").getAsInt());
        assertEquals(5, user.getAsJsonObject("date_of_birth").get("day").getAsInt());
    }

    @Test
    public void emptyNamesAreMarkedAndTheServerKeepsThem() throws Exception {
        UserAccountSettingsActivity a = open();
        field(a, R.id.activity_account_personal_details_first_name).setText("");
        a.findViewById(R.id.activity_account_personal_details_save).performClick();
        assertEquals(app.getString(R.string.error_field_required),
                String.valueOf(field(a, R.id.activity_account_personal_details_first_name).getError()));
        toast(app.getString(R.string.save_successful));
        assertEquals("Demo", serverUser(EMAIL, "password1").get("firstname").getAsString());
    }

    @Test
    public void newEmailIsSavedAwaitsConfirmationAndIsTheLoginFromThenOn() throws Exception {
        UserAccountSettingsActivity a = open();
        field(a, R.id.activity_account_email_change_email).setText("daw@example.com");
        a.findViewById(R.id.activity_account_email_save).performClick();
        toast(app.getString(R.string.save_successful));
        assertTrue(shows(a, "daw@example.com"));
        assertNotNull(server.getLastSecretSentTo("daw@example.com"));
        assertFalse(serverUser("daw@example.com", "password1").get("is_email_verified").getAsBoolean());

        a.findViewById(R.id.action_delete_account).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(app.getString(R.string.delete_account_success_message));
        assertNull(serverUser("daw@example.com", "password1"));
    }

    @Test
    public void mobileNumberIsConfirmedWithTheTextedCode() throws Exception {
        UserAccountSettingsActivity a = open();
        a.findViewById(R.id.activity_account_mobile_new_number).performClick();
        AlertDialog phone = dialogOf(a);
        ((TextView) phone.findViewById(R.id.phone_number)).setText("09 421 555 123");
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("+959421555123", field(a, R.id.activity_account_mobile_new_number).getText().toString());

        a.findViewById(R.id.activity_account_mobile_save).performClick();
        // Once saved, the screen asks for the code to be sent again.
        waitFor("the new number's codes", () -> textsTo("+959421555123") == 2);
        toast("We sent a new confirmation code to +959421555123.");
        // The resend's own toast is waited for, so it can't come after the answer to the code.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.activity_account_mobile_code_resend).performClick();
        waitFor("the resent code", () -> textsTo("+959421555123") == 3 && ShadowToast.shownToastCount() > shown);
        toast("We sent a new confirmation code to +959421555123.");

        a.findViewById(R.id.activity_account_mobile_code_submit).performClick();
        assertEquals(app.getString(R.string.invalid_verification_code),
                String.valueOf(field(a, R.id.activity_account_mobile_code).getError()));
        field(a, R.id.activity_account_mobile_code).setText("000000");
        a.findViewById(R.id.activity_account_mobile_code_submit).performClick();
        toast("The confirmation code is incorrect.");
        field(a, R.id.activity_account_mobile_code).setText(server.getLastSecretSentTo("+959421555123"));
        a.findViewById(R.id.activity_account_mobile_code_submit).performClick();
        toast("Your mobile number is confirmed.");
        JsonObject user = serverUser(EMAIL, "password1");
        assertEquals("+959421555123", user.get("mobile_number").getAsString());
        assertTrue(user.get("is_mobile_verified").getAsBoolean());
    }

    @Test
    public void badMobileNumberIsRefused() {
        UserAccountSettingsActivity a = open();
        a.findViewById(R.id.activity_account_mobile_save).performClick();
        assertEquals(app.getString(R.string.error_invalid_mobile_number),
                String.valueOf(field(a, R.id.activity_account_mobile_new_number).getError()));
        a.findViewById(R.id.activity_account_mobile_new_number).performClick();
        AlertDialog phone = dialogOf(a);
        TextView number = phone.findViewById(R.id.phone_number);
        number.setText("12");
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.error_invalid_mobile_number), String.valueOf(number.getError()));
        assertTrue(phone.isShowing());
        assertEquals("", field(a, R.id.activity_account_mobile_new_number).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.getOutbox().isEmpty());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        UserAccountSettingsActivity a = open();
        field(a, R.id.activity_account_password_old_password).setText("password1");
        field(a, R.id.activity_account_password_new_password).setText("secret22");
        field(a, R.id.activity_account_password_confirm_password).setText("secret22");
        a.findViewById(R.id.activity_account_password_save).performClick();
        toast("Your password has been changed.");
        assertNotNull(serverUser(EMAIL, "secret22"));
        assertNull(serverUser(EMAIL, "password1"));
    }

    @Test
    public void accountIsDeletedAfterConfirmation() throws Exception {
        UserAccountSettingsActivity a = open();
        a.findViewById(R.id.action_delete_account).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(app.getString(R.string.delete_account_success_message));
        assertNull(serverUser(EMAIL, "password1"));
        assertFalse(a.config.isLoggedIn());
    }

    @Test
    public void passwordChangeIsCheckedBeforeItIsSent() throws Exception {
        UserAccountSettingsActivity a = open();
        TextView current = field(a, R.id.activity_account_password_old_password);
        TextView next = field(a, R.id.activity_account_password_new_password);
        TextView confirm = field(a, R.id.activity_account_password_confirm_password);
        current.setText("password2");
        next.setText("secret22");
        confirm.setText("secret22");
        a.findViewById(R.id.activity_account_password_save).performClick();
        assertEquals(app.getString(R.string.error_incorrect_password), String.valueOf(current.getError()));

        current.setText("password1");
        next.setText("short");
        confirm.setText("short");
        a.findViewById(R.id.activity_account_password_save).performClick();
        assertNull(current.getError());
        assertEquals(app.getString(R.string.error_invalid_password), String.valueOf(next.getError()));

        next.setText("secret22");
        confirm.setText("secret23");
        a.findViewById(R.id.activity_account_password_save).performClick();
        assertEquals(app.getString(R.string.error_incorrect_password), String.valueOf(confirm.getError()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull("the password changed", serverUser(EMAIL, "password1"));
    }

    @Test
    public void takenEmailIsNotSaved() throws Exception {
        signUp("{\"email\":\"mya@example.com\",\"password\":\"password9\",\"firstname\":\"Mya\",\"lastname\":\"Win\"}");
        UserAccountSettingsActivity a = open();
        field(a, R.id.activity_account_email_change_email).setText("mya@example.com");
        a.findViewById(R.id.activity_account_email_save).performClick();
        toast(app.getString(R.string.save_failed));
        assertNotNull(serverUser(EMAIL, "password1"));
    }

    @Test
    public void deletingAnAccountGoneFromTheServerFails() throws Exception {
        UserAccountSettingsActivity a = open();
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "v1/users/me/delete-account").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (EMAIL + ":password1").getBytes(StandardCharsets.UTF_8)));
        assertEquals(200, c.getResponseCode());
        a.findViewById(R.id.action_delete_account).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(app.getString(R.string.delete_account_error_message));
    }

    private static android.widget.CompoundButton socialSwitch(UserAccountSettingsActivity a, String label) {
        android.view.ViewGroup section = a.findViewById(R.id.social_accounts_layout);
        for (int i = 0; i < section.getChildCount(); i++) {
            android.view.View item = section.getChildAt(i);
            TextView text = item.findViewById(R.id.text_social);
            if (text != null && label.contentEquals(text.getText())) {
                return item.findViewById(R.id.switch_social);
            }
        }
        throw new AssertionError("no " + label + " switch");
    }

    @Test
    public void linkedinIsLinkedAndSaved() throws Exception {
        UserAccountSettingsActivity a = open();
        android.widget.CompoundButton linkedin = socialSwitch(a, "LinkedIn");
        assertFalse(linkedin.isChecked());
        linkedin.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LinkedinLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(login.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("linkedin_access_token", "li-token"));
        assertTrue(linkedin.isChecked());

        a.onBackPressed();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());

        a.findViewById(R.id.activity_account_personal_details_save).performClick();
        toast(app.getString(R.string.save_successful));
        assertEquals("li-token", serverUser(EMAIL, "password1").getAsJsonObject("social_accounts")
                .getAsJsonObject("linkedin").get("token").getAsString());
    }

    @Test
    public void unlinkingLeftUnsavedIsDiscarded() throws Exception {
        signUp("{\"email\":\"mya@example.com\",\"password\":\"password9\",\"firstname\":\"Mya\",\"lastname\":\"Win\","
                + "\"social_token\":\"facebook fb-token\"}");
        logIn("mya@example.com", "password9");
        UserAccountSettingsActivity a = launch(UserAccountSettingsActivity.class, new Intent(app, UserAccountSettingsActivity.class)).get();
        android.widget.CompoundButton facebook = socialSwitch(a, "Facebook");
        assertTrue(facebook.isChecked());
        facebook.performClick();
        assertFalse(facebook.isChecked());

        a.onBackPressed();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(serverUser("mya@example.com", "password9").getAsJsonObject("social_accounts")
                .getAsJsonObject("facebook").get("connected").getAsBoolean());
    }

    @Test
    public void failedOrCancelledSignInLeavesTheSwitchOff() {
        UserAccountSettingsActivity a = open();
        android.widget.CompoundButton linkedin = socialSwitch(a, "LinkedIn");
        linkedin.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(linkedin.isChecked());

        android.widget.CompoundButton google = socialSwitch(a, "Google");
        google.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, signIn.requestCode);
        shadowOf(a).receiveResult(signIn.intent, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(google.isChecked());
        toast(app.getString(R.string.error_generic));

        android.widget.CompoundButton facebook = socialSwitch(a, "Facebook");
        facebook.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult fb = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(com.facebook.FacebookActivity.class.getName(), fb.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(fb.intent, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(facebook.isChecked());
    }
}
