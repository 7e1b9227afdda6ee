/*
 * Names one listing and a favourite state for it; both are final and set together in the
 * constructor.
 */
package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts FavouriteToggleTask for it.
 */
public class FavouriteToggleEvent {
    private final String listingId;
    private final boolean favourite;

    public FavouriteToggleEvent(String listingId, boolean favourite) {
        this.listingId = listingId;
        this.favourite = favourite;
    }

    public String getListingId() {
        return listingId;
    }

    /**
     * Returns the boolean passed in; the event itself never reads or flips it.
     */
    public boolean getFavourite() {
        return favourite;
    }
}
