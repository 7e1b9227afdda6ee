/*
 * Wraps a Profile and its User for display and editing, caching readable names for the profile's
 * lookup ids. The constructor resolves every name once through the injected lookup session. After
 * that, each id setter writes the parsed id into the profile and refreshes the matching cached
 * name, with no change notification. Completeness checks combine the user's names, the cached
 * names, the salary and the date-of-birth parts, and getProfile hands back the edited profile.
 */
package africa.roam.jobs.ui.profile;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.profile.Profile;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileViewModel {

	/**
	 * Package-private so the injector and ProfileViewModelBinder can set it; every lookup helper
	 * dereferences it for a non-null id.
	 */
	ProfileSession lookups;

	private Profile profile;
	private User user;

	/**
	 * Cached display names; an absent id resolves to "", and only the matching setter refreshes
	 * each one.
	 */
	private String experienceLengthName = "";
	private String locationName = "";
	private String genderName = "";
	private String currentJobFunctionName = "";
	private String qualificationLevelName = "";

	/**
	 * The constructor and the two preferred-id setters keep these index-aligned with the profile's
	 * preferred id lists.
	 */
	private ArrayList<String> preferredJobFunctionNames = new ArrayList<>();
	private ArrayList<String> preferredLocationNames = new ArrayList<>();
	private String workTypeName = "";
	private String availabilityName = "";
	/**
	 * Mirrors profile.expatRepatTypeId, and setExpatRepatTypeId writes both.
	 */
	private Integer expatRepatTypeId;

	/**
	 * Injection runs first because the name lookups below use lookups. A null profile or user is
	 * replaced with an empty instance so the other methods can dereference both fields.
	 */
	public ProfileViewModel(Context context, User user, Profile profile) {
		((JobsApplication) context.getApplicationContext()).getComponent().inject(this);

		this.profile = profile != null ? profile : new Profile();
		this.user = user != null ? user : new User();

		experienceLengthName = lookupExperienceLength(this.profile.experienceLengthId);
		locationName = lookupLocation(this.profile.locationBasedId);
		genderName = lookupGender(this.profile.gender);
		currentJobFunctionName = lookupCurrentJobFunction(this.profile.currentJobFunctionId);
		qualificationLevelName = lookupQualificationLevel(this.profile.qualificationLevelId);

		// An empty id list keeps the empty list from the field initializer. Otherwise names are
		// resolved in the order of the ids, so index i of both lists refers to the same entry.
		if (!this.profile.preferredJobFunctionIds.isEmpty()) {
			preferredJobFunctionNames = new ArrayList<>();
			for (int i = 0; i < this.profile.preferredJobFunctionIds.size(); ++i) {
				preferredJobFunctionNames
						.add(lookupJobFunction(this.profile.preferredJobFunctionIds.get(i)));
			}
		}

		if (!this.profile.preferredLocationIds.isEmpty()) {
			preferredLocationNames = new ArrayList<>();
			for (int i = 0; i < this.profile.preferredLocationIds.size(); ++i) {
				preferredLocationNames.add(lookupLocation(this.profile.preferredLocationIds.get(i)));
			}
		}

		workTypeName = lookupWorkType(this.profile.workTypeId);
		availabilityName = lookupAvailability(this.profile.availabilityId);

		final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
		expatRepatTypeId = this.profile.expatRepatTypeId;
	}

	private String lookupAvailability(Integer availabilityId) {
		return availabilityId != null ? lookups.getAvailabilities().get(availabilityId.toString()) : "";
	}

	private String lookupJobFunction(Integer jobFunctionId) {
		return jobFunctionId != null ? lookups.getCategories().get(jobFunctionId.toString()) : "";
	}

	private String lookupCurrency(Integer currencyId) {
		return currencyId != null ? lookups.getCurrencies().get(currencyId.toString()) : "";
	}

	private String lookupCurrentJobFunction(Integer currentJodFunctionId) {
		return currentJodFunctionId != null
				? lookups.getCategories().get(currentJodFunctionId.toString())
				: "";
	}

	private String lookupExperienceLength(Integer experienceLengthId) {
		return experienceLengthId != null
				? lookups.getExperienceLengths().get(experienceLengthId.toString())
				: "";
	}

	private String lookupGender(String gender) {
		return gender != null ? lookups.getGenders().get(gender) : "";
	}

	private String lookupQualificationLevel(Integer qualificationLevelId) {
		return qualificationLevelId != null
				? lookups.getQualificationLevels().get(qualificationLevelId.toString())
				: "";
	}

	private String lookupWorkType(Integer workTypeId) {
		return workTypeId != null ? lookups.getWorkTypes().get(workTypeId.toString()) : "";
	}

	public String getProfileSummary() {
		return this.profile != null && this.profile.profileSummary != null
				? this.profile.profileSummary
				: "";
	}

	public String getQualificationLevelName() {
		return qualificationLevelName;
	}

	/**
	 * Unlike the cached name getters, the id getters read the profile directly and return "" for a
	 * missing id.
	 */
	public String getQualificationLevelId() {
		return this.profile.qualificationLevelId != null
				? this.profile.qualificationLevelId.toString()
				: "";
	}

	public String getSalaryExpectation() {
		return profile.salaryExpectation;
	}

	public String getCurrencyId() {
		// When no currency is stored, this is the domain's default currency id ("" if it has none).
		return profile.currencyId != null ? profile.currencyId.toString() : lookups.getDefaultCurrencyId();
	}

	/**
	 * Joins the currency name, a space and the salary, treating an empty salary as "0": currency
	 * name X with no salary gives "X 0", and no currency id gives " 0".
	 */
	public String getSalaryDisplay() {
		String currencyString = lookupCurrency(profile.currencyId);
		String salaryNumberString = profile.salaryExpectation;
		if (TextUtils.isEmpty(salaryNumberString)) {
			salaryNumberString = "0";
		}
		return currencyString + " " + salaryNumberString;
	}

	public String getWorkTypeName() {
		return workTypeName;
	}

	public String getWorkTypeId() {
		return this.profile.workTypeId != null ? this.profile.workTypeId.toString() : "";
	}

	/**
	 * The summary step needs everything the main step needs, plus resolved qualification-level and
	 * experience-length names.
	 */
	public boolean isSummaryStepComplete() {
		return isMainStepComplete() && hasQualificationLevel() && isExperienceComplete();
	}

	/**
	 * Names come from the user, while location and gender come from the cached names; all three
	 * date-of-birth parts must be present.
	 */
	public boolean isProfileComplete() {
		return hasFirstName() && hasLastName() && hasLocation() && hasSalary() && hasGender()
				&& isDateOfBirthComplete();
	}

	public boolean isMainStepComplete() {
		return isProfileComplete();
	}

	/**
	 * Each getter returns -1 for a missing part, so any absent part makes this false.
	 */
	public boolean isDateOfBirthComplete() {
		return getDateOfBirthDay() != -1 && getDateOfBirthMonth() != -1
				&& getDateOfBirthYear() != -1;
	}

	public boolean isExperienceComplete() {
		return !TextUtils.isEmpty(getExperienceLengthName());
	}

	/**
	 * getFirstName already maps null and the text "null" to "", so in practice the empty check
	 * decides.
	 */
	public boolean hasFirstName() {
		return getFirstName() != null && !"".equals(getFirstName());
	}

	public boolean hasGender() {
		return getGenderName() != null && !"".equals(getGenderName());
	}

	public boolean hasLastName() {
		return getLastName() != null && !"".equals(getLastName());
	}

	public boolean hasLocation() {
		return getLocationName() != null && !"".equals(getLocationName());
	}

	public boolean hasQualificationLevel() {
		return !TextUtils.isEmpty(getQualificationLevelName());
	}

	/**
	 * Needs a salary that is neither empty nor "0", and a display that differs from "<currency
	 * name> 0". The currency id falls back to the default from getCurrencyId. When that id is ""
	 * or otherwise not a number, Integer.valueOf throws and the catch returns false, e.g. when
	 * there is no stored currency and no default one.
	 */
	public boolean hasSalary() {
		try {
			return !TextUtils.isEmpty(getSalaryExpectation()) && !"0".equals(getSalaryExpectation())
					&& !String.format("%s 0", lookupCurrency(Integer.valueOf(getCurrencyId())))
							.equals(getSalaryDisplay());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Public, and also used to resolve each preferred location id.
	 */
	public String lookupLocation(Integer locationId) {
		return locationId != null ? lookups.getLocations().get(locationId.toString()) : "";
	}

	public String getAvailabilityName() {
		return availabilityName;
	}

	public String getAvailabilityId() {
		if (profile.availabilityId == null) {
			return "";
		}
		return profile.availabilityId.toString();
	}

	public int getDateOfBirthDay() {
		if (profile.dateOfBirth != null && profile.dateOfBirth.day != null) {
			return profile.dateOfBirth.day;
		}
		return -1;
	}

	/**
	 * Like the other id setters, this parses with Integer.valueOf, which throws
	 * NumberFormatException for null or non-numeric input before the profile changes. Nothing is
	 * notified, so bound views must re-read.
	 */
	public void setAvailabilityId(String value) {
		profile.availabilityId = Integer.valueOf(value);
		availabilityName = lookupAvailability(Integer.valueOf(value));
	}

	public int getDateOfBirthMonth() {
		if (profile.dateOfBirth != null && profile.dateOfBirth.month != null) {
			return profile.dateOfBirth.month;
		}
		return -1;
	}

	public void setCurrentJobFunctionId(String value) {
		profile.currentJobFunctionId = Integer.valueOf(value);
		currentJobFunctionName = lookupCurrentJobFunction(Integer.valueOf(value));
	}

	public int getDateOfBirthYear() {
		if (profile.dateOfBirth != null && profile.dateOfBirth.year != null) {
			return profile.dateOfBirth.year;
		}
		return -1;
	}

	/**
	 * Updates the profile and the cached copy together so getExpatRepatTypeId stays in step.
	 */
	public void setExpatRepatTypeId(Integer expatRepatTypeId) {
		this.profile.expatRepatTypeId = expatRepatTypeId;
		this.expatRepatTypeId = expatRepatTypeId;
	}

	/**
	 * A missing percentage reads as 0.
	 */
	public int getCompletenessPercentage() {
		return this.profile.completenessPercentage != null
				? this.profile.completenessPercentage
				: 0;
	}

	public void setExperienceLengthId(String value) {
		profile.experienceLengthId = Integer.valueOf(value);
		experienceLengthName = lookupExperienceLength(Integer.valueOf(value));
	}

	public String getCurrentJobFunctionName() {
		return currentJobFunctionName;
	}

	public void setHeadline(String headline) {
		profile.headline = headline;
	}

	public String getCurrentJobFunctionId() {
		return this.profile.currentJobFunctionId != null
				? this.profile.currentJobFunctionId.toString()
				: "";
	}

	public void setImage(String image) {
		profile.image = image;
	}

	public Integer getExpatRepatTypeId() {
		return expatRepatTypeId;
	}

	public void setLocationBasedId(String value) {
		profile.locationBasedId = Integer.valueOf(value);
		locationName = lookupLocation(Integer.valueOf(value));
	}

	public String getExperienceLengthName() {
		return experienceLengthName;
	}

	public void setLookingForJob(boolean lookingForJob) {
		this.profile.lookingForJob = lookingForJob;
	}

	public String getExperienceLengthId() {
		return this.profile.experienceLengthId != null
				? this.profile.experienceLengthId.toString()
				: "";
	}

	/**
	 * Clears both the profile's ids and the cached names, then refills them in step. The cast
	 * keeps only the low 32 bits, so 4294967297L is stored as 1. A null array throws
	 * NullPointerException after both lists have already been cleared.
	 */
	public void setPreferredJobFunctionIds(long[] preferredJobFunctionIds) {
		this.profile.preferredJobFunctionIds.clear();
		this.preferredJobFunctionNames.clear();

		for (int i = 0; i < preferredJobFunctionIds.length; ++i) {
			this.profile.preferredJobFunctionIds.add((int) preferredJobFunctionIds[i]);
			this.preferredJobFunctionNames.add(lookupJobFunction((int) preferredJobFunctionIds[i]));
		}
	}

	/**
	 * The literal text "null" is treated like a missing name and gives "".
	 */
	public String getFirstName() {
		return this.user != null && this.user.getFirstname() != null
				&& !this.user.getFirstname().equals("null") ? this.user.getFirstname() : "";
	}

	public void setPreferredLocationIds(long[] preferredLocationIds) {
		this.profile.preferredLocationIds.clear();
		this.preferredLocationNames.clear();

		for (int i = 0; i < preferredLocationIds.length; ++i) {
			this.profile.preferredLocationIds.add((int) preferredLocationIds[i]);
			this.preferredLocationNames.add(lookupLocation((int) preferredLocationIds[i]));
		}
	}

	public String getAvatarUrl() {
		return this.profile.getFullAvatarUrl();
	}

	public void setQualificationLevelId(String value) {
		profile.qualificationLevelId = Integer.valueOf(value);
		qualificationLevelName = lookupQualificationLevel(Integer.valueOf(value));
	}

	public String getGenderName() {
		return genderName;
	}

	/**
	 * A null or empty currency id stores nothing, not even the salary. A non-numeric one throws
	 * NumberFormatException before either field changes.
	 */
	public void setSalary(String currencyId, String salaryExpectation) {
		if (!TextUtils.isEmpty(currencyId)) {
			profile.currencyId = Integer.valueOf(currencyId);
			profile.salaryExpectation = salaryExpectation;
		}
	}

	public String getHeadline() {
		return profile.headline;
	}

	public void setWorkTypeId(String value) {
		profile.workTypeId = Integer.valueOf(value);
		workTypeName = lookupWorkType(Integer.valueOf(value));
	}

	public String getImage() {
		return profile.image;
	}

	public String getLastName() {
		return this.user != null && this.user.getLastname() != null
				&& !this.user.getLastname().equals("null") ? this.user.getLastname() : "";
	}

	public String getLocationName() {
		return locationName;
	}

	public String getLocationBasedId() {
		return this.profile.locationBasedId != null ? this.profile.locationBasedId.toString() : "";
	}

	public boolean isLookingForJob() {
		// A null flag reads as false.
		return this.profile.lookingForJob == null ? false : this.profile.lookingForJob;
	}

	public String getFullName() {
		return this.user == null ? "" : this.user.getFullNameString();
	}

	/**
	 * Returns the profile's list itself, so changes made through it alter the profile but not the
	 * cached names.
	 */
	public List<Integer> getPreferredJobFunctionIds() {
		return this.profile.preferredJobFunctionIds;
	}

	/**
	 * Joins the names with ", ", putting the separator before every name but the first: [A, B]
	 * gives "A, B", and an empty list gives "".
	 */
	public String getPreferredJobFunctionNames() {
		final StringBuilder builder = new StringBuilder();
		String separator = "";
		for (final String name : this.preferredJobFunctionNames) {
			builder.append(separator);
			builder.append(name);
			separator = ", ";
		}
		return builder.toString();
	}

	public List<Integer> getPreferredLocationIds() {
		return this.profile.preferredLocationIds;
	}

	public String getPreferredLocationNames() {
		final StringBuilder builder = new StringBuilder();
		String separator = "";
		for (final String name : this.preferredLocationNames) {
			builder.append(separator);
			builder.append(name);
			separator = ", ";
		}
		return builder.toString();
	}

	public Profile getProfile() {
		return profile;
	}
}
