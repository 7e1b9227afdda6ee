/*
 * Runs the sign-in screen, which offers email/password login plus Facebook, LinkedIn and Google
 * sign-in. Which social providers appear depends on login options cached per domain. Requests go
 * out as EventBus posts, and replies come back as subscribed events, so replies arrive only while
 * the activity is registered between onResume and onPause. The fields pendingEmail,
 * pendingPassword, linkedinToken, googleAccount and facebookAccessToken carry one attempt from its
 * request to its reply. When a social reply carries the error_social_login message, the provider's
 * profile is used to open sign-up instead. Sign-up and provider screens return through
 * onActivityResult by request code, and a ProfileRefreshEvent2 closes the screen.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.ContinueLoginEvent;
import africa.roam.jobs.eventbus.events.CountryChangedEvent;
import africa.roam.jobs.eventbus.events.CredentialEvent;
import africa.roam.jobs.eventbus.events.EmailLoginRequest;
import africa.roam.jobs.eventbus.events.ErrorEvent;
import africa.roam.jobs.eventbus.events.GoogleLoginEvent;
import africa.roam.jobs.eventbus.events.GoogleLoginRequest;
import africa.roam.jobs.eventbus.events.HideSocialOptionsEvent;
import africa.roam.jobs.eventbus.events.LinkedinProfileEvent;
import africa.roam.jobs.eventbus.events.LinkedinTokenEvent;
import africa.roam.jobs.eventbus.events.LoadLoginOptionsEvent;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.LoginOptionsEvent;
import africa.roam.jobs.eventbus.events.LoginResetEvent;
import africa.roam.jobs.eventbus.events.ProfileRefreshEvent2;
import africa.roam.jobs.eventbus.events.SocialLoginErrorEvent;
import africa.roam.jobs.eventbus.events.SocialLoginRequest;
import africa.roam.jobs.model.Country;
import africa.roam.jobs.model.api.user.LoginOptions;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.FacebookAuthHelper;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.LoginType;
import africa.roam.jobs.support.NetworkUtils;
import africa.roam.jobs.support.SessionInitializer;
import africa.roam.jobs.ui.adapters.CountryAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.widget.LoginButton;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private static final String KEY_FROM_PASSWORD_NOTIFICATION = "from_password_reset_notification";
    private static final String KEY_ADD_ACCOUNT = "add_account";
    /**
     * Request codes must stay distinct from the literal codes onActivityResult also checks: 1 for
     * sign-up, and 10 and 12 for saved credentials.
     */
    private static final int REQUEST_CODE_LINKEDIN_LOGIN = 2;
    private static final int REQUEST_CODE_GOOGLE_LOGIN = 3;

    @Inject
    ProfileSession preferences;
    @Inject
    Tracker analytics;
    @Inject
    ApiService tracker;

    @Inject
    AppPreferences settings;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    CachedUserAccountStore sessionStore;
    /**
     * Used for the credential hint in onCreate and for saving email/password credentials in
     * proceedAfterLogin.
     */
    @Inject
    ProfileApi loginManager;
    private LinearLayout emailLoginForm;
    private EditText emailField;
    private EditText passwordField;
    private TextInputLayout passwordLayout;
    private ProgressBar progressBar;
    private View loginForm;
    private Button linkedinButton;
    private SignInButton googleButton;
    private LoginButton facebookButton;
    private View otherOptionsLayout;
    private View optionsProgress;
    private View optionsDemarcator;

    /**
     * The Facebook LoginButton callback is registered on this manager, and onActivityResult
     * forwards every result to it, so without that forwarding the callback would never fire.
     */
    private com.facebook.CallbackManager callbackManager = com.facebook.CallbackManager.Factory.create();
    private GoogleSignInAccount googleAccount;
    private String linkedinToken;
    private String pendingEmail;
    private String pendingPassword;
    /**
     * Written when a domain is chosen and on each login attempt.
     */
    private String selectedDomain;
    /**
     * Assigned only in onDomainSelected in add-account mode, otherwise null; it is passed along
     * with every login, options and sign-up request.
     */
    private String fromDomain;
    /**
     * Keyed by the domain carried in each LoginOptionsEvent; a missing key makes
     * updateSocialOptions show a spinner and request the options.
     */
    private final HashMap<String, LoginOptions> loginOptionsByDomain = new HashMap<>();
    private com.facebook.AccessToken facebookAccessToken;
    /**
     * Set from the "add_account" extra; it keeps a chosen domain out of the app settings and makes
     * a successful login restart the task on FindActivity.
     */
    private boolean addAccountMode;

    public static Intent createIntent(Context context, String fromDomain) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from_domain", fromDomain);
        return intent;
    }

    /**
     * The extra key matches KEY_ADD_ACCOUNT, which readIntentExtras reads.
     */
    public static Intent createAddAccountIntent(Context context, boolean addAccountMode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("add_account", addAccountMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);

        setContentView(R.layout.activity_login);

        // Injection above has to run first, because readIntentExtras hands the injected stores to
        // SessionInitializer.
        if (getIntent().getExtras() != null) {
            readIntentExtras(getIntent().getExtras());
        }

        loginManager.requestCredentialsHint(this);

        passwordLayout = (TextInputLayout) findViewById(R.id.layout_password_wrapper);
        emailLoginForm = (LinearLayout) findViewById(R.id.email_login_form);
        emailField = (EditText) findViewById(R.id.email);

        // A build whose default domain is "mm" hides the country chooser; any other build lists
        // the valid countries horizontally, marks the current domain, and routes taps to
        // onDomainSelected.
        if (getString(R.string.default_domain).equals("mm")) {
            ViewGroup selectedCountryLayout = (ViewGroup) findViewById(R.id.choose_domain_layout);
            TextView selectedCountryMesage = (TextView) findViewById(R.id.selected_country_message);
            selectedCountryLayout.setVisibility(View.GONE);
            selectedCountryMesage.setVisibility(View.GONE);
        } else {
            RecyclerView chooseDomainView = (RecyclerView) findViewById(R.id.domain_recyclerview);
            chooseDomainView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            CountryAdapter adapter = new CountryAdapter(this::onDomainSelected,
                    CountryHelper.getValidCountries(this, settings), settings.getCurrentDomain());
            chooseDomainView.setAdapter(adapter);

        }

        passwordField = (EditText) findViewById(R.id.password);

        Button emailSignInButton = (Button) findViewById(R.id.email_sign_in_button);
        emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Field values are read at click time, so whatever is typed or autofilled at that
                // moment is what gets validated.
                attemptLogin(emailField.getText().toString(), passwordField.getText().toString());
            }
        });

        Button forgottenPasswordBtn = (Button) findViewById(R.id.login_forgot_password_button);
        forgottenPasswordBtn.setOnClickListener(this::onForgotPasswordClick);


        TextView loginMesage = (TextView) findViewById(R.id.login_message);
        String labelWithFormatting = getString(R.string.login_with_app_email_password,
                getString(R.string.app_name)
        );
        // The string resource carries HTML markup with the app name inserted; flag 0 is legacy
        // parsing, and the SPANNABLE buffer keeps the resulting spans.
        CharSequence label = androidx.core.text.HtmlCompat.fromHtml(labelWithFormatting, 0);
        loginMesage.setText(label, TextView.BufferType.SPANNABLE);

        loginForm = findViewById(R.id.login_form);
        progressBar = (ProgressBar) findViewById(R.id.login_slider_progress);
        optionsProgress = findViewById(R.id.login_options_progress);
        otherOptionsLayout = findViewById(R.id.other_login_options_layout);
        optionsDemarcator = findViewById(R.id.other_login_options_demarcator);
        facebookButton = (LoginButton) findViewById(R.id.facebook_login_button);
        linkedinButton = (Button) findViewById(R.id.linkedin_login_button);
        googleButton = (SignInButton) findViewById(R.id.google_login_button);

        googleButton.setSize(SignInButton.SIZE_WIDE);

        CardView cardView = (CardView) findViewById(R.id.login_card_view);
        cardView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.login_animation_opened));
        // Runs before onResume registers for events, which is why the options reply is subscribed
        // as sticky.
        updateSocialOptions();
    }

    /**
     * Validates the password first and the email second, so when both fail the email field gets
     * focus. For example, an empty email with password "abc" marks the password as invalid and the
     * email as required, then focuses the email. Five characters fail the length rule and six
     * pass; the email format is not checked.
     */
    private void attemptLogin(String email, String password) {
        resetFormFocus();
        emailField.setError(null);
        passwordLayout.setError(null);
        boolean exitProcess = false;
        View focusView = null;
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            exitProcess = true;
        } else if (password.length() < 6) {
            passwordLayout.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            exitProcess = true;
        }
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            exitProcess = true;
        }
        // focusView is non-null here because every branch that sets exitProcess also sets it.
        if (exitProcess) {
            focusView.requestFocus();
        } else if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            showProgress(true);
            selectedDomain = settings.getCurrentDomain();
            // The credentials are remembered so proceedAfterLogin can save them once the server
            // accepts the login.
            pendingEmail = email;
            pendingPassword = password;
            EventBus.getDefault().post(new EmailLoginRequest(email, password, fromDomain));
        } else {
            // With no network, nothing is posted and the progress bar is never shown.
            Snackbar.make(loginForm, R.string.error_login_no_network, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void resetFormFocus() {
        // Moving focus to the form container and hiding the keyboard clears any stale field focus
        // before errors are set.
        emailLoginForm.requestFocus();
        hideKeyboard();
    }

    private void readIntentExtras(Bundle extras) {
        // Only a true value triggers the reset of session defaults; a missing or false flag leaves
        // stored state alone.
        if (extras.containsKey(KEY_FROM_PASSWORD_NOTIFICATION) && extras.getBoolean(KEY_FROM_PASSWORD_NOTIFICATION, false)) {
            SessionInitializer.persistSessionDefaults(settings, preferences, sharedPreferences, sessionStore);
        }

        if (extras.containsKey(KEY_ADD_ACCOUNT)) {
            addAccountMode = extras.getBoolean(KEY_ADD_ACCOUNT, false);
        }
    }

    @Override
    void trackScreen() {
        analytics.trackLinkout("LoginActivity");
    }

    /**
     * In add-account mode the choice lives only in fromDomain and the app's current country stays
     * unchanged. Otherwise applyCountry updates settings, so later calls to getCurrentDomain
     * return the new domain. The social buttons are then rebuilt for that domain.
     */
    public void onDomainSelected(Country site) {
        selectedDomain = site.getDomain();

        if (addAccountMode) {
            fromDomain = selectedDomain;
        } else {
            CountryHelper.applyCountry(site, settings);
        }

        updateSocialOptions();
    }

    public void openForgotPassword() {
        Intent passwordIntent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(passwordIntent);
    }

    /**
     * Pre-fills sign-up with whatever email is typed; it shares request code 1 with every other
     * sign-up launch, so all of them end in the same result branch.
     */
    public void gotoSignUp(View view) {
        Intent signUpIntent = SignUpFirstActivity.newIntentWithEmailAndDomain(
                this, emailField.getText().toString(), fromDomain);
        startActivityForResult(signUpIntent, 1);
    }

    /**
     * Every result goes to the Facebook manager first, then each request code is checked
     * independently. Google results are handled whatever the result code, so a cancelled or failed
     * sign-in reaches the ApiException branch of handleGoogleSignInResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // A finished sign-up in add-account mode clears the whole task and starts FindActivity;
        // otherwise it hands RESULT_OK back to the caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (addAccountMode) {
                finishAffinity();
                startActivity(FindActivity.createIntent(this));
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (credential != null) {
                useSmartLockCredential(credential);
            }
        }
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (credential != null) {
                attemptLogin(credential.getId(), credential.getPassword());
            }
        }
        // A null token is handled inside handleLinkedinToken with a generic error toast.
        if (requestCode == REQUEST_CODE_LINKEDIN_LOGIN && resultCode == Activity.RESULT_OK) {
            String accessToken = data.getStringExtra("linkedin_access_token");
            handleLinkedinToken(accessToken);
        }
        if (requestCode == REQUEST_CODE_GOOGLE_LOGIN) {
            handleGoogleSignInResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The null check lets a CredentialEvent without a credential pass silently.
     */
    private void useSmartLockCredential(Credential credential) {
        if (credential != null) {
            attemptLogin(credential.getId(), credential.getPassword());
        }
    }

    /**
     * Keeps the token for fetchFacebookProfile in case the server answers with error_social_login.
     * It clears the pending credentials so proceedAfterLogin saves nothing for a social login. The
     * finally block logs out of the Facebook SDK even if the post throws, so the cached SDK token
     * is dropped and the next setupFacebookLogin does not auto-submit it again.
     */
    private void loginWithFacebookToken(com.facebook.AccessToken accessToken) {
        try {
            facebookAccessToken = accessToken;
            pendingEmail = null;
            pendingPassword = null;
            showProgress(true);
            selectedDomain = settings.getCurrentDomain();

            EventBus.getDefault().post(new SocialLoginRequest(LoginType.FACEBOOK.getName(), accessToken.getToken(), fromDomain));
        } finally {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Reuses the token kept by handleLinkedinToken; the resulting LinkedinProfileEvent continues
     * in onLinkedinProfile.
     */
    private void loginWithLinkedin() {
        showProgress(true);
        EventBus.getDefault().post(new LinkedinTokenEvent(linkedinToken));
    }

    private void handleLinkedinToken(String accessToken) {
        if (accessToken == null) {
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            return;
        }
        showProgress(true);
        // Kept for the later profile lookup and for the sign-up intent, which needs the token.
        linkedinToken = accessToken;
        pendingEmail = null;
        pendingPassword = null;
        EventBus.getDefault().post(new SocialLoginRequest(LoginType.LINKEDIN.getName(), accessToken, fromDomain));
    }

    /**
     * Requests first name, last name and email from the Graph "me" endpoint asynchronously; the
     * callback opens sign-up. The token is copied into a local because the finally block nulls the
     * field before the callback runs. If no token is held, the resulting exception falls back to a
     * sign-up with an empty email.
     */
    private void fetchFacebookProfile() {
        try {
            final String token = facebookAccessToken.getToken();
            showProgress(true);
            com.facebook.GraphRequest profileFetcher = GraphRequest.newMeRequest(facebookAccessToken,
                    (object, response) -> handleFacebookProfile(token, object, response));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "first_name,last_name,email");
            profileFetcher.setParameters(parameters);
            profileFetcher.executeAsync();
        } catch (Exception e) {
            Intent intent = SignUpFirstActivity.newIntentWithEmailAndDomain(
                    this, "", fromDomain);
            startActivityForResult(intent, 1);
        } finally {
            facebookAccessToken = null;
        }
    }

    /**
     * Builds sign-up from the account saved by handleGoogleSignInResult. Any exception, such as a
     * null account, falls back to sign-up pre-filled with the typed email. The account is cleared
     * either way.
     */
    private void fetchGoogleProfile() {
        try {
            String firstName = googleAccount.getGivenName();
            String lastName = googleAccount.getFamilyName();
            Intent intent = SignUpFirstActivity.newSocialIntent(
                    this, googleAccount.getEmail(), firstName, lastName,
                    googleAccount.getIdToken(), LoginType.GOOGLE.getName(), fromDomain);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Intent intent = SignUpFirstActivity.newIntentWithEmailAndDomain(
                    this, emailField.getText().toString(), fromDomain);
            startActivityForResult(intent, 1);
        } finally {
            googleAccount = null;
        }
    }

    /**
     * Sign-up receives the profile fields together with the LinkedIn token; on failure it opens a
     * blank sign-up. The token is cleared after either path.
     */
    private void onLinkedinProfile(LinkedinProfileEvent event) {
        try {
            Intent intent = SignUpFirstActivity.newSocialIntent(
                    this, event.getEmail(), event.getFirstName(), event.getLastName(),
                    linkedinToken, LoginType.LINKEDIN.getName(), fromDomain
            );
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Intent intent = SignUpFirstActivity.newIntentWithEmailAndDomain(
                    this, "", fromDomain);
            startActivityForResult(intent, 1);
        } finally {
            linkedinToken = null;
        }
    }

    /**
     * Resets every social control to GONE so updateSocialOptions only re-shows those enabled for
     * the current domain.
     */
    private void hideSocialButtons() {
        otherOptionsLayout.setVisibility(View.GONE);
        optionsProgress.setVisibility(View.GONE);
        optionsDemarcator.setVisibility(View.GONE);
        facebookButton.setVisibility(View.GONE);
        linkedinButton.setVisibility(View.GONE);
        googleButton.setVisibility(View.GONE);
    }

    private void setupFacebookLogin() {
        // If the helper reports false for the current domain, the button stays hidden and no
        // callback is registered.
        if (!FacebookAuthHelper.ensureLoggedIn(this, settings.getCurrentDomain())) {
            facebookButton.setVisibility(View.GONE);
            return;
        }

        optionsDemarcator.setVisibility(View.VISIBLE);
        facebookButton.setVisibility(View.VISIBLE);
        facebookButton.setPermissions("email");
        facebookButton.setLoginText(getString(R.string.sign_in_with_facebook));
        facebookButton.registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult result) {
                analytics.trackAction("social_login", "facebook_login", "success");
                loginWithFacebookToken(result.getAccessToken());
            }

            @Override
            public void onCancel() {
                analytics.trackAction("social_login", "facebook_login", "canceled");
            }

            @Override
            public void onError(com.facebook.FacebookException error) {
                analytics.trackAction("social_login", "facebook_login", "failure");
                Logger.log(Log.ERROR, "facebook-login", "FacebookException: " + error.getMessage());
                Toast.makeText(LoginActivity.this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            }
        });

        // An unexpired cached SDK token signs in at once, without a tap.
        com.facebook.AccessToken currentToken = com.facebook.AccessToken.getCurrentAccessToken();
        if (currentToken != null && !currentToken.isExpired()) {
            loginWithFacebookToken(currentToken);
        }
    }

    private void showLinkedinButton() {
        linkedinButton.setVisibility(View.VISIBLE);
        linkedinButton.setOnClickListener(this::startLinkedinLogin);
    }

    private void showGoogleButton() {
        // A domain without a Google client id leaves the button hidden; the id is captured at
        // setup time for the click handler.
        String clientId = CountryHelper.getGoogleClientId(this, settings.getCurrentDomain());
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        googleButton.setVisibility(View.VISIBLE);
        optionsDemarcator.setVisibility(View.VISIBLE);
        googleButton.setOnClickListener((v) -> startGoogleSignIn(clientId, v));
    }

    /**
     * Uses fromDomain when in add-account mode and it is non-empty, and the current settings
     * domain otherwise. A cache miss shows the spinner and posts LoadLoginOptionsEvent; the reply
     * stores the options and calls this method again. On the second pass the cache hit shows each
     * enabled provider. If the options enable no provider, the options layout is shown empty.
     */
    private void updateSocialOptions() {
        hideSocialButtons();
        String currentDomain;
        if (addAccountMode && !TextUtils.isEmpty(fromDomain)) {
            currentDomain = fromDomain;
        } else {
            currentDomain = settings.getCurrentDomain();
        }
        LoginOptions loginOptions = loginOptionsByDomain.get(currentDomain);
        if (loginOptions == null) {
            optionsProgress.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new LoadLoginOptionsEvent(fromDomain));
        } else {
            otherOptionsLayout.setVisibility(View.VISIBLE);
            if (loginOptions.facebook.enabled) {
                setupFacebookLogin();
            }
            if (loginOptions.linkedin.enabled) {
                showLinkedinButton();
            }
            if (loginOptions.google.enabled) {
                showGoogleButton();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            loginForm.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            loginForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loginForm.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                }
            });
        } else {
            loginForm.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onForgotPasswordClick(View button) {
        openForgotPassword();
    }

    /**
     * Outside the "mm" build, a current domain missing from the supported list stops here with a
     * four-second snackbar and no events. Otherwise it posts the reset, country-change and
     * profile-load events in that order. Credentials are saved only for email logins, because
     * every social path nulls pendingEmail and pendingPassword.
     */
    private void proceedAfterLogin() {
        if (!getString(R.string.default_domain).equals("mm")) {
            if (!CountryHelper.containsDomain(settings, settings.getCurrentDomain())) {
                Snackbar.make(loginForm, R.string.error_country_not_supported, 4000).show();
                return;
            }
        }
        EventBus.getDefault().post(new LoginResetEvent());
        EventBus.getDefault().post(new CountryChangedEvent());
        EventBus.getDefault().post(new LoadProfileEvent());

        // Double check if we still have username and password
        if (!TextUtils.isEmpty(pendingEmail) && !TextUtils.isEmpty(pendingPassword)) {
            loginManager.saveCredentials(this, pendingEmail, pendingPassword);
        }
    }

    private void startLinkedinLogin(View view) {
        Intent loginIntent = LinkedinLoginActivity.createIntent(this);
        startActivityForResult(loginIntent, REQUEST_CODE_LINKEDIN_LOGIN);
    }

    /**
     * Asks Google for a server auth code tied to this client id, plus the email; the result
     * returns under REQUEST_CODE_GOOGLE_LOGIN.
     */
    private void startGoogleSignIn(String clientId, View view) {
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(clientId)
                .requestEmail().build();
        startActivityForResult(GoogleSignIn.getClient(this, googleSignInOptions).getSignInIntent(), REQUEST_CODE_GOOGLE_LOGIN);
    }

    /**
     * Needs both a client id and a client secret for the current domain; if either is empty, it
     * shows a toast without starting progress. The server auth code is posted together with both
     * values, and the GoogleLoginEvent reply is forwarded as a social login. The account is kept
     * for a possible sign-up fallback.
     */
    private void handleGoogleSignInResult(Intent intent) {
        String clientId = CountryHelper.getGoogleClientId(this, settings.getCurrentDomain());
        String clientSecret = CountryHelper.getGoogleClientSecret(this, settings.getCurrentDomain());
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret)) {
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            return;
        }
        com.google.android.gms.tasks.Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        try {
            showProgress(true);
            GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.ApiException.class);
            String serverToken = account.getServerAuthCode();
            pendingEmail = null;
            pendingPassword = null;
            EventBus.getDefault().post(new GoogleLoginRequest(serverToken, clientId, clientSecret));
            googleAccount = account;
        } catch (com.google.android.gms.common.api.ApiException e) {
            showProgress(false);
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            analytics.trackAction("social_login", "google_login", "failure");
        }
    }

    /**
     * Fields are read in order, so the first missing one throws and leaves it and every later one
     * empty. For example, a response without last_name yields the first name, an empty last name
     * and an empty email, even if an email was sent. A null object leaves all three empty.
     */
    private void handleFacebookProfile(String token, JSONObject object, GraphResponse response) {
        showProgress(false);
        String firstName = "";
        String lastName = "";
        String email = "";
        try {
            firstName = object.getString("first_name");
            lastName = object.getString("last_name");
            email = object.getString("email");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        } finally {
            // Sign up continues with whatever profile fields could be read
            Intent signUpIntent = SignUpFirstActivity.newSocialIntent(
                    LoginActivity.this, email, firstName, lastName,
                    token, LoginType.FACEBOOK.getName(), fromDomain);
            startActivityForResult(signUpIntent, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkedinProfileEvent event) {
        showProgress(false);
        onLinkedinProfile(event);
    }

    /**
     * While unregistered, for example while sign-up is on top, non-sticky replies are not
     * delivered to this activity.
     */
    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoogleLoginEvent event) {
        // Turns the token from the Google exchange into the same social login request used by the
        // other providers.
        EventBus.getDefault().post(new SocialLoginRequest(LoginType.GOOGLE.getName(), event.getToken(), fromDomain));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        showProgress(false);
        Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialEvent event) {
        useSmartLockCredential(event.getCredential());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContinueLoginEvent event) {
        proceedAfterLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocialLoginErrorEvent event) {
        showProgress(false);
        String message = event.getMessage();
        LoginType accountType = event.getLoginType();
        if (accountType == null) {
            showLoginError(message);
            return;
        }

        switch (accountType) {
            case FACEBOOK:
                if (message.equals(getString(R.string.error_social_login))) {
                    fetchFacebookProfile();
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                break;
            case LINKEDIN:
                if (message.equals(getString(R.string.error_social_login))) {
                    loginWithLinkedin();
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                break;
            case GOOGLE:
                if (message.equals(getString(R.string.error_social_login))) {
                    fetchGoogleProfile();
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                showLoginError(message);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent2 event) {
        showProgress(false);
        if (addAccountMode) {
            finishAffinity();
            startActivity(FindActivity.createIntent(this));
        } else {
            setResult(Activity.RESULT_OK);
            if (isTaskRoot()) {
                Intent intent = FindActivity.createIntent(this);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Shows the message under the password field and in a dialog whose close button dismisses it.
     */
    private void showLoginError(String message) {
        passwordLayout.setError(message);
        passwordField.requestFocus();

        final Dialog dialog = new Dialog(this, R.style.AssessmentCustomDialog);
        dialog.setContentView(R.layout.dialog_login_error);
        Button close = (Button) dialog.findViewById(R.id.close_error_login_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSocialOptionsEvent event) {
        hideSocialButtons();
    }

    // Sticky: onCreate asks for the options before onResume registers.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginOptionsEvent event) {
        // Removing the sticky event stops each later onResume registration from replaying the same
        // options.
        EventBus.getDefault().removeStickyEvent(event);
        loginOptionsByDomain.put(event.getDomain(), event.getLoginOptions());
        updateSocialOptions();
    }
}
