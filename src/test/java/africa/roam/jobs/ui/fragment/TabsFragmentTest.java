/*
 * Drives FindActivity's listings tabs against the test server. openListings launches the activity,
 * optionally waits for the home screen's first listings, then switches to the listings section and
 * waits for TabsFragment. pageFragment clicks the named tab in the TabLayout and waits until a
 * page fragment of exactly the given class is resumed in the tabs fragment's child manager. The
 * tests read a page's views only after these waits, and cover paging, re-entering the section, the
 * guest heart prompt, featured listings, personal matches, an unreachable server and the saved
 * tab.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.FilterJobsActivity;
import africa.roam.jobs.ui.FindActivity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The listings tabs of the main screen: all jobs with paging, featured, jobs for you. The short
 * tab pages use a tall screen so that every listing of the page is laid out.
 */
public class TabsFragmentTest extends AppTestBase {

    private FindActivity openListings() {
        return openListings(true);
    }

    private FindActivity openListings(boolean afterTheHomeScreensListings) {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        // With false the wait passes at once; the unreachable-server test needs this, since no
        // listing would ever appear.
        waitFor("the home screen's listings", () -> !afterTheHomeScreensListings || shows(find, "Software Developer (Android)"));
        find.findViewById(R.id.navigation_listing).performClick();
        // The click swaps the container's fragment asynchronously, so nothing inside TabsFragment
        // is looked up before this wait passes.
        waitFor("the listings tabs", () -> find.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabsFragment);
        return find;
    }

    /** The view of the tab page of this type, once the tab is selected as a user would. */
    private static View page(FindActivity find, Class<? extends Fragment> type, String tab) {
        return pageFragment(find, type, tab).getView();
    }

