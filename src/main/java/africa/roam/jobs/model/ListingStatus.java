package africa.roam.jobs.model;

/**
 * The publication state of a listing. Its id, title and slug come from BaseApiObject.
 */
public class ListingStatus extends BaseApiObject {
}
