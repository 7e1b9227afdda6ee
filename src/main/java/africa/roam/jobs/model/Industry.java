package africa.roam.jobs.model;

/**
 * An industry from the listing lookups. Its id, title and slug come from BaseApiObject.
 */
public class Industry extends BaseApiObject {
}
