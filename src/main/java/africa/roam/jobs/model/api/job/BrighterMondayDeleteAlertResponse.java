package africa.roam.jobs.model.api.job;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * Answer to deleting an alert; callers read meta.success.
 */
public class BrighterMondayDeleteAlertResponse extends OneAfricaMediaApiResponse<Object> {
}
