package africa.roam.jobs.model;

import i.e.d.x.c;

/**
 * Field names keep the underscore spelling of their annotation keys, so the one getter is named
 * getContact_name to match.
 */
public class Advertiser extends BaseApiObject  {
    @c("contact_name")
    public String contact_name;
    @c("image")

    public String image;
    @c("country")
    public Country country;
    @c("default_location")
    public Location default_location;
    @c("advertiser_type")
    public AdvertiserType advertiser_type;
    @c("advertiser_status")
    public AdvertiserStatus advertiser_status;
    @c("default_listing_status")
    public ListingStatus default_listing_status;
    @c("website")
    public String website;
    @c( "notification_email" )
    public String notification_email;
    @c("mobile_number")
    public String mobile_number;
    @c("address")
    public String address;
    @c("postcode")
    public String postcode;

    /**
     * Only contact_name has a getter. Every other field is public and read directly.
     */
    public String getContact_name() {
        return contact_name;
    }

}
