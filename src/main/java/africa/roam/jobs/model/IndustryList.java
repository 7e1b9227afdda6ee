/*
 * Gson wrapper for the "data" array of industries, also built directly from a list.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndustryList implements Serializable {
    @SerializedName("data")
    private List<Industry> data;

    public IndustryList( List<Industry> data ) {
        this.data = data;
    }

    public List<Industry> getData() {
        return data;
    }
}
