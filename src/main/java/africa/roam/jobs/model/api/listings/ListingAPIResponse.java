package africa.roam.jobs.model.api.listings;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * A page of a listing search: data holds the top-of-the-list and the standard listings, and
 * meta.pagination the total and the next page's URL.
 */
public class ListingAPIResponse extends OneAfricaMediaApiResponse<ListingWrapper> {
}
