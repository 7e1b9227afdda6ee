/*
 * Wraps one Salary under the JSON "data" key; getTitle reads its title and throws if data is null.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalaryItem implements Serializable {

    @SerializedName("data")
    public Salary data;

    public SalaryItem(Salary data) {
        this.data = data;
    }

    public String getTitle() {
        return data.title;
    }
}
