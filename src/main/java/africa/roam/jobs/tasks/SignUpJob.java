/*
 * Job that submits a sign-up request to the API. On success it stores the new user in the session,
 * the preferences and the cached account store, then posts follow-up events. onRun collects an
 * error message on each failure path and ends by posting either SignUpCompletedEvent or
 * SignUpFailureEvent. onCancel posts the generic failure.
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
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.LoginResetEvent;
import africa.roam.jobs.eventbus.events.SignUpCompletedEvent;
import africa.roam.jobs.eventbus.events.SignUpFailureEvent;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.model.SignUpRequest;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.user.UserSocial;
import africa.roam.jobs.support.Logger;

import android.text.TextUtils;
import android.util.Log;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.net.HttpURLConnection;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

public class SignUpJob extends BaseJob {
    ApiService apiService;
    CachedUserAccountStore accountStore;
    AppPreferences preferences;

    ProfileSession session;

    /**
     * Domain passed by the caller. When it is empty, onRun falls back to the current domain stored
     * in preferences.
     */
    private final String domain;
    private final SignUpRequest request;

    public SignUpJob(SignUpRequest request, String domain) {
        super(createJob());
        this.request = request;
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
        EventBus.getDefault().post(new SignUpFailureEvent(getApplicationContext().getString(R.string.error_api_problem)));
    }

    @Override public void onRun() {
        OneAfricaMediaApiResponse<User> response = null;
        String errorMessage = "";

        try {
            response = apiService.signUp(request, this.domain);

            if (response != null) {
                if (response.getMeta().success) {
                    // The social provider and token are cached as "" when the response carries no
                    // social user.
                    String cachedProvider = response.getMeta().socialUser != null ? response.getMeta().socialUser.provider : "";
                    String cachedToken = response.getMeta().socialUser != null ? response.getMeta().socialUser.token : "";

                    session.setUser(response.getData());
                    // Example: with this.domain "" or null, the account is saved under
                    // preferences.getCurrentDomain().
                    String domain = !TextUtils.isEmpty(this.domain) ? this.domain : preferences.getCurrentDomain();

                    // The same user, password, social details and domain go to both the
                    // preferences and the cached account store.
                    preferences.saveUser(response.data, request.password, cachedProvider, cachedToken, domain);
                    accountStore.save(new CachedUserAccount(response.data, request.password, new UserSocial(cachedToken, cachedProvider), domain));

                    // These follow-up events are posted before SignUpCompletedEvent at the end of
                    // onRun.
                    EventBus.getDefault().post(new LoadProfileEvent());
                    EventBus.getDefault().post(new LoginResetEvent());
                } else {
                    // A response whose meta reports failure supplies its own error message.
                    errorMessage = response.getError().getMessage();
                }
            }
        } catch (IOException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            errorMessage = getApplicationContext().getString(R.string.error_api_problem);
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            // Status 400 maps to the email-already-registered message. Any other status, say 500,
            // shows the exception's own message.
            errorMessage = e.getStatusCode() != HttpURLConnection.HTTP_BAD_REQUEST ? e.getMessage() : getApplicationContext().getString(R.string.email_already_registered_error);
        }

        // Success needs a non-null response whose meta says success. A null response, a failed
        // meta or a caught exception all lead to the failure event.
        if (response != null && response.getMeta().success) {
            EventBus.getDefault().post(new SignUpCompletedEvent());
        } else {
            // Falls back to the generic sign-up error when no message was collected, for example
            // when signUp returned null.
            if (errorMessage.isEmpty()) errorMessage = getApplicationContext().getString(R.string.error_signup);

            EventBus.getDefault().post(new SignUpFailureEvent(errorMessage));
        }
    }
}
