package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.profile.Profile;

/**
 * Posted by ProfileSummaryFragment and ProfileEditFragment. EventBridge starts ProfileSaveTask for
 * it.
 */
public class ProfileSaveRequestEvent {
    private final Profile profile;

    public ProfileSaveRequestEvent(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
