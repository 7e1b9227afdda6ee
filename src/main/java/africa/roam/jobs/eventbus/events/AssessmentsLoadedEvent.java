package africa.roam.jobs.eventbus.events;

/**
 * Posted by AssessmentsTask. Received by AssessmentActivity.
 */
public class AssessmentsLoadedEvent {
}
