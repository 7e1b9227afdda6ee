/*
 * Tests LoginActivity's login paths against the test server, using results that the outside
 * sign-in services would hand back. E-mail login is typed into the form. Smart Lock, Facebook and
 * Google results are built in the test and delivered to the screen as activity results. LinkedIn
 * runs through its web view's page client and redirects. Users linked to a social account are
 * first created on the server with signUpOnServer, so a matching token or code logs them in, while
 * an unknown one opens sign-up prefilled with the details the service returned. Other tests cover
 * form and server errors, a lost network, and the social options hidden when they cannot be
 * loaded.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity: e-mail, Smart Lock, Facebook, Google and LinkedIn login, and the country's login options. */
public class LoginActivityTest extends AccountTestBase {

    @Test
    public void emailLoginFromTheDrawerShowsTheUserOnTheMainScreen() {
        FindActivity find = startFromLauncher().get();
        LoginActivity login = openLogin(find);
        typeLogin(login, DEMO_EMAIL, DEMO_PASSWORD);
        assertLoggedIn(login);
        // The main screen gets the login's OK result by hand, as it would on return. Only then
        // does the drawer show a logout item and a header with the e-mail address and the country.
        shadowOf(find).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        assertNotNull(((NavigationView) find.findViewById(R.id.nav_view)).getMenu().findItem(R.id.action_logout));
        assertEquals(DEMO_EMAIL + " - Myanmar", header(find));
    }

    @Test
    public void theFormAndTheServerRefuseABadLogin() {
        LoginActivity login = openLogin();
        TextInputLayout password = login.findViewById(R.id.layout_password_wrapper);
        // An empty e-mail and a too-short password are each flagged on their own field.
        typeLogin(login, "", "short");
        assertEquals(login.getString(R.string.error_invalid_password), String.valueOf(password.getError()));
        assertEquals(login.getString(R.string.error_field_required), String.valueOf(((EditText) login.findViewById(R.id.email)).getError()));

        // The active network is saved and removed, then restored after the message, so the next
        // login in this test still reaches the server.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        typeLogin(login, DEMO_EMAIL, DEMO_PASSWORD);
        waitFor("the no-network message", () -> shows(login, login.getString(R.string.error_login_no_network)));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // A wrong password reaches the server. The wait ends once a dialog has appeared, after
        // which the password field must carry the incorrect-password error and the screen must
        // stay open.
        typeLogin(login, DEMO_EMAIL, "wrong-password");
        waitFor("the login error", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.error_incorrect_password), String.valueOf(password.getError()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theCountrysLoginOptionsShowEverySocialButton() {
        LoginActivity login = openLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.other_login_options_layout).getVisibility());
        // Each of the three social buttons must be visible, not just their shared layout.
        for (int id : new int[]{R.id.facebook_login_button, R.id.linkedin_login_button, R.id.google_login_button}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void optionsThatCannotBeLoadedLeaveOnlyTheEmailLogin() {
        FindActivity find = startFromLauncher().get();
        // Maintenance is switched on after the main screen starts but before the login screen
        // opens, so the country's login options cannot be loaded. The e-mail button must still be
        // shown.
        server.setMaintenance(true);
        LoginActivity login = openLogin(find);
        assertEquals(View.GONE, login.findViewById(R.id.other_login_options_layout).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.email_sign_in_button).getVisibility());
    }

    @Test
    public void aSmartLockCredentialLogsIn() {
        LoginActivity login = openLogin();
        // What Smart Lock's account picker (started for the app's request code 10) hands back.
        Credential credential = new Credential.Builder(DEMO_EMAIL).setPassword(DEMO_PASSWORD).build();
        // The credential goes straight to onActivityResult, because the test started no picker
        // whose intent receiveResult could match.
        shadowOf(login).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra(Credential.EXTRA_KEY, credential));
        assertLoggedIn(login);
    }

    /** Taps the Facebook button and hands back what FacebookActivity would: the login request with the user's access token. */
    private void facebookLogin(LoginActivity login, String accessToken) throws Exception {
        login.findViewById(R.id.facebook_login_button).performClick();
        Intent started = started(screen("com.facebook.FacebookActivity"));
        // The started intent carries the login request in a bundle. It is read back so the result
        // can be built for that same request.
        Object request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token is issued for the app's own Facebook app id, for user 1001, with only the
        // email permission.
        AccessToken token = new AccessToken(accessToken, app.getString(R.string.mm_facebook_app_id), "1001",
                Collections.singleton("email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The result is made through the result class's non-public factory, found by name and
        // opened with setAccessible, since the test cannot call it directly.
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // The result goes back against the started intent so that it matches the pending request.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
    }

    @Test
    public void facebookLoginWithALinkedAccountLogsIn() throws Exception {
        // The server first gets a user linked to this token, so the login finds an existing
        // account.
        signUpOnServer("fb.user@example.com", "facebook fb-token-1");
        LoginActivity login = openLogin();
        facebookLogin(login, "fb-token-1");
        assertLoggedIn(login);
    }

    @Test
    public void facebookLoginOfANewUserOpensSignUpWithItsGraphProfile() throws Exception {
        LoginActivity login = openLogin();
        FacebookSdk.setExecutor(Executors.newSingleThreadExecutor()); // the test's Graph API answers the SDK
        facebookLogin(login, "fb-token-2");
        SignUpFirstActivity signUp = opened(SignUpFirstActivity.class);
        // Sign-up must show the first name, last name and e-mail that the test's Graph API returns
        // for this unknown token.
        for (String shown : new String[]{OutsideSignIn.FACEBOOK_FIRST_NAME, OutsideSignIn.FACEBOOK_LAST_NAME, OutsideSignIn.FACEBOOK_EMAIL}) {
            assertTrue(shown, shows(signUp, shown));
        }
    }

    /** The intent Google Sign-In hands back for an account with this server auth code. */
    private static Intent googleResult(String authCode) throws Exception {
        // The account is built from JSON with an expiry one hour past the current time, in
        // seconds, so it is not already expired when the screen reads it.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"email\":\"gina@example.com\","
                + "\"givenName\":\"Gina\",\"familyName\":\"Google\",\"serverAuthCode\":\"" + authCode + "\",\"expirationTime\":"
                + (System.currentTimeMillis() / 1000 + 3600) + ",\"obfuscatedIdentifier\":\"g-1\",\"grantedScopes\":[\"email\"]}"));
    }

