package africa.roam.jobs.eventbus.events;

/**
 * Posted by FindActivity, JobFindFragment3 and DashboardFragment. EventBridge starts
 * ListingsFetchTask for it. Received by JobFindFragment3.
 */
public class JobsRefreshEvent {
}
