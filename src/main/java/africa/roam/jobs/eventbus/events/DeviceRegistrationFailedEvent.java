package africa.roam.jobs.eventbus.events;

/**
 * Posted by DeviceRegistrationTask.
 */
public class DeviceRegistrationFailedEvent {
}
