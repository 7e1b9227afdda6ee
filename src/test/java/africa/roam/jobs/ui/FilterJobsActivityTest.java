/*
 * Exercises the job search screen reached from the listings tab. openSearchScreen starts the app,
 * switches to the all-jobs tab, waits for its listings, taps the search bar and launches the
 * screen that tap started. FilterActivityTest also uses it, together with shown and search. The
 * tests cover the matches and their count, the term kept in the history and run again from there,
 * an empty result, a toast when the server is stopped, and a second page loaded at the end of the
 * list.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.fragment.JobFindFragment2;
import africa.roam.jobs.ui.fragment.JobFindFragment3;
import africa.roam.jobs.ui.fragment.PreviousSearchFragment;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Search from the listings tab: the term, its history, the results and their paging. */
public class FilterJobsActivityTest extends AppTestBase {

    static FilterJobsActivity openSearch() {
        return openSearchScreen().get();
    }

    static ActivityController<FilterJobsActivity> openSearchScreen() {
        ActivityController<FindActivity> main = startFromLauncher();
        FindActivity find = main.get();
        find.findViewById(R.id.navigation_listing).performClick();
        // The tab is a nested fragment, so the wait needs the container fragment resumed and one
        // of its child fragments to be a resumed JobFindFragment3.
        waitFor("the all-jobs tab", () -> find.getSupportFragmentManager().findFragmentById(R.id.container) != null
                && find.getSupportFragmentManager().findFragmentById(R.id.container).isResumed()
                && find.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof JobFindFragment3 && f.isResumed()));
        // At a person's pace: the tab's own listings, answered after a search, would replace its results.
        waitFor("the all-jobs tab's listings", () -> shows(find, "Software Developer (Android)"));
        find.findViewById(R.id.search_bar).performClick();
        // The main screen is paused before the search screen is launched from its started intent,
        // and is stopped afterwards.
        main.pause();
        ActivityController<FilterJobsActivity> search = launch(FilterJobsActivity.class, shadowOf(find).getNextStartedActivity());
        main.stop();
        return search;
    }

    /**
     * Whatever fragment holds the container at the moment: the tests expect PreviousSearchFragment
     * for the history and JobFindFragment2 for results.
     */
    static Fragment shown(FilterJobsActivity search) {
        return search.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The results arrive asynchronously, so every caller waits for them after this returns.
     */
    static void search(FilterJobsActivity search, String term) {
        ((EditText) search.findViewById(R.id.filter_search_bar)).setText(term);
        search.findViewById(R.id.search_filter_button).performClick();
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void searchShowsTheMatchesAndKeepsTheTermInTheHistory() {
        FilterJobsActivity search = openSearch();
        search(search, "engineer");
        waitFor("the results", () -> shown(search) instanceof JobFindFragment2 && shows(search, "Network Engineer"));
        assertTrue(shows(search, "Site Engineer"));
        assertFalse(shows(search, "HR Officer"));
        // Exactly the two engineer listings match, and the count line says so.
        assertTrue(shows(search, "2 jobs found"));

        // Tapping search again while results are shown goes back to the history, which lists the
        // last term.
        search.findViewById(R.id.search_filter_button).performClick();
        waitFor("the search history", () -> shown(search) instanceof PreviousSearchFragment && shows(search, "engineer"));
        ((EditText) search.findViewById(R.id.filter_search_bar)).setText("");
        // With the bar emptied, the fill-in icon copies the history entry back into the bar.
        search.findViewById(R.id.auto_fill_image).performClick();
        assertEquals("engineer", ((EditText) search.findViewById(R.id.filter_search_bar)).getText().toString());
        // Tapping the history entry itself runs the search again.
        search.findViewById(R.id.history_title).performClick();
        waitFor("the results again", () -> shown(search) instanceof JobFindFragment2 && shows(search, "Site Engineer"));
    }

    @Test
    public void aSearchWithNoMatchShowsNoResults() {
        FilterJobsActivity search = openSearch();
        search(search, "astronaut");
        // The fragment's view is waited for as well, because the empty view is read from that
        // view.
        waitFor("the results", () -> shown(search) instanceof JobFindFragment2 && shown(search).getView() != null);
        assertEquals(View.VISIBLE, shown(search).getView().findViewById(R.id.fragment_job_find_empty).getVisibility());
        assertFalse(shows(search, "Site Engineer"));
    }

    @Test
    public void aSearchTheServerCannotAnswerSaysSoAndStaysOnTheSearch() {
        FilterJobsActivity search = openSearch();
        // Stopping the test server before searching makes the listings request fail.
        server.stop();
        search(search, "engineer");
        waitFor("the error", () -> "The listings could not be loaded. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The failed search leaves the history in place instead of switching to an empty result
        // list.
        assertTrue(shown(search) instanceof PreviousSearchFragment);
    }

    @Test
    public void scrollingToTheEndOfTheResultsLoadsTheirNextPage() {
        FilterJobsActivity search = openSearch();
        search(search, "a");
        waitFor("the first page", () -> shown(search) instanceof JobFindFragment2 && shown(search).getView() != null);
        RecyclerView list = shown(search).getView().findViewById(R.id.fragment_job_find_recyclerview);
        // The first page is recognised as an adapter count of 11, which the wait's description
        // calls ten results.
        waitFor("ten results", () -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        // Jumping to the last item and then scrolling one pixel further triggers loading the next
        // page, which raises the count from 11 to 13.
        list.scrollBy(0, 1);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 13);
        // Scrolling to the new end lays that row out, so its title can be found.
        list.scrollToPosition(12);
        waitFor("the next page's listing", () -> shows(search, "Junior Accountant"));
    }
}
