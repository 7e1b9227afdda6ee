/*
 * Holds the WorkType list that Gson reads from a "data" array; getData returns that same list,
 * which is null when the key is missing.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkTypeList implements Serializable {

    @SerializedName("data")
    private List<WorkType> data;

    public WorkTypeList(List<WorkType> data) {
        this.data = data;
    }

    public List<WorkType> getData() {
        return data;
    }
}
