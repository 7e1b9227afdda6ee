package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts AccountFetchTask for it.
 */
public class AccountFetchEvent {
}
