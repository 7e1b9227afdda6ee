/*
 * Names the filter kinds, and toString returns each one's key, for example "location_filter" for
 * LOCATION_ENUM.
 */
package africa.roam.jobs.support;

public enum FilterType {
    LOCATION_ENUM("location_filter"),
    WORK_TYPE_ENUM("worktype_filter"),
    INDUSTRY_ENUM("industry_filter"),
    FUNCTION_ENUM("function_filter"),
    EXPAT_REPAT_ENUM("expat_repat_filter");

    private String filterKey;

    FilterType(String filterName) {
        this.filterKey = filterName;
    }

    @Override
    public String toString() {
        return filterKey;
    }
}
