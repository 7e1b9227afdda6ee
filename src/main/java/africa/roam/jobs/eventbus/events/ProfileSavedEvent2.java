package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileSaveTask and CareerSummarySaveTask. Received by ProfileFragment2.
 */
public class ProfileSavedEvent2 {
}
