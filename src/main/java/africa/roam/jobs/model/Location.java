package africa.roam.jobs.model;

/**
 * A location from the listing lookups. Its id, title and slug come from BaseApiObject.
 */
public class Location extends BaseApiObject {
}
