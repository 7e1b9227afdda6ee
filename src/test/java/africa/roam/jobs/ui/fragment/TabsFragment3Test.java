/*
 * Checks the applications tab of the main screen. Logged in, the tab lists the user's applications
 * from the server, narrows them with the search bar, and puts the single shortlisted one on the
 * pager's third page. As a guest, the tab shows a login prompt whose button starts LoginActivity.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import africa.roam.jobs.ui.DetailTestBase;
import africa.roam.jobs.ui.FindActivity;
import africa.roam.jobs.ui.LoginActivity;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mm.com.myjobs.R;

import org.junit.Test;

/** The applications tab: the user's applications from the server, in three lists by status, with search. */
public class TabsFragment3Test extends DetailTestBase {

    @Test
    public void applicationsFromTheServerAreListedByStatusAndFound() {
        logIn();
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        ((BottomNavigationView) find.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_application);
        waitFor("the applications", () -> shows(find, "HR Officer") && shows(find, "Customer Service Agent"));
        assertTrue(shows(find, "UNSUCCESSFUL"));
        ((EditText) find.findViewById(R.id.search_bar)).setText("customer");
        // Lower-case "customer" still keeps "Customer Service Agent" visible while hiding "HR
        // Officer", so the search ignores case.
        waitFor("the search", () -> !shows(find, "HR Officer") && shows(find, "Customer Service Agent"));

        ViewPager tabs = find.findViewById(R.id.activity_find_viewpager);
        assertEquals(app.getString(R.string.applied_shortlist), tabs.getAdapter().getPageTitle(2));
        // Asks the pager's adapter for the page at index 2, so its items are read without swiping
        // to it.
        EnquiryListFragment shortlist = (EnquiryListFragment) tabs.getAdapter().instantiateItem(tabs, 2);
        assertEquals(1, shortlist.getItems().size());
        assertEquals("HR Officer", shortlist.getItems().get(0).getJobTitle());
    }

    @Test
    public void guestIsAskedToLogInToSeeApplications() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        ((BottomNavigationView) find.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_application);
        // The expected text is the favourites hint formatted with the applications wording, so the
        // check follows the string resources.
        waitFor("the login prompt", () -> shows(find, app.getString(R.string.login_or_sign_up_hint_favourites,
                app.getString(R.string.applications_jobs))));
        find.findViewById(R.id.login_in_user).performClick();
        // peekNextStartedActivity looks without consuming, so getNextStartedActivity below still
        // gets the same intent.
        waitFor("the login screen", () -> shadowOf(find).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }
}
