/*
 * Declares the app's persisted state and settings: session credentials and tokens, the current
 * domain and per-region URLs, cached, saved, featured and paged listings, lookup tables keyed by
 * integer id, filters, job alerts, search history and assorted links. ApiManagerImpl reads the API
 * key, auth header, current domain, base and region URLs and next-page URLs from it. It writes
 * back lookup data, an emptied saved-listing list and the apply error.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.model.AssessmentJobs;
import africa.roam.jobs.model.Category;
import africa.roam.jobs.model.ExpatRepatType;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.Location;
import africa.roam.jobs.model.Salary;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.WorkType;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.listings.ListingLookupApiResponse;
import africa.roam.jobs.support.FileInfo;
import africa.roam.jobs.support.FilterType;

import java.util.List;
import java.util.Map;

public interface AppPreferences {
    void markIntroSeen();
    Map<String, String> getRequestHeaders();
    String getPrivacyPolicyUrl();
    List<Listing> getCachedListings();
    void setAssessmentUrl(String url);
    void logout();
    boolean isFirstLaunch();
    void setAssessmentJobs(List<AssessmentJobs> assessmentJobs);
    List<Listing> getAllListings();
    void addAppliedId(String id);
    String getCurrentUsername();
    String getFilterValue(FilterType filterType);
    void setRecentSearches(List<String> list);
    boolean hasPermission(FileInfo fileInfo);
    void saveJobAlert(JobAlert resp);
    void setCurrentPassword(String password);
    Map<String, String> getFilters();
    Map<Integer, Location> getLocations();
    boolean isDebugMode();
    String getAssessmentUrl();
    /**
     * ApiManagerImpl.logoutUser calls this only when the lookup fetch succeeds, unlike the
     * per-type save methods, which also run with null.
     */
    void saveLookupData(ListingLookupApiResponse response);
    /**
     * getListingSearch passes an empty list here when a search returns 204.
     */
    void setSavedListings(List<Listing> savedListings);
    JobAlert findJobAlertById(Long alertId);
    String getSocialProvider();
    void saveExpatRepatLookups(ListingLookupApiResponse response);
    void saveWorkTypeLookups(ListingLookupApiResponse response);
    List<Listing> getNearbyListings();
    List<JobAlert> getJobAlerts();
    String getLinkedinUrl();
    List<Listing> getSavedListings();
    Salary getSalary(int id);
    String getPreferredLanguage();
    /**
     * Next-page URL that ApiManagerImpl.getListing requests.
     */
    String getSearchNextUrl();
    void setCategoryCounts(Map<String, Integer> map);
    Map<String, Integer> getCategoryCounts();
    String getLocalizedText(String key);
    boolean shouldShowIntro();
    Map<String, String> getSettings();
    void setNotificationsEnabled(boolean enabled);
    void saveCoverLetter(String userId);
    /**
     * Next-page URL that ApiManagerImpl.getListingById requests.
     */
    String getListingsNextUrl();
    Object resolveValue(FilterType filterType, int id);
    void setFeaturedListings(List<Listing> listings);
    void setFilters(Map<String, String> filters);
    Listing findListingById(String id);
    /**
     * Cleared at the start of each assessment submission and set to the first Notice from the
     * server's error body when one is returned.
     */
    void setApplyError(String error);
    void saveCategoryLookups(ListingLookupApiResponse response);
    void saveMedia(OneAfricaMediaApiResponse apiResponse);
    void clearLookups();
    void clearListings();
    void saveLocationLookups(ListingLookupApiResponse response);
    void saveUserDetails(String sessionToken, String refreshToken, String userName, String userCountry, int userId, String appVersion);
    List<Listing> getFeaturedListings();
    void saveUser(User user, String username, String userCountry, String userPhone, String userEmail);
    String getTermsUrl();
    int getCount();
    void clearCache();
    String getCurrentPassword();
    String getSocialToken();
    /**
     * Maps a region code to the URL that updateBaseUrl uses as a Retrofit base URL, so the value
     * must end with "/".
     */
    String getRegionName(String regionCode);
    /**
     * Sent as the credential on calls through the default service and on sign-in and login-option
     * calls.
     */
    String getApiKey();
    /** The same header under the name the profile calls use. */
    default String getAuthorization() { return getApiKey(); }
    boolean isLoggedIn();
    /**
     * Sent instead of getApiKey() on most calls to another domain, and by signUp in both cases.
     */
    String getAuthHeader();
    String getApplyError();
    void setFcmToken(String token);
    void saveBanner(OneAfricaMediaApiResponse bannerResponse);
    Map<Integer, WorkType> getWorkTypes();
    String getContactUrl();
    String getContactDetails();
    /**
     * Compared ignoring case with the domain passed to ApiManagerImpl's listing and lookup methods
     * to choose the default service or the per-domain one.
     */
    String getCurrentDomain();
    String getInstagramUrl();
    Map<Integer, ExpatRepatType> getExpatTypes();
    String getTwitterUrl();
    void saveSalaryLookups(ListingLookupApiResponse response);
    boolean isSearchEnabled();
    void setRecentListings(List<Listing> recentListings);
    List<Listing> getPagedListings();
    Map<String, String> getExpatRepatFilters();
    boolean logOut();
    String getCountryId();
    int getCurrentUserId();
    boolean isListingSaved(String id);
    void storeValue(FilterType filterType, int id);
    String getFacebookUrl();
    void clearSearchHistory();
    Map<Integer, Category> getCategories();
    void setRegionCode(String regionCode);
    String[] getSupportedDomains();
    void addSavedListing(Listing listing);
    boolean isTokenExpired();
    /**
     * Base URL of the default service; read at every buildService.
     */
    String getBaseUrl();
    void markSearchUpdated();
    List<String> getRecentSearches();
    String getCoverLetter();
    void clearFavorites();
    List<AssessmentJobs> getAssessmentJobList();
    void setJobAlerts(List<JobAlert> jobAlerts);
    void saveIndustryLookups(ListingLookupApiResponse response);
}
