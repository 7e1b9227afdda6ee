/*
 * Holds the lookup maps of the profile form, one per JSON key, filled by Gson from the response
 * and read through getters typed as plain Map. Every field starts as an empty LinkedHashMap, and
 * Gson builds the object through its default constructor, so these initializers run first and a
 * key the server leaves out reads as an empty map rather than null. Each getter returns the stored
 * map itself, not a copy, so a caller that edits the returned map edits this lookup.
 */
package africa.roam.jobs.model.api.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The profile form's choices, each an id -> label map in the server's order (for example genders,
 * qualification levels, language levels, the day, month and year lists of a date of birth). Kept on
 * disk by Java serialization, so the maps are LinkedHashMaps.
 */
public class ProfileLookup implements Serializable {

    /**
     * Keys and labels are both strings, ids included; Gson adds entries in the order they appear
     * in the JSON, so keys sent as 3, 1, 2 iterate as 3, 1, 2.
     */
    @SerializedName("dob_days")
    private LinkedHashMap<String, String> dobDays = new LinkedHashMap<>();

    @SerializedName("dob_months")
    private LinkedHashMap<String, String> dobMonths = new LinkedHashMap<>();

    @SerializedName("dob_years")
    private LinkedHashMap<String, String> dobYears = new LinkedHashMap<>();

    @SerializedName("genders")
    private LinkedHashMap<String, String> genders = new LinkedHashMap<>();

    @SerializedName("nationalities")
    private LinkedHashMap<String, String> nationalities = new LinkedHashMap<>();

    @SerializedName("countries")
    private LinkedHashMap<String, String> countries = new LinkedHashMap<>();

    /**
     * These choices differ in shape from the listing lookups of a search, which arrive as lists of
     * id, title and slug; here each group is a bare id to label map.
     */
    @SerializedName("locations")
    private LinkedHashMap<String, String> locations = new LinkedHashMap<>();

    @SerializedName("categories")
    private LinkedHashMap<String, String> categories = new LinkedHashMap<>();

    @SerializedName("work_types")
    private LinkedHashMap<String, String> workTypes = new LinkedHashMap<>();

    @SerializedName("job_levels")
    private LinkedHashMap<String, String> jobLevels = new LinkedHashMap<>();

    @SerializedName("languages")
    private LinkedHashMap<String, String> languages = new LinkedHashMap<>();

    @SerializedName("language_levels")
    private LinkedHashMap<String, String> languageLevels = new LinkedHashMap<>();

    @SerializedName("qualification_levels")
    private LinkedHashMap<String, String> qualificationLevels = new LinkedHashMap<>();

    @SerializedName("experience_lengths")
    private LinkedHashMap<String, String> experienceLengths = new LinkedHashMap<>();

    @SerializedName("availabilities")
    private LinkedHashMap<String, String> availabilities = new LinkedHashMap<>();

    @SerializedName("currencies")
    private LinkedHashMap<String, String> currencies = new LinkedHashMap<>();

    @SerializedName("job_seeker_expat_repat_types")
    private LinkedHashMap<String, String> jobSeekerExpatRepatTypes = new LinkedHashMap<>();

    /**
     * Getters are typed as Map so callers do not depend on LinkedHashMap, yet the object handed
     * back is still the ordered field.
     */
    public Map<String, String> getAvailabilities() {
        return availabilities;
    }

    public Map<String, String> getCategories() {
        return categories;
    }

    public Map<String, String> getCountries() {
        return countries;
    }

    public Map<String, String> getCurrencies() {
        return currencies;
    }

    public Map<String, String> getDobDays() {
        return dobDays;
    }

    public Map<String, String> getDobMonths() {
        return dobMonths;
    }

    public Map<String, String> getDobYears() {
        return dobYears;
    }

    public Map<String, String> getExperienceLengths() {
        return experienceLengths;
    }

    public Map<String, String> getGenders() {
        return genders;
    }

    public Map<String, String> getJobLevels() {
        return jobLevels;
    }

    public Map<String, String> getJobSeekerExpatRepatTypes() {
        return jobSeekerExpatRepatTypes;
    }

    public Map<String, String> getLanguageLevels() {
        return languageLevels;
    }

    public Map<String, String> getLanguages() {
        return languages;
    }

    public Map<String, String> getLocations() {
        return locations;
    }

    public Map<String, String> getNationalities() {
        return nationalities;
    }

    public Map<String, String> getQualificationLevels() {
        return qualificationLevels;
    }

    public Map<String, String> getWorkTypes() {
        return workTypes;
    }
}
