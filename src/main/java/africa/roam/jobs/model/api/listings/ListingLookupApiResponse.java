package africa.roam.jobs.model.api.listings;

import africa.roam.jobs.model.CategoryList;
import africa.roam.jobs.model.ExpatRepatTypeList;
import africa.roam.jobs.model.IndustryList;
import africa.roam.jobs.model.LocationList;
import africa.roam.jobs.model.SalaryList;
import africa.roam.jobs.model.WorkTypeList;
import africa.roam.jobs.model.api.OneAfricaMediaApiResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The listing lookups (the filter values of a search): each group is {"data": [{id, title, slug}]}.
 * Also the shape of data/lookups.json and of the bundled raw/lookups.json.
 */
public class ListingLookupApiResponse extends OneAfricaMediaApiResponse<ListingLookupApiResponse.Lookups> {

    public static class Lookups implements Serializable {

        @SerializedName("locations")
        public LocationList locations;

        @SerializedName("categories")
        public CategoryList categories;

        @SerializedName("work_types")
        public WorkTypeList workTypes;

        @SerializedName("salaries")
        public SalaryList salaries;

        @SerializedName("industries")
        public IndustryList industries;

        @SerializedName("expat_repat_types")
        public ExpatRepatTypeList expatRepatTypes;
    }
}
