/*
 * Carries an application from the apply screen to the task that sends it: cover letter, CV id,
 * listing id and answers keyed by integer.
 */
package africa.roam.jobs.eventbus.events;

import java.util.HashMap;

/**
 * Posted by ApplyActivity. EventBridge starts ListingSearchTask for it.
 */
public class StartAssessmentEvent {
    private final String coverLetter;
    private final String cvId;
    private final String listingId;
    /**
     * Holds the very map the poster passed, so changes made to that map after posting show through
     * getAnswers.
     */
    private final HashMap<Integer, String> answers;

    public StartAssessmentEvent(String coverLetter, String cvId, String listingId, HashMap<Integer, String> answers) {
        this.coverLetter = coverLetter;
        this.cvId = cvId;
        this.listingId = listingId;
        this.answers = answers;
    }

    public String getCoverLetter() {
        return coverLetter;
    }

    public String getCvId() {
        return cvId;
    }

    public String getListingId() {
        return listingId;
    }

    /**
     * Returns the stored map itself, so a caller that edits it also changes the event's answers.
     */
    public HashMap<Integer, String> getAnswers() {
        return answers;
    }
}
