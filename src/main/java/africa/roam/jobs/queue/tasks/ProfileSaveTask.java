/*
 * Sends one Profile through ProfileApi.updateProfile as a high-priority job that needs the
 * network. After injection, run turns the reply into either two success events or one failure
 * event, and onFailure posts that same failure event.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.eventbus.events.ProfileSaveFailedEvent;
import africa.roam.jobs.eventbus.events.ProfileSavedEvent;
import africa.roam.jobs.eventbus.events.ProfileSavedEvent2;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.profile.Profile;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Sends the edited profile to the server. The editor closes on ProfileSavedEvent; the profile
 * screen reloads on ProfileSavedEvent2.
 */
public class ProfileSaveTask extends BaseJob {

    ProfileApi profileApi;

    /**
     * Holds the caller's object itself, so changes made to it before run starts are what gets
     * sent.
     */
    private Profile profile;

    public ProfileSaveTask(Profile profile) {
        super(createParams());

        this.profile = profile;
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override
    protected void onFailure(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new ProfileSaveFailedEvent());
    }

    @Override
    public void run() throws IOException {
        GeneralUpdateApiResponse response = profileApi.updateProfile(profile);

        // A null reply, a null meta or meta.success false all count as failure. An IOException
        // from updateProfile leaves run uncaught.
        if (response != null && response.meta != null && response.meta.success) {
            // Both success events go out in this order, ProfileSavedEvent first.
            EventBus.getDefault().post(new ProfileSavedEvent());
            EventBus.getDefault().post(new ProfileSavedEvent2());
        } else {
            EventBus.getDefault().post(new ProfileSaveFailedEvent());
        }
    }
}
