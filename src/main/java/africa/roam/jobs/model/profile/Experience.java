/*
 * Work-experience entry on a profile: Gson fills it from JSON, getDatePeriod and getYearsAtJob
 * turn the yyyy-MM-dd strings periodFrom and periodTo into display text, and Parcelable lets it
 * travel between Android components. A null periodTo counts as a job still running, shown with the
 * current label or measured up to today. The parcel layout is positional: each nullable Integer is
 * preceded by a presence byte and isCurrent is a tri-state byte. So writeToParcel and the Parcel
 * constructor have to change together, field for field.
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

public class Experience extends BaseApiObject implements Parcelable {

    /**
     * Joins a number and its unit word with a space; for example, 2 and the months string give "2
     * " followed by that string.
     */
    private static final String FORMAT = "%s %s"; // value, period of time

    @Expose
    @SerializedName("experience_level_id")
    public Integer experienceLevelId;

    @Expose
    @SerializedName("employer")
    public String employer;

    @Expose
    @SerializedName("location_id")
    public Integer locationId;

    @Expose
    @SerializedName("location_other")
    public String locationOther;

    @Expose
    @SerializedName("country_id")
    public Integer countryId;

    @Expose
    @SerializedName("period_from")
    public String periodFrom;

    @Expose
    @SerializedName("period_to")
    public String periodTo;

    @Expose
    @SerializedName("is_current")
    public Boolean isCurrent;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("industry_id")
    public Integer industryId;

    @Expose
    @SerializedName("category_id") // job function id.
    public Integer jobFunctionId;

    @Expose
    @SerializedName("salary_id")
    public Integer monthlySalaryId;

    @Expose
    @SerializedName("work_type_id")
    public Integer workTypeId;

    public Experience() {
    }

    /**
     * Sets only the inherited id and title; all experience fields stay null.
     */
    public Experience(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Returns "" when there is no start date; otherwise "<start year> - <end year>", or "<start
     * year> - " followed by the current label. For example, 2018-04-01 to 2021-11-30 gives "2018 -
     * 2021".
     */
    public String getDatePeriod(Context context) {
        if (periodFrom == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date dateFrom = null;
        Date dateTo = null;

        // On a parse error the trace is printed and any date not yet parsed stays null; a null end
        // date falls back to the current label.
        try {
            dateFrom = sdf.parse(periodFrom);
            if (periodTo != null) {
                dateTo = sdf.parse(periodTo);
            }
        } catch (ParseException pEx) {
            pEx.printStackTrace();
        }

        // One Calendar in the default time zone is reused for both dates only to read the year.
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
     * Returns "" with no start date. Otherwise it reports years if DateUtils counts at least one,
     * else months, else days, with a singular unit word for 1 and plural above. For example, 0
     * years and 5 months give "5 " followed by the months string.
     */
    public String getYearsAtJob(Context context) {
        if (periodFrom == null) {
            return "";
        }

        Date dateFrom = null;
        Date dateTo = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dateFrom = sdf.parse(periodFrom);
            if (periodTo != null) {
                dateTo = sdf.parse(periodTo);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An open-ended job, or one whose end failed to parse, is measured up to the moment of the
        // call.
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

        int days = DateUtils.daysBetween(dateFrom, dateTo);

        // A zero or negative day count is raised to 1, so a job that started today reads as "1 "
        // followed by the day string.
        if (days < 1) {
            days = 1;
        }

        return String.format(FORMAT, days, context.getString(days > 1 ? R.string.days : R.string.day));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable Integer is written as a flag byte, 0 for absent and 1 for present, followed by
     * the int only when present; strings go in directly.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (experienceLevelId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(experienceLevelId);
        }
        parcel.writeString(employer);

        if (locationId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(locationId);
        }
        parcel.writeString(locationOther);

        if (countryId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(countryId);
        }

        parcel.writeString(periodFrom);
        parcel.writeString(periodTo);

        // Tri-state encoding of isCurrent: 0 for null, 1 for true, 2 for false.
        parcel.writeByte((byte) (isCurrent == null ? 0 : isCurrent ? 1 : 2));

        parcel.writeString(description);

        if (industryId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(industryId);
        }

        if (jobFunctionId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(jobFunctionId);
        }

        if (monthlySalaryId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(monthlySalaryId);
        }

        if (workTypeId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(workTypeId);
        }
    }

    /**
     * Reads in exactly the sequence writeToParcel wrote. A flag of 0 means no int follows, so
     * dropping or reordering any check would shift every later read.
     */
    protected Experience(Parcel in) {
        if (in.readByte() == 0) {
            experienceLevelId = null;
        } else {
            experienceLevelId = in.readInt();
        }
        employer = in.readString();

        if (in.readByte() == 0) {
            locationId = null;
        } else {
            locationId = in.readInt();
        }
        locationOther = in.readString();

        if (in.readByte() == 0) {
            countryId = null;
        } else {
            countryId = in.readInt();
        }

        periodFrom = in.readString();
        periodTo = in.readString();
        byte val = in.readByte();
        // Byte 0 restores null, 1 gives true, and any other value gives false.
        isCurrent = val == 0 ? null : val == 1;

        description = in.readString();

        if (in.readByte() == 0) {
            industryId = null;
        } else {
            industryId = in.readInt();
        }

        if (in.readByte() == 0) {
            jobFunctionId = null;
        } else {
            jobFunctionId = in.readInt();
        }

        if (in.readByte() == 0) {
            monthlySalaryId = null;
        } else {
            monthlySalaryId = in.readInt();
        }

        if (in.readByte() == 0) {
            workTypeId = null;
        } else {
            workTypeId = in.readInt();
        }
    }

    public static final Creator<Experience> CREATOR = new Creator<Experience>() {
        @Override
        public Experience createFromParcel(Parcel in) {
            return new Experience(in);
        }

        @Override
        public Experience[] newArray(int size) {
            return new Experience[size];
        }
    };
}
