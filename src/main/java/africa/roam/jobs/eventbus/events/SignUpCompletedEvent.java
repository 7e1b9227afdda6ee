package africa.roam.jobs.eventbus.events;

/**
 * Posted by SignUpJob. Received by SignUpSecondActivity.
 */
public class SignUpCompletedEvent {
}
