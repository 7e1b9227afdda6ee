/*
 * Runs Google sign-in for a country and turns the result into a server login through the EventBus.
 * requestSignIn starts the sign-in activity, and the host passes results to onActivityResult. That
 * routes request code 3 to handleSignInResult, which posts a GoogleLoginRequest with the server
 * auth code and the country's client id and secret. The replies come back as GoogleLoginEvent or
 * ErrorEvent and reach the callback on the main thread only between register and unregister.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.eventbus.events.ErrorEvent;
import africa.roam.jobs.eventbus.events.GoogleLoginEvent;
import africa.roam.jobs.eventbus.events.GoogleLoginRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleSignInHelper {
    private final Context context;
    private final String country;
    private final ActionCallback callback;

    public GoogleSignInHelper(Context context, String country, ActionCallback callback) {
        this.context = context;
        this.country = country;
        this.callback = callback;
    }

    /**
     * Both the client id and the secret must exist; if either is missing, a secondary action with
     * an empty message is sent and nothing is posted.
     */
    private void handleSignInResult(Intent intent) {
        String countryGoogleClientId = CountryHelper.getGoogleClientId(this.context, this.country);
        String countryGoogleClientSecret = CountryHelper.getGoogleClientSecret(this.context, this.country);

        if (TextUtils.isEmpty(countryGoogleClientId) || TextUtils.isEmpty(countryGoogleClientSecret)) {
            callback.onSecondaryAction(LoginType.GOOGLE, "");
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and its message
            // is passed to the callback.
            String accessToken = task.getResult(ApiException.class).getServerAuthCode();
            GoogleLoginRequest request = new GoogleLoginRequest(accessToken, countryGoogleClientId, countryGoogleClientSecret);
            EventBus.getDefault().post(request);
        } catch (ApiException e) {
            callback.onSecondaryAction(LoginType.GOOGLE, e.getMessage());
        }
    }

    /**
     * The client id is used to ask for a server auth code along with the email.
     */
    public void requestSignIn(Activity activity) {
        String countryGoogleClientId = CountryHelper.getGoogleClientId(this.context, this.country);
        if (TextUtils.isEmpty(countryGoogleClientId)) {
            // Return if no country google client id is given.
            callback.onSecondaryAction(LoginType.GOOGLE, "");
        } else {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode(countryGoogleClientId)
                    .requestEmail().build();
            Intent signInIntent = GoogleSignIn.getClient(context, gso).getSignInIntent();
            // 3 is the Google sign-in request code
            activity.startActivityForResult(signInIntent, 3);
        }
    }

    /**
     * resultCode is ignored, and the outcome is read from the task inside the returned intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            handleSignInResult(data);
        }
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoogleLoginEvent loginEvent) {
        callback.onPrimaryAction(LoginType.GOOGLE, loginEvent.getToken());
    }

    /**
     * Any ErrorEvent on the default bus is reported as a Google failure with an empty message
     * while this helper is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        callback.onSecondaryAction(LoginType.GOOGLE, "");
    }
}
