/*
 * Editing wrapper around one Education record for the profile screens. The constructor fills the
 * injected ProfileSession, normalises the record's dates to their first 10 characters and resolves
 * the qualification label. Dates stay as yyyy-MM-dd strings: setAttendedDate writes that shape and
 * the year/month/day getters read fixed character positions from it. All edits go straight into
 * the wrapped Education, which getEducation returns.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.profile.Education;
import africa.roam.jobs.support.DateUtils;

import android.content.Context;

import java.util.Locale;

import javax.inject.Inject;

public class EducationViewModel {

    private Education education;

    private String qualificationLabel;

    @Inject
    ProfileSession lookups;

    public EducationViewModel(Context context, Education education) {

        ((JobsApplication) context.getApplicationContext()).getComponent().inject(this);

        // Injection must already have run, since the label lookup below reads lookups. A null
        // argument is replaced with an empty Education, so the education field is non-null after
        // construction.
        if (education != null) {
            this.education = education;
        } else {
            this.education = new Education();
        }

        // The label is resolved once here and again only in setQualificationLevelId; with no level
        // id it is "".
        this.qualificationLabel =
                this.education.qualificationLevelId != null
                        ? lookups.getQualificationLevels().get(this.education.qualificationLevelId)
                        : "";

        // Empty dates become null, and any other value is cut to its first 10 characters, for
        // example a longer timestamp string to just "2015-09-01". A non-empty value must have at
        // least 10 characters.
        if(this.education.attendedFrom != null){
            if(this.education.attendedFrom.equals("")){
                this.education.attendedFrom = null;
            } else {
                this.education.attendedFrom = this.education.attendedFrom.substring(0, 10);
            }
        }

        if(this.education.attendedTo != null){
            if(this.education.attendedTo.equals("")){
                this.education.attendedTo = null;
            } else {
                this.education.attendedTo = this.education.attendedTo.substring(0, 10);
            }
        }

        // Defaults a missing flag to false, so the record holds a concrete value before isValid or
        // saving.
        if(this.education.isCurrent == null){
            this.education.isCurrent = false;
        }

    }

    // start helper section
    // helpers are used to get profile data
    private int parseDatePart(String dateString, int startIndex, int endIndex) {
        // Returns -1 when the string is null or too short. For "2015-09-01", (0,4) gives 2015,
        // (5,7) gives 9 and (8,10) gives 1. Non-digit characters make Integer.valueOf throw.
        return dateString != null && dateString.length() >= endIndex
                ? Integer.valueOf(dateString.substring(startIndex, endIndex))
                : -1;
    }
    // end helpers section

    public int getAttendedDay(boolean isAttendedFrom) {

        // Day is characters 8–9 of the chosen date; -1 if that date is null or too short.
        if (isAttendedFrom) {

            if (education.attendedFrom != null) {
                return parseDatePart(education.attendedFrom, 8, 10);
            }
        } else {
            if (education.attendedTo != null) {
                return parseDatePart(education.attendedTo, 8, 10);
            }
        }

        return -1;
    }

    public String getDescription() {
        return education.description;
    }

    public Education getEducation() {
        return education;
    }

    public String getAttendedFromDate() {
        // Null rather than "" signals an absent or too-short start date.
        return (education.attendedFrom != null && education.attendedFrom.length() >= 10)
                ? education.attendedFrom.substring(0, 10)
                : null;
    }

    public String getInstitution() {
        return education.institution;
    }

    public int getAttendedMonth(boolean isAttendedFrom) {

        // Month is read exactly as stored; neither this getter nor setAttendedDate shifts between
        // 0- and 1-based months.
        if (isAttendedFrom) {
            if (education.attendedFrom != null) {
                return parseDatePart(education.attendedFrom, 5, 7);
            }
        } else {
            if (education.attendedTo != null) {
                return parseDatePart(education.attendedTo, 5, 7);
            }
        }

        return -1;
    }

    public String getQualification() {
        return education.qualification;
    }

    public String getQualificationLevelId() {
        return education.qualificationLevelId;
    }

    public String getQualificationLabel() {
        return qualificationLabel;
    }

    public String getAttendedToDate() {
        return (education.attendedTo != null && education.attendedTo.length() >= 10)
                ? education.attendedTo.substring(0, 10)
                : null;
    }

    public int getAttendedYear(boolean isAttendedFrom) {

        // Year is the first four characters of the chosen date.
        if (isAttendedFrom) {
            if (education.attendedFrom != null) {
                return parseDatePart(education.attendedFrom, 0, 4);
            }
        } else {
            if (education.attendedTo != null) {
                return parseDatePart(education.attendedTo, 0, 4);
            }
        }

        return -1;
    }

    public boolean isCurrent() {
        return education.isCurrent== null
                ? false
                : education.isCurrent;
    }


    public boolean isValid() {

        // An ongoing entry passes whatever its dates are. Otherwise the result is whatever
        // DateUtils.isBefore returns for the from date and then the to date.
        if (!isCurrent()
                && !DateUtils.isBefore(education.attendedFrom, education.attendedTo)) {

            return false;
        }

        return true;
    }

    public void setAttendedDate(boolean isAttendedFrom, int year, int month, int day) {

        // Locale.ENGLISH keeps ASCII digits. For example, (2019, 3, 7) gives "2019-03-07", which
        // matches the positions parseDatePart reads.
        String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);

        if (isAttendedFrom) {
            education.attendedFrom = date;
        } else {
            education.attendedTo = date;
        }
    }

    public void setDescription(String description) {
        education.description = description;
    }

    public void setInstitution(String institution) {
        education.institution = institution;
    }

    public void setCurrent(boolean isCurrent) {

        education.isCurrent = isCurrent;

        // Only turning the flag on touches the end date, setting it to DateUtils.formatToday();
        // turning it off leaves the previous end date in place.
        if (isCurrent) {
            education.attendedTo = DateUtils.formatToday();
        }
    }

    public void setQualification(String qualification) {
        education.qualification = qualification;
    }


    public void setQualificationLevelId(String qualificationLevelId) {

        education.qualificationLevelId = qualificationLevelId;
        // Keeps the cached label in step with the id; this class is not observable, so bound views
        // are not notified.
        qualificationLabel =
                lookups.getQualificationLevels().get(education.qualificationLevelId);

    }
}
