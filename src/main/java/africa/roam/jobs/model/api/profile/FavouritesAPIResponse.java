package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import java.util.ArrayList;

/**
 * The user's favourite listings: data is the list of listings.
 */
public class FavouritesAPIResponse extends OneAfricaMediaApiResponse<ArrayList<Listing>> {
}
