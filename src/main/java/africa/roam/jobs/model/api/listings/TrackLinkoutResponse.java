package africa.roam.jobs.model.api.listings;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * Answer to recording that the user left for an external application page; only meta is read.
 */
public class TrackLinkoutResponse extends OneAfricaMediaApiResponse<Object> {
}
