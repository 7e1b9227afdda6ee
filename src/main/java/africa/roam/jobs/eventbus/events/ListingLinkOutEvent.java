package africa.roam.jobs.eventbus.events;

/**
 * Posted by ShowJobListingActivity. EventBridge starts TrackLinkoutTask for it.
 */
public class ListingLinkOutEvent {
    private final String listingId;

    public ListingLinkOutEvent(String listingId) {
        this.listingId = listingId;
    }

    public String getListingId() {
        return listingId;
    }
}
