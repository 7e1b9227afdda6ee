package africa.roam.jobs.model.api.profile;

import africa.roam.jobs.model.profile.Profile;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

/**
 * The user's extended profile: data is the profile with the sections asked for in include.
 */
public class ProfileApiResponse extends OneAfricaMediaApiResponse<Profile> {
}
