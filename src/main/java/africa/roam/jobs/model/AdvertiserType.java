package africa.roam.jobs.model;

/**
 * The kind of advertiser (employer, agency...). Its id, title and slug come from BaseApiObject.
 */
public class AdvertiserType extends BaseApiObject {
}
