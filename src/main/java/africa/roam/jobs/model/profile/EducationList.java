/*
 * Gson wrapper whose "data" array becomes a list of Education entries; the constructor stores the
 * given list reference itself.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EducationList implements Serializable {
    @SerializedName("data")
    public ArrayList<Education> data;

    public EducationList(ArrayList<Education> data) {
        this.data = data;
    }
}
