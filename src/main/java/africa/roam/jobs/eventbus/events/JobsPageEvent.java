package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileTask. Received by SavedJobsFragment, JobFindFragment3, JobFindFragment2 and
 * DashboardFragment.
 */
public class JobsPageEvent {
}
