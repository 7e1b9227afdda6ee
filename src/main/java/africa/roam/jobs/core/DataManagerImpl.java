/*
 * Holds the app's listings, job alerts, applied-listing ids, lookup tables, search filters and
 * signed-in user data, and serves them through AppPreferences. The constructor builds the lookup
 * maps from a cached JSON file or a bundled raw resource, lazily loads job alerts and applied ids
 * from JSON files, and applies domain and MIME-type settings from remote config, which is applied
 * again when a fetch finishes. Listings sit in three insertion-ordered maps keyed by listing id.
 * replaceListings fills them, keeping only status 1 listings, marking applied ones and tracking
 * maxListingId. Credentials and flags go to SharedPreferences, and the alert and applied-id files
 * are rewritten after each change. The filter methods turn a chosen lookup id into a slug that
 * later calls read back.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.items.ListingType;
import africa.roam.jobs.model.AssessmentJobs;
import africa.roam.jobs.model.Category;
import africa.roam.jobs.model.DomainLookup;
import africa.roam.jobs.model.ExpatRepatType;
import africa.roam.jobs.model.Industry;
import africa.roam.jobs.model.IndustryList;
import africa.roam.jobs.model.JobAlert;
import africa.roam.jobs.model.Listing;
import africa.roam.jobs.model.Location;
import africa.roam.jobs.model.Salary;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.WorkType;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.model.api.listings.ListingLookupApiResponse;
import africa.roam.jobs.support.CountryHelper;
import africa.roam.jobs.support.FileInfo;
import africa.roam.jobs.support.FilterType;
import africa.roam.jobs.support.Logger;
import africa.roam.jobs.support.SubscriptionStatus;
import storage.files.FileUtils;
import tracking.CompositeTracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import mm.com.myjobs.R;

public class DataManagerImpl extends FileUtils implements AppPreferences {
    /**
     * Injected preferences that hold credentials, the current domain and flags; recent searches
     * use the default shared preferences instead.
     */
    private final SharedPreferences prefs;
    /**
     * Supplies the per-country switches and the resume MIME type list that loadDomainConfig reads.
     */
    private final RemoteConfigSource remoteConfig;
    /**
     * Insertion-ordered, so list copies keep the order in which listings were put in; filled by
     * setSavedListings and addSavedListing.
     */
    private final Map<String, Listing> allListings = new LinkedHashMap<>();
    private final Map<String, Listing> recentListings = new LinkedHashMap<>();
    private final Map<String, Listing> savedListings = new LinkedHashMap<>();
    /**
     * Alert id to alert; stays null until getJobAlertMap first loads it from jobAlerts.json.
     */
    private Map<Long, JobAlert> jobAlerts;
    /**
     * Loaded from applySuccess.json; getAppliedIds swaps in an empty list while it is still null.
     */
    private List<String> appliedListingIds;
    private Map<Integer, Location> locations;
    private Map<Integer, Category> categories;
    private Map<Integer, WorkType> workTypes;
    private Map<Integer, Salary> salaries;
    private Map<Integer, Industry> industries;
    /**
     * Highest numeric listing id seen; replaceListings resets it to 0 before scanning, and
     * clearSearchHistory writes it to preferences.
     */
    private long maxListingId;
    private Map<Integer, ExpatRepatType> expatRepatTypes;
    /**
     * Set by storeValue and returned by getFilterValue; these slugs stay null until a matching id
     * is stored.
     */
    private String locationSlug;
    private String workTypeSlug;
    private String industrySlug;
    private String functionSlug;
    private String expatRepatSlug;
    private Map<String, String> userFields;
    private Context appContext;
    private ArrayList<Listing> firstPageListings = new ArrayList<>();
    private ArrayList<Listing> secondPageListings = new ArrayList<>();
    private ArrayList<Listing> thirdPageListings = new ArrayList<>();
    private List<AssessmentJobs> assessmentJobs = new ArrayList<>();
    /**
     * Starts true; setNotificationsEnabled changes it and isTokenExpired returns it.
     */
    private boolean autoRefresh = true;
    /**
     * Pagination total from the last saveMedia or saveBanner call, whichever ran last;
     * clearLookups resets it to 0.
     */
    private int totalCount = 0;
    private String assessmentUrl;
    /**
     * Empty string when the last response had no next link; null before any response.
     */
    private String listingsNextUrl;
    private String searchNextUrl;
    private String applyError;
    private Map<String, Integer> searchCounts;
    private String referralCode;
    /**
     * Domain to country, holding only domains whose remote switch is on; rebuilt from scratch by
     * each loadDomainConfig.
     */
    private HashMap<String, String> domainCountries;
    private List<String> resumeMimeTypes;
    /**
     * appContext must be set first because initLookupMaps and getJobAlertMap read files through
     * it. Those two run before prefs and remoteConfig are assigned because they use neither.
     * loadNextFakeId and the remote-config steps read those fields, so they must come after the
     * assignments.
     */
    public DataManagerImpl(Context context, SharedPreferences preferences, RemoteConfigSource remoteConfigSource, CompositeTracker tracker) {
        this.appContext = context;
        initLookupMaps();
        getJobAlertMap();
        prefs = preferences;
        remoteConfig = remoteConfigSource;
        loadNextFakeId();
        CountryHelper.loadDomainLookups(appContext);
        // Starts the fetch before the first loadDomainConfig call, so domain settings are applied
        // now and again when the fetch calls back.
        registerRemoteConfigListener();
        loadDomainConfig();
        loadAppliedIds();
    }

    /**
     * Copies the entries into a list, sorts them by value in natural order, then rebuilds a
     * LinkedHashMap so iteration follows that order. For example,
     * {"3":"Banking","1":"Agriculture"} comes back as "1" then "3". Equal values keep their input
     * order because Collections.sort is stable. Values must be Comparable; a null value throws
     * when compared.
     */
    private static <K, V> Map<K, V> sortByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(Object o1,
                               Object o2) {
                return ((Comparable<V>) ((Map.Entry<K, V>) (o1)).getValue())
                        .compareTo(((Map.Entry<K, V>) (o2)).getValue());
            }
        });

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    @Override
    public void setJobAlerts(List<JobAlert> jobAlerts) {
        // Category, work type and location lists are read without null checks, so each alert must
        // carry all three; industries may be missing.
        int alertCount = jobAlerts.size();
        // An empty list from the server clears the stored alerts too
        removeAllJobAlerts();
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> fKeys = new ArrayList<>();
        ArrayList<String> fValues = new ArrayList<>();
        for (int i = 0; i < alertCount; i++) {
            JobAlert jobAlert = jobAlerts.get(i);


            List<Category> categories = jobAlert.getCategories().getData();
            for (int j = 0; j < categories.size(); j++) {
                Category category = categories.get(j);
                keys.add(category.getTitle());
            }

            List<WorkType> workTypes = jobAlert.getWorkTypes().getData();
            for (int j = 0; j < workTypes.size(); j++) {
                WorkType workType = workTypes.get(j);
                values.add(workType.getTitle());
            }

            List<Location> locations = jobAlert.getLocations().getData();
            for (int j = 0; j < locations.size(); j++) {
                Location location = locations.get(j);
                fKeys.add(location.getTitle());
            }

            IndustryList industryList = jobAlert.getIndustries();
            if (industryList != null && industryList.getData() != null) {
                List<Industry> industries = industryList.getData();
                for (int j = 0; j < industries.size(); j++) {
                    Industry industry = industries.get(j);
                    fValues.add(industry.getTitle());
                }
            }
            // If the incoming list holds the same id twice, the first alert with that id is kept.
            if (!getJobAlertMap().containsKey(jobAlert.getId())) {
                getJobAlertMap().put(jobAlert.getId(), jobAlert);
            }
        }

        // The file receives getJobAlerts(), so only SUBSCRIBED alerts are written, although the
        // others stay in memory until the next reload.
        saveJobAlerts();
    }

    /**
     * Writes the subscribed alerts, newest id first, and does nothing without a context.
     */
    private void saveJobAlerts() {
        if (appContext != null) {
            Type listType = new TypeToken<ArrayList<JobAlert>>() {
            }.getType();
            FileUtils.writeJsonList(appContext, "jobAlerts.json", getJobAlerts(), listType);
        }
    }

    private void saveAppliedIds() {
        if (appContext != null) {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            FileUtils.writeJsonList(appContext, "applySuccess.json", getAppliedIds(), listType);
        }
    }

    private void clearJobAlerts() {
        getJobAlertMap().clear();
        saveJobAlerts();
    }

    private void clearAppliedIds() {
        getAppliedIds().clear();
        saveAppliedIds();
    }

    private void removeAllJobAlerts() {
        // Copies the keys first so the map is not changed while its own key set is being iterated.
        List<Long> keys = new ArrayList<>(getJobAlertMap().keySet());
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            getJobAlertMap().remove(keys.get(i));
        }
    }

    /**
     * Loads lazily on first use; the second check guarantees a non-null map even when loading
     * yields nothing.
     */
    private Map<Long, JobAlert> getJobAlertMap() {
        if (jobAlerts == null) {
            jobAlerts = loadJobAlerts();
        }

        if (jobAlerts == null) {
            jobAlerts = new HashMap<>();
        }
        return jobAlerts;
    }

    private HashMap<Long, JobAlert> loadJobAlerts() {
        List<JobAlert> jobAlertList;
        HashMap<Long, JobAlert> jobAlertHashMap = new HashMap<>();
        if (appContext != null) {
            final Type listType = new TypeToken<ArrayList<JobAlert>>() {
            }.getType();
            jobAlertList = FileUtils.readJsonList(appContext, "jobAlerts.json", listType);
            // The read result is used without a null check, so readJsonList must return a list.
            // When ids repeat in the file, the later alert wins.
            int listSize = jobAlertList.size();
            jobAlertHashMap = new HashMap<>(listSize);
            for (int i = 0; i < listSize; i++) {
                jobAlertHashMap.put(jobAlertList.get(i).getId(), jobAlertList.get(i));
            }
        }
        return jobAlertHashMap;
    }

    @Override
    public JobAlert findJobAlertById(Long id) {
        JobAlert jobAlert = null;
        if (getJobAlertMap().containsKey(id)) {
            jobAlert = getJobAlertMap().get(id);
        }
        return jobAlert;
    }

    @Override
    public List<JobAlert> getJobAlerts() {
        List<JobAlert> returnSubs = new ArrayList<>();
        if (getJobAlertMap() != null && getJobAlertMap().size() > 0) {
            List<JobAlert> jobAlertList = new ArrayList<>(getJobAlertMap().values());
            for (int i = 0; i < jobAlertList.size(); i++) {
                JobAlert j = jobAlertList.get(i);
                SubscriptionStatus status = SubscriptionStatus.fromCode(j.getStatusId());
                if (status == SubscriptionStatus.SUBSCRIBED) {
                    returnSubs.add(j);
                }
            }
            Collections.sort(returnSubs, new Comparator<JobAlert>() {
                        public int compare(JobAlert one, JobAlert other) {
                            return other.getId().compareTo(one.getId());
                        }
                    }
            );
        }
        return returnSubs;
    }

    @Override
    public void saveWorkTypeLookups(ListingLookupApiResponse response) {
        mapWorkTypes(response, workTypes);
    }

    @Override
    public void saveCategoryLookups(ListingLookupApiResponse response) {
        mapCategories(response, categories);
    }

    @Override
    public void saveLookupData(ListingLookupApiResponse lookup) {
        FileUtils.writeJson(appContext, "lookups.json", lookup, ListingLookupApiResponse.class);
    }

    private Map<String, Listing> getSavedMap() {
        return nonNullListings(savedListings);
    }

    private Map<String, Listing> getAllMap() {
        return nonNullListings(allListings);
    }

    private Map<String, Listing> nonNullListings(Map<String, Listing> listings) {
        if (listings == null) {
            return new LinkedHashMap<>();
        }
        return listings;
    }

    @Override
    public void setApplyError(String error) {
        applyError = error;
    }

    @Override
    public void setAssessmentUrl(String url) {
        assessmentUrl = url;
    }

    @Override
    public void setCategoryCounts(Map<String, Integer> counts) {
        searchCounts = counts;
    }

    @Override
    public Map<String, Integer> getCategoryCounts() {
        if (searchCounts == null) {
            searchCounts = new HashMap<>();
        }
        return searchCounts;
    }

    @Override
    public void setFcmToken(String deviceToken) {
        referralCode = deviceToken;
    }

    @Override
    public String getPreferredLanguage() {
        return referralCode;
    }

    @Override
    public int getCurrentUserId() {
        int userId = 0;
        if (appContext != null) {
            userId = prefs.getInt("CurrentUserId", 0);
        }
        return userId;
    }


    /**
     * Reads the cached lookups.json first and falls back to the raw resource only when that read
     * gives null.
     */
    private ListingLookupApiResponse loadLookups() {
        ListingLookupApiResponse pile;
        pile = FileUtils.readJson(appContext, "lookups.json", ListingLookupApiResponse.class);
        if (pile == null) {
            // Fall back to the lookups bundled with the app
            InputStream is = appContext.getResources().openRawResource(R.raw.lookups);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty resource would make next() throw.
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            String lookups = s.next();
            s.close();
            pile = new Gson().fromJson(lookups, ListingLookupApiResponse.class);
        }
        return pile;
    }

    private void initLookupMaps() {
        if (appContext == null) {return;}
        // Rebuilds only when locations, categories or work types is null; the other three maps are
        // created in the same pass.
        if (locations == null || categories == null || workTypes == null) {
            ListingLookupApiResponse pile = loadLookups();
            // Each map is created even when its section is missing, so later lookups return null
            // instead of failing on a null map.
            if (pile.data.locations != null) {
                locations = new HashMap<>(pile.data.locations.getData().size());
            } else {
                locations = new HashMap<>();
            }

            if (pile.data.categories != null) {
                categories = new HashMap<>(pile.data.categories.getData().size());
            } else {
                categories = new HashMap<>();
            }

            if (pile.data.workTypes != null) {
                workTypes = new HashMap<>(pile.data.workTypes.getData().size());
            } else {
                workTypes = new HashMap<>();
            }

            if (pile.data.salaries != null) {
                salaries = new HashMap<>(pile.data.salaries.getData().size());
            } else {
                salaries = new HashMap<>();
            }

            if (pile.data.industries != null) {
                industries = new HashMap<>(pile.data.industries.getData().size());
            } else {
                industries = new HashMap<>();
            }

            if (pile.data.expatRepatTypes != null) {
                expatRepatTypes = new HashMap<>(pile.data.expatRepatTypes.getData().size());
            } else {
                expatRepatTypes = new HashMap<>();
            }

            // Each mapper clears and fills the map just created; a section that is missing only
            // logs an error and leaves that map empty.
            mapLocations(pile, locations);
            mapCategories(pile, categories);
            mapWorkTypes(pile, workTypes);
            mapSalaries(pile, salaries);
            mapIndustries(pile, industries);
            mapExpatRepatTypes(pile, expatRepatTypes);
        }
    }

    private void loadNextFakeId() {
        if (appContext != null) {
            int prefID = prefs.getInt("nextFakeID", -1);
        }
    }

    /**
     * Clears the target and fills it by category id, with the last entry winning on a duplicate
     * id. If the response, its data, the section or the map is null, it logs and returns, leaving
     * the old contents untouched. The other five mappers follow the same pattern.
     */
    private void mapCategories(ListingLookupApiResponse response, Map<Integer, Category> map) {
        if (response == null || response.data == null || response.data.categories == null || map == null) {
            Logger.log(Log.ERROR, "BMLogTag", "makeCategoryMap: api response was null");
            return;
        }
        int length = response.data.categories.getData().size();
        map.clear();
        for (int i = 0; i < length; i++) {
            Category c = response.data.categories.getData().get(i);
            map.put(c.id, c);
        }
    }

    private void mapExpatRepatTypes(ListingLookupApiResponse response, Map<Integer, ExpatRepatType> map) {
        if (response == null || response.data == null || response.data.expatRepatTypes == null || map == null) {
            Logger.log(Log.ERROR, "BMLogTag", "makeExpatRepatMap: api response was null");
            return;
        }
        int length = response.data.expatRepatTypes.getData().size();
        map.clear();
        for (int i = 0; i < length; i++) {
            ExpatRepatType c = response.data.expatRepatTypes.getData().get(i);
            map.put(c.id, c);
        }
    }

    private void mapIndustries(ListingLookupApiResponse response, Map<Integer, Industry> map) {
        if (response == null || response.data == null || response.data.industries == null || map == null) {
            Logger.log(Log.ERROR, "BMLogTag", "makeIndustriesMap: api response was null");
            return;
        }
        int length = response.data.industries.getData().size();
        map.clear();
        for (int i = 0; i < length; i++) {
            Industry _i = response.data.industries.getData().get(i);
            map.put(_i.id, _i);
        }
    }

    private void mapLocations(ListingLookupApiResponse response, Map<Integer, Location> map) {
        if (response == null || response.data == null || response.data.locations == null || map == null) {
            Logger.log(Log.ERROR, "BMLogTag", "makeLocationMap: api response was null");
            return;
        }
        int length = response.data.locations.getData().size();
        map.clear();
        for (int i = 0; i < length; i++) {
            Location l = response.data.locations.getData().get(i);
            map.put(l.id, l);
        }
    }

    private void mapSalaries(ListingLookupApiResponse response, Map<Integer, Salary> map) {
        if (response == null || response.data == null || response.data.salaries == null || map == null) {
            Logger.log(Log.ERROR, "BMLogTag", "makeSalariesMap: api response was null");
            return;
        }
        int length = response.data.salaries.getData().size();
        map.clear();
        for (int i = 0; i < length; i++) {
            Salary s = response.data.salaries.getData().get(i);
            map.put(s.id, s);
        }
    }

    private void mapWorkTypes(ListingLookupApiResponse response, Map<Integer, WorkType> map) {
        if (response == null || response.data == null || response.data.workTypes == null || map == null) {
            Logger.log(Log.ERROR, "BMLogTag", "makeWorkTypeMap: api response was null");
            return;
        }
        int length = response.data.workTypes.getData().size();
        map.clear();
        for (int i = 0; i < length; i++) {
            WorkType w = response.data.workTypes.getData().get(i);
            map.put(w.id, w);
        }
    }

    /**
     * Without a context the field stays null, and getAppliedIds then supplies an empty list.
     */
    private void loadAppliedIds() {
        if (appContext != null) {
            final Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            appliedListingIds = FileUtils.readJsonList(appContext, "applySuccess.json", listType);
        }
    }


    private List<String> getAppliedIds() {
        if (appliedListingIds == null) {
            appliedListingIds = new ArrayList<>();
        }
        return appliedListingIds;
    }

    /**
     * Removes the login keys, maxListingId and the stored cover letter in one apply(). Returns
     * false only when there is no context, in which case nothing is removed.
     */
    private boolean clearCredentials() {
        boolean ok = false;
        if (appContext != null) {
            prefs.edit().remove("CurrentUsername")
                    .remove("CurrentPassword")
                    .remove("CurrentDomain")
                    .remove("CurrentUserId")
                    .remove("SocialToken")
                    .remove("maxListingId")
                    .remove("coverLetterStored")
                    .apply();

            ok = true;
        }
        return ok;
    }

    private void storeMaxListingId(long maxId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("maxListingId", maxId);
        editor.apply();
    }

    /**
     * Returns null both when the map is null and when the key is absent.
     */
    private Object lookupById(Map<Integer, ?> map, int primaryKey) {
        if (map != null && map.containsKey(primaryKey)) {
            return map.get(primaryKey);
        }
        return null;
    }

    @Override
    public void setCurrentPassword(String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CurrentPassword", password);
        editor.apply();
    }

    @Override
    public String getListingsNextUrl() {
        return listingsNextUrl;
    }

    @Override
    public void logout() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("CurriculumVitae", false);
        editor.apply();
    }

    @Override
    public void markSearchUpdated() {
        firstPageListings.clear();
        firstPageListings = new ArrayList<>();
        listingsNextUrl = "";
    }

    @Override
    public List<Listing> getPagedListings() {
        if (firstPageListings != null) {
            firstPageListings.addAll(getAllMap().values());
        } else {
            firstPageListings = new ArrayList<>(getAllMap().values());
        }
        return firstPageListings;
    }

    @Override
    public List<Listing> getFeaturedListings() {
        if (secondPageListings != null) {
            secondPageListings.addAll(getAllMap().values());
        } else {
            secondPageListings = new ArrayList<>(getAllMap().values());
        }
        return secondPageListings;
    }

    @Override
    public void setFeaturedListings(List<Listing> listings) {
        replaceListings(getRecentMap(), listings);
    }

    @Override
    public void setRecentListings(List<Listing> listings) {
        replaceListings(getSavedMap(), listings);
    }

    @Override
    public void saveSalaryLookups(ListingLookupApiResponse response) {
        mapSalaries(response, salaries);
    }

    @Override
    public void saveExpatRepatLookups(ListingLookupApiResponse response) {
        mapExpatRepatTypes(response, expatRepatTypes);
    }

    @Override
    public boolean logOut() {
        boolean cleared = clearCredentials();
        clearJobAlerts();
        clearAppliedIds();
        return cleared;
    }

    @Override
    public String getLocalizedText(String appVersion) {
        return CountryHelper.getUrlBase(appContext, appVersion);
    }

    @Override
    public String getRegionName(String domain) {
        return CountryHelper.getUrl(appContext, domain);
    }

    @Override
    public boolean isTokenExpired() {
        return autoRefresh;
    }

    @Override
    public boolean isFirstLaunch() {
        boolean firstLaunch = false;
        if (appContext != null) {
            firstLaunch = prefs.contains("CurrentUsername") && (prefs.contains("CurrentPassword") || prefs.contains("SocialToken"));
        }
        return firstLaunch;
    }

    @Override
    public void clearFavorites() {
        getAllMap().clear();
        getRecentMap().clear();
    }

    @Override
    public String getBaseUrl() {
        // Resets thirdPageListings as a side effect before resolving the URL for the current
        // domain.
        thirdPageListings = new ArrayList<>();
        return getRegionName(getCurrentDomain());
    }

    @Override
    public void setRecentSearches(List<String> mapFavorites) {
        String json = new Gson().toJson(mapFavorites);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString("PreviousSearchHistory", json);
        editor.apply();
    }

    private Map<String, Listing> getRecentMap() {
        return nonNullListings(recentListings);
    }

    @Override
    public List<Listing> getNearbyListings() {
        // Fills the second and third page lists only when they are empty, then returns a fresh
        // copy of the all map's listings.
        if (secondPageListings != null && secondPageListings.isEmpty() && getAllMap().size() > 0) {
            secondPageListings.addAll(getAllMap().values());
        }
        if (thirdPageListings != null && thirdPageListings.isEmpty()) {
            thirdPageListings.addAll(getAllMap().values());
        }
        return new ArrayList<>(getAllMap().values());
    }

    @Override
    public boolean hasPermission(FileInfo info) {
        boolean permitted = false;
        // Accepts a file only when its MIME type is in the remote-config list, its size is between
        // 1 and 9,999,999 bytes, and it has a display name. For example, a file of exactly
        // 10,000,000 bytes or of 0 bytes is rejected. resumeMimeTypes is set by the constructor's
        // loadDomainConfig call.
        if (info != null && info.mimeType != null && resumeMimeTypes.contains(info.mimeType)
                && info.size < 10000000L && info.size > 0L && !TextUtils.isEmpty(info.displayName)) {
            permitted = true;
        }
        return permitted;
    }

    @Override
    public List<String> getRecentSearches() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        Gson gson = new Gson();
        final Type tType = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Gson returns null for the empty default, which is turned into an empty list below.
        String json = prefs.getString("PreviousSearchHistory", "");
        List<String> values = gson.fromJson(json, tType);
        if (values == null) {
            return new ArrayList<>();
        }
        return values;
    }

    @Override
    public String[] getSupportedDomains() {
        String[] keys = new String[0];
        if (domainCountries != null) {
            keys = domainCountries.keySet().toArray(new String[0]);
            Arrays.sort(keys);
        }
        return keys;
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        autoRefresh = enabled;
    }

    @Override
    public String getAssessmentUrl() {
        String url = "";
        if (assessmentUrl != null) {
            url = assessmentUrl;
        }
        return url;
    }

    @Override
    public List<Listing> getSavedListings() {
        // Fills the first and third page lists only while they are empty; the return value is
        // always a fresh copy of the all map.
        if (firstPageListings != null && firstPageListings.isEmpty() && getAllMap().size() > 0) {
            firstPageListings.addAll(getAllMap().values());
        }
        if (thirdPageListings != null && thirdPageListings.isEmpty()) {
            thirdPageListings.addAll(getAllMap().values());
        }
        return new ArrayList<>(getAllMap().values());
    }

    @Override
    public List<Listing> getCachedListings() {
        return new ArrayList<>(getRecentMap().values());
    }

    @Override
    public List<Listing> getAllListings() {
        return new ArrayList<>(getSavedMap().values());
    }

    @Override
    public boolean isListingSaved(String regionCode) {
        return regionCode != null && regionCode.equalsIgnoreCase(getCurrentDomain());
    }

    @Override
    public Object resolveValue(FilterType definedName, int primaryKey) {
        Object object = null;
        switch (definedName) {
            case LOCATION_ENUM:
                object = lookupById(locations, primaryKey);
                break;
            case WORK_TYPE_ENUM:
                object = lookupById(workTypes, primaryKey);
                break;
            case INDUSTRY_ENUM:
                object = lookupById(industries, primaryKey);
                break;
            case FUNCTION_ENUM:
                object = lookupById(categories, primaryKey);
                break;
            case EXPAT_REPAT_ENUM:
                object = lookupById(expatRepatTypes, primaryKey);
                break;
        }
        return object;
    }

    @Override
    public void storeValue(FilterType definedName, int primaryKey) {
        // An id that is absent from its map makes get() return null; the NullPointerException from
        // .slug is caught, and the earlier slug stays in place.
        try {
            switch (definedName) {
                case LOCATION_ENUM:
                    locationSlug = locations.get(primaryKey).slug;
                    break;
                case WORK_TYPE_ENUM:
                    workTypeSlug = workTypes.get(primaryKey).slug;
                    break;
                case INDUSTRY_ENUM:
                    industrySlug = industries.get(primaryKey).slug;
                    break;
                case FUNCTION_ENUM:
                    functionSlug = categories.get(primaryKey).slug;
                    break;
                case EXPAT_REPAT_ENUM:
                    expatRepatSlug = expatRepatTypes.get(primaryKey).slug;
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFilterValue(FilterType definedName) {
        String slug;
        switch (definedName) {
            case LOCATION_ENUM:
                slug = locationSlug;
                break;
            case WORK_TYPE_ENUM:
                slug = workTypeSlug;
                break;
            case INDUSTRY_ENUM:
                slug = industrySlug;
                break;
            case FUNCTION_ENUM:
                slug = functionSlug;
                break;
            case EXPAT_REPAT_ENUM:
                slug = expatRepatSlug;
                break;
            default:
                slug = "";
                break;
        }
        return slug;
    }

    @Override
    public void addAppliedId(String currentListingId) {
        if (!getAppliedIds().contains(currentListingId)) {
            getAppliedIds().add(currentListingId);
            saveAppliedIds();
        }
    }

    @Override
    public void saveUser(User user, String password, String username, String accessToken, String regionCode) {
        saveUserDetails(user.getEmail(), password, username, accessToken, user.getId(), regionCode);
    }


    @Override
    public void markIntroSeen() {
        if (appContext != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showIntro", false);
            editor.apply();
        }
    }

    @Override
    public void clearCache() {
        secondPageListings.clear();
        secondPageListings = new ArrayList<>();
    }

    @Override
    public void clearSearchHistory() {
        // Persists the highest listing id from the latest replaceListings or addSavedListing.
        storeMaxListingId(maxListingId);
    }

    @Override
    public void clearLookups() {
        totalCount = 0;
    }

    @Override
    public void clearListings() {
        // isSearchEnabled reads this flag, which defaults to true, so after this call it returns
        // false.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("registerDevice", false);
        editor.apply();
    }

    @Override
    public void saveLocationLookups(ListingLookupApiResponse response) {
        mapLocations(response, locations);
    }

    @Override
    public void saveJobAlert(JobAlert jobAlert) {
        getJobAlertMap().remove(jobAlert.getId());
        saveJobAlerts();
    }

    /**
     * Clears the target map, resets maxListingId to 0, and copies in only listings whose status id
     * is 1, marking each one as applied or not. For example, with "10" (status 1), "42" (status 2)
     * and "17" (status 1), the map holds 10 and 17 and maxListingId becomes 17. A repeated id
     * replaces the earlier value but keeps its original position.
     */
    public void replaceListings(Map<String, Listing> copyTo, List<Listing> copyFrom) {
        copyTo.clear();
        int size = copyFrom.size();
        maxListingId = 0L;
        for (int i = 0; i < size; i++) {
            if (copyFrom.get(i).getListingStatusId() == 1) {
                Listing temp = copyFrom.get(i);
                temp.setHasApplied(hasApplied(temp.getId()));
                copyTo.put(temp.getId(), temp);
                if (temp.getIdAsInt() > maxListingId) {
                    maxListingId = temp.getIdAsInt();
                }
            }
        }
    }

    /**
     * Linear search of the applied id list.
     */
    private boolean hasApplied(String id) {
        return getAppliedIds().indexOf(id) >= 0 ? true : false;
    }

    @Override
    public void setSavedListings(List<Listing> listings) {
        // Set when any listing already in the all map is featured; only then are the existing
        // listings merged into the incoming list.
        boolean featured = false;

        // getSavedListings also fills empty page lists as a side effect, and each call returns a
        // new copy.
        if (!getSavedListings().isEmpty()) {
            Iterator<Listing> iterator = getSavedListings().iterator();
            while (iterator.hasNext()) {
                Listing m = iterator.next();
                if (m.getListingTypeId() == ListingType.FEATURED.getValue()) {
                    featured = true;
                }
            }
        }

        if (featured) {
            List<Listing> saved = getSavedListings();
            List<Listing> temp = new ArrayList<>();
            for (Listing s : saved) {
                // Collects incoming listings that share an id with an existing one, so they can be
                // removed and the existing versions placed instead.
                for (Listing list : listings) {
                    if (s.getId().equals(list.getId())) {
                        temp.add(list);
                    }
                }
            }

            for (Listing t : temp) {
                // Removes elements from the caller's list, so the list passed in must be
                // modifiable.
                listings.remove(t);
            }

            // Put the first existing listing on top, the others at every third position
            for (int i = 0; i < saved.size(); i++) {
                if (i == 0) {
                    listings.add(i, saved.get(i));
                } else {
                    // For example, with 5 incoming listings and 3 existing ones: existing 0 goes
                    // to index 0 (size 6), existing 1 to index 3 (size 7), and existing 2 to index
                    // 6 (size 8). Any index past the end is appended instead, because add(index)
                    // accepts at most the current size.
                    int x = (i * 3);
                    if (x > listings.size()) {
                        listings.add(saved.get(i));
                    } else {
                        listings.add(x, saved.get(i));
                    }
                }
            }
        }

        // The merged list still passes through the status 1 filter, and maxListingId is recomputed
        // from scratch.
        replaceListings(getAllMap(), listings);
    }

    @Override
    public Listing findListingById(String matches) {
        return getAllMap().get(matches);
    }

    @Override
    public void addSavedListing(Listing listing) {
        if (listing.getListingStatusId() == 1) {
            String guid = listing.getId();
            int id = listing.getIdAsInt();
            listing.setHasApplied(hasApplied(guid));
            getAllMap().put(guid, listing);
            if (id > maxListingId) {
                maxListingId = id;
            }
        }
    }


    @Override
    public void saveUserDetails(String username, String accessToken, String displayName, String display, int id, String location) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CurrentUsername", username);
        editor.putString("CurrentPassword", accessToken);
        editor.putString("CurrentDomain", location);
        editor.putString("SocialProvider", displayName);
        editor.putString("SocialToken", display);
        editor.putInt("CurrentUserId", id);
        editor.apply();
    }

    @Override
    public String getContactDetails() {
        return CountryHelper.getContactDetails(appContext, getCurrentDomain());
    }

    @Override
    public String getTwitterUrl() {
        return CountryHelper.getTwitterUrl(appContext, getCurrentDomain());
    }

    @Override
    public void setRegionCode(String region) {
        if (!isLoggedIn() && appContext != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("CurrentDomain", region);
            editor.apply();
        }
    }

    @Override
    public String getContactUrl() {
        return CountryHelper.getContactUrl(appContext, getCurrentDomain());
    }

    @Override
    public void saveCoverLetter(String id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("coverLetterStored", id);
        editor.apply();
    }

    @Override
    public String getCoverLetter() {
        // Returns an empty string when no cover letter has been stored.
        String username = "";
        username = prefs.getString("coverLetterStored", "");
        return username;
    }

    @Override
    public String getCurrentUsername() {
        String id = "";
        if (appContext != null) {
            id = prefs.getString("CurrentUsername", "");
        }
        return id;
    }

    @Override
    public String getCountryId() {
        String id = "";
        if (appContext != null) {
            id = CountryHelper.getCountryId(getCurrentDomain());
        }
        return id;
    }

    @Override
    public String getTermsUrl() {
        return CountryHelper.getTermsUrl(appContext, getCurrentDomain());
    }

    @Override
    public String getCurrentDomain() {
        String id = "";
        if (appContext != null) {
            id = prefs.getString("CurrentDomain", appContext.getString(R.string.default_domain));
        }
        return id;
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public java.util.Map<String, String> getFilters() {
        java.util.Map<String, String> filters = new HashMap<>();
        if (industries != null) {
            for (Industry industry : industries.values()) {
                filters.put(String.valueOf(industry.id), industry.title);
            }
        }
        return sortByValue(filters);
    }

    @Override
    public Map<String, String> getExpatRepatFilters() {
        Map<String, String> filters = new HashMap<>();
        if (expatRepatTypes != null) {
            for (ExpatRepatType expatRepatType : expatRepatTypes.values()) {
                filters.put(String.valueOf(expatRepatType.id), expatRepatType.title);
            }
        }
        return sortByValue(filters);
    }

    @Override
    public Map<String, String> getSettings() {
        if (userFields == null) {
            userFields = new HashMap<>();
        }
        return userFields;
    }

    @Override
    public void saveMedia(OneAfricaMediaApiResponse response) {
        if (response.meta.pagination.getLinks() == null || response.meta.pagination.getLinks().getNext() == null) {
            searchNextUrl = "";
        } else {
            searchNextUrl = response.meta.pagination.getLinks().getNext();
        }
        totalCount = response.meta.pagination.getTotal();
    }

    @Override
    public String getSearchNextUrl() {
        return searchNextUrl;
    }

    @Override
    public boolean shouldShowIntro() {
        boolean hasIntro = true;
        if (appContext != null) {
            hasIntro = prefs.getBoolean("showIntro", true);
        }
        return hasIntro;
    }

    @Override
    public void saveBanner(OneAfricaMediaApiResponse response) {
        if (response.meta.pagination.getLinks() == null || response.meta.pagination.getLinks().getNext() == null) {
            listingsNextUrl = "";
        } else {
            listingsNextUrl = response.meta.pagination.getLinks().getNext();
        }
        totalCount = response.meta.pagination.getTotal();
    }

    @Override
    public void setFilters(Map<String, String> filters) {
        userFields = filters;
    }


    @Override
    public Map<String, String> getRequestHeaders() {
        // Sorted by the numeric salary id
        Map<String, String> companyTypes = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String one, String two) {
                return Integer.valueOf(one).compareTo(Integer.valueOf(two));
            }
        });

        if (salaries != null) {
            for (Salary salary : salaries.values()) {
                companyTypes.put(String.valueOf(salary.id), salary.title);
            }
        }
        return companyTypes;
    }

    @Override
    public boolean isLoggedIn() {
        return isFirstLaunch();
    }

    @Override
    public String getSocialToken() {
        String id = "";
        if (appContext != null) {
            id = prefs.getString("SocialToken", "");
        }
        return id;
    }

    @Override
    public String getSocialProvider() {
        String id = "";
        if (appContext != null) {
            id = prefs.getString("SocialProvider", "");
        }
        return id;
    }

    @Override
    public String getInstagramUrl() {
        return CountryHelper.getInstagramUrl(appContext, getCurrentDomain());
    }

    @Override
    public String getFacebookUrl() {
        return CountryHelper.getFacebookUrl(appContext, getCurrentDomain());
    }

    @Override
    public String getLinkedinUrl() {
        return CountryHelper.getLinkedinUrl(appContext, getCurrentDomain());
    }

    @Override
    public String getApplyError() {
        return applyError;
    }

    @Override
    public boolean isSearchEnabled() {
        return prefs.getBoolean("registerDevice", true);
    }

    @Override
    public void setAssessmentJobs(List<AssessmentJobs> assessmentJobs) {
        this.assessmentJobs = assessmentJobs;
    }

    @Override
    public void saveIndustryLookups(ListingLookupApiResponse response) {
        mapIndustries(response, industries);
    }

    @Override
    public List<AssessmentJobs> getAssessmentJobList() {
        if (assessmentJobs.isEmpty()) {
            return new ArrayList<>();
        } else {
            return assessmentJobs;
        }
    }

    @Override
    public boolean isDebugMode() {
        return prefs.getBoolean("install_referred", true);
    }

    @Override
    public String getApiKey() {
        if (isLoggedIn()) {
            String provider = getSocialProvider();
            String token = getSocialToken();
            if (TextUtils.isEmpty(provider) || TextUtils.isEmpty(token)) {
                String id = getCurrentUsername();
                String secret = getCurrentPassword();
                String credentials = String.format("%s:%s", id, secret);
                byte[] data = credentials.getBytes();
                String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                return String.format("Basic %s", base64);
            } else {
                return String.format("%s %s", provider, token);
            }
        } else {
            return getAuthHeader();
        }
    }

    @Override
    public String getAuthHeader() {
        Context context = appContext;
        return String.format("Bearer %s", context.getString(R.string.anonymous_token));
    }

    @Override
    public String getCurrentPassword() {
        String id = "";
        if (appContext != null) {
            id = prefs.getString("CurrentPassword", "");
        }
        return id;
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return CountryHelper.getPrivacyPolicyUrl(appContext, getCurrentDomain());
    }

    @Override
    public Salary getSalary(int primaryKey) {
        Salary salary = null;
        if (salaries != null && salaries.containsKey(primaryKey)) {
            salary = salaries.get(primaryKey);
        }
        return salary;
    }

    @Override
    public Map<Integer, ExpatRepatType> getExpatTypes() {
        return expatRepatTypes;
    }

    @Override
    public Map<Integer, WorkType> getWorkTypes() {
        return workTypes;
    }

    @Override
    public Map<Integer, Category> getCategories() {
        return categories;
    }

    @Override
    public Map<Integer, Location> getLocations() {
        return locations;
    }

    /**
     * Keeps a domain only when its remote switch is on, and resets the map first so switched-off
     * domains disappear on reload. The MIME list is split on ", " exactly: "application/pdf,
     * image/png" gives two entries, while "a,b" stays as one.
     */
    public void loadDomainConfig() {
        domainCountries = new HashMap<>();
        if (appContext != null) {
            List<DomainLookup> lookupList = CountryHelper.loadDomainLookups(appContext);
            for (DomainLookup lookup : lookupList) {
                String key = CountryHelper.countrySupportKey(lookup.getDomain());
                boolean countryEnabled = remoteConfig.getBoolean(key);
                Logger.log(Log.INFO, "DataManagerImpl", "applyRemoteConfig: " + lookup.getDomain() + ":" + lookup.getCountry() + " " + key + " " + countryEnabled);
                if (countryEnabled) {
                    domainCountries.put(lookup.getDomain(), lookup.getCountry());
                }
            }
        }

        String mimeTypes = remoteConfig.getString("resume_mime_types");
        resumeMimeTypes = new ArrayList<String>(Arrays.asList(mimeTypes.split(", ")));
    }

    public void registerRemoteConfigListener() {

        // Both callbacks re-run loadDomainConfig, so after a failed fetch the values remoteConfig
        // already holds are applied again.
        remoteConfig.fetch(appContext, new RemoteConfigSource.FetchCallback() {
            @Override
            public void onFailure() {
                loadDomainConfig();
            }

            @Override
            public void onSuccess() {
                loadDomainConfig();
            }
        });
    }

}
