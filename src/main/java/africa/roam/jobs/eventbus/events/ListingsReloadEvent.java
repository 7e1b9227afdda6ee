package africa.roam.jobs.eventbus.events;

/**
 * Posted by FindActivity, ShowJobListingActivity and ShowAlertDetailActivity. EventBridge starts
 * ProfileTask for it.
 */
public class ListingsReloadEvent {
}
