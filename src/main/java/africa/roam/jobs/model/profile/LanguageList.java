/*
 * Gson wrapper whose "data" array becomes a list of Language entries; the constructor stores the
 * given list reference itself.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LanguageList implements Serializable {

    @SerializedName("data")
    public ArrayList<Language> data;

    public LanguageList(ArrayList<Language> data) {
        this.data = data;
    }
}
