/*
 * Turns the saved filter settings and the selected categories, locations and work types into
 * query-parameter maps and display text. The constructor takes the settings map from
 * AppPreferences as-is, or uses an empty map when there are none. getCategoryTitles reads that map
 * together with the profile's category lookup.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.model.Category;
import africa.roam.jobs.model.CategoryList;
import africa.roam.jobs.model.Location;
import africa.roam.jobs.model.LocationList;
import africa.roam.jobs.model.WorkType;
import africa.roam.jobs.model.WorkTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterBuilder {
    private Map<String, String> filters;
    private AppPreferences profile;

    public FilterBuilder(AppPreferences profilePreferences) {
        this.profile = profilePreferences;
        if (profile.getSettings() == null) {
            filters = new HashMap<>();
        } else {
            filters = profile.getSettings();
        }
    }

    /**
     * Uses only the argument, not the field of the same name, and copies four keys; an absent key
     * is put with a null value.
     */
    public Map<String, String> normalizeFilters(HashMap<String, String> filters) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("job_function", filters.get("job_function"));
        queryParams.put("location", filters.get("location"));
        queryParams.put("work_type", filters.get("work_type"));
        queryParams.put("industry", filters.get("industry"));
        return queryParams;
    }

    /**
     * Collects the values of every key containing "categories" and parses each with
     * Integer.valueOf, which throws on non-numeric text. It then joins the matching titles with
     * commas, for example "Sales,IT", or returns an empty string when no key matches.
     */
    public String getCategoryTitles() {
        List<Integer> tmpIds = new ArrayList<>();
        for (String key : filters.keySet()) {
            if (key.contains("categories")) {
                tmpIds.add(Integer.valueOf(filters.get(key)));
            }
        }
        List<Category> categories = new ArrayList<>();
        Map<Integer, Category> categoriesMap = profile.getCategories();
        for (Integer id : tmpIds) {
            categories.add(categoriesMap.get(id));
        }
        if (!categories.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int size = categories.size();
            for (int i = 0; i < size; i++) {
                builder.append(categories.get(i).getTitle());
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Each put replaces the last one, so a key holds the id of the last item in its list.
     * Categories 4 and 9 leave job_function as "9", and an empty list leaves its key out.
     */
    public Map<String, String> buildFilterParams(CategoryList categoryList, LocationList locationList, WorkTypeList workTypeList) {
        Map<String, String> selectedFilters = new HashMap<>();
        for (Category cat : categoryList.getData()) {
            selectedFilters.put("job_function", Long.toString(cat.id));
        }

        for (Location loc : locationList.getData()) {
            selectedFilters.put("location", Long.toString(loc.id));
        }

        for (WorkType wt : workTypeList.getData()) {
            selectedFilters.put("work_type", Long.toString(wt.id));
        }
        return selectedFilters;
    }
}
