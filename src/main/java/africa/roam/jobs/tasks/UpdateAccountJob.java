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

import i.b.a.a.o_2;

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

    private static o_2 createJob() {
        o_2 params = new o_2(JobPriority.HIGH.getValue());
        params.h();
        return params;
    }

    @Override public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override protected void m(int code, Throwable throwable) {
        EventBus.getDefault().post(new SplashRefreshEvent());
    }

    @Override public void s() throws IOException {
        sessionStore.logoutUser(profileLookup.getCurrentDomain());
        ProfileLookup profileLookup = apiService.getProfileLookup();
        userStore.setProfileLookup(profileLookup);

        EventBus.getDefault().post(new SplashReadyEvent());
    }
}
