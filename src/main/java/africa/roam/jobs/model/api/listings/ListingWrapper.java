package africa.roam.jobs.model.api.listings;

import africa.roam.jobs.model.Listing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of a search page: paid top-of-the-list listings, shown first, and the standard results.
 * A key the server leaves out reads as an empty list.
 */
public class ListingWrapper implements Serializable {

    @SerializedName("top_of_the_list_listings")
    private List<Listing> topOfTheListListings = new ArrayList<>();

    @SerializedName("standard_listings")
    private List<Listing> standardListings = new ArrayList<>();

    public List<Listing> getStandardListings() {
        return standardListings;
    }

    public List<Listing> getTopOfTheListListings() {
        return topOfTheListListings;
    }
}
