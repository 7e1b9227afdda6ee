/*
 * Gson-mapped job application record, searchable by its job title. Server timestamps for creation
 * and posting are turned into readable dates on every read, while the other values are handed back
 * as stored. Only the assessment fields can be changed after parsing.
 */
package africa.roam.jobs.model;

import africa.roam.jobs.interfaces.Searchable;
import africa.roam.jobs.support.Logger;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Enquiry implements Searchable {


    @SerializedName("id")
    private int id;

    @SerializedName("is_online")
    private boolean isOnline;

    @SerializedName("listing_id")
    private String listingId;

    @SerializedName("job_title")
    private String jobTitle;

    @SerializedName("advertiser_title")
    private String advertiserTitle;

    @SerializedName("location")
    private String location;

    @SerializedName("listing_category")
    private String listingCategory;

    @SerializedName("assessment_status")
    private String assessmentStatus;

    @SerializedName("assessment_text_grade")
    private String assessmentTextGrade;

    @SerializedName("posted_at")
    private String postedAt;

    @SerializedName("salary_expectation")
    private String salaryExpectation;

    @SerializedName("salary_expectation_currency")
    private String salaryCurrency;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("enquiry_status_title")
    private String enquiryStatusTitle;

    @SerializedName("assessment_url")
    private String assessmentUrl;

    public boolean isOnline() {
        return isOnline;
    }

    public String getAdvertiserTitle() {
        return advertiserTitle;
    }

    public String getAssessmentStatus() {
        return assessmentStatus;
    }

    public String getAssessmentTextGrade() {
        return assessmentTextGrade;
    }

    public String getAssessmentUrl() {
        return assessmentUrl;
    }

    /**
     * Formatted on each call, so the stored field keeps the server form.
     */
    public String getCreatedAt() {
        return getDateFormatted( createdAt );
    }

    public String getEnquiryStatusTitle() {
        return enquiryStatusTitle;
    }

    public int getId() {
        return id;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getListingCategory() {
        return listingCategory;
    }

    public String getListingId() {
        return listingId;
    }

    public String getLocation() {
        return location;
    }

    public String getPostedAt() {
        return getDateFormatted( postedAt );
    }

    public String getSalaryCurrency() {
        return salaryCurrency;
    }

    public String getSalaryExpectation() {
        return salaryExpectation;
    }

    /**
     * Unlike createdAt and postedAt, this returns the raw server string.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAssessmentStatus(String assessmentStatus) {
        this.assessmentStatus = assessmentStatus;
    }

    public void setAssessmentTextGrade(String assessmentTextGrade) {
        this.assessmentTextGrade = assessmentTextGrade;
    }

    public void setAssessmentUrl(String assessmentUrl) {
        this.assessmentUrl = assessmentUrl;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and prints "dd MMMM yyyy", e.g. "2020-03-05 14:20:00" becomes
     * "05 March 2020", with the month name in the device's default locale.
     */
    private String getDateFormatted(String date) {
        String output = "";
        // Both formats are built per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat serverDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat userDate = new SimpleDateFormat("dd MMMM yyyy");
        try {
            output = userDate.format( serverDate.parse( date ) );
        } catch( NullPointerException | ParseException e ) {
            Logger.logWithThrowable( 6, "Enquiry",
                    e.getMessage(), e );
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public String getSearchText() {
        return getJobTitle();
    }
}
