/*
 * Pairs a listing id with a domain string; both are final and given in that order to the one
 * constructor.
 */
package africa.roam.jobs.eventbus.events;

/**
 * Posted by ShowJobListingActivity. EventBridge starts ListingDetailTask for it.
 */
public class ListingLoadRequestEvent {
    private final String listingId;
    private final String domain;

    /**
     * Both parameters are Strings, so swapped arguments still compile.
     */
    public ListingLoadRequestEvent(String listingId, String domain) {
        this.listingId = listingId;
        this.domain = domain;
    }

    public String getListingId() {
        return listingId;
    }

    public String getDomain() {
        return domain;
    }
}
