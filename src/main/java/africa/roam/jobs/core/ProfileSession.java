/*
 * Declares per-user session state: the signed-in user, profile, resume, enquiries, listings and
 * favourites, the lookup tables, and preformatted text for each profile section. Lookup tables are
 * exposed as maps from string to string. Single names are resolved by key through methods such as
 * getLanguageName and getNationalityName.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.model.Enquiry;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.profile.ProfileLookup;
import africa.roam.jobs.model.profile.CV;
import africa.roam.jobs.model.profile.Profile;
import africa.roam.jobs.ui.profile.ProfileViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Because the interface extends Serializable, every implementation is serializable, and any
 * non-transient field it holds must be serializable too.
 */
public interface ProfileSession extends Serializable {

    String getLanguageName(String key);

    /**
     * The ProfileLookup set here is the same type that ProfileApi.getProfileLookups returns.
     */
    void setProfileLookup(ProfileLookup profileLookup);

    Map<String, String> getDobDays();

    Map<String, String> getJobSeekerExpatRepatTypes();

    ProfileViewModel getProfileViewModel();

    String getEducationsText();

    Map<String, String> getGenders();

    /**
     * setCvs takes a list, while getCv returns a single CV.
     */
    void setCvs(List<CV> cvs);

    List<Enquiry> getReceivedEnquiries();

    void setUpdating(boolean updating);

    Map<String, String> getDobYears();

    Map<String, String> getWorkTypes();

    void setUser(User user);

    String getCurrencyIso();

    String getLanguageLevelName(String key);

    Map<String, String> getLocations();

    boolean isCvReady();

    String getAssociationsText();

    String getPortfoliosText();

    Map<String, String> getLanguages();

    Map<String, String> getDobMonths();

    Map<String, String> getCategories();

    void setMobileVerified(boolean mobileVerified);

    String getLanguagesText();

    Map<String, String> getExperienceLengths();

    Map<String, String> getNationalities();

    String getExperiencesText();

    List<Enquiry> getSavedEnquiries();

    Map<String, String> getYears();

    /**
     * clear is the single reset method this interface offers, and what it empties is left to the
     * implementation.
     */
    void clear();

    Map<String, String> getAvailabilities();

    Map<String, String> getCountries();

    String getNationalityName(String key);

    Map<String, String> getQualificationLevels();

    User getUser();

    Map<String, String> getLanguageLevels();

    Map<String, String> getCertificationTypes();

    Map<String, String> getCurrencies();

    String getCurrencyValue();

    void setEnquiries(ArrayList<Enquiry> enquiries);

    Map<String, String> getJobLevels();

    List<Enquiry> getEnquiries();

    void setListings(ArrayList<Listing> listings);

    void setProfile(Profile profile);

    Profile getProfile();

    String getSkillsText();

    List<Listing> getListings();

    boolean isFavourite(String key);

    String getDefaultCurrencyId();

    String getCurrentDomain();

    CV getCv();
}
