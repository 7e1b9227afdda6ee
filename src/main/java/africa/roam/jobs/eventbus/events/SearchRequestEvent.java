package africa.roam.jobs.eventbus.events;

/**
 * Posted by JobFindFragment3. EventBridge starts SearchRequestTask for it.
 */
public class SearchRequestEvent {
}
