package africa.roam.jobs.model.api.enquiries;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Body of a job application or an assessment start: the cover letter, the chosen CV's id and the
 * answers to the listing's additional questions, keyed by question id.
 */
public class EnquiryDataRequest {

    @SerializedName("description")
    public String description;

    @SerializedName("resume_id")
    public String resumeId;

    @SerializedName("question_answers")
    public HashMap<Integer, String> questionAnswers;

    public EnquiryDataRequest() {
    }
}
