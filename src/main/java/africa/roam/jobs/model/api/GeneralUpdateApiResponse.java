package africa.roam.jobs.model.api;

/**
 * Answer to a profile change (add, update or delete of a section, CV upload or removal); callers read
 * meta.success.
 */
public class GeneralUpdateApiResponse extends OneAfricaMediaApiResponse<Object> {
}
