/*
 * Fetches the signed-in user's enquiries through ProfileApi in a background job that waits for
 * network, and keeps them in ProfileSession. A response with data is stored through setEnquiries
 * and announced with a sticky EnquiriesLoadedEvent. A null response or null data, or a cancelled
 * job, posts a sticky EnquiryErrorEvent. Because both events are sticky, a subscriber that
 * registers after the job ends still receives the latest outcome.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.EnquiriesLoadedEvent;
import africa.roam.jobs.eventbus.events.EnquiryErrorEvent;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import com.birbit.android.jobqueue.Params;

public class SavedListingsTask  extends BaseJob {

    @Inject
    AppPreferences preferences;
    @Inject
    ProfileApi profileApi;
    @Inject
    ProfileSession profileSession;

    public SavedListingsTask() {
        super(createParams());
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getPriority());
        params.requireNetwork();
        return params;
    }
    @Override
    public void accept(Navigator visitor) {
        visitor.inject(this);
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
        EventBus.getDefault().postSticky(new EnquiryErrorEvent());
    }

    @Override
    public void onRun() throws IOException {

        // Without isLoggedIn() no request is made, and EnquiryErrorEvent is sent straight away.
        if (preferences.isLoggedIn()) {
            // An IOException from getEnquiries is not caught and leaves onRun without an event.
            OneAfricaMediaApiResponse response = profileApi.getEnquiries();

            if (response != null && response.data != null) {
                // response.data is cast to a raw ArrayList and stored before the event is posted,
                // so a subscriber that reads ProfileSession on receiving the event finds the new
                // list.
                profileSession.setEnquiries((ArrayList) response.data);
                EventBus.getDefault().postSticky(new EnquiriesLoadedEvent());
            } else
                EventBus.getDefault().postSticky(new EnquiryErrorEvent());
        } else {
            EventBus.getDefault().postSticky(new EnquiryErrorEvent());
        }

    }

}
