/*
 * Holds the Location list that Gson reads from a "data" array; getData returns that same list,
 * which is null when the key is missing.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LocationList implements Serializable {

    @SerializedName("data")
    private List<Location> data;

    public LocationList(List<Location> data) {
        this.data = data;
    }

    public List<Location> getData() {
        return data;
    }
}
