package africa.roam.jobs.eventbus.events;

/**
 * Posted by AssessmentActivity. EventBridge starts AssessmentsTask for it.
 */
public class AssessmentsRequestEvent {
}
