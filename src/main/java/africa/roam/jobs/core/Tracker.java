/*
 * Defines how screens report analytics: events and screen views for screens, listings, enquiries
 * and actions, each sent with a parameter map that starts from baseParams.
 */
package africa.roam.jobs.core;

import java.util.TreeMap;

public interface Tracker {


    void trackScreen(String screenName, String eventAction, String value);

    void trackListing(String screenName, String eventAction, String value, String listingId);

    void trackEnquiry(String screenName, String eventAction, String value, String listingId, String enquiryId);

    void trackLinkout(String linkout);

    TreeMap<String, String> baseParams();

    void trackListingItem(String listingDetail, String value);

    void trackAction(String smartAlertsTracker, String eventAction, String value);
}
