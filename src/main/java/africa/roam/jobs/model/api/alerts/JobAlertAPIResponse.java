package africa.roam.jobs.model.api.alerts;

import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import java.util.ArrayList;

/**
 * The user's job alerts: data is the list of alerts.
 */
public class JobAlertAPIResponse extends OneAfricaMediaApiResponse<ArrayList<JobAlert>> {
}