    private static Fragment pageFragment(FindActivity find, Class<? extends Fragment> type, String tab) {
        // Also waits for isResumed, so the tabs fragment's view and its tab strip exist before
        // they are read below.
        waitFor("the listings tabs", () -> find.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabsFragment
                && find.getSupportFragmentManager().findFragmentById(R.id.container).isResumed());
        Fragment tabs = find.getSupportFragmentManager().findFragmentById(R.id.container);
        TabLayout strip = tabs.getView().findViewById(R.id.tablayout);
        for (int i = 0; i < strip.getTabCount(); i++) {
            // contentEquals compares the tab's CharSequence text with the label; a label with no
            // matching tab clicks nothing.
            if (tab.contentEquals(strip.getTabAt(i).getText())) {
                // Clicking the tab's own view goes through the same path as a user's tap, not
                // through the pager directly.
                strip.getTabAt(i).view.performClick();
            }
        }
        waitFor("the " + type.getSimpleName() + " page", () -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f.getClass() == type && f.isResumed()) {
                    return true;
                }
            }
            return false;
        });
        // Returns the first child fragment whose class is exactly the given type; subclasses do
        // not count.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void allJobsShowsTheFirstPageAndScrollingToItsEndLoadsTheNextPage() {
        FindActivity find = openListings();
        View all = page(find, JobFindFragment3.class, "All jobs");
        RecyclerView list = all.findViewById(R.id.fragment_job_find_recyclerview);
        waitFor("the first page", () -> showsIn(all, "Software Developer (Android)"));

        // Jumps near the end of the first page, then scrolls one pixel so the list actually moves,
        // which is what this test relies on to load the next page.
        list.scrollToPosition(10);
        list.scrollBy(0, 1);
        // After the next page arrives the adapter holds 13 items, while the server's total is 12
        // jobs (checked below), so the adapter has one row beyond the listings.
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        // "Junior Accountant" exists only on the second page, so seeing it proves the next page
        // was appended.
        waitFor("the next page's listing", () -> showsIn(all, "Junior Accountant"));
        list.scrollToPosition(0);
        waitFor("the server's total", () -> showsIn(all, "12 jobs"));
    }

    @Test
    public void afterGoingHomeAndBackTheSearchBarOpensTheSearch() {
        FindActivity find = openListings();
        page(find, JobFindFragment3.class, "All jobs");
        // Leaving for the dashboard and coming back re-enters the listings section; the search bar
        // must still open FilterJobsActivity after that.
        find.findViewById(R.id.navigation_home).performClick();
        waitFor("the dashboard", () -> find.findViewById(R.id.dashboard_login) != null);
        find.findViewById(R.id.navigation_listing).performClick();
        page(find, JobFindFragment3.class, "All jobs");

        find.findViewById(R.id.search_bar).performClick();
        follow(find, FilterJobsActivity.class);
    }

    @Test
    public void aGuestTappingAHeartIsAskedToLogInAndCanLogInFromThePrompt() {
        FindActivity find = openListings();
        Fragment all = pageFragment(find, JobFindFragment3.class, "All jobs");
        RecyclerView list = all.getView().findViewById(R.id.fragment_job_find_recyclerview);
        // Position 1 is the row whose heart is clicked; the wait makes sure it is bound first.
        waitFor("the first page", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.listing_view_favourite_button).performClick();
        // The prompt is a fragment added under the tag "dialog" to the page's child manager; its
        // text is checked only once its view exists.
        waitFor("the login prompt", () -> all.getChildFragmentManager().findFragmentByTag("dialog") != null
                && showsIn(all.getChildFragmentManager().findFragmentByTag("dialog").getView(), "Log in or sign up to see your saved jobs."));
        all.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.dialog_login_register_get_started).performClick();
        logIn(find);
        waitFor("the logged-in main screen", () -> shows(find, "Welcome, Demo"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void featuredTabShowsTheServersFeaturedListings() {
        View featured = page(openListings(), BookmarkFragment.class, "Featured");
        waitFor("the featured listings", () -> showsIn(featured, "Marketing Coordinator"));
        assertTrue(showsIn(featured, "Network Engineer"));
        assertTrue(showsIn(featured, "HR Officer"));
        // "Junior Accountant" appears in all jobs but must not appear among the featured listings.
        assertFalse(showsIn(featured, "Junior Accountant"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void jobsForYouIsEmptyForAGuestAndShowsTheUsersMatchesOnceLoggedIn() {
        FindActivity find = openListings();
        View guestPage = page(find, PasswordFragment.class, "Jobs for you");
        // For a guest the page shows its empty view instead of any matches.
        assertEquals(View.VISIBLE, guestPage.findViewById(R.id.fragment_job_find_empty).getVisibility());

        find.findViewById(R.id.navigation_home).performClick();
        waitFor("the dashboard", () -> find.findViewById(R.id.dashboard_login) != null);
        // Logs in from the dashboard's button, then returns to the listings, where the same tab
        // now shows the user's matches.
        find.findViewById(R.id.dashboard_login).performClick();
        logIn(find);
        find.findViewById(R.id.navigation_listing).performClick();
        View forYou = page(find, PasswordFragment.class, "Jobs for you");
        waitFor("the user's matches", () -> showsIn(forYou, "Network Engineer"));
        assertTrue(showsIn(forYou, "Site Engineer"));
        // "Marketing Coordinator" is featured but must not be among this user's matches.
        assertFalse(showsIn(forYou, "Marketing Coordinator"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void withTheServerUnreachableTheTabsStopLoadingAndFeaturedShowsNoResults() {
        // With the server stopped before launch, every request fails, so openListings(false) skips
        // the wait for home listings.
        server.stop();
        FindActivity find = openListings(false);
        View all = page(find, JobFindFragment3.class, "All jobs");
        // The progress bar turning GONE shows that the failed load has ended; no listing may be
        // shown.
        waitFor("all jobs to stop loading", () -> all.findViewById(R.id.fragment_job_find_progress_linear_view).getVisibility() == View.GONE);
        assertFalse(showsIn(all, "Software Developer (Android)"));
        View featured = page(find, BookmarkFragment.class, "Featured");
        waitFor("no featured results", () -> featured.findViewById(R.id.fragment_job_find_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, featured.findViewById(R.id.fragment_job_find_progress_linear_view).getVisibility());
    }

    @Test
    public void theSavedTabAsksAGuestToLogInAndShowsTheSavedPagesOnceLoggedIn() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        find.findViewById(R.id.navigation_saved).performClick();
        waitFor("the saved tab", () -> find.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabsFragment2
                && shows(find, "Log in or sign up to see your saved jobs."));
        // For a guest the pager is hidden and only the login prompt shows.
        assertEquals(View.GONE, find.findViewById(R.id.activity_find_viewpager).getVisibility());

        find.findViewById(R.id.login_in_user).performClick();
        logIn(find);
        waitFor("the logged-in main screen", () -> shows(find, "Welcome, Demo"));
        find.findViewById(R.id.navigation_saved).performClick();
        // Once logged in, the saved tab shows its two pages, Favourites and Alerts, and hides the
        // not-logged-in view.
        waitFor("the saved pages", () -> shows(find, "Favourites") && shows(find, "Alerts"));
        assertEquals(View.GONE, find.findViewById(R.id.user_not_logged_in).getVisibility());
    }
}
