/*
 * Listing kinds with the numeric type ids stored on listings; TrackerImpl matches ids against
 * getValue.
 */
package africa.roam.jobs.items;

public enum  ListingType {
    FEATURED (1),
    STANDARD (2),
    TOP_OF_THE_LIST(3),
    BRANDED(4),
    ADVERT(100);

    private final int value;

    ListingType(int value) {
        this.value=value;
    }

    public int getValue() { return value; };
}
