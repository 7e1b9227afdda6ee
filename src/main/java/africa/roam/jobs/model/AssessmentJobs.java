/*
 * Gson-mapped row describing one assessment tied to a job, layered on the shared API response
 * type. Every value arrives as a raw server string except the numeric id, and the getters and
 * setters only pass fields through.
 */
package africa.roam.jobs.model;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import com.google.gson.annotations.SerializedName;

public class AssessmentJobs extends OneAfricaMediaApiResponse{

    /**
     * Left at 0 when the JSON has no id key, so 0 cannot be told apart from a missing id.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("job_name")
    private String jobName;

    @SerializedName("status")
    private String status;

    @SerializedName("assessment_name")
    private String assessmentName;

    /**
     * Kept exactly as sent; nothing here parses or reformats the timestamp.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("level")
    private String level;

    public String getAssessmentName() {
        return assessmentName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public String getLevel() {
        return level;
    }

    public String getStatus() {
        return status;
    }

    public void setAssessmentName(String assessmentName) {
        this.assessmentName = assessmentName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
