/*
 * Logs in, saves the listings at adapter positions 1 and 2 of the all-jobs list with their heart
 * buttons, and checks that the saved tab lists both titles. It then un-hearts one row on the saved
 * tab and checks that exactly one title is left, both in the server's favourites response and on
 * screen. Because of the inequality checks, the test does not need to know which title was
 * removed.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.ui.DetailTestBase;
import africa.roam.jobs.ui.FindActivity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The saved jobs tab: listings saved with the heart, listed as soon as the tab opens, and one removed there. */
public class SavedJobsFragmentTest extends DetailTestBase {

    @Test
    @Config(qualifiers = "h1600dp")
    public void listingsSavedWithTheHeartAreListedAtOnceAndOneRemovedFromTheList() throws Exception {
        logIn();
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        BottomNavigationView navigation = find.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.navigation_listing);
        // A one-element array, because the lambda given to waitFor can only capture effectively
        // final locals yet must hand the found list back out.
        RecyclerView[] all = new RecyclerView[1];
        waitFor("the all-jobs list", () -> {
            Fragment tabs = find.getSupportFragmentManager().findFragmentById(R.id.container);
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                // Keeps the list of a resumed JobFindFragment3 among the tab's child fragments;
                // any other fragment leaves the earlier value in place.
                all[0] = f instanceof JobFindFragment3 && f.isResumed() ? f.getView().findViewById(R.id.fragment_job_find_recyclerview) : all[0];
            }
            // Waits until position 2 is bound, since the loop below reads positions 1 and 2.
            return all[0] != null && all[0].findViewHolderForAdapterPosition(2) != null;
        });
        String[] titles = new String[2];
        for (int i = 0; i < 2; i++) {
            View row = all[0].findViewHolderForAdapterPosition(i + 1).itemView;
            titles[i] = ((TextView) row.findViewById(R.id.listing_view_title)).getText().toString();
            row.findViewById(R.id.listing_view_favourite_button).performClick();
        }

        navigation.setSelectedItemId(R.id.navigation_saved);
        waitFor("the saved jobs", () -> shows(find, titles[0]) && shows(find, titles[1]));

        RecyclerView list = find.findViewById(R.id.fragment_job_saved_recyclerview);
        // Clicks the heart of the last laid-out row of the saved list, whichever of the two titles
        // that is.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.listing_view_favourite_button).performClick();
        // True only when exactly one of the two titles is still in the favourites response: both
        // present or both gone keep waiting.
        waitFor("one favourite left on the server", () -> get("v1/customer/favourites").contains(titles[0]) != get("v1/customer/favourites").contains(titles[1]));
        waitFor("the list without it", () -> shows(find, titles[0]) != shows(find, titles[1]));
    }

    /**
     * Turns any failure of serverGet into an AssertionError, so the read can run inside waitFor's
     * lambdas, which cannot throw checked exceptions.
     */
    private String get(String path) {
        try {
            return serverGet(path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
