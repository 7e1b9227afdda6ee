/*
 * A Serializable id and title pair that Gson reads from the "id" and "title" keys.
 */
package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Parent implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

}
