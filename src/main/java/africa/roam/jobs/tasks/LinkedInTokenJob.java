package africa.roam.jobs.tasks;

import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.eventbus.events.LoginFailedEvent;
import africa.roam.jobs.eventbus.events.LoginSuccessEvent;
import africa.roam.jobs.support.JsonHttpClient;

import android.text.TextUtils;

import i.b.a.a.i_2;
import i.b.a.a.o_2;
import i.b.a.a.q_2;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInTokenJob extends i_2 {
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

    private static o_2 createJob() {
        o_2 params = new o_2(JobPriority.HIGH.getValue());
        params.h();
        return params;
    }

    @Override protected q_2 A(Throwable throwable, int i, int j) {
        return q_2.e;
    }

    @Override protected void m(int code, Throwable throwable) {
        EventBus.getDefault().post(new LoginFailedEvent());
    }

    @Override public void l() { }

    @Override public void s() {
        try {
            String urlParameters = "grant_type=authorization_code&code=" + this.code + "&redirect_uri=" + this.redirectUri + "&client_id=" + this.clientId + "&client_secret=" + this.clientSecret;
            HashMap<String, String> requestProperties = new HashMap<>();
            requestProperties.put("Content-Type", "application/x-www-form-urlencoded");
            JSONObject json = JsonHttpClient.request("https://www.linkedin.com/oauth/v2/accessToken", JsonHttpClient.HttpMethod.POST, urlParameters, requestProperties);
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
