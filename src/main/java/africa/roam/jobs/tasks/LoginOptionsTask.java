/*
 * Background job that asks the auth API which login options apply to a username and publishes
 * them. run calls getLoginOptions and logs and swallows any Exception. On a non-null result it
 * posts a sticky LoginOptionsEvent carrying the options and a domain. A null result, and
 * onFailure, post HideSocialOptionsEvent instead.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.HideSocialOptionsEvent;
import africa.roam.jobs.eventbus.events.LoginOptionsEvent;
import africa.roam.jobs.model.api.user.LoginOptions;
import africa.roam.jobs.support.Logger;

import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

public class LoginOptionsTask extends BaseJob {

    ApiService authApi;
    AppPreferences profileStore;


    /**
     * Sent to getLoginOptions. It is also used as the event's domain unless it is empty.
     */
    private final String username;

    public LoginOptionsTask(String username) {
        super(createParams());

        this.username = username;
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
        EventBus.getDefault().post(new HideSocialOptionsEvent());
    }

    @Override
    public void run() {
        LoginOptions options = null;

        try {
            options = authApi.getLoginOptions(username);
        } catch (Exception e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
        }

        if (options != null) {

            // The username serves as the domain. When it is null or empty, per TextUtils.isEmpty,
            // the current domain from AppPreferences is used instead.
            String domain = username;
            if (TextUtils.isEmpty(username)) {
                domain = profileStore.getCurrentDomain();
            }

            // Sticky, so a screen that subscribes after the request finishes still gets the
            // options.
            EventBus.getDefault().postSticky(new LoginOptionsEvent(options, domain));
        } else {
            EventBus.getDefault().post(new HideSocialOptionsEvent());
        }
    }
}
