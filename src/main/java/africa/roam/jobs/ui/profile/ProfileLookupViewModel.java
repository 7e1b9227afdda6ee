/*
 * Holds form state for availability, current job function, experience length, qualification level
 * and expat/repat type, plus a looking-for-job flag and a summary. Each id setter parses its
 * string id, stores it as an int, resolves the display name from the injected lookup session and
 * notifies bound views. The id getters turn the ints back into strings. The lookup session comes
 * from the application component in the constructor or from ProfileLookupViewModelBinder.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;

import android.content.Context;

import androidx.databinding.BaseObservable;

public class ProfileLookupViewModel extends BaseObservable {

	/**
	 * Package-private for the injector and ProfileLookupViewModelBinder; the non-null branch of
	 * each lookup helper dereferences it.
	 */
	ProfileSession lookups;

	/**
	 * Ids are primitive ints, so their getters return "0", and the names stay null until the
	 * matching setter runs.
	 */
	private int experienceLengthId;
	private int availabilityId;
	private int currentJobFunctionId;
	private int qualificationLevelId;
	private int expatRepatTypeId;

	private String availabilityName;
	private String currentJobFunctionName;
	private String experienceLengthName;
	private String qualificationLevelName;
	private String expatRepatTypeName;

	private boolean lookingForJob;
	private String summary;

	public ProfileLookupViewModel(Context context) {
		((JobsApplication) context.getApplicationContext()).getComponent().inject(this);
	}

	private String lookupAvailability(Integer availabilityId) {
		return availabilityId != null ? lookups.getAvailabilities().get(availabilityId.toString()) : "";
	}

	/**
	 * Job functions resolve from the categories table, keyed by the id as a decimal string.
	 */
	private String lookupCurrentJobFunction(Integer jodFunctionId) {
		return jodFunctionId != null ? lookups.getCategories().get(jodFunctionId.toString()) : "";
	}

	private String lookupExperienceLength(Integer experienceLengthId) {
		return experienceLengthId != null
				? lookups.getExperienceLengths().get(experienceLengthId.toString())
				: "";
	}

	private String lookupQualificationLevel(Integer qualificationLevelId) {
		return qualificationLevelId != null
				? lookups.getQualificationLevels().get(qualificationLevelId.toString())
				: "";
	}

	/**
	 * Expat/repat names come from the session's nationality-name lookup rather than from a map.
	 */
	private String lookupExpatRepatType(Integer expatRepatTypeId) {
		return expatRepatTypeId != null ? lookups.getNationalityName(expatRepatTypeId.toString()) : "";
	}

	/**
	 * Each id setter parses twice with Integer.valueOf; a null or non-numeric value throws
	 * NumberFormatException before any field is assigned.
	 */
	public void setAvailabilityId(String value) {
		this.availabilityId = Integer.valueOf(value);
		this.availabilityName = lookupAvailability(Integer.valueOf(value));
		notifyChange();
	}

	public void setCurrentJobFunctionId(String value) {
		this.currentJobFunctionId = Integer.valueOf(value);
		this.currentJobFunctionName = lookupCurrentJobFunction(Integer.valueOf(value));
		notifyChange();
	}

	/**
	 * There is no notifyChange here, so this call alone does not refresh views bound to
	 * isLookingForJob.
	 */
	public void setLookingForJob(boolean lookingForJob) {
		this.lookingForJob = lookingForJob;
	}

	public void setSummary(String summary) {
		this.summary = summary;
		notifyChange();
	}

	public void setExperienceLengthId(String value) {
		this.experienceLengthId = Integer.valueOf(value);
		this.experienceLengthName = lookupExperienceLength(Integer.valueOf(value));
		notifyChange();
	}

	public void setExpatRepatTypeId(String value) {
		this.expatRepatTypeId = Integer.valueOf(value);
		this.expatRepatTypeName = lookupExpatRepatType(Integer.valueOf(value));
		notifyChange();
	}

	public void setQualificationLevelId(String value) {
		this.qualificationLevelId = Integer.valueOf(value);
		this.qualificationLevelName = lookupQualificationLevel(Integer.valueOf(value));
		notifyChange();
	}

	public String getAvailabilityName() {
		return availabilityName;
	}

	public String getAvailabilityId() {
		return String.valueOf(availabilityId);
	}

	public String getCurrentJobFunctionName() {
		return currentJobFunctionName;
	}

	public String getCurrentJobFunctionId() {
		return String.valueOf(currentJobFunctionId);
	}

	public String getSummary() {
		return summary;
	}

	public String getExperienceLengthName() {
		return experienceLengthName;
	}

	public String getExperienceLengthId() {
		return String.valueOf(experienceLengthId);
	}

	public String getExpatRepatTypeName() {
		return expatRepatTypeName;
	}

	public String getExpatRepatTypeId() {
		return String.valueOf(expatRepatTypeId);
	}

	public String getQualificationLevelName() {
		return qualificationLevelName;
	}

	public String getQualificationLevelId() {
		return String.valueOf(qualificationLevelId);
	}

	public boolean isLookingForJob() {
		return lookingForJob;
	}
}
