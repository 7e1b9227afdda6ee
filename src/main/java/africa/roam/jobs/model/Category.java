package africa.roam.jobs.model;

/**
 * A job function (category) from the listing lookups; listings and alerts carry lists of them. Its id, title and slug come from BaseApiObject.
 */
public class Category extends BaseApiObject {
}
