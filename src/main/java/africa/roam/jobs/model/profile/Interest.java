package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;

/**
 * An interest of the profile, e.g. {"id": 2, "title": "Football"}.
 */
public class Interest extends BaseApiObject {
}
