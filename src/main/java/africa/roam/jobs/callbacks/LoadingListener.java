package africa.roam.jobs.callbacks;

/**
 * Implemented by the activities that own the shared search bar (FindActivity, FilterJobsActivity).
 * Each fragment sets the hint that fits its list.
 */
public interface LoadingListener {
    void setSearchHint(int hint);
}
