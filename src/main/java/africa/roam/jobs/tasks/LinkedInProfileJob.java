package africa.roam.jobs.tasks;

import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.eventbus.events.LinkedinProfileEvent;
import africa.roam.jobs.support.JsonHttpClient;

import i.b.a.a.i_2;
import i.b.a.a.o_2;
import i.b.a.a.q_2;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInProfileJob extends i_2 {
    private final String accessToken;

    public LinkedInProfileJob(String accessToken) {
        super(createJob());
        this.accessToken = accessToken;
    }

    private static o_2 createJob() {
        o_2 params = new o_2(JobPriority.HIGH.getValue());
        params.h();
        return params;
    }

    @Override protected q_2 A(Throwable throwable, int i, int j) {
        return q_2.e;
    }

    private String fetchEmailAddress() {
        String emailAddress = null;

        try {
            String url = "https://api.linkedin.com/v2/emailAddress?q=members&projection=(elements*(handle~))&oauth2_access_token=" + accessToken;

            JSONObject json = JsonHttpClient.get(url);
            JSONArray jsonArray = json.getJSONArray("elements");

            if (jsonArray != null && jsonArray.length() > 0) emailAddress = jsonArray.getJSONObject(0).getJSONObject("handle~").getString("emailAddress");
        } catch (IOException | JSONException ignored) { }

        return emailAddress;
    }

    private String[] fetchName() {
        String[] name = null;

        try {
            String url = "https://api.linkedin.com/v2/me?projection=(firstName,lastName)&oauth2_access_token=" + accessToken;
            JSONObject json = JsonHttpClient.get(url);
            name = new String[] { readLocalizedName("firstName", json), readLocalizedName("lastName", json) };
        } catch (IOException | JSONException ignore) { }

        return name;
    }

    private String readLocalizedName(String prefName, JSONObject json) throws JSONException {
        return json.getJSONObject(prefName).getJSONObject("localized").getString("en_US");
    }

    @Override protected void m(int code, Throwable throwable) {
        EventBus.getDefault().post(new LinkedinProfileEvent());
    }

    @Override public void l() { }

    @Override public void s() {
        String emailAddress = "";
        String firstName = "";
        String lastName = "";

        try {
            emailAddress = fetchEmailAddress();
            String[] name = fetchName();

            if (name != null && name.length == 2) {
                firstName = name[0];
                lastName = name[1];
            }
        } finally {
            EventBus.getDefault().post(new LinkedinProfileEvent(emailAddress, firstName, lastName));
        }
    }
}
