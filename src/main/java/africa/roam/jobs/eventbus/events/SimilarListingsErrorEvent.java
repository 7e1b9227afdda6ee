package africa.roam.jobs.eventbus.events;

/**
 * Posted by SimilarListingsTask.
 */
public class SimilarListingsErrorEvent {
}
