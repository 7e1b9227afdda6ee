/*
 * Gson model of an uploaded CV record: file name, bucket name, path and timestamp, all kept as raw
 * JSON strings. The (id, title) constructor fills only the inherited fields.
 */
package africa.roam.jobs.model.profile;

import africa.roam.jobs.model.BaseApiObject;

import com.google.gson.annotations.SerializedName;

public class CV extends BaseApiObject {

    @SerializedName("file")
    public String file;

    @SerializedName("bucketname")
    public String bucketname;

    @SerializedName("path")
    public String path;

    @SerializedName("timestamp")
    public String timestamp;

    public CV() {
    }

    public CV(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
