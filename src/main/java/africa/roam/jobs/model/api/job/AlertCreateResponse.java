package africa.roam.jobs.model.api.job;

import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * Answer to creating or updating an alert: data is the alert as stored by the server.
 */
public class AlertCreateResponse extends OneAfricaMediaApiResponse<JobAlert> {
}
