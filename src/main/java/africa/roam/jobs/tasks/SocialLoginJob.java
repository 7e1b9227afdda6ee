/*
 * Job that signs a user in with a social login type and token, then stores the returned user in
 * the session, the preferences and the cached account store. Success is judged only by having a
 * response. With one, onRun posts ContinueLoginEvent. Otherwise it posts a SocialLoginErrorEvent
 * carrying a message and the login type parsed from its name. onCancel posts a generic
 * could-not-login error.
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
import africa.roam.jobs.model.api.user.UserSocial;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.LoginType;

import android.text.TextUtils;
import android.util.Log;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

public class SocialLoginJob extends BaseJob {
    ApiService apiService;
    CachedUserAccountStore accountStore;
    AppPreferences preferences;

    ProfileSession session;

    /**
     * Domain passed by the caller. An empty value falls back to the current domain from
     * preferences.
     */
    private final String domain;
    private final String loginTypeName;
    private final String token;

    public SocialLoginJob(String loginTypeName, String token, String domain) {
        super(createJob());
        this.loginTypeName = loginTypeName;
        this.token = token;
        this.domain = domain;
    }

    private static Params createJob() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override protected void onCancel(int code, Throwable throwable) {
        EventBus.getDefault().post(new SocialLoginErrorEvent(getApplicationContext().getString(R.string.error_could_not_login)));
    }

    @Override public void onRun() {
        UserAPIResult response = null;
        String errorMessage = "";

        try {
            response = apiService.signInUser(loginTypeName, token, domain);
            String domain = !TextUtils.isEmpty(this.domain) ? this.domain : preferences.getCurrentDomain();

            // Reached only after signInUser returned. Its data supplies the session user and the
            // id saved below.
            session.setUser(response.getData());
            // Keeps the current username, saves an empty password, and records the login type as
            // provider together with the token.
            preferences.saveUserDetails(preferences.getCurrentUsername(), "", loginTypeName, token, response.getData().getId(), domain);
            // The cached account gets a null password, unlike sign-up, which caches the password.
            // The token and login type become its social details.
            accountStore.save(new CachedUserAccount(response.getData(), null, new UserSocial(token, loginTypeName), domain));
        } catch (IOException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            errorMessage = getApplicationContext().getString(R.string.error_social_login);
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            // Status 418 maps to the social-login error. Any other status, such as 500, shows the
            // generic API-problem message.
            errorMessage = e.getStatusCode() != 418 ? getApplicationContext().getString(R.string.error_api_problem) : getApplicationContext().getString(R.string.error_social_login);
        }

        if (response != null) {
            EventBus.getDefault().post(new ContinueLoginEvent());
        } else {
            // Generic could-not-login fallback for when no message was collected.
            if (errorMessage.isEmpty()) errorMessage = getApplicationContext().getString(R.string.error_could_not_login);

            EventBus.getDefault().post(new SocialLoginErrorEvent(errorMessage, LoginType.fromName(loginTypeName)));
        }
    }
}
