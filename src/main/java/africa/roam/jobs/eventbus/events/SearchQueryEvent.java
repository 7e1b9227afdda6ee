package africa.roam.jobs.eventbus.events;

/**
 * Posted by ShowJobListingActivity, ShowAlertDetailActivity, SavedJobsFragment, JobFindFragment,
 * JobFindFragment3 and JobFindFragment2. EventBridge starts SearchQueryTask for it.
 */
public class SearchQueryEvent {
    private final String query;

    public SearchQueryEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
