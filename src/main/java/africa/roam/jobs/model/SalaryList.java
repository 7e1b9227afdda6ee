/*
 * Holds the Salary list that Gson reads from a "data" array; getData returns that same list, which
 * is null when the key is missing.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SalaryList implements Serializable {

    @SerializedName("data")
    private List<Salary> data;

    public SalaryList(List<Salary> data) {
        this.data = data;
    }

    public List<Salary> getData() {
        return data;
    }
}
