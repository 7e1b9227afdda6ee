package africa.roam.jobs.eventbus.events;

/**
 * Posted by OverviewActivity, ApplyActivity, ProfileFragment and CvUploadTask. Received by
 * ApplyActivity and ProfileFragment2.
 */
public class PermissionDeniedEvent {
}
