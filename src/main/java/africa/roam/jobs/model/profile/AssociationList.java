/*
 * Gson wrapper whose "data" array becomes a list of Association entries; the constructor stores
 * the given list reference itself.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AssociationList implements Serializable {

    @SerializedName("data")
    public ArrayList<Association> data;

    public AssociationList(ArrayList<Association> associationList) {
        this.data = associationList;
    }
}
