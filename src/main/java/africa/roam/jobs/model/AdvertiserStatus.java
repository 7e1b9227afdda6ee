package africa.roam.jobs.model;

/**
 * The state of an advertiser's account. Its id, title and slug come from BaseApiObject.
 */
public class AdvertiserStatus extends BaseApiObject {
}
