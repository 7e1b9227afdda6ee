package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.ui.DetailTestBase;
import africa.roam.jobs.ui.FindActivity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mm.com.myjobs.R;

import org.junit.Test;

/** The saved jobs tab: the user's favourites from the server, and a favourite removed there. */
public class SavedJobsFragmentTest extends DetailTestBase {

    @Test
    public void favouritesFromTheServerAreListedAndOneRemovedFromTheList() throws Exception {
        serverCall("POST", "v1/customer/favourites", "{\"listing_id\":\"1010\"}");
        logIn();
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        ((BottomNavigationView) find.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_saved);
        waitFor("the saved job", () -> shows(find, "Marketing Coordinator"));

        RecyclerView list = find.findViewById(R.id.fragment_job_saved_recyclerview);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.listing_view_favourite_button).performClick();
        waitFor("the favourite gone from the server", () -> get("v1/customer/favourites").contains("\"data\":[]"));
        waitFor("the empty list", () -> find.findViewById(R.id.saved_favourite_empty_view).getVisibility() == View.VISIBLE);
    }

    private String get(String path) {
        try {
            return serverGet(path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
