package africa.roam.jobs.model.api.job;

import africa.roam.jobs.model.Advertiser;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * A listing's included advertiser: {"data": {...}}.
 */
public class AdvertiserAPIResponse extends OneAfricaMediaApiResponse<Advertiser> {
}
