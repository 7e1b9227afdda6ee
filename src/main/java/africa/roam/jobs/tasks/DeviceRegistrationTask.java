/*
 * Background job that registers this device's Firebase instance token with the server under the
 * current user's id. run builds a UserDeviceRegistration from the token and the user id as a
 * string, then calls registerDevice. It clears the stored listings when that call returns true. It
 * posts DeviceRegistrationSuccessEvent in either case. onFailure posts
 * DeviceRegistrationFailedEvent.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.DeviceRegistrationApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.DeviceRegistrationFailedEvent;
import africa.roam.jobs.eventbus.events.DeviceRegistrationSuccessEvent;
import africa.roam.jobs.model.api.user.UserDeviceRegistration;

import com.google.firebase.iid.FirebaseInstanceId;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;

public class DeviceRegistrationTask extends BaseJob {


    /**
     * These three fields are filled by DeviceRegistrationTaskInjector and stay null until then.
     */
    ProfileSession      userStore;
    DeviceRegistrationApi deviceApi;
    AppPreferences      profileStore;

    public DeviceRegistrationTask() {
        super(createParams());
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
        EventBus.getDefault().post(new DeviceRegistrationFailedEvent());
    }

    @Override
    public void run() throws IOException {
        // getToken can return null before Firebase has issued a token. userStore.getUser() must be
        // non-null here, or run throws.
        UserDeviceRegistration data = new UserDeviceRegistration(FirebaseInstanceId.getInstance().getToken(),
                String.valueOf(userStore.getUser()
                        .getId()));

        if (deviceApi.registerDevice(data)) {
            profileStore.clearListings();
        }

        // Posted whether registerDevice returned true or false. Only an exception thrown out of
        // run skips it.
        EventBus.getDefault().post(new DeviceRegistrationSuccessEvent());
    }

    @Override
    protected int getRetryLimit() {
        // Replaces BaseJob's retry limit with 2 for this job.
        return 2;
    }
}
