package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * Answer to adding or removing a favourite; callers read meta.success.
 */
public class FavouriteUpdateAPIResponse extends OneAfricaMediaApiResponse<Object> {
}
