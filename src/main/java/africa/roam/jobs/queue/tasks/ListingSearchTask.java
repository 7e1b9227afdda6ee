/*
 * Queued job that builds an EnquiryDataRequest from the description, resume id and question
 * answers and sends it for one listing through ApiService.getAssessment, passing the stored API
 * key. When the reply carries data, the returned assessment URL is stored and AssessmentEmailEvent
 * is posted with the reply's id as text. Otherwise ApplyErrorEvent is posted. Both dependency
 * fields come from ListingSearchTaskInjector.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.eventbus.events.ApplyErrorEvent;
import africa.roam.jobs.eventbus.events.AssessmentEmailEvent;
import africa.roam.jobs.model.api.enquiries.AssessmentResponse;
import africa.roam.jobs.model.api.enquiries.EnquiryDataRequest;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

/**
 * Applies for a listing that asks for an assessment. The application goes out like
 * JobApplyTask's; the assessment URL the server returns is stored (read back through
 * AppPreferences.getAssessmentUrl) for the assessment web view. A refused application leaves the
 * server's notice where ApplyActivity reads it (getApplyError).
 */
public class ListingSearchTask extends BaseJob {

    ApiService     api;
    AppPreferences preferences;

    private String                   description;
    private String                   resumeId;
    /**
     * Put into the request as the same map object; run neither copies nor checks it.
     */
    private HashMap<Integer, String> questionAnswers;
    private String                   listingId;

    public ListingSearchTask(String description, String resumeId, HashMap<Integer, String> questionAnswers, String listingId) {
        super(createParams());

        this.description = description;
        this.resumeId = resumeId;
        this.questionAnswers = questionAnswers;
        this.listingId = listingId;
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
        EventBus.getDefault().post(new ApplyErrorEvent());
    }

    @Override
    public void run() throws IOException {
        // The request is built at run time from the constructor values; listingId and the API key
        // go as separate arguments, not inside it.
        EnquiryDataRequest request = new EnquiryDataRequest();
        request.description = description;
        request.resumeId = resumeId;
        request.questionAnswers = questionAnswers;

        try {
            AssessmentResponse response = api.getAssessment(request, listingId, preferences.getApiKey());

            if (response != null && response.data != null) {
                // Stored before the event so a listener can read the URL straight away.
                preferences.setAssessmentUrl(response.data.assessmentUrl);

                // String.valueOf turns the id into text whatever its declared type, so a numeric
                // id such as 9 becomes "9".
                EventBus.getDefault().post(new AssessmentEmailEvent(String.valueOf(response.data.id)));
            } else {
                EventBus.getDefault().post(new ApplyErrorEvent());
            }
        } catch (ApiException e) {
            // Only ApiException is caught, logged and reported; an IOException leaves run.
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "API error: ", e);
            EventBus.getDefault().post(new ApplyErrorEvent());
        }
    }
}
