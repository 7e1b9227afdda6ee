/*
 * Editing wrapper around one Experience record. The constructor injects AppPreferences and
 * ProfileSession, normalises the period dates to yyyy-MM-dd and turns each stored numeric id into
 * a display label. Labels come from ProfileSession maps keyed by the id's string form, or from
 * AppPreferences lookups whose result supplies a title. Each id setter takes a string, parses it
 * to Integer, stores it on the record and refreshes the matching label. Getters return either the
 * raw record fields, ids as strings ("" when unset) or the cached labels.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.Industry;
import africa.roam.jobs.model.WorkType;
import africa.roam.jobs.model.profile.Experience;
import africa.roam.jobs.support.DateUtils;
import africa.roam.jobs.support.FilterType;

import android.content.Context;

import java.util.Locale;

import javax.inject.Inject;

public class ExperienceViewModel {


    /**
     * Public, so callers can read or replace the record directly; the cached labels below are not
     * recomputed when that happens.
     */
    public Experience experience;

    @Inject
    AppPreferences repository;

    @Inject
    ProfileSession lookups;

    /**
     * Display labels cached from the id lookups; each starts as "" and changes only in the
     * constructor or the matching setter.
     */
    private String workTypeTitle = "";
    private String industryTitle = "";
    private String jobFunctionLabel = "";
    private String salaryLabel = "";
    private String countryName = "";
    private String experienceLevelLabel = "";

    /**
     * The city text is kept in locationOther and mirrored into experience.locationOther by
     * setCity.
     */
    public String getCity() {
        return locationOther;
    }

    public void setCity(String locationOther) {
        this.locationOther = locationOther;
        experience.locationOther = locationOther;
    }

    private String locationOther = "";


    public ExperienceViewModel(Context context, Experience experience) {

        ((JobsApplication) context.getApplicationContext()).getComponent().inject(this);

        // Injection must run before this point because the label lookups below use repository and
        // lookups; a null argument becomes an empty Experience.
        if (experience != null) {
            this.experience = experience;
        } else {
            this.experience = new Experience();
        }

        // Same trimming as the period dates elsewhere: "" becomes null, and a longer value keeps
        // its first 10 characters. Any non-empty value must be at least 10 characters long.
        if(this.experience.periodFrom != null){
            if(this.experience.periodFrom.equals("")){
                this.experience.periodFrom = null;
            } else {
                this.experience.periodFrom = this.experience.periodFrom.substring(0, 10);
            }
        }

        if(this.experience.periodTo != null){
            if(this.experience.periodTo.equals("")){
                this.experience.periodTo = null;
            } else {
                this.experience.periodTo = this.experience.periodTo.substring(0, 10);
            }
        }


        // Country, job level and job function labels are looked up with the Integer id's string
        // form as the key.
        if(this.experience.countryId != null){
            this.countryName =
                    lookups.getCountries().get(this.experience.countryId.toString());
        }

        if(this.experience.locationOther != null){
            locationOther = this.experience.locationOther;

        }

        if(this.experience.experienceLevelId != null){
            this.experienceLevelLabel =
                    lookups.getJobLevels().get(this.experience.experienceLevelId.toString());
        }

        if(this.experience.isCurrent == null){
            this.experience.isCurrent = false;
        }

        // resolveValue runs twice, once for the null test and once for the title; the result is
        // cast to Industry, so the INDUSTRY_ENUM lookup must return that type.
        if(this.experience.industryId != null){
            this.industryTitle =
                    repository.resolveValue(FilterType.INDUSTRY_ENUM, this.experience.industryId) != null
                            ? ((Industry) repository.resolveValue(FilterType.INDUSTRY_ENUM, this.experience.industryId)).title : "";
        }

        if(this.experience.jobFunctionId != null){
            this.jobFunctionLabel = lookups.getCategories().get(this.experience.jobFunctionId.toString());

        }

        // A missing salary entry leaves the label as "" instead of failing.
        if(this.experience.monthlySalaryId != null){
            this.salaryLabel =
                    repository.getSalary(this.experience.monthlySalaryId) != null
                        ? repository.getSalary(this.experience.monthlySalaryId).title : "";
        }

        if(this.experience.workTypeId != null){
            this.workTypeTitle =
                    repository.resolveValue(FilterType.WORK_TYPE_ENUM, this.experience.workTypeId) != null
                        ? ((WorkType) repository.resolveValue(FilterType.WORK_TYPE_ENUM, this.experience.workTypeId)).title : "";
        }

    }

    // start helper section
    // helpers are used to get profile data
    private int parseDatePart(String dateString, int startIndex, int endIndex) {
        // Returns -1 for null or too-short input; for "2018-11-30", (5,7) gives 11.
        return dateString != null && dateString.length() >= endIndex
                ? Integer.valueOf(dateString.substring(startIndex, endIndex))
                : -1;
    }
    // end helpers section

    public void setDate(boolean isPeriodFrom, int year, int month, int day) {

        // Writes the same zero-padded yyyy-MM-dd shape the date getters parse; for example, (2020,
        // 1, 5) gives "2020-01-05".
        String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);

        if (isPeriodFrom) {
            experience.periodFrom = date;
        } else {
            experience.periodTo = date;
        }
    }

    public void setResponsibility(String description) {
        experience.description = description;
    }

    public void setEmployerName(String employer) {
        experience.employer = employer;
    }

    public void setJobLevelId(String experienceLevelId) {

        // Integer.valueOf throws NumberFormatException for null or non-numeric ids. The same
        // applies to every id setter below.
        experience.experienceLevelId = Integer.valueOf(experienceLevelId);

        this.experienceLevelLabel =
                lookups.getJobLevels().get(experience.experienceLevelId.toString());

    }


    public void setIndustryId(String industryId) {
        experience.industryId = Integer.valueOf(industryId);

        // The string is parsed again for each resolveValue call; the title falls back to "" when
        // nothing resolves.
        industryTitle =
                repository.resolveValue(FilterType.INDUSTRY_ENUM, Integer.valueOf(industryId)) != null
                        ? ((Industry) repository.resolveValue(FilterType.INDUSTRY_ENUM, Integer.valueOf(industryId))).title : "";
    }

    public void setCurrentlyWorking(boolean isCurrent) {

        experience.isCurrent = isCurrent;

        // Only switching on sets the end date, to today's date from DateUtils.formatToday();
        // switching off keeps the previous end date.
        if (isCurrent) {
            experience.periodTo = DateUtils.formatToday();
        }
    }



    public void setJobFunctionId(String jobFunctionId) {
        experience.jobFunctionId = Integer.valueOf(jobFunctionId);
        // The label is refreshed from the categories map keyed by the normalised id, so for
        // example "07" is looked up as "7".
        this.jobFunctionLabel =
                lookups.getCategories().get(experience.jobFunctionId.toString());
    }


    public void setSalaryId(String monthlySalaryId) {

        experience.monthlySalaryId = Integer.valueOf(monthlySalaryId);

        // getSalary is called up to three times with a freshly parsed id; the label is "" when it
        // returns null.
        this.salaryLabel =
                repository.getSalary(Integer.valueOf(monthlySalaryId)) != null
                        ? repository.getSalary(Integer.valueOf(monthlySalaryId)).title : "";

    }


    public void setJobTitle(String title) {
        experience.title = title;
    }

    public void setWorkTypeId(String workTypeId) {

        experience.workTypeId = Integer.valueOf(workTypeId);

        workTypeTitle =
                repository.resolveValue(FilterType.WORK_TYPE_ENUM, Integer.valueOf(workTypeId)) != null
                        ? ((WorkType) repository.resolveValue(FilterType.WORK_TYPE_ENUM, Integer.valueOf(workTypeId))).title : "";
    }

    public String getCountryId(){

        // Returns "" rather than null when no country is set, matching the other id getters.
        if(experience.countryId != null){
            return experience.countryId.toString();
        }
        return "";
    }

    public void setCountryId(String countryId) {

        // Parses and stores the id, then uses its canonical string to key the countries map.
        experience.countryId = Integer.valueOf(countryId);
        this.countryName =
                lookups.getCountries().get(experience.countryId.toString());
    }

    public String getCountry() {
        return countryName;
    }

    public int getDay(boolean isPeriodFrom) {
        // Day is characters 8–9 of the chosen period date, or -1 if missing.
        if (isPeriodFrom) {
            if (experience.periodFrom != null) {
                return parseDatePart(experience.periodFrom, 8, 10);
            }
        } else {
            if (experience.periodTo != null) {
                return parseDatePart(experience.periodTo, 8, 10);
            }
        }

        return -1;
    }

    public String getResponsibility() {
        return experience.description;
    }

    public String getEmployerName() {
        return experience.employer;
    }

    public String getExperienceLevelId() {
        // Job-level id as a string, or "" when unset.
        return experience.experienceLevelId != null
        ? experience.experienceLevelId.toString()
                : "";
    }

    public String getJobLevel() {
        return experienceLevelLabel;
    }

    public String getStartDate() {
        // Returns the whole stored value, not a substring; the constructor and setDate keep it at
        // 10 characters.
        return (experience.periodFrom != null && experience.periodFrom.length() >= 10)
                ? experience.periodFrom
                : null;
    }

    public String getIndustry() {
        return industryTitle;
    }

    public String getIndustryId() {
        return experience.industryId != null
                ? experience.industryId.toString()
                : "";
    }

    public String getJobFunctionId() {
        return experience.jobFunctionId != null
                ? experience.jobFunctionId.toString()
                : "";
    }

    public String getJobFunction() {
        return jobFunctionLabel;
    }

    public int getMonth(boolean isPeriodFrom) {
        // Month is returned exactly as stored, with no base adjustment.
        if (isPeriodFrom) {
            if (experience.periodFrom != null) {
                return parseDatePart(experience.periodFrom, 5, 7);
            }
        } else {
            if (experience.periodTo != null) {
                return parseDatePart(experience.periodTo, 5, 7);
            }
        }

        return -1;
    }

    public String getSalaryId() {
        return experience.monthlySalaryId != null
                ? experience.monthlySalaryId.toString()
                : "";
    }

    public String getMonthlySalary() {
        return salaryLabel;
    }

    public String getJobTitle() {
        return experience.title;
    }

    public String getEndDate() {
        // Null when the end date is absent or shorter than 10 characters.
        return (experience.periodTo != null && experience.periodTo.length() >= 10)
                ? experience.periodTo
                : null;
    }

    public String getWorkTypeId() {
        return experience.workTypeId != null
        ? experience.workTypeId.toString()
                : "";
    }

    public String getWorkType() {
        return workTypeTitle;
    }

    public int getYear(boolean isPeriodFrom) {
        // Year is the first four characters of the chosen period date.
        if (isPeriodFrom) {
            if (experience.periodFrom != null) {
                return parseDatePart(experience.periodFrom, 0, 4);
            }
        } else {
            if (experience.periodTo != null) {
                return parseDatePart(experience.periodTo, 0, 4);
            }
        }

        return -1;
    }


    public boolean isCurrentlyWorking() {
        // Treats a null flag as false, although the constructor already replaces null.
        return experience.isCurrent== null
                ? false
                : experience.isCurrent;
    }

    public boolean isDateRangeValid() {

        // Ongoing work is always valid; otherwise validity is DateUtils.isBefore applied to start
        // and then end.
        if (isCurrentlyWorking()
                || DateUtils.isBefore(experience.periodFrom, experience.periodTo)) {

            return true;
        }

        return false;
    }


    public boolean hasTitle() {
        // True only for a non-null, non-empty title; whitespace-only titles still count.
        if (this.experience != null && this.experience.title != null && !this.experience.title.isEmpty()) {
            return true;
        }
        else return false;
    }
}
