/*
 * Gson wrapper whose "data" array becomes a list of Experience entries; the constructor stores the
 * given list reference itself.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExperienceList implements Serializable {

    @SerializedName("data")
    public ArrayList<Experience> data;

    public ExperienceList(ArrayList<Experience> experienceList) {
        this.data = experienceList;
    }
}
