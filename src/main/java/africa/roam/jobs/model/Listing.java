/*
 * Listing holds one job listing that Gson fills from the JSON keys named in @SerializedName. It
 * turns nested wrapper objects (location, salary, work type, categories, advertiser) into display
 * strings, returning "" when a wrapper is absent. It also derives values from raw fields: a
 * localized age string and a whole-day count from the created_at timestamp, a numeric id, a
 * new-since check against an earlier id, and whether an assessment is attached. hasApplied is
 * client-side state that is set after loading, and most setters simply overwrite their field.
 */
package africa.roam.jobs.model;

import africa.roam.jobs.interfaces.Searchable;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.job.AdvertiserAPIResponse;
import africa.roam.jobs.support.DateUtils;
import africa.roam.jobs.support.Logger;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mm.com.myjobs.R;

public class Listing extends OneAfricaMediaApiResponse implements Searchable {

    /**
     * Log tag for every error logged by the parsing methods below.
     */
    private static final String TAG = "LISTING_MODEL";

    @SuppressWarnings("WeakerAccess")
    public static String LINK_OUT = "linkout";

    @SuppressWarnings("WeakerAccess")
    public static String POSTAL_ADDRESS = "postal_address";

    @SuppressWarnings("unused")
    @SerializedName("title")
    private String title;

    @SuppressWarnings("unused")
    @SerializedName("description")
    private String description;

    @SuppressWarnings("unused")
    @SerializedName("details")
    private String details;

    @SuppressWarnings("unused")
    @SerializedName("url")
    private String url;

    @SuppressWarnings("unused")
    @SerializedName("company_override_name")
    private String companyName;

    @SuppressWarnings("unused")
    @SerializedName("user")
    private User user;

    @SerializedName("id")
    private String id;

    @SerializedName("location_id")
    private int location_id;

    @SerializedName("work_type_id")
    private int work_type_id;

    @SerializedName("work_type")
    private WorkTypeItem work_type;

    @SerializedName("listing_type_slug")
    private String listingType;

    @SerializedName("apply_url")
    private String applyUrl;

    @SerializedName("listing_contact_method")
    private String listingContactMethod;

    @SerializedName("categories")
    private CategoryList categories;

    @SerializedName("location")
    private LocationItem location;

    @SerializedName("expat_repat_type_slug")
    private String expatRepatType;

    @SerializedName("experience_length")
    private String experienceLength;

    @SerializedName("experience_level")
    private String experienceLevel;

    @SerializedName("minimum_qualification")
    private String minimumQualification;

    @SerializedName("salary")
    private SalaryItem salary;

    /**
     * Marked transient so Gson neither reads nor writes it; it stays false after deserialization
     * until setHasApplied is called.
     */
    private transient boolean hasApplied;

    /**
     * Parsed by getListingAge and getListingAgeDays as yyyy-MM-dd HH:mm:ss; any other form makes
     * them return "" and 0.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("is_best_match")
    private boolean isBestMatch;

    @SerializedName("matching_analysis")
    private List<String> matchAnalysis;

    @SerializedName("advertiser")
    private AdvertiserAPIResponse advertiser;

    @SerializedName("bullet_points")
    private List<String> bullet_points;

    @SerializedName("require_cover_letter")
    private boolean requireCoverLetter;

    /**
     * Gson builds this map from a JSON object whose keys must parse as integers.
     */
    @SerializedName("additional_questions")
    private HashMap<Integer, String> additionalQuestions;

    @SerializedName("enable_at")
    private String enableAt;

    @SerializedName("listing_id")
    private String listingId;

    @SerializedName("listingStatus")
    private ListingStatus listingStatus;

    @SerializedName("listing_status_id")
    private int listingStatusId;

    /**
     * Boxed so that a missing JSON value stays null; getAssessmentId maps that null to -1.
     */
    @SerializedName("assessment_id")
    private Long assessmentId;

    @SerializedName("manual_enquiry_notes")
    private String manualEnquiryNotes;

    @SerializedName("is_external_application")
    private boolean is_external_application;

