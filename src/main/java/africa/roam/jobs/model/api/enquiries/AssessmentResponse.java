package africa.roam.jobs.model.api.enquiries;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to starting a listing's assessment: data carries the application's id and the address of
 * the assessment the user takes in the web view.
 */
public class AssessmentResponse extends OneAfricaMediaApiResponse<AssessmentResponse.AssessmentResponseData> {

    public static class AssessmentResponseData implements Serializable {

        @SerializedName("id")
        public long id;

        @SerializedName("assessment_url")
        public String assessmentUrl;
    }
}
