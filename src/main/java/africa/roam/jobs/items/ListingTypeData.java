/*
 * Holds a listing's numeric type id; the default 0 matches no ListingType value.
 */
package africa.roam.jobs.items;

public class ListingTypeData {
    private int listingTypeId;

    public int getListingTypeId() {
        return listingTypeId;
    }

    public void setListingTypeId(int listingTypeId) {
        this.listingTypeId = listingTypeId;
    }
}
