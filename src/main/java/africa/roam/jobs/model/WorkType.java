package africa.roam.jobs.model;

/**
 * A work type (full time, contract...) from the listing lookups. Its id, title and slug come from BaseApiObject.
 */
public class WorkType extends BaseApiObject {
}