    /** Taps the Google button; returns the intent of the sign-in screen it opens. */
    private Intent clickGoogle(LoginActivity login) {
        ((ViewGroup) login.findViewById(R.id.google_login_button)).getChildAt(0).performClick();
        // The button's first child is the clickable view. The started sign-in intent is returned
        // so that the result can be delivered against it.
        return started(screen("com.google.android.gms.auth.api.signin.internal.SignInHubActivity"));
    }

    @Test
    public void googleLoginWithALinkedAccountLogsIn() throws Exception {
        // Links this e-mail address to a Google code on the server, so the code the test returns
        // logs the user in.
        signUpOnServer("gina@example.com", "google google-code-1");
        LoginActivity login = openLogin();
        shadowOf(login).receiveResult(clickGoogle(login), Activity.RESULT_OK, googleResult("code-1"));
        assertLoggedIn(login);
    }

    @Test
    public void googleLoginOfANewUserOpensSignUpWithItsNames() throws Exception {
        LoginActivity login = openLogin();
        shadowOf(login).receiveResult(clickGoogle(login), Activity.RESULT_OK, googleResult("code-2"));
        SignUpFirstActivity signUp = opened(SignUpFirstActivity.class);
        for (String shown : new String[]{"Gina", "Google", "gina@example.com"}) {
            assertTrue(shown, shows(signUp, shown));
        }
    }

    @Test
    public void aCancelledGoogleSignInOrARefusedCodeShowsAnError() throws Exception {
        LoginActivity login = openLogin();
        // A cancelled sign-in shows the generic error at once. The toast is then reset so the next
        // check sees only a new toast.
        shadowOf(login).receiveResult(clickGoogle(login), Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals(login.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // A code the server refuses shows the same error, but only after the exchange, so it is
        // waited for. The form stays visible and the screen stays open.
        shadowOf(login).receiveResult(clickGoogle(login), Activity.RESULT_OK, googleResult("refused"));
        waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void linkedinLoginWithALinkedAccountLogsIn() throws Exception {
        // Links the e-mail address to a LinkedIn code on the server, so the redirect's code can be
        // exchanged for a login.
        signUpOnServer("lin@example.com", "linkedin linkedin-code-3");
        LoginActivity login = openLogin();
        LinkedinLoginActivity linkedin = openLinkedin(login);
        WebView web = linkedin.findViewById(R.id.webview);
        WebViewClient page = shadowOf(web).getWebViewClient();
        // a part of the page that fails (an icon, a script) leaves the page usable
        page.onReceivedError(web, pagePart("https://www.linkedin.com/favicon.ico"), null);
        // The page load is then reported finished with the last URL the web view loaded, and the
        // screen must still be open.
        page.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(linkedin.isFinishing());
        // the user looks away and back, answers, and looks away again while the code is exchanged
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(linkedin);
        device.callActivityOnResume(linkedin);
        // The redirect carries the code together with the state, and the screen must take it.
        assertTrue(redirect(linkedin, "code=code-3&state={state}"));
        device.callActivityOnPause(linkedin);
        // The screen finishes once the code has been exchanged, even though it was paused during
        // the exchange.
        waitFor("the LinkedIn token", linkedin::isFinishing);
        // The LinkedIn screen's result code and data are handed to the login screen by hand.
        shadowOf(login).receiveResult(linkedin.getIntent(), shadowOf(linkedin).getResultCode(), shadowOf(linkedin).getResultIntent());
        assertLoggedIn(login);
    }

    /** A request for a part of a page, not for the page itself. */
    private static WebResourceRequest pagePart(String url) {
        // The request reports itself as not the main frame, which is what makes it only a part of
        // the page. The other members return fixed values.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void linkedinRefusesARedirectItDidNotStartACodeItCannotExchangeAndACancel() {
        LoginActivity login = openLogin();
        // Three redirects, each in a fresh LinkedIn screen: a state other than the screen's own, a
        // code the server refuses, and an error in place of a code. Each one must finish the
        // screen with RESULT_CANCELED.
        for (String query : new String[]{"code=code-4&state=linkedin-other", "code=refused&state={state}", "error=user_cancelled_login"}) {
            LinkedinLoginActivity linkedin = openLinkedin(login);
            assertTrue(redirect(linkedin, query));
            waitFor("the refusal", linkedin::isFinishing);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(linkedin).getResultCode());
        }
    }
}