    /**
     * Fields not passed here keep Java defaults (null references, 0 ints, false booleans), so the
     * wrapper-based getters return "".
     */
    public Listing(String id, String title, String url, String description) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.description = description;
    }

    /**
     * A null field becomes -1, which checkAssessmentIdExists treats as absent.
     */
    private Long getAssessmentId() {
        return assessmentId == null ? -1 : assessmentId;
    }

    /**
     * Only strictly positive ids count, so 0, negative values and a null field all give false.
     */
    public boolean checkAssessmentIdExists() {
        return getAssessmentId() > 0;
    }

    public HashMap<Integer, String> getAdditionalQuestions() {
        return additionalQuestions;
    }

    /**
     * Casts the advertiser payload to Advertiser, so getData must hold that type. The literal
     * image value "true", in any letter case, is treated as no image and becomes "". Returns ""
     * when advertiser or its data is null; a null image field is passed through as null.
     */
    public String getAdvertiserImage() {
        String imageUrl = "";

        if (advertiser != null && advertiser.getData() != null) {
            imageUrl = ((Advertiser) advertiser.getData()).image;
            if ("true".equalsIgnoreCase(imageUrl)) imageUrl = "";
        }

        return imageUrl;
    }

    /**
     * Uses the same cast and null handling as getAdvertiserImage, without filtering any special
     * value.
     */
    public String getAdvertiserTitle() {

        return advertiser != null && advertiser.getData() != null
                ? ((Advertiser) advertiser.getData()).title
                : "";
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public List<String> getBulletPoints() {
        return bullet_points;
    }

    /**
     * Returns the category titles joined by CategoryList with a comma separator, or "" when the
     * field is absent.
     */
    public String getCategories() {
        return categories != null ? categories.getCategoriesAsString(",") : "";
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public String getExpatRepatType() {
        return expatRepatType;
    }

    public String getExperienceLength() {
        return experienceLength;
    }

    public String getExperienceLevel() {
        return experienceLevel;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 0 when id is null, is not a decimal integer or lies outside the int range, and logs
     * the failure; for example "482" gives 482 and "48x" gives 0. Callers cannot tell a real 0
     * from a failure.
     */
    public int getIdAsInt() {
        int listingId = 0;

        try {
            listingId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
        } catch (NullPointerException e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
        }

        return listingId;
    }

    /**
     * Chooses the coarsest unit with a nonzero count: years first, then full months, then weeks,
     * and finally days. Each count is formatted with its plural resource, so the count selects the
     * right quantity form. The timestamp is parsed in the device's default time zone. Any
     * exception thrown while parsing or computing is logged, and "" is returned because listingAge
     * is only assigned on the success paths.
     */
    public String getListingAge(Context context) {

        // A new formatter is created on each call, because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String listingAge = "";

        try {
            Date listedDate = createdAt != null ? simpleDateFormat.parse(createdAt) : null;
            Date now = new Date();

            int numberOfYears = DateUtils.yearsBetween(listedDate, now);
            if (numberOfYears > 0) {
                listingAge = context.getResources().getQuantityString(
                        R.plurals.numberOfYears,
                        numberOfYears,
                        numberOfYears);
                // Returning here skips the finer units, so an older listing shows only its year
                // count and never months as well.
                return listingAge;
            }

            int numberOfMonths = DateUtils.fullMonthsBetween(listedDate, now);
            if (numberOfMonths > 0) {
                listingAge = context.getResources().getQuantityString(
                        R.plurals.numberOfMonths,
                        numberOfMonths,
                        numberOfMonths);
                return listingAge;
            }

            int numberOfWeeks = DateUtils.weeksBetween(listedDate, now);
            if (numberOfWeeks > 0) {
                listingAge = context.getResources().getQuantityString(
                        R.plurals.numberOfWeeks,
                        numberOfWeeks,
                        numberOfWeeks);
                return listingAge;
            }

            int numberOfDays = DateUtils.daysBetween(listedDate, now);
            // Any day count below 1 is raised to 1, so a listing posted minutes ago reads as one
            // day and the text never shows zero days.
            if (numberOfDays < 1) {
                numberOfDays = 1;
            }

            listingAge = context.getResources().getQuantityString(
                    R.plurals.numberOfDays,
                    numberOfDays,
                    numberOfDays);

        } catch (Exception e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
            e.printStackTrace();
        }

        return listingAge;
    }

    /**
     * Truncates elapsed time to whole days: a listing created 36 hours ago gives 129,600,000 ms /
     * 86,400,000 = 1. A null or unparseable createdAt is logged and yields 0, so 0 means either
     * less than a day old or unknown. A future timestamp gives a negative count.
     */
    public long getListingAgeDays() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date createdDate = null;
        try {
            createdDate = simpleDateFormat.parse(createdAt);
        } catch (NullPointerException | ParseException e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
            e.printStackTrace();
            return 0;
        }

        Calendar createdDateC = Calendar.getInstance();
        createdDateC.setTime(createdDate);

        Calendar todayDateC = Calendar.getInstance();

        long time = todayDateC.getTimeInMillis() - createdDateC.getTimeInMillis();

        // 24 * 60 * 60 * 1000 = 86,400,000 ms per day; this fits in an int and is widened to long
        // for the division.
        return time / (24 * 60 * 60 * 1000);
    }

    public String getListingContactMethod() {
        return listingContactMethod;
    }

    public String getListingId() {
        return listingId;
    }

    /**
     * Prefers listing_id when the payload has one and otherwise falls back to id, so favourites
     * use whichever identifier is present.
     */
    public String getListingIdForFavourite() {
        return getListingId() != null ? getListingId() : getId();
    }

    public int getListingStatusId() {
        return listingStatusId;
    }

    public String getListingType() {
        return listingType;
    }

    /**
     * Only the wrapper is null-checked; a LocationItem whose data is null throws from getTitle.
     */
    public String getLocation() {
        return location != null ? location.getTitle() : "";
    }

    public String getManualEnquiryNotes() {
        return manualEnquiryNotes;
    }

    public List<String> getMatchAnalysis() {
        return matchAnalysis;
    }

    public String getMinimumQualification() {
        return minimumQualification;
    }

    /**
     * Null handling is the same as in getLocation: an absent wrapper gives "", and a wrapper
     * without data throws.
     */
    public String getSalary() {
        return salary != null ? salary.getTitle() : "";
    }

    /**
     * The search text is the title alone, so filtering through Searchable never matches the
     * description or the company.
     */
    @Override
    public String getSearchText() {
        return getTitle();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public User getUser() {
        return user;
    }

    /**
     * Null handling is the same as in getLocation.
     */
    public String getWorkType() {
        return work_type != null ? work_type.getTitle() : "";
    }

    public boolean hasApplied() {
        return hasApplied;
    }

    public boolean isBestMatch() {
        return isBestMatch;
    }

    public boolean isExternalApplication() {
        return is_external_application;
    }

    /**
     * Parses id and compares it numerically: "105" against oldId 100 is true, and "100" is false.
     * A null or non-numeric id silently gives false. The int result is widened to long for the
     * comparison.
     */
    public boolean isNew(long oldId) {

        boolean isNew = false;

        try {

            int listingId = Integer.parseInt(id);
            isNew = listingId > oldId;

        } catch (NumberFormatException ignored) {
        } catch (NullPointerException e) {
            Logger.logWithThrowable(Log.ERROR, TAG, e.getMessage(), e);
        }

        return isNew;
    }

    public boolean isRequireCoverLetter() {
        return requireCoverLetter;
    }

    public void setAdditionalQuestions(HashMap<Integer, String> additionalQuestions) {
        this.additionalQuestions = additionalQuestions;
    }

    public void setAssessmentId(Long assessmentId) {
        this.assessmentId = assessmentId;
    }

    public void setBestMatch(boolean bestMatch) {
        isBestMatch = bestMatch;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpatRepatType(String expatRepatType) {
        this.expatRepatType = expatRepatType;
    }

    public void setExperienceLength(String experienceLength) {
        this.experienceLength = experienceLength;
    }

    public void setExperienceLevel(String experienceLevel) {
        this.experienceLevel = experienceLevel;
    }

    /**
     * This is the only way hasApplied becomes true, since deserialization skips the field.
     */
    public void setHasApplied(boolean hasApplied) {
        this.hasApplied = hasApplied;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListingContactMethod(String listingContactMethod) {
        this.listingContactMethod = listingContactMethod;
    }

    public void setListingStatusId(int listingStatusId) {
        this.listingStatusId = listingStatusId;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
    }

    public void setManualEnquiryNotes(String manualEnquiryNotes) {
        this.manualEnquiryNotes = manualEnquiryNotes;
    }

    public void setMatchAnalysis(List<String> matchAnalysis) {
        this.matchAnalysis = matchAnalysis;
    }

    public void setMinimumQualification(String minimumQualification) {
        this.minimumQualification = minimumQualification;
    }

    public void setRequireCoverLetter(boolean requireCoverLetter) {
        this.requireCoverLetter = requireCoverLetter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
