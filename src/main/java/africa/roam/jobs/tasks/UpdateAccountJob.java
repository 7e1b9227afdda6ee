/*
 * Job that calls logoutUser on the ApiService for the current domain, then downloads profile
 * lookups, stores them in the ProfileSession and posts SplashReadyEvent. An IOException from
 * either call leaves onRun for the job queue. onCancel posts SplashRefreshEvent.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.SplashReadyEvent;
import africa.roam.jobs.eventbus.events.SplashRefreshEvent;
import africa.roam.jobs.model.api.profile.ProfileLookup;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class UpdateAccountJob extends BaseJob {
    ProfileApi apiService;
    ProfileSession userStore;
    ApiService sessionStore;
    AppPreferences profileLookup;

    public UpdateAccountJob() {
        super(createJob());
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
        EventBus.getDefault().post(new SplashRefreshEvent());
    }

    @Override public void onRun() throws IOException {
        // profileLookup here is still the AppPreferences field, because the local of the same name
        // is declared on the next line.
        sessionStore.logoutUser(profileLookup.getCurrentDomain());
        ProfileLookup profileLookup = apiService.getProfileLookups();
        userStore.setProfileLookup(profileLookup);

        // Posted only after the lookups are stored, so a receiver can read them from the session.
        EventBus.getDefault().post(new SplashReadyEvent());
    }
}
