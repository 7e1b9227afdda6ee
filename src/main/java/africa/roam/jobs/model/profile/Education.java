/*
 * Education entry on a profile: Gson fills it from JSON, two helpers turn the attendance dates
 * into display text, and Parcelable lets it travel between Android components. getDatePeriod gives
 * a year range and getYearsAtEducation a single length in years, months or days. Both read
 * attendedFrom and attendedTo as yyyy-MM-dd strings and treat a missing end date as still ongoing.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;
import africa.roam.jobs.support.DateUtils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mm.com.myjobs.R;

public class Education extends BaseApiObject implements Parcelable {

    /**
     * Joins a number and its unit word with a space; for example, 3 and the years string give "3 "
     * followed by that string.
     */
    private static final String FORMAT = "%s %s"; // value, period of time
    private static final int DATE_LENGTH = 10;

    @Expose
    @SerializedName("qualification")
    public String qualification; // eq. Qualification

    @Expose
    @SerializedName("qualification_level_id")
    public String qualificationLevelId; // eq. Qualification code

    @Expose
    @SerializedName("qualification_level_other")
    public String qualificationLevelOther; // eq. Qualification code not in list

    @Expose
    @SerializedName("institution")
    public String institution;

    @Expose
    @SerializedName("attended_from")
    public String attendedFrom;

    @Expose
    @SerializedName("attended_to")
    public String attendedTo;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("is_current")
    public Boolean isCurrent;

    public Education() {
    }

    /**
     * Returns "<start year> - <end year>", or "<start year> - " followed by the current label when
     * there is no end date; for example, 2015-09-01 and 2019-06-30 give "2015 - 2019".
     */
    public String getDatePeriod(Context context) {
        StringBuilder builder = new StringBuilder();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateFrom = null;
        Date dateTo = null;

        // A null or malformed date lands in the catch: the trace is printed and any date not yet
        // parsed stays null, which drops the start year and dash or switches the end to the
        // current label.
        try {
            dateFrom = sdf.parse(attendedFrom);
            if (attendedTo != null) {
                dateTo = sdf.parse(attendedTo);
            }
        } catch (ParseException | NullPointerException pEx) {
            pEx.printStackTrace();
        }

        // One Calendar in the default time zone is reused for both dates only to pull out the
        // year.
        Calendar calendar = Calendar.getInstance();

        if (dateFrom != null) {
            calendar.setTime(dateFrom);
            builder.append(calendar.get(Calendar.YEAR));
            builder.append(" - ");
        }

        if (dateTo != null) {
            calendar.setTime(dateTo);
            builder.append(calendar.get(Calendar.YEAR));
        } else {
            builder.append(context.getString(R.string.current));
        }

        return builder.toString();
    }

    /**
     * Picks the largest non-zero unit between the start and end: years if DateUtils reports at
     * least one, otherwise months, otherwise days. The unit word is singular for 1 and plural
     * above. For example, 0 years and 2 months give "2 " followed by the months string.
     */
    public String getYearsAtEducation(Context context) {
        Date dateFrom = null;
        Date dateTo = null;
        // Parses with a fixed English locale instead of the device default.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            if (attendedFrom != null) {
                dateFrom = sdf.parse(attendedFrom);
            }
            if (attendedTo != null) {
                dateTo = sdf.parse(attendedTo);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An entry with no end, or an unparsable one, is measured up to the moment of the call.
        if (dateTo == null) {
            dateTo = new Date();
        }

        int years = DateUtils.yearsBetween(dateFrom, dateTo);

        if (years > 0) {
            return String.format(FORMAT, years, context.getString(years > 1 ? R.string.years : R.string.year));
        }

        int months = DateUtils.monthsBetween(dateFrom, dateTo);

        if (months > 0) {
            return String.format(FORMAT, months, context.getString(months > 1 ? R.string.months : R.string.month));
        }

        // With no start date there is nothing to count in days, so the empty string is returned
        // before daysBetween is reached.
        if (dateFrom == null) {
            return "";
        }

        int days = DateUtils.daysBetween(dateFrom, dateTo);

        // A zero or negative day count is raised to 1, so a same-day entry reads as "1 " followed
        // by the day string.
        if (days < 1) {
            days = 1;
        }

        return String.format(FORMAT, days, context.getString(days > 1 ? R.string.days : R.string.day));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(qualification);
        parcel.writeString(qualificationLevelId);
        parcel.writeString(qualificationLevelOther);
        parcel.writeString(institution);
        parcel.writeString(attendedFrom);
        parcel.writeString(attendedTo);
        parcel.writeString(description);

        // Tri-state encoding of isCurrent: 0 for null, 1 for true, 2 for false; the Parcel
        // constructor decodes the same byte.
        parcel.writeByte((byte) (isCurrent == null ? 0 : isCurrent ? 1 : 2));
    }

    /**
     * Sets only the inherited id and title; every education field stays null.
     */
    public Education(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them; the isCurrent byte must come
     * last.
     */
    protected Education(Parcel in) {
        qualification = in.readString();
        qualificationLevelId = in.readString();
        qualificationLevelOther = in.readString();
        institution = in.readString();
        attendedFrom = in.readString();
        attendedTo = in.readString();
        description = in.readString();

        byte val = in.readByte();
        // Byte 0 restores null, 1 gives true, and any other value gives false.
        isCurrent = val == 0 ? null : val == 1;
    }

    public static final Creator<Education> CREATOR = new Creator<Education>() {
        @Override
        public Education createFromParcel(Parcel in) {
            return new Education(in);
        }

        @Override
        public Education[] newArray(int size) {
            return new Education[size];
        }
    };
}
