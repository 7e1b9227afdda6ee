/*
 * Gson-mapped job-seeker profile in which each field binds to a snake_case JSON key; some keys
 * differ from the field name, for example current_category_id feeds currentJobFunctionId. The
 * no-argument constructor pre-fills four section wrappers, while certifications and portfolios
 * start null. Avatar paths are resolved against baseUrl, which Expose marks as neither read nor
 * written, so it has to be supplied with setBaseUrl after parsing.
 */
package africa.roam.jobs.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Profile implements Serializable {
	@SerializedName("availability_id")
	@Expose
	public Integer availabilityId;
	/**
	 * With a Gson that honours Expose, the avatar path is read from responses but left out of
	 * outgoing JSON.
	 */
	@SerializedName("avatar_url")
	@Expose(serialize = false)
	public String avatarUrl;
	@SerializedName("completeness_percentage")
	@Expose
	public Integer completenessPercentage;
	/**
	 * The JSON key is current_category_id even though the field speaks of a job function;
	 * preferred_category_id below follows the same pattern.
	 */
	@SerializedName("current_category_id")
	@Expose
	public Integer currentJobFunctionId;
	@SerializedName("qualification_level_id")
	@Expose
	public Integer qualificationLevelId;
	@SerializedName("qualification_title")
	@Expose
	public String qualificationTitle;
	@SerializedName("experience_length_id")
	@Expose
	public Integer experienceLengthId;
	@SerializedName("looking_for_job")
	@Expose
	public Boolean lookingForJob;
	/**
	 * Starts as an empty list. If the key is present, even with null, Gson replaces the list; if
	 * the key is absent, the list stays empty.
	 */
	@SerializedName("preferred_category_id")
	@Expose
	public ArrayList<Integer> preferredJobFunctionIds = new ArrayList<>();
	@SerializedName("preferred_location_id")
	@Expose
	public ArrayList<Integer> preferredLocationIds = new ArrayList<>();
	@SerializedName("experiences")
	@Expose
	public ExperienceList experiences;
	@SerializedName("educations")
	@Expose
	public EducationList educations;
	@SerializedName("salary_expectation")
	@Expose
	public String salaryExpectation;
	@SerializedName("currency_id")
	@Expose
	public Integer currencyId;
	@SerializedName("cv")
	@Expose
	public CV cv;
	@SerializedName("headline")
	@Expose
	public String headline;
	@SerializedName("profile_summary")
	@Expose
	public String profileSummary;
	@SerializedName("time_in_role_months")
	@Expose
	public Integer timeInRoleMonths;
	@SerializedName("time_in_role_years")
	@Expose
	public Integer timeInRoleYears;
	@SerializedName("date_of_birth")
	@Expose
	public DateOfBirth dateOfBirth;
	@SerializedName("location_based_id")
	@Expose
	public Integer locationBasedId;
	@SerializedName("work_type_id")
	@Expose
	public Integer workTypeId;
	@SerializedName("expat_repat_type_id")
	@Expose
	public Integer expatRepatTypeId;
	@SerializedName("skills")
	@Expose
	public ArrayList<Skill> skills = new ArrayList<>();
	@SerializedName("interests")
	@Expose
	public ArrayList<Interest> interests = new ArrayList<>();
	@SerializedName("associations")
	@Expose
	public AssociationList associations;
	@SerializedName("certifications")
	@Expose
	public CertificationList certifications;
	
	@SerializedName("languages")
	@Expose
	public LanguageList languages;
	
	/**
	 * Excluded from Gson in both directions when Expose is honoured, so it keeps its initial value
	 * until setBaseUrl runs.
	 */
	@Expose(deserialize = false, serialize = false)
	private String baseUrl = "";
	@SerializedName("gender")
	@Expose
	public String gender;
	@SerializedName("tc_approved")
	@Expose
	public Integer tcApproved;
	@SerializedName("expat_repat_type_name")
	@Expose
	public String expatRepatTypeName;
	@Expose
	@SerializedName("portfolios")
	public PortfolioList portfolios;
	@SerializedName("image")
	@Expose
	public String image;
	@SerializedName("graduation_year")
	@Expose
	public String graduationYear;
	@SerializedName("institution")
	@Expose
	public String institution;
	
	/**
	 * Starts with empty list wrappers for the four sections; Gson keeps them when a key is absent.
	 */
	public Profile(){
		experiences = new ExperienceList(new ArrayList<>(0));
		educations = new EducationList(new ArrayList<>(0));
		associations = new AssociationList(new ArrayList<>(0));
		languages = new LanguageList(new ArrayList<>(0));
	}
	
	/**
	 * Anything starting with "http", https included, is returned unchanged; otherwise baseUrl is
	 * prefixed, e.g. baseUrl "B" with avatarUrl "/a.png" gives "B/a.png". A null avatar yields an
	 * empty string, not null.
	 */
	public String getFullAvatarUrl() {
		if (avatarUrl != null) {
			return avatarUrl.startsWith("http") ? avatarUrl : baseUrl + avatarUrl;
		} else {
			return "";
		}
	}
	
	/**
	 * Callers get an empty string instead of null when no summary was sent.
	 */
	public String getProfileSummary() {
		return profileSummary != null ? profileSummary : "";
	}
	
	/**
	 * Call after deserialisation; until then getFullAvatarUrl prefixes relative paths with the
	 * initial value.
	 */
	public void setBaseUrl(String url) {
		baseUrl = url;
	}
}
