package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileSaveTask and CareerSummarySaveTask. Received by ProfileSummaryFragment and
 * ProfileEditFragment.
 */
public class ProfileSavedEvent {
}
