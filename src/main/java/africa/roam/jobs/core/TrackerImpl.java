/*
 * Sends analytics through tracking.Tracker, attaching a key-sorted parameter map built from the
 * app session. baseParams supplies the domain and, when logged in, the user id. listingParams adds
 * the listing id, type and slug, enquiryParams adds the enquiry id on top of that, and
 * searchParams adds the current search term. Each public method picks one builder and forwards to
 * trackEvent or trackScreenView.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.items.ListingType;

import java.util.TreeMap;

public class TrackerImpl implements Tracker {

    private final tracking.Tracker analytics;
    private final AppPreferences session;

    public TrackerImpl(tracking.Tracker analytics, AppPreferences session) {
        this.analytics = analytics;
        this.session = session;
    }

    private TreeMap<String, String> enquiryParams(String listingId, String enquiryId) {
        TreeMap<String, String> params = listingParams(listingId);
        params.put("enquiry_id", enquiryId);
        return params;
    }

    /**
     * The listing is looked up in the session up to three times; when it is not found, only
     * listing_id is added to the base map, with no type or slug.
     */
    private TreeMap<String, String> listingParams(String listingId) {
        TreeMap<String, String> params = baseParams();
        params.put("listing_id", listingId);
        if (session.findListingById(listingId) != null) {
            int listingTypeId = session.findListingById(listingId).getListingTypeId();
            // Listing type ids are the enum's values, not its ordinals
            ListingType listingType = ListingType.STANDARD;
            // The loop does not stop at a match, and an id matching no constant leaves STANDARD.
            // For example, id 3 gives TOP_OF_THE_LIST and top_of_the_list, while 4 (BRANDED) or
            // 100 (ADVERT) falls to default.
            for (ListingType type : ListingType.values()) {
                if (type.getValue() == listingTypeId) {
                    listingType = type;
                }
            }
            switch (listingType) {
                case FEATURED:
                    params.put("listing_type", "featured");
                    break;
                case TOP_OF_THE_LIST:
                    params.put("listing_type", "top_of_the_list");
                    break;
                default:
                    params.put("listing_type", "default");
                    break;
            }
            params.put("trailing_slug", session.findListingById(listingId).getUrl());
        }
        return params;
    }

    private TreeMap<String, String> searchParams() {
        TreeMap<String, String> params = baseParams();
        // search_term is taken from the q entry of the session settings.
        params.put("search_term", session.getSettings().get("q"));
        return params;
    }

    @Override
    public void trackScreen(String screenName, String eventAction, String value) {
        analytics.trackEvent(screenName, eventAction, value, searchParams());
    }

    @Override
    public void trackListing(String screenName, String eventAction, String value, String listingId) {
        analytics.trackEvent(screenName, eventAction, value, listingParams(listingId));
    }

    @Override
    public void trackEnquiry(String screenName, String eventAction, String value, String listingId, String enquiryId) {
        analytics.trackEvent(screenName, eventAction, value, enquiryParams(listingId, enquiryId));
    }

    @Override
    public void trackLinkout(String screenName) {
        // A linkout is recorded as a screen view named by the argument, with base parameters only.
        analytics.trackScreenView(screenName, baseParams());
    }

    @Override
    public TreeMap<String, String> baseParams() {
        TreeMap<String, String> params = new TreeMap<>();
        // domain_code is always sent. user_id is added only when isLoggedIn() is true.
        if (session.isLoggedIn()) {
            params.put("user_id", String.valueOf(session.getCurrentUserId()));
            params.put("domain_code", String.valueOf(session.getCountryId()));
        } else {
            params.put("domain_code", String.valueOf(session.getCountryId()));
        }
        return params;
    }

    @Override
    public void trackListingItem(String screenName, String value) {
        // The value argument is used as the listing id, so the screen view carries listing_id and,
        // when the listing is found, its type and slug.
        analytics.trackScreenView(screenName, listingParams(value));
    }

    @Override
    public void trackAction(String screenName, String eventAction, String value) {
        analytics.trackEvent(screenName, eventAction, value, baseParams());
    }
}
