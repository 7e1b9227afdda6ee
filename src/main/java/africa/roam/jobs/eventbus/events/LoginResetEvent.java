package africa.roam.jobs.eventbus.events;

/**
 * Posted by SplashActivity, LoginActivity, SignUpJob and JobsMessagingService. EventBridge starts
 * DeviceRegistrationTask for it. PendingSyncEvent extends this class, so EventBus hands a posted
 * PendingSyncEvent to the same subscribers.
 */
public class LoginResetEvent {
}
