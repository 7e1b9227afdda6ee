package africa.roam.jobs.model.api.listings;

import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import java.util.ArrayList;

/**
 * Featured listings and jobs-for-you: data is a plain list of listings.
 */
public class FeaturedListingAPIResponse extends OneAfricaMediaApiResponse<ArrayList<Listing>> {
}
