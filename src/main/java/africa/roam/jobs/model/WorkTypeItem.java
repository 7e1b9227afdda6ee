/*
 * Wraps one WorkType under the JSON "data" key; getTitle reads its title and throws if data is
 * null.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkTypeItem implements Serializable {

    @SerializedName("data")
    public WorkType data;

    public WorkTypeItem(WorkType data) {
        this.data = data;
    }

    public String getTitle() {
        return data.title;
    }
}
