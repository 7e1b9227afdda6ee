package africa.roam.jobs.callbacks;

/**
 * Implemented by the host activity (FindActivity). The listing fragments call it to have the host
 * reload the listings.
 */
public interface RefreshHost {
    void onRefreshRequested();
}
