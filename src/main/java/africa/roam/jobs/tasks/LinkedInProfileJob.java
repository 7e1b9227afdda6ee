/*
 * Job that reads the member's email address and first and last name from the LinkedIn v2 API with
 * an OAuth access token and reports them in a LinkedinProfileEvent. Each fetch swallows its own
 * I/O and JSON errors and returns null. onRun posts whatever was gathered from a finally block.
 * Any throwable cancels the job, and onCancel then posts an empty event.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.eventbus.events.LinkedinProfileEvent;
import africa.roam.jobs.support.JsonHttpClient;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInProfileJob extends Job {
    private final String accessToken;

    public LinkedInProfileJob(String accessToken) {
        super(createJob());
        this.accessToken = accessToken;
    }

    private static Params createJob() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int j) {
        return RetryConstraint.CANCEL;
    }

    /**
     * Returns elements[0]["handle~"].emailAddress. It returns null when the request fails, a key
     * is missing or the array is empty.
     */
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

    /**
     * Returns a two-element array of first and last name. It returns null if the request or either
     * name lookup fails.
     */
    private String[] fetchName() {
        String[] name = null;

        try {
            String url = "https://api.linkedin.com/v2/me?projection=(firstName,lastName)&oauth2_access_token=" + accessToken;
            JSONObject json = JsonHttpClient.get(url);
            name = new String[] { readLocalizedName("firstName", json), readLocalizedName("lastName", json) };
        } catch (IOException | JSONException ignore) { }

        return name;
    }

    /**
     * Reads json[prefName].localized.en_US. A missing level or a missing en_US entry throws
     * JSONException, which makes fetchName return null.
     */
    private String readLocalizedName(String prefName, JSONObject json) throws JSONException {
        return json.getJSONObject(prefName).getJSONObject("localized").getString("en_US");
    }

    @Override protected void onCancel(int code, Throwable throwable) {
        EventBus.getDefault().post(new LinkedinProfileEvent());
    }

    @Override public void onAdded() { }

    @Override public void onRun() {
        String emailAddress = "";
        String firstName = "";
        String lastName = "";

        try {
            // A failed email fetch replaces the "" default with null, so the event can carry a
            // null email.
            emailAddress = fetchEmailAddress();
            String[] name = fetchName();

            // A null array leaves both names as "", even when the email was found.
            if (name != null && name.length == 2) {
                firstName = name[0];
                lastName = name[1];
            }
        } finally {
            // This runs even if a runtime exception escapes. That exception then cancels the job,
            // so onCancel posts a second, empty event.
            EventBus.getDefault().post(new LinkedinProfileEvent(emailAddress, firstName, lastName));
        }
    }
}
