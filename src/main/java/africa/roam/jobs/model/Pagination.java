package africa.roam.jobs.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging block of a listing search: the total number of results and the absolute URL of the next
 * page (links.next, absent or null on the last page).
 */
public class Pagination implements Serializable {

    @SerializedName("total")
    private int total;

    @SerializedName("links")
    private Links links;

    public Links getLinks() {
        return links;
    }

    public int getTotal() {
        return total;
    }

    public static class Links implements Serializable {

        @SerializedName("next")
        private String next;

        public String getNext() {
            return next;
        }
    }
}
