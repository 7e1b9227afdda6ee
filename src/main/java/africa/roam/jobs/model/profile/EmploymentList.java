/*
 * Gson wrapper whose "data" array becomes a list of Employment entries; the constructor stores the
 * given list reference itself.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmploymentList implements Serializable {
    @SerializedName("data")
    public ArrayList<Employment> data;

    public EmploymentList(ArrayList<Employment> employmentList) {
        this.data = employmentList;
    }
}
