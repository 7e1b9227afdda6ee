package africa.roam.jobs.eventbus.events;

/**
 * Posted by CvUploadTask. Received by SignUpSecondActivity, ApplyActivity and ProfileFragment2.
 */
public class ProfileDataEvent {
}
