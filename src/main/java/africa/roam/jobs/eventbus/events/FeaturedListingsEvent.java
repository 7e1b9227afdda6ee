package africa.roam.jobs.eventbus.events;

/**
 * EventBridge starts FeaturedListingsTask for it. FeaturedRefreshEvent and RefreshBookmarksEvent
 * extend this class, so EventBus hands them to the same subscribers.
 */
public class FeaturedListingsEvent {
}
