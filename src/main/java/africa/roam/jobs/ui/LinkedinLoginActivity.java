/*
 * Runs LinkedIn's OAuth authorization-code sign-in inside a WebView and hands an access token back
 * to the calling activity. onCreate builds the client id, secret and callback URL for the current
 * domain, creates a random state value and loads the authorization page. The WebView client
 * catches navigation to the callback URL, and a code with a matching state is posted on the
 * EventBus as a LoginRequestEvent. The answer returns as a LoginSuccessEvent or LoginFailedEvent
 * while the activity is registered, from its first onResume until onDestroy. Success sets
 * RESULT_OK with the token extra; errors, a mismatched state and cancellation finish with
 * RESULT_CANCELED.
 */
package africa.roam.jobs.ui;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.events.LinkedinProfileEvent;
import africa.roam.jobs.eventbus.events.LoginFailedEvent;
import africa.roam.jobs.eventbus.events.LoginRequestEvent;
import africa.roam.jobs.eventbus.events.LoginSuccessEvent;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.ViewFadeHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.inject.Inject;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkedinLoginActivity extends BaseActivity {
    @Inject
    Tracker analyticsTracker;
    private WebView webView;
    private String clientId;
    private String clientSecret;
    private String redirectUri;
    /**
     * Random value sent with the authorization request and compared with the callback's state
     * parameter; it stays null if onCreate finishes early.
     */
    private String state;
    @Inject
    AppPreferences config;

    private class LoginWebViewClient extends WebViewClient {
        /**
         * Set by a failed load and checked in onPageFinished, which runs after the error callback
         * for the same page.
         */
        private boolean hasError = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleRedirectUrl(url);
        }

        /**
         * Returning true keeps the WebView from loading the callback URL itself; a request with no
         * URL is left to load normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri url = request.getUrl();
                if (url == null) {
                    return false;
                }
                String urlString = url.toString();
                return handleRedirectUrl(urlString);
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            hasError = true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only the page itself failing counts; a failed icon or script leaves the page usable.
            if (request.isForMainFrame()) {
                hasError = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showProgress(false);
            // hasError is set when a page fails to load and is never cleared. Once set, the next
            // finished page ends the activity.
            if (hasError) {
                analyticsTracker.trackAction("social_login", "linkedin_login", "failure");
                webView.setVisibility(View.GONE);
                finishWithError(getString(R.string.error_login_no_network));
            }
        }
    }

    private ProgressBar progressBar;

    /**
     * Every unsuccessful outcome ends here, so callers only need to tell RESULT_OK from
     * RESULT_CANCELED.
     */
    private void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishWithError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
        finishWithCancel();
    }

    /**
     * The checks look for the substrings anywhere in the URL, so a URL holding both "code" and
     * "error" takes the code branch. A callback with neither leaves the activity open on the
     * WebView.
     */
    private void handleRedirect(String url) {
        if (url == null) {
            finishWithError(getString(R.string.error_generic));
            return;
        }
        Uri uri = Uri.parse(url);
        if (url.contains("code")) {
            String returnedState = uri.getQueryParameter("state");
            // Rejects a callback whose state differs from the one generated in onCreate, including
            // one with no state parameter at all.
            if (state == null || !state.equals(returnedState)) {
                analyticsTracker.trackAction("social_login", "linkedin_login", "failure");
                finishWithError(getString(R.string.error_generic));
                return;
            }
            String code = uri.getQueryParameter("code");
            postAuthCode(code);
        } else if (url.contains("error")) {
            String error = uri.getQueryParameter("error");
            Logger.log(Log.ERROR, "Linkedin Error", error);
            analyticsTracker.trackAction("social_login", "linkedin_login", "canceled");
            finishWithCancel();
        }
    }

    /**
     * If onCreate stopped before setting redirectUri, or the URL is null, startsWith throws; the
     * catch turns that into false so the WebView loads the URL normally.
     */
    private boolean handleRedirectUrl(String url) {
        try {
            if (url.startsWith(redirectUri)) {
                handleRedirect(url);
                return true;
            }
        } catch (NullPointerException e) {
            // ignore
        }
        return false;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LinkedinLoginActivity.class);
    }

    /**
     * The token exchange happens in whichever subscriber handles LoginRequestEvent. The progress
     * bar stays up until a result event hides it, and the same redirectUri is sent because the
     * exchange must repeat the one used for authorization.
     */
    private void postAuthCode(String code) {
        showProgress(true);
        EventBus.getDefault().post(new LoginRequestEvent(code, clientId, clientSecret, redirectUri));
    }

    private void showProgress(boolean show) {
        ViewFadeHelper.crossFade(show, progressBar, webView);
    }

    @Override
    void trackScreen() {
        // Screen tracking is recorded as a linkout named after this class.
        analyticsTracker.trackLinkout(getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((JobsApplication) getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_linkedin_login);
        String domain = config.getCurrentDomain();
        String baseUrl = CountryHelper.getUrlBase(this, domain);
        clientId = CountryHelper.getLinkedinAppId(this, domain);
        clientSecret = CountryHelper.getLinkedinAppSecret(this, domain);
        if (baseUrl.endsWith("/")) {
            redirectUri = baseUrl + "oauth/linkedin/callback";
        } else {
            redirectUri = baseUrl + "/oauth/linkedin/callback";
        }
        // A missing id, secret or base URL makes the authorization request unusable, so the
        // activity ends before any view or WebView setup.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret) || TextUtils.isEmpty(baseUrl)) {
            //fail and fast
            finishWithError(getString(R.string.error_generic));
            return;
        }

        // 130 random bits written in base 32 give at most 26 characters, with fewer when leading
        // digits are zero, after the "linkedin" prefix.
        state = "linkedin" + new BigInteger(130, new SecureRandom()).toString(32);
        // The scopes are joined with an already-encoded space because they are pasted straight
        // into the URL.
        String field= "r_liteprofile%20r_emailaddress";
        String url = "https://www.linkedin.com/oauth/v2/authorization?response_type=code&client_id="+clientId+"&scope="+field+"&state="+state+"&redirect_uri="+redirectUri;

        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webview);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new LoginWebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Returns the token under "linkedin_access_token"; the caller reads that key from the result
     * Intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        analyticsTracker.trackAction("social_login", "linkedin_login", "success");
        showProgress(false);
        Intent data =  new Intent();
        data.putExtra("linkedin_access_token", event  .getAccessToken());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onResume.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered from the first resume until destroy, so the code exchange's answer still
        // arrives while the user is briefly away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A failed code exchange ends the activity with the generic error toast and RESULT_CANCELED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailedEvent event) {
        showProgress(false);
        finishWithError(getString(R.string.error_generic));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkedinProfileEvent event) {
        showProgress(false);
    }
}
