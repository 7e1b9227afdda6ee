/*
 * Posts a form-encoded authorization_code grant to Google's OAuth token endpoint from a
 * high-priority job that needs the network. It builds the body from the code, client id and client
 * secret given at construction. It reads access_token from the JSON reply. A non-empty token goes
 * out in GoogleLoginEvent; an empty token, an IOException or a JSONException posts the login-error
 * ErrorEvent. Any other throwable cancels the job through shouldReRunOnThrowable, and onCancel
 * posts the same ErrorEvent.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.eventbus.events.ErrorEvent;
import africa.roam.jobs.eventbus.events.GoogleLoginEvent;
import africa.roam.jobs.support.JsonHttpClient;

import android.text.TextUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchanges the server auth code of a Google sign-in for an access token, as LinkedInTokenJob does
 * for LinkedIn. The token goes out in GoogleLoginEvent; any failure in ErrorEvent.
 */
public class GoogleTokenJob extends Job {
    /**
     * The three values are final and set only in the constructor; onRun form-encodes each of them.
     */
    private final String code;
    private final String clientId;
    private final String clientSecret;

    public GoogleTokenJob(String code, String clientId, String clientSecret) {
        super(createJob());
        this.code = code;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    private static Params createJob() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    /**
     * Returning CANCEL for every throwable means the job is never retried; each escaping error
     * goes straight to onCancel.
     */
    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int j) {
        return RetryConstraint.CANCEL;
    }

    /**
     * The parameter named code here shadows the auth code field; it is unused, and the same error
     * message is posted whatever the reason.
     */
    @Override protected void onCancel(int code, Throwable throwable) {
        EventBus.getDefault().post(new ErrorEvent(getApplicationContext().getString(R.string.error_could_not_login)));
    }

    @Override public void onAdded() { }

    @Override public void onRun() {
        try {
            // Each value goes through URLEncoder with UTF-8, so characters such as & or + cannot
            // split the body. For example, a+b is sent as a%2Bb.
            String urlParameters = "grant_type=authorization_code&code=" + URLEncoder.encode(this.code, "UTF-8") + "&redirect_uri=&client_id=" + URLEncoder.encode(this.clientId, "UTF-8") + "&client_secret=" + URLEncoder.encode(this.clientSecret, "UTF-8");
            HashMap<String, String> requestProperties = new HashMap<>();
            requestProperties.put("Content-Type", "application/x-www-form-urlencoded");
            // The Content-Type header matches the form-encoded body built above.
            JSONObject json = JsonHttpClient.request("https://oauth2.googleapis.com/token", JsonHttpClient.HttpMethod.POST, urlParameters, requestProperties);
            // optString gives an empty string instead of throwing when access_token is missing, so
            // a reply with no token reaches the error branch below.
            String accessToken = json.optString("access_token");

            if (TextUtils.isEmpty(accessToken)) {
                EventBus.getDefault().post(new ErrorEvent(getApplicationContext().getString(R.string.error_could_not_login)));
            } else {
                EventBus.getDefault().post(new GoogleLoginEvent(accessToken));
            }
        } catch (IOException | JSONException e) {
            EventBus.getDefault().post(new ErrorEvent(getApplicationContext().getString(R.string.error_could_not_login)));
        }
    }
}
