/*
 * Configures the Facebook SDK with the app id for a country and runs a Facebook login that hands
 * an access token to an ActionCallback. ensureLoggedIn must succeed before signIn touches the
 * login button. The host must forward onActivityResult to FacebookLoginAction, so that its
 * CallbackManager can deliver the login outcome to the callback registered on the button.
 */
package africa.roam.jobs.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import mm.com.myjobs.R;

public class FacebookAuthHelper {

    /**
     * Returns true only when the SDK ends up fully initialized with the country's app id; it
     * returns false when the country has no id.
     */
    public static boolean ensureLoggedIn(Context context, String country) {
        String countryFacebookAppId = CountryHelper.getFacebookAppId(context, country);
        if (TextUtils.isEmpty(countryFacebookAppId)) {
            return false;
        }

        // A switch between facebook app id will require a refresh
        if (!(countryFacebookAppId.equals(FacebookSdk.getApplicationId()) && FacebookSdk.isFullyInitialized())) {
            // Applies the new id and enables auto init, then checks again, since the switch may
            // not leave the SDK fully initialized.
            FacebookSdk.setApplicationId(countryFacebookAppId);
            FacebookSdk.setAutoInitEnabled(true);

            Logger.log(Log.INFO, "Facebook", FacebookSdk.getApplicationId());
            if (!(FacebookSdk.isFullyInitialized() && countryFacebookAppId.equals(FacebookSdk.getApplicationId()))) {
                return false;
            }
        }

        return true;
    }

    public static class FacebookLoginAction {
        private final CallbackManager callbackManager = CallbackManager.Factory.create();

        /**
         * Each call registers a callback on the button and either reports an existing token or
         * starts the login by clicking the button.
         */
        public void signIn(final Context context, LoginButton loginButton, String countryCode, final ActionCallback callback) {
            if (!ensureLoggedIn(context, countryCode)) {
                // The generic error string is sent as the secondary action when the SDK cannot be
                // set up for the country.
                callback.onSecondaryAction(LoginType.FACEBOOK, context.getString(R.string.error_generic));
                return;
            }
            // Registration happens before callOnClick below, so the login started by the click
            // reports back through this callback.
            loginButton.setPermissions("email");
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onCancel() {
                    callback.onDismissed(LoginType.FACEBOOK);
                }

                @Override
                public void onError(FacebookException error) {
                    callback.onSecondaryAction(LoginType.FACEBOOK, error.getMessage());
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    callback.onPrimaryAction(LoginType.FACEBOOK, loginResult.getAccessToken().getToken());
                    // Logs out right after handing the token over, so the token is not kept as the
                    // current session.
                    LoginManager.getInstance().logOut();
                }
            });

            // Check currently logged in user
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // Reuses a current unexpired token without showing the login UI, and logs out after
            // reporting it, as on success.
            if (!(accessToken == null || accessToken.isExpired())) {
                callback.onPrimaryAction(LoginType.FACEBOOK, accessToken.getToken());
                LoginManager.getInstance().logOut();
            } else {
                loginButton.callOnClick();
            }
        }

        /**
         * Must receive the activity's results, or the registered FacebookCallback never fires.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
