package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.MobileConfirmationErrorEvent;
import africa.roam.jobs.eventbus.events.MobileConfirmationSentEvent;
import africa.roam.jobs.model.api.profile.AccountUpdateAPIResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import i.b.a.a.o_2;

import java.io.IOException;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

public class AccountUpdateJob extends BaseJob {
    ProfileApi apiService;
    ProfileSession session;
    AppPreferences preferences;

    public AccountUpdateJob() {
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
        EventBus.getDefault().postSticky(new MobileConfirmationErrorEvent(b().getString(R.string.error_api_problem)));
    }

    @Override public void s() throws IOException {
        try {
            if (preferences.isFirstLaunch()) {
                AccountUpdateAPIResponse response = apiService.requestMobileConfirmationCode();

                if (response != null) {
                    EventBus.getDefault().postSticky(new MobileConfirmationSentEvent(response.message));
                } else {
                    EventBus.getDefault().postSticky(new MobileConfirmationErrorEvent(b().getString(R.string.error_api_problem)));
                }
            } else {
                EventBus.getDefault().postSticky(new MobileConfirmationErrorEvent(b().getString(R.string.login_or_sign_up)));
            }
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "MobileConfirmationCode", e.getMessage(), e);
            EventBus.getDefault().postSticky(new MobileConfirmationErrorEvent(e.getMessage()));
        }
    }
}
