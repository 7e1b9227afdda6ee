/*
 * Gson-mapped advertiser record: each public field is filled from the JSON key in its annotation,
 * with nested Country, Location, type and status objects for the structured keys, and the rest
 * kept as plain strings.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

public class Advertiser extends BaseApiObject  {
    @SerializedName("contact_name")
    public String contact_name;
    @SerializedName("image")

    public String image;
    @SerializedName("country")
    public Country country;
    @SerializedName("default_location")
    public Location default_location;
    @SerializedName("advertiser_type")
    public AdvertiserType advertiser_type;
    @SerializedName("advertiser_status")
    public AdvertiserStatus advertiser_status;
    @SerializedName("default_listing_status")
    public ListingStatus default_listing_status;
    @SerializedName("website")
    public String website;
    @SerializedName( "notification_email" )
    public String notification_email;
    @SerializedName("mobile_number")
    public String mobile_number;
    @SerializedName("address")
    public String address;
    @SerializedName("postcode")
    public String postcode;

    /**
     * Only contact_name has a getter; the other fields are public and read directly.
     */
    public String getContact_name() {
        return contact_name;
    }

}
