/*
 * Holds the user's account, profile, lookup tables and CVs, and persists each to its own file in
 * app storage. The domain is read from shared preferences. The constructor loads the user, lookups
 * and profile with readObject, and the CVs with readJsonList. Enquiries and favourite listings are
 * reread from their files on every access; only the favourite listing ids are cached. setUser,
 * setProfile, setProfileLookup, setCvs, setListings and setEnquiries write their data to file when
 * called. setProfile and setCvs also rebuild the ProfileViewModel from the current user and
 * profile. The *Text methods flatten profile sections into display strings, and the lookup getters
 * return ProfileLookup maps or an empty map.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.model.Enquiry;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.profile.ProfileLookup;
import africa.roam.jobs.model.profile.CV;
import africa.roam.jobs.model.profile.Education;
import africa.roam.jobs.model.profile.Experience;
import africa.roam.jobs.model.profile.Language;
import africa.roam.jobs.model.profile.Portfolio;
import africa.roam.jobs.model.profile.Profile;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import storage.files.FileUtils;

import mm.com.myjobs.R;

public class UserProfileStore extends FileUtils implements ProfileSession, Serializable {

    /**
     * Names of files written with writeObject and read back in the constructor. CVs, enquiries and
     * favourites use JSON list files named inline.
     */
    private static final String FILE_USER = "mUser.json";
    private static final String FILE_PROFILE = "mProfile.json";
    private static final String FILE_LOOKUPS = "profile_lookups.json";

    private final RemoteConfigSource remoteConfig;

    /**
     * Transient, so it is not carried through Java serialization of this store.
     */
    private final transient SharedPreferences preferences;
    private Context context;
    /**
     * Changed only by setUpdating and reported by isCvReady.
     */
    private boolean dirty = false;
    private User user;
    private List<CV> resumes;
    private Profile profile;
    private ProfileLookup profileLookup;
    /**
     * Listing ids of saved favourites. Null until isFavourite or setListings fills it from the
     * favourites file.
     */
    private List<String> favouriteListingIds;

    /**
     * Built lazily by getProfileViewModel and replaced by setProfile and setCvs.
     */
    private ProfileViewModel profileModel;

    public UserProfileStore(Context context, SharedPreferences preferences, RemoteConfigSource remoteConfig) {
        super();

        this.context = context;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;

        // readObject results are cast directly. If the user or profile read yields null, that
        // field stays null. The lookups instead fall back to an empty ProfileLookup, so the lookup
        // getters always have an object to query after construction.
        user = (User) readObject(this.context, FILE_USER);
        profileLookup = (ProfileLookup) readObject(this.context, FILE_LOOKUPS);
        if (profileLookup == null) {
            profileLookup = new ProfileLookup();
        }

        profile = (Profile) readObject(this.context, FILE_PROFILE);
        // The resumes field is still null at this point, so without a context loadResumes returns
        // null and getCv later yields null.
        resumes = loadResumes(resumes);
    }

    /**
     * Returns the given list unchanged when there is no context. Otherwise it returns whatever
     * readJsonList parses from the resumes file.
     */
    private List<CV> loadResumes(List<CV> staticResumes) {
        if (context == null) {
            return staticResumes;
        }

        return FileUtils.readJsonList(context, "profile_resumes.json", new TypeToken<ArrayList<CV>>() {}.getType());
    }

    /**
     * Returns an empty list without a context. Otherwise the enquiries file is parsed afresh on
     * every call, with no caching.
     */
    private List<Enquiry> loadEnquiries() {
        List<Enquiry> staticList = new ArrayList<>();
        if (context == null) {
            return staticList;
        }

        return FileUtils.readJsonList(context, "user_enquiries.json", new TypeToken<ArrayList<Enquiry>>() {}.getType());
    }

    private List<Listing> loadFavourites() {
        List<Listing> staticList = new ArrayList<>();
        if (context == null) {
            return staticList;
        }

        return FileUtils.readJsonList(context, "favourite_listings.json", new TypeToken<ArrayList<Listing>>() {}.getType());
    }

    /**
     * Without a context nothing is written, so the in-memory list and the file can differ.
     */
    private void saveResumes(List<CV> resumes) {
        if (context == null) {
            return;
        }

        FileUtils.writeJsonList(context, "profile_resumes.json", resumes, new TypeToken<ArrayList<CV>>() {}.getType());
    }

    private void saveEnquiries(List<Enquiry> enquiries) {
        if (context == null) {
            return;
        }

        FileUtils.writeJsonList(context, "user_enquiries.json", enquiries, new TypeToken<ArrayList<Enquiry>>() {}.getType());
    }

    /**
     * Replaces the id cache with a fresh list before reading, so a null read leaves it empty and
     * isFavourite then returns false.
     */
    private void refreshFavouriteIds() {
        favouriteListingIds = new ArrayList<>();
        if (loadFavourites() == null) {
            return;
        }

        for (Listing listing : loadFavourites()) {
            favouriteListingIds.add(listing.getListingId());
        }
    }

    @Override
    public String getLanguageName(String decode) {
        // Linear scan over the language lookup for a matching key. Returns that entry's display
        // value, or an empty string when nothing matches.
        if (getLanguages() != null) {
            for (Map.Entry<String, String> entry : getLanguages().entrySet()) {
                if (decode.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }

        return "";
    }

    @Override
    public void setProfileLookup(ProfileLookup profileLookup) {
        // Updates the in-memory lookups and persists them, so the next construction reloads the
        // same tables.
        this.profileLookup = profileLookup;

        // Write to file
        FileUtils.writeObject(context, FILE_LOOKUPS, profileLookup);
    }

    @Override
    public Map<String, String> getDobDays() {
        // Like the other lookup getters, returns the ProfileLookup's map, or a new empty map when
        // no lookup is held.
        if (profileLookup != null) {
            return profileLookup.getDobDays();
        }

        return new HashMap<>();
    }

    @Override
    public Map<String, String> getJobSeekerExpatRepatTypes() {
        if (profileLookup != null) {
            return profileLookup.getJobSeekerExpatRepatTypes();
        }

        return new HashMap<>();
    }

    @Override
    public ProfileViewModel getProfileViewModel() {
        // Created on first request; setProfile and setCvs replace it afterwards.
        if (profileModel == null) {
            createProfileModel();
        }

        return profileModel;
    }

    @Override
    public String getEducationsText() {
        StringBuilder stringBuilder = new StringBuilder();
        // Reads profile directly, so the profile must already be loaded or set.
        if (profile.educations.data.isEmpty()) {
            return "";
        }

        // Each education becomes an upper-cased institution, the qualification and the
        // description, separated by blank lines; entries end with three newlines.
        for (int i = 0; i < profile.educations.data.size(); i++) {
            Education education = profile.educations.data.get(i);

            stringBuilder.append(education.institution.toUpperCase());
            stringBuilder.append("\n\n");
            stringBuilder.append(education.qualification);
            stringBuilder.append("\n\n");
            stringBuilder.append(education.description);
            stringBuilder.append("\n\n\n");
        }

        // Cuts the final three newlines. One entry gives "UNI\n\nBSc\n\nNotes".
        return stringBuilder.substring(0, stringBuilder.length() - 3);
    }

    @Override
    public Map<String, String> getGenders() {
        if (profileLookup != null) {
            return profileLookup.getGenders();
        }

        return new HashMap<>();
    }

    @Override
    public void setCvs(List<CV> resumes) {
        // Replaces and persists the CV list, then rebuilds the view model from the current user
        // and profile.
        this.resumes = resumes;
        saveResumes(resumes);

        createProfileModel();
    }

    @Override
    public Profile getProfile() {
        return profile;
    }

    @Override
    public Map<String, String> getDobYears() {
        if (profileLookup != null) {
            return profileLookup.getDobYears();
        }

        return new HashMap<>();
    }

    @Override
    public List<Enquiry> getReceivedEnquiries() {
        List<Enquiry> shortlisted = new ArrayList<>();
        List<Enquiry> enquiries = getEnquiries();

        if (enquiries == null || enquiries.isEmpty()) {
            return shortlisted;
        }

        for (int i = 0; i < enquiries.size(); i++) {
            // Compares against the localized shortlisted string resource, so stored status titles
            // must use the same text as the device's resources.
            if (enquiries.get(i).getEnquiryStatusTitle().equals(context.getString(R.string.shortlisted))) {
                shortlisted.add(enquiries.get(i));
            }
        }

        return shortlisted;
    }

    @Override
    public String getLanguagesText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (profile.languages.data.isEmpty()) {
            return "";
        }

        List<Language> languages = profile.languages.data;
        // Names are resolved through getLanguageName, so an id missing from the lookups adds an
        // empty name between separators.
        for (Language language : languages) {
            stringBuilder.append(getLanguageName(language.languageId));
            stringBuilder.append(" | ");
        }

        return stringBuilder.substring(0, stringBuilder.length() - 2);
    }

    @Override
    public Map<String, String> getWorkTypes() {
        if (profileLookup != null) {
            return profileLookup.getWorkTypes();
        }

        return new HashMap<>();
    }

    @Override
    public String getCurrencyIso() {
        if (getCurrencies() != null) {
            // Builds a resource name from the lower-cased domain; for example, domain "AB" looks
            // up ab_currency_iso. getIdentifier returns 0 when no such string exists, which yields
            // an empty result.
            int resId = context.getResources().getIdentifier(String.format("%s_currency_iso", getCurrentDomain().toLowerCase()), "string", context.getPackageName());
            if (resId == 0) { return ""; }
            return context.getString(resId);
        }

        return "";
    }

    @Override
    public String getLanguageLevelName(String encoded) {
        if (getLanguageLevels() != null) {
            for (Map.Entry<String, String> entry : getLanguageLevels().entrySet()) {
                if (encoded.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }

        return "";
    }

    @Override
    public Map<String, String> getLocations() {
        if (profileLookup != null) {
            return profileLookup.getLocations();
        }

        return new HashMap<>();
    }

    @Override
    public boolean isFavourite(String listingId) {
        if (favouriteListingIds == null) {
            // Fills the id cache on first use, so later calls avoid rereading the favourites file
            // until setListings refreshes it.
            refreshFavouriteIds();
        }

        if (favouriteListingIds.isEmpty()) {
            // Do nothing
        } else {
            for (String id : favouriteListingIds) {
                if (listingId.equals(id)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String getExperiencesText() {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns early for an empty list; otherwise the loop below may still skip every entry.
        if (profile.experiences.data.isEmpty()) {
            return "";
        }

        for (int i = 0; i < profile.experiences.data.size(); i++) {
            Experience experience = profile.experiences.data.get(i);

            // Experiences without a title are left out entirely, including their employer and
            // dates.
            if (TextUtils.isEmpty(experience.getTitle())) {
                continue;
            }

            stringBuilder.append(experience.employer);
            stringBuilder.append("\n\n");

            stringBuilder.append(experience.title.toUpperCase());
            stringBuilder.append("\n\n");

            stringBuilder.append(experience.locationOther);
            stringBuilder.append("\n\n");

            // Each hyphen in the date period is shown as " | ", for example "2019-2021" becomes
            // "2019 | 2021".
            stringBuilder.append(experience.getDatePeriod(context).replace("-", " | "));
            stringBuilder.append("\n\n");

            stringBuilder.append(experience.description);
            stringBuilder.append("\n\n\n");
        }

        // If every experience lacked a title, the builder is empty and substring(0, -3) throws.
        // The catch then returns an empty string.
        try {
            return stringBuilder.substring(0, stringBuilder.length() - 3);
        } catch (StringIndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    public Map<String, String> getCategories() {
        if (profileLookup != null) {
            return profileLookup.getCategories();
        }

        return new HashMap<>();
    }

    @Override
    public void setMobileVerified(boolean mobileVerified) {
        // Mutates the cached user and rewrites it to file through setUser. This needs a user to
        // have been loaded or set.
        User user = getUser();
        user.setMobileVerified(mobileVerified);
        setUser(user);
    }

    @Override
    public Map<String, String> getJobLevels() {
        if (profileLookup != null) {
            return profileLookup.getJobLevels();
        }

        return new HashMap<>();
    }

    @Override
    public Map<String, String> getDobMonths() {
        if (profileLookup != null) {
            return profileLookup.getDobMonths();
        }

        return new HashMap<>();
    }

    @Override
    public Map<String, String> getLanguages() {
        if (profileLookup != null) {
            return profileLookup.getLanguages();
        }

        return new HashMap<>();
    }

    @Override
    public String getPortfoliosText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (getProfile().portfolios.data.isEmpty()) {
            return "";
        }

        // Each portfolio link is followed by a blank line; the last two newlines are cut
        // afterwards.
        for (Portfolio portfolio : getProfile().portfolios.data) {
            stringBuilder.append(portfolio.link);
            stringBuilder.append("\n\n");
        }

        return stringBuilder.substring(0, stringBuilder.length() - 2);
    }

    @Override
    public Map<String, String> getQualificationLevels() {
        if (profileLookup != null) {
            return profileLookup.getQualificationLevels();
        }

        return new HashMap<>();
    }

    @Override
    public Map<String, String> getExperienceLengths() {
        if (profileLookup != null) {
            return profileLookup.getExperienceLengths();
        }

        return new HashMap<>();
    }

    @Override
    public Map<String, String> getNationalities() {
        if (profileLookup != null) {
            return profileLookup.getNationalities();
        }

        return new HashMap<>();
    }

    @Override
    public boolean isCvReady() {
        // Reflects only the flag last passed to setUpdating; nothing here inspects the CVs.
        return dirty;
    }

    @Override
    public String getAssociationsText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (profile.associations.data.isEmpty()) {
            return "";
        }

        for (int i = 0; i < profile.associations.data.size(); i++) {
            // Each association renders as "association: role" on its own paragraph.
            stringBuilder.append(profile.associations.data.get(i).association);
            stringBuilder.append(": ");
            stringBuilder.append(profile.associations.data.get(i).role);
            stringBuilder.append(" \n\n");
        }

        return stringBuilder.substring(0, stringBuilder.length() - 2);
    }

    @Override
    public Map<String, String> getCurrencies() {
        if (profileLookup != null) {
            return profileLookup.getCurrencies();
        }

        return new HashMap<>();
    }

    @Override
    public List<Enquiry> getSavedEnquiries() {
        List<Enquiry> shortlisted = new ArrayList<>();
        List<Enquiry> enquiries = getEnquiries();

        if (enquiries == null || enquiries.isEmpty()) {
            return shortlisted;
        }

        for (int i = 0; i < enquiries.size(); i++) {
            Enquiry enquiry = enquiries.get(i);
            // Keeps enquiries whose status title equals the localized all_applicants string
            // resource.
            if (enquiry.getEnquiryStatusTitle().equals(context.getString(R.string.all_applicants))) {
                shortlisted.add(enquiry);
            }
        }

        return shortlisted;
    }

    @Override
    public Map<String, String> getCountries() {
        if (profileLookup != null) {
            return profileLookup.getCountries();
        }

        return new HashMap<>();
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;

        // Set base URL for the current domain
        this.profile.setBaseUrl(CountryHelper.getUrlBase(context, getCurrentDomain()));

        // Write to file
        FileUtils.writeObject(context, FILE_PROFILE, this.profile);

        // Rebuilt before the CV replacement below; setCvs rebuilds it once more.
        createProfileModel();

        // Replace the stored CVs with the profile's CV
        if (profile.cv != null) {
            // Only a non-null profile CV replaces the stored CVs, and it does so with a one-item
            // list. Otherwise the earlier CVs are kept.
            List<CV> cvs = new ArrayList<>();
            cvs.add(profile.cv);
            setCvs(cvs);
        }
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void setUpdating(boolean updating) {
        this.dirty = updating;
    }

    @Override
    public String getCurrentDomain() {
        if (context != null) {
            // Falls back to the default_domain string resource when no domain preference is
            // stored. Without a context the domain is an empty string.
            return preferences.getString("CurrentDomain",
                    context.getString(R.string.default_domain));
        }

        return "";
    }

    @Override
    public List<Enquiry> getEnquiries() {
        // No cache: every call reads the enquiries file again.
        return loadEnquiries();
    }

    @Override
    public String getDefaultCurrencyId() {
        if (getCurrencies() != null) {
            // Finds the domain's ISO string the same way getCurrencyIso does.
            int resId = context.getResources().getIdentifier(String.format("%s_currency_iso", getCurrentDomain().toLowerCase()), "string", context.getPackageName());
            String iso = (resId == 0) ? "" : context.getString(resId);

            if (!TextUtils.isEmpty(iso)) {
                // Returns a currency id whose lookup value equals that ISO string. An unknown
                // domain or an unmatched ISO gives an empty string.
                for (Map.Entry<String, String> entry : getCurrencies().entrySet()) {
                    String id = entry.getKey();

                    // Value is ISO
                    if (entry.getValue().equals(iso)) {
                        return id;
                    }
                }
            }
        }

        return "";
    }

    @Override
    public List<Listing> getListings() {
        return loadFavourites();
    }

    @Override
    public CV getCv() {
        // Only the first CV is exposed; null when the list is null or empty.
        return (resumes == null || resumes.isEmpty()) ? null : resumes.get(0);
    }

    @Override
    public Map<String, String> getLanguageLevels() {
        if (profileLookup != null) {
            return profileLookup.getLanguageLevels();
        }

        return new HashMap<>();
    }

    @Override
    public String getCurrencyValue() {
        if (getCurrencies() != null) {
            // Same resource lookup as getCurrencyIso but with the _currency_value suffix.
            int resId = context.getResources().getIdentifier(String.format("%s_currency_value", getCurrentDomain().toLowerCase()), "string", context.getPackageName());
            if (resId == 0) { return ""; }
            return context.getString(resId);
        }

        return "";
    }

    @Override
    public Map<String, String> getAvailabilities() {
        if (profileLookup != null) {
            return profileLookup.getAvailabilities();
        }

        return new HashMap<>();
    }

    @Override
    public String getNationalityName(String encoded) {
        if (getNationalities() != null) {
            // Linear scan of the nationality lookup; an unknown code yields an empty string.
            for (Map.Entry<String, String> entry : getNationalities().entrySet()) {
                if (encoded.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }

        return "";
    }

    @Override
    public void setUser(User user) {
        this.user = user;

        // Every user change is persisted immediately, so the next construction reloads it.
        FileUtils.writeObject(context, FILE_USER, this.user);
    }

    @Override
    public String getSkillsText() {
        // Starts with a bullet, and each skill adds itself plus "\n\n• ". Skills [A, B] build "•
        // A\n\n• B\n\n• ", and cutting the last four characters leaves "• A\n\n• B".
        StringBuilder stringBuilder = new StringBuilder("\u2022 ");
        if (getProfile().skills.isEmpty()) {
            return "";
        }

        for (int i = 0; i < getProfile().skills.size(); i++) {
            stringBuilder.append(getProfile().skills.get(i));
            stringBuilder.append("\n\n");
            stringBuilder.append("\u2022 ");
        }

        return stringBuilder.substring(0, stringBuilder.length() - 4);
    }

    @Override
    public Map<String, String> getCertificationTypes() {
        // A fixed map, independent of the loaded lookups.
        Map<String, String> map = new HashMap<>();
        map.put("certificate", "Certificate");
        map.put("award", "Award");
        return map;
    }

    @Override
    public void setListings(ArrayList<Listing> flags) {
        if (context != null) {
            // The file is written only with a context. The id cache is refreshed either way, so
            // isFavourite matches whatever the file now holds.
            FileUtils.writeJsonList(context, "favourite_listings.json", flags, new TypeToken<ArrayList<Listing>>() {}.getType());
        }

        refreshFavouriteIds();
    }

    @Override
    public Map<String, String> getYears() {
        Map<String, String> years = new HashMap<>();
        // Years from 1950 through the current calendar year inclusive, used as both key and value.
        int i = 1950;
        int lastVal = Calendar.getInstance().get(Calendar.YEAR);
        while (i <= lastVal) {
            years.put(String.valueOf(i), String.valueOf(i));
            i++;
        }

        // The TreeMap sorts the string keys; for four-digit years this matches numeric order.
        return new TreeMap<>(years);
    }

    @Override
    public void clear() {
        // Resets state through the setters, so the user and profile files are overwritten.
        // setProfile also rebuilds the view model.
        user = new User();
        setUser(user);

        profile = new Profile();
        setProfile(profile);

        if (resumes == null) {
            resumes = new ArrayList<>();
        }
        // Empties the CV list in place, creating it first if it was never loaded.
        resumes.clear();
        // Writes an empty favourites file and clears the id cache.
        setListings(new ArrayList<>());

        saveResumes(resumes);
        // Sets the CurriculumVitae preference flag to true; apply writes it asynchronously.
        preferences.edit().putBoolean("CurriculumVitae", true).apply();
    }

    @Override
    public void setEnquiries(ArrayList<Enquiry> enquiries) {
        // Only persists; the next getEnquiries call reads the new file.
        saveEnquiries(enquiries);
    }

    private ProfileViewModel createProfileModel() {
        // Builds the model from the current context, user and profile. Callers here use the field
        // rather than the return value.
        profileModel = new ProfileViewModel(context, user, profile);
        return profileModel;
    }
}
