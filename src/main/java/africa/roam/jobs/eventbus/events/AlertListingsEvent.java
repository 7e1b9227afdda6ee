/*
 * Pairs a job alert with a list of listing ids, both set once at construction and read back
 * through the getters.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.JobAlert;

import java.util.ArrayList;

/**
 * Posted by JobsMessagingService. EventBridge starts JobAlertListingsTask for it.
 */
public class AlertListingsEvent {
    private final JobAlert jobAlert;
    private final ArrayList<Integer> listingIds;

    public AlertListingsEvent(JobAlert jobAlert, ArrayList<Integer> listingIds) {
        this.jobAlert = jobAlert;
        // The list is kept by reference, not copied, so later changes by the poster show through
        // getListingIds.
        this.listingIds = listingIds;
    }

    public JobAlert getJobAlert() {
        return jobAlert;
    }

    public ArrayList<Integer> getListingIds() {
        return listingIds;
    }
}
