package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.ContinueLoginEvent;
import africa.roam.jobs.eventbus.events.SocialLoginErrorEvent;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.model.api.user.UserAPIResult;
import africa.roam.jobs.model.api.user.UserSocial;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.LoginType;

import android.text.TextUtils;
import android.util.Log;

import i.b.a.a.o_2;

import java.io.IOException;

import mm.com.myjobs.R;

import org.greenrobot.eventbus.EventBus;

public class SocialLoginJob extends BaseJob {
    ApiService apiService;
    CachedUserAccountStore accountStore;
    AppPreferences preferences;

    ProfileSession session;

    private final String domain;
    private final String loginTypeName;
    private final String token;

    public SocialLoginJob(String loginTypeName, String token, String domain) {
        super(createJob());
        this.loginTypeName = loginTypeName;
        this.token = token;
        this.domain = domain;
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
        EventBus.getDefault().post(new SocialLoginErrorEvent(b().getString(R.string.error_could_not_login)));
    }

    @Override public void s() {
        UserAPIResult response = null;
        String errorMessage = "";

        try {
            response = apiService.signInUser(loginTypeName, token, domain);
            String domain = !TextUtils.isEmpty(this.domain) ? this.domain : preferences.getCurrentDomain();

            session.setUser(response.getData());
            preferences.saveUserDetails(preferences.getDeviceId(), "", loginTypeName, token, response.getData().getId(), domain);
            accountStore.save(new CachedUserAccount(response.getData(), null, new UserSocial(token, loginTypeName), domain));
        } catch (IOException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            errorMessage = b().getString(R.string.error_social_login);
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Retrofit Error: ", e);
            errorMessage = e.getStatusCode() != 418 ? b().getString(R.string.error_api_problem) : b().getString(R.string.error_social_login);
        }

        if (response != null) {
            EventBus.getDefault().post(new ContinueLoginEvent());
        } else {
            if (errorMessage.isEmpty()) errorMessage = b().getString(R.string.error_could_not_login);

            EventBus.getDefault().post(new SocialLoginErrorEvent(errorMessage, LoginType.fromName(loginTypeName)));
        }
    }
}
