package africa.roam.jobs.model.api.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a new favourite: the listing's id.
 */
public class FavouritesRequest {

    @SerializedName("listing_id")
    public String listingId;

    public FavouritesRequest(String listingId) {
        this.listingId = listingId;
    }
}
