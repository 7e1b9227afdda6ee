package africa.roam.jobs.listeners;

/**
 * Implemented by FilterJobsActivity. Its fragments hide the search bar and filter button (true) or
 * show them (false).
 */
public interface HintListener {
    void setSearchHidden(boolean searchHidden);
}
