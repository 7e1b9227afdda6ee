package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common part of the API's lookup and profile objects: numeric id, display title, url slug and the
 * server's raw timestamps. Objects sort by title, so choice lists come out in alphabetical order.
 */
public class BaseApiObject implements Serializable, Comparable<BaseApiObject> {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("slug")
    public String slug;

    @SerializedName("created_at")
    public String created_at;

    @SerializedName("updated_at")
    public String updated_at;

    public BaseApiObject() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Case-insensitive title order; a null title sorts first.
     */
    @Override
    public int compareTo(BaseApiObject other) {
        String mine = title != null ? title : "";
        String theirs = other.title != null ? other.title : "";
        return mine.compareToIgnoreCase(theirs);
    }

    /**
     * The title, so a list of these joins into readable text (CategoryList.getCategoriesAsString).
     */
    @Override
    public String toString() {
        return title != null ? title : "";
    }
}
