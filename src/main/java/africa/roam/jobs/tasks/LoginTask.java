/*
 * Background job that signs in through signInWithSocial. On success it records the user in
 * ProfileSession, AppPreferences and the cached account store, then posts ContinueLoginEvent.
 * Failures become a localized message carried in a SocialLoginErrorEvent. An IOException gives the
 * could-not-login text. An ApiException gives the incorrect-password text for status 401 and the
 * API-problem text for any other status. Any failure with no message chosen falls back to
 * could-not-login. onFailure posts the could-not-login text.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.ContinueLoginEvent;
import africa.roam.jobs.eventbus.events.SocialLoginErrorEvent;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.model.api.user.UserAPIResult;
import africa.roam.jobs.support.Logger;

import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

import mm.com.myjobs.R;

public class LoginTask extends BaseJob {

    ApiService          authApi;
    AppPreferences      profileStore;
    ProfileSession      userStore;
    CachedUserAccountStore accountStore;


    private final String username;
    private final String password;
    /**
     * Passed as the third sign-in argument, and reused as the stored domain unless it is empty.
     */
    private final String deviceId;

    public LoginTask(String username, String password, String deviceId) {
        super(createParams());

        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator component) {
        component.inject(this);
    }

    @Override
    protected void onFailure(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new SocialLoginErrorEvent(getContext().getString(R.string.error_could_not_login)));
    }

    @Override
    public void run() {
        UserAPIResult user = null;

        // An empty string means no message has been chosen yet. The final branch replaces it with
        // the default text.
        String error = "";

        try {
            user = authApi.signInWithSocial(username, password, deviceId);

            // deviceId also serves as the domain. A null or empty deviceId takes the current
            // domain from AppPreferences.
            String domain = deviceId;
            if (TextUtils.isEmpty(deviceId)) {
                domain = profileStore.getCurrentDomain();
            }

            // user is already assigned at this point. If a later step throws IOException or
            // ApiException, an error is set, but the user != null check below still posts
            // ContinueLoginEvent.
            userStore.setUser(user.getData());
            // Stores the username and password, two empty strings, the user id and the resolved
            // domain, in that order.
            profileStore.saveUserDetails(username, password, "", "", user.getData()
                    .getId(), domain);

            // The cached account keeps the user data, the password, a null third value and the
            // same domain.
            accountStore.save(new CachedUserAccount(user.getData(), password, null, domain));
        } catch (IOException e) {
            error = getContext().getString(R.string.error_could_not_login);

            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);

        } catch (ApiException apiError) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", apiError);

            // Worked case: status 401 selects error_incorrect_password, while 403 or 500 selects
            // error_api_problem.
            if (apiError.getStatusCode() != 401) {
                error = getContext().getString(R.string.error_api_problem);
            } else {
                error = getContext().getString(R.string.error_incorrect_password);
            }
        }

        // The outcome depends on user being non-null, not on error being empty.
        if (user != null) {
            EventBus.getDefault().post(new ContinueLoginEvent());
        } else {
            if (error.isEmpty()) {
                error = getContext().getString(R.string.error_could_not_login);
            }

            EventBus.getDefault().post(new SocialLoginErrorEvent(error));
        }
    }
}
