/*
 * Date of birth split into day, month and year as Integers, so a part missing from the JSON stays
 * null; no range check is done here.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DateOfBirth implements Serializable {

    @Expose
    @SerializedName("day")
    public Integer day;

    @Expose
    @SerializedName("month")
    public Integer month;

    @Expose
    @SerializedName("year")
    public Integer year;
}
