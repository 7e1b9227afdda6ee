/*
 * Saved job alert with a title, owner, expiry and four filter groups: categories, locations, work
 * types and industries. Each group is held twice, as a full list object for display and as an id
 * list for the first value of each filter. FilterType is the key that picks a group:
 * getResourcesForAlerts reads it, setResourcesForAlerts replaces it from a raw list, and
 * getJobValuesAsStrings turns it into joined titles. The id lists are private and reached only
 * through getFirstValuesForAlerts.
 */
package africa.roam.jobs.model;

import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;
import africa.roam.jobs.interfaces.Searchable;
import africa.roam.jobs.support.FilterType;
import africa.roam.jobs.support.Logger;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class JobAlert extends OneAfricaMediaApiResponse implements  Searchable {

    /**
     * A boxed Long, so an alert not yet saved can have a null id.
     */
    @SerializedName("id")
    public Long id;
    @SerializedName("title")
    private String title;
    @SerializedName("user")
    private User user;
    @SerializedName("locations")
    private LocationList locations;
    @SerializedName("categories")
    private CategoryList categories;
    @SerializedName("work_types")
    private WorkTypeList workTypes;
    @SerializedName("industries")
    private IndustryList industries;
    @SerializedName("expires_at")
    private String expiresAt;
    @SerializedName("status_id")
    private int statusId;

    /**
     * Raw ids sent by the server; only their first entries are exposed, through
     * getFirstValuesForAlerts.
     */
    @SerializedName("category_ids")
    private ArrayList<String> categoryIds;
    @SerializedName("industry_ids")
    private ArrayList<String> industryIds;
    @SerializedName("work_type_ids")
    private ArrayList<String> workTypeIds;
    @SerializedName("location_ids")
    private ArrayList<String> locationIds;

    public JobAlert() { }

    /**
     * Builds an alert on the client; the id, expiry, status and id lists stay unset until the
     * server fills them.
     */
    public JobAlert(User user, String title, LocationList locations,
                    CategoryList categories, WorkTypeList workTypes,
                    IndustryList industries) {
        this.user           = user;
        this.title          = title;
        this.locations      = locations;
        this.categories     = categories;
        this.workTypes      = workTypes;
        this.industries     = industries;
    }

    public CategoryList getCategories() {
        return categories;
    }

    private ArrayList<String> getCategoryIds() {
        return categoryIds;
    }

    /**
     * obj must be the list wrapper that matches type, for example a CategoryList for
     * FUNCTION_ENUM, or the cast throws ClassCastException. A null obj, a null list or a type not
     * in the switch gives "", while an empty list gives null from getMapAsString.
     */
    public static String getJobValuesAsStrings(FilterType type, Object obj, String deliminator){
        switch (type){
            case FUNCTION_ENUM:
                if(obj != null) {
                    if(((CategoryList)obj).getData() != null) {
                        return getMapAsString(deliminator, ((CategoryList) obj).getData());
                    }
                }
                break;
            case LOCATION_ENUM:
                if(obj != null) {
                    if(((LocationList)obj).getData() != null) {
                        return getMapAsString(deliminator, ((LocationList) obj).getData());
                    }
                }
                break;
            case WORK_TYPE_ENUM:
                if(obj != null) {
                    if(((WorkTypeList)obj).getData() != null) {
                        return getMapAsString(deliminator, ((WorkTypeList) obj).getData());
                    }
                }
                break;
            case INDUSTRY_ENUM:
                if(obj != null) {
                    if(((IndustryList)obj).getData() != null) {
                        return getMapAsString(deliminator, ((IndustryList) obj).getData());
                    }
                }
                break;
        }
        return "";
    }

    /**
     * Joins the non-null titles with the delimiter, e.g. titles "Nairobi" and "Lagos" with ","
     * give "Nairobi,Lagos"; items that are null or have no title are skipped.
     */
    private static String getMapAsString( String deliminator, List<? extends BaseApiObject> itemList) {
       if(itemList != null && itemList.size() > 0) {
           StringBuilder stringBuilder = new StringBuilder();
           final int size = itemList.size();
           for(int i = 0; i < size; i++) {
               BaseApiObject obj = itemList.get(i);
               if( obj != null ) {
                   String objValue = obj.title;
                   if( objValue != null ) {
                       stringBuilder.append(objValue);
                       if( i < size - 1 ) {
                           stringBuilder.append( deliminator );
                       }
                   }
               }
           }
           return stringBuilder.toString();
       }
       return null;
    }

    /**
     * A null expiry is returned as null, and a string that does not parse is logged and returned
     * unchanged, so callers always get either a date or the raw value.
     */
    public String getFormattedExpiryDate() {
        String formattedDate = expiresAt;
        if ( expiresAt == null ) {
            return formattedDate;
        }
        // Locale.ENGLISH keeps parsing and month abbreviations the same on every device, e.g.
        // "2021-07-09 10:00:00" becomes "09 Jul 2021".
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH );
        try {
            Date date = sdf1.parse( expiresAt );
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH );
            formattedDate = sdf2.format( date );
        } catch ( ParseException e ) {
            e.printStackTrace();
            Logger.logWithThrowable( 6, "JobAlert",
                    e.getMessage(), e );
        }
        return formattedDate;
    }

    public Long getId() {
        return id;
    }

    private ArrayList<String> getIndustryIds() {
        return industryIds;
    }

    public IndustryList getIndustries() {
        return industries;
    }

    public LocationList getLocations() {
        return locations;
    }

    private ArrayList<String> getLocationIds() {
        return locationIds;
    }

    /**
     * Stores the first id under the key, or "" when the list is null or empty, so every key is
     * always present in the map.
     */
    private void nullCheckOnStringValue(String key, ArrayList<String> listData, HashMap<String, String> mapData){
        if(listData != null && !listData.isEmpty()) {
            String data = listData.get(0);
            mapData.put(key, data);
        }else {
            mapData.put(key, "");
        }
    }

    /**
     * Returns exactly four keys: job_function, location, work_type and industry, each with the
     * first id of its group or "".
     */
    public HashMap<String, String> getFirstValuesForAlerts(){
        HashMap<String, String> firstValues = new HashMap<>();
        nullCheckOnStringValue("job_function", getCategoryIds(), firstValues);
        nullCheckOnStringValue("location", getLocationIds(), firstValues);
        nullCheckOnStringValue("work_type", getWorkTypeIds(), firstValues);
        nullCheckOnStringValue("industry", getIndustryIds(), firstValues);

        return firstValues;
    }

    /**
     * Returns the list wrapper for the group, or null for a FilterType outside these four.
     */
    public Object getResourcesForAlerts(FilterType type) {
        switch ( type ) {
            case FUNCTION_ENUM:
               return categories;
            case LOCATION_ENUM:
                return locations;
            case WORK_TYPE_ENUM:
                return workTypes;
            case INDUSTRY_ENUM:
                return industries;
        }
        return null;
    }

    @Override
    public String getSearchText() {
        return getTitle();
    }

    public int getStatusId() {
        return  this.statusId;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public WorkTypeList getWorkTypes() {
        return workTypes;
    }

    private ArrayList<String> getWorkTypeIds() {
        return workTypeIds;
    }

    public void setCategories(CategoryList categories){
        this.categories = categories;
    }

    public void setId(Long id) { this.id = id; }

    public void setIndustry(IndustryList industries){
        this.industries = industries;
    }

    public void setLocations(LocationList locations){
        this.locations = locations;
    }

    /**
     * obj must be a raw List whose elements match type, for example List<Location> for
     * LOCATION_ENUM. The unchecked cast does not check element types, so a wrong list fails only
     * later, when an element is read. Each call wraps the list in a new wrapper and replaces the
     * old group.
     */
    public void setResourcesForAlerts(FilterType type, Object obj){
        switch ( type ) {
            case FUNCTION_ENUM:
                setCategories(((CategoryList) new CategoryList((List<Category>)obj)));
                break;
            case LOCATION_ENUM:
                setLocations(((LocationList) new LocationList((List<Location>)obj)));
                break;
            case WORK_TYPE_ENUM:
                setWorkTypes(((WorkTypeList) new WorkTypeList((List<WorkType>)obj)));
                break;
            case INDUSTRY_ENUM:
                setIndustry(((IndustryList) new IndustryList((List<Industry>)obj)));
                break;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setWorkTypes(WorkTypeList workTypes){
        this.workTypes = workTypes;
    }
}
