package africa.roam.jobs.model.api.alerts;

import africa.roam.jobs.model.BaseApiObject;
import africa.roam.jobs.model.JobAlert;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of an alert create, update or delete. A null id creates a new alert; otherwise the alert with
 * that id is updated or deleted. The filters go as id lists taken from the alert's item lists.
 */
public class JobAlertDataRequest {

    @SerializedName("id")
    public Long id;

    @SerializedName("title")
    public String title;

    @SerializedName("category_ids")
    public ArrayList<String> categoryIds;

    @SerializedName("industry_ids")
    public ArrayList<String> industryIds;

    @SerializedName("work_type_ids")
    public ArrayList<String> workTypeIds;

    @SerializedName("location_ids")
    public ArrayList<String> locationIds;

    public JobAlertDataRequest() {
    }

    public JobAlertDataRequest(JobAlert alert) {
        this.id = alert.getId();
        this.title = alert.getTitle();
        this.categoryIds = ids(alert.getCategories() != null ? alert.getCategories().getData() : null);
        this.industryIds = ids(alert.getIndustries() != null ? alert.getIndustries().getData() : null);
        this.workTypeIds = ids(alert.getWorkTypes() != null ? alert.getWorkTypes().getData() : null);
        this.locationIds = ids(alert.getLocations() != null ? alert.getLocations().getData() : null);
    }

    private static ArrayList<String> ids(List<? extends BaseApiObject> items) {
        ArrayList<String> ids = new ArrayList<>();
        if (items != null) {
            for (BaseApiObject item : items) {
                ids.add(String.valueOf(item.id));
            }
        }
        return ids;
    }
}
