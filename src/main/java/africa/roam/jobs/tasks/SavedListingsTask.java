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

import i.b.a.a.o_2;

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

    private static o_2 createParams() {
        o_2 params = new o_2(JobPriority.HIGH.getPriority());
        params.h();
        return params;
    }
    @Override
    public void accept(Navigator visitor) {
        visitor.inject(this);
    }

    @Override
    protected void m(int i, Throwable throwable) {
        EventBus.getDefault().post(new EnquiryErrorEvent());
    }

    /**
     * An IOException from getEnquiries() is not caught and leaves the method with no event sent.
     */
    @Override
    public void s() throws IOException {

        // Without isFirstLaunch() no request is made, and EnquiryErrorEvent is sent straight away.
        if (preferences.isFirstLaunch()) {
            OneAfricaMediaApiResponse response = profileApi.getEnquiries();

            // Both the response and its data must be non-null; data is stored as a raw ArrayList,
            // so any other type throws ClassCastException.
            if (response != null && response.data != null) {
                profileSession.setEnquiries((ArrayList) response.data);
                EventBus.getDefault().post(new EnquiriesLoadedEvent());
            } else
                EventBus.getDefault().post(new EnquiryErrorEvent());
        } else {
            EventBus.getDefault().post(new EnquiryErrorEvent());
        }

    }

}
