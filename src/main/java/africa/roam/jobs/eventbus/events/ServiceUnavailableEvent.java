package africa.roam.jobs.eventbus.events;

/**
 * Posted by ErrorStatusInterceptor. Received by JobsApplication.
 */
public class ServiceUnavailableEvent {
}
