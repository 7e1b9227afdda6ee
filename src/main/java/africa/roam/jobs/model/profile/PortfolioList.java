/*
 * Gson wrapper whose "data" array becomes a list of Portfolio entries; it has no constructor of
 * its own.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PortfolioList implements Serializable {

    @SerializedName("data")
    public ArrayList<Portfolio> data;

}
