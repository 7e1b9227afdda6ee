/*
 * Submits a job application (description, resume id and question answers) for one job through
 * ApiService, in a background job that waits for network, and reports the result on the default
 * EventBus. onRun builds an EnquiryDataRequest and sends it with the job id. On an ApiException it
 * turns the server's error text into a localized message held in errorMessage. A response with
 * data records the job id as applied and posts EnquirySentEvent with the new enquiry id; any other
 * outcome posts SalaryApplyErrorEvent carrying errorMessage.
 */
package africa.roam.jobs.tasks;

import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.EnquirySentEvent;
import africa.roam.jobs.eventbus.events.SalaryApplyErrorEvent;
import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.enquiries.EnquiryDataRequest;
import africa.roam.jobs.model.api.enquiries.EnquiryResponse;
import africa.roam.jobs.support.Logger;

import android.content.Context;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import com.birbit.android.jobqueue.Params;
import mm.com.myjobs.R;

public class JobApplyTask extends BaseJob {

    @Inject
    Context context;
    @Inject
    AppPreferences preferences;
    @Inject
    ApiService api;
    @Inject
    ProfileApi profileApi;
    @Inject
    ProfileSession profileSession;

    /**
     * Stays empty unless an ApiException is handled, so a null response without an exception posts
     * SalaryApplyErrorEvent with an empty message.
     */
    private String errorMessage = "";

    private String description;

    private String resumeId;
    private HashMap<Integer, String> questionAnswers;
    private String jobId;

    public JobApplyTask(String description, String resumeId, HashMap<Integer, String> questionAnswers, String jobId) {
        super(createParams());
        this.description = description;
        this.resumeId = resumeId;
        this.questionAnswers = questionAnswers;
        this.jobId = jobId;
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
        // Cancellation posts the error event with an empty message, not a message built by onRun.
        EventBus.getDefault().post(new SalaryApplyErrorEvent(""));
    }

    @Override
    public void onRun() throws IOException {

        EnquiryDataRequest enquiryDataRequest = new EnquiryDataRequest();
        enquiryDataRequest.description = description;
        enquiryDataRequest.resumeId = resumeId;
        enquiryDataRequest.questionAnswers = questionAnswers;
        // Stays null when submitEnquiry throws ApiException, which sends control to the error
        // event below. An IOException from submitEnquiry is not caught here and leaves onRun.
        OneAfricaMediaApiResponse response = null;

        try {
            response = api.submitEnquiry(enquiryDataRequest, jobId);

        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "API error: ", e);

            try {
                String errorBody = e.getErrorMessage();
                // Matching is by substring of the raw error body and the order decides: the
                // already-applied text is tested first, then any of the three salary or currency
                // texts, else the generic apply error.
                if (errorBody.contains("already applied for this job")) {
                    errorMessage = context.getString(R.string.already_applied);
                    // The job id is recorded as applied even though this request failed, because
                    // the error body reports an earlier application.
                    preferences.addAppliedId(jobId);
                } else if (errorBody.contains("The salary expectation must be an integer")
                        || errorBody.contains("The salary expectation must be between 2 and 15 digits")
                        || errorBody.contains("The selected currency id is invalid")) {

                    errorMessage = context.getString(R.string.error_with_salary_apply_job);
                } else {
                    // Standard error message
                    errorMessage = context.getString(R.string.error_apply_job);
                }
            } catch (IOException ex) {
                Logger.logWithThrowable(Log.ERROR, "BMLogTag", "handleActionJobApply: could not get the error body", ex);
                errorMessage = context.getString(R.string.error_apply_job);
            }
        }

        if (response != null && response.data != null) {
            preferences.addAppliedId(jobId);
            // response.data is cast to EnquiryResponse.EnquiryResponseData, and its id becomes the
            // string payload of EnquirySentEvent.
            EventBus.getDefault().post(new EnquirySentEvent(String.valueOf(((EnquiryResponse.EnquiryResponseData)response.data).id)));
        } else
            EventBus.getDefault().post(new SalaryApplyErrorEvent(errorMessage));

    }

}
