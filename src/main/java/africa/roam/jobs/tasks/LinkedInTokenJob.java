/*
 * Job that exchanges an OAuth 2.0 authorization code for a LinkedIn access token with a
 * form-encoded POST. It reports LoginSuccessEvent carrying the token, or LoginFailedEvent. onRun
 * turns I/O errors, JSON errors and an empty token into the failure event. Any other throwable
 * cancels the job without retry, and onCancel posts the same failure event.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.eventbus.events.LoginFailedEvent;
import africa.roam.jobs.eventbus.events.LoginSuccessEvent;
import africa.roam.jobs.support.JsonHttpClient;

import android.text.TextUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInTokenJob extends Job {
    /**
     * Authorization code from the redirect. It is sent with the client credentials and the
     * redirect URI, which the token endpoint requires to match the one used in the authorization
     * request.
     */
    private final String code;
    private final String clientId;
    private final String clientSecret;
    private final String redirectUri;

    public LinkedInTokenJob(String code, String clientId, String clientSecret, String redirectUri) {
        super(createJob());
        this.code = code;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUri = redirectUri;
    }

    private static Params createJob() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    /**
     * No retries: any throwable out of onRun cancels the job and triggers onCancel.
     */
    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int j) {
        return RetryConstraint.CANCEL;
    }

    @Override protected void onCancel(int code, Throwable throwable) {
        EventBus.getDefault().post(new LoginFailedEvent());
    }

    @Override public void onAdded() { }

    @Override public void onRun() {
        try {
            // Body of the authorization_code grant, with each value appended exactly as given.
            String urlParameters = "grant_type=authorization_code&code=" + this.code + "&redirect_uri=" + this.redirectUri + "&client_id=" + this.clientId + "&client_secret=" + this.clientSecret;
            HashMap<String, String> requestProperties = new HashMap<>();
            requestProperties.put("Content-Type", "application/x-www-form-urlencoded");
            JSONObject json = JsonHttpClient.request("https://www.linkedin.com/oauth/v2/accessToken", JsonHttpClient.HttpMethod.POST, urlParameters, requestProperties);
            // getString throws JSONException when access_token is absent, and the catch below
            // turns that into LoginFailedEvent.
            String accessToken = json.getString("access_token");

            if (TextUtils.isEmpty(accessToken)) {
                EventBus.getDefault().post(new LoginFailedEvent());
            } else {
                EventBus.getDefault().post(new LoginSuccessEvent(accessToken));
            }
        } catch (IOException | JSONException e) {
            EventBus.getDefault().post(new LoginFailedEvent());
        }
    }
}
