package africa.roam.jobs.eventbus.events;

/**
 * Posted by UserFetchTask and AccountFetchTask.
 */
public class UserFetchErrorEvent {
}
