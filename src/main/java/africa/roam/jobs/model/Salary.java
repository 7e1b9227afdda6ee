package africa.roam.jobs.model;

/**
 * A salary band from the listing lookups. Its id, title and slug come from BaseApiObject.
 */
public class Salary extends BaseApiObject {
}
