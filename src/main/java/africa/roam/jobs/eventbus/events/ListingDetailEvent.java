/*
 * Holds one final listing id set in the constructor; unlike ListingLoadRequestEvent, it carries no
 * domain.
 */
package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts ListingDetailTask for it.
 */
public class ListingDetailEvent {
    private final String listingId;

    public ListingDetailEvent(String listingId) {
        this.listingId = listingId;
    }

    public String getListingId() {
        return listingId;
    }
}
