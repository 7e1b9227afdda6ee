package africa.roam.jobs.model.api.listings;

import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * One listing, with the includes asked for: data is the listing.
 */
public class ListingDetailAPIResponse extends OneAfricaMediaApiResponse<Listing> {
}
