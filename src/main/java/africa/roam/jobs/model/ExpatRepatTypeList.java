/*
 * Gson wrapper for the "data" array of expat/repat types, with a plain getter and setter.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExpatRepatTypeList implements Serializable {

    @SerializedName("data")
    private List<ExpatRepatType> data;

    public List<ExpatRepatType> getData() {
        return data;
    }

    public void setData(List<ExpatRepatType> data) {
        this.data = data;
    }
}
