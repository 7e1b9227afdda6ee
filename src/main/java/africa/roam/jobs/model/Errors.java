package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson holder for the "Notice" list of error messages.
 */
public class Errors {
    @SerializedName("Notice")
    public List<String> notice;
}
