/*
 * Maps application status labels to enum values that carry a colour resource; only NOT_SUITABLE
 * and HIRED use a colour other than the waiting one.
 */
package africa.roam.jobs.support;

import mm.com.myjobs.R;

public enum ApplicationStatus {
	NOT_SUITABLE (R.color.application_status_unsuccessful, "unsuccessful"),
	RECEIVED (R.color.application_status_waiting, "received"),
	IN_REVIEW (R.color.application_status_waiting, "in review"),
	SHORTLISTED (R.color.application_status_waiting, "shortlisted"),
	VIEWED (R.color.application_status_waiting, "viewed"),
    UNKNOWN (R.color.application_status_waiting, "unknown"),
    HIRED (R.color.application_status_successful, "hired");
	
	private int colorRes;
	private String label;
	
	ApplicationStatus(int colorRes, String label) {
		this.colorRes = colorRes;
		this.label = label;
	}
	
	public int getColorRes() {
	    return colorRes;
    }
	
	/**
	 * The input is lower-cased before matching, so "In Review" gives IN_REVIEW, and any unmatched
	 * label gives UNKNOWN. The argument must not be null because toLowerCase is called on it.
	 */
	public static  ApplicationStatus fromLabel (String label) {
		for (ApplicationStatus option : ApplicationStatus.values()) {
			if (option.label.equals(label.toLowerCase())) {
				return option;
			}
		}
		
		return ApplicationStatus.valueOf("UNKNOWN");
	}
}
