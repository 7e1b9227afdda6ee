/*
 * Gson model of an employment entry: employer, experience level, location, period_from and
 * period_to strings, a current flag and a description, each under its shown JSON key. Unlike
 * Experience it is not Parcelable, has no date helpers, and holds locationId as a String. The (id,
 * title) constructor fills only the inherited fields.
 */
package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Employment extends BaseApiObject {

    @Expose
    @SerializedName("employer")
    public String employer;

    @Expose
    @SerializedName("experience_level_id")
    public Integer experienceLevelId;

    @Expose
    @SerializedName("location_id")
    public String locationId;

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

    public Employment() {
    }

    public Employment(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
