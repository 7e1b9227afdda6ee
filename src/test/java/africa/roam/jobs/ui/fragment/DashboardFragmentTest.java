package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.FindActivity;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mm.com.myjobs.R;

import org.junit.Test;

/** The main screen's dashboard: latest and featured sections, "see more", the header by login state. */
public class DashboardFragmentTest extends AppTestBase {

    @Test
    public void guestSeesLatestAndFeaturedAndSeeMoreOpensTheListingsTab() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        waitFor("the featured section", () -> shows(find, "Marketing Coordinator"));
        waitFor("the latest section", () -> shows(find, "Software Developer (Android)"));
        assertEquals(View.VISIBLE, find.findViewById(R.id.dashboard_not_logged_in_view).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.dashboard_logged_in_view).getVisibility());

        find.findViewById(R.id.dashboard_see_more_feature_listings).performClick();
        waitFor("the listings tabs", () -> find.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabsFragment);
        assertEquals(R.id.navigation_listing, ((BottomNavigationView) find.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        waitFor("the all-jobs tab", () -> shows(find, "All jobs"));
    }

    @Test
    public void loggingInFromTheDashboardShowsTheUsersHeader() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        find.findViewById(R.id.dashboard_login).performClick();
        logIn(find);

        waitFor("the welcome header", () -> shows(find, "Welcome, Demo"));
        assertEquals(View.GONE, find.findViewById(R.id.dashboard_not_logged_in_view).getVisibility());
        waitFor("the profile completion", () -> ((TextView) find.findViewById(R.id.dashboard_profile_complete)).getText().toString().endsWith("of your profile is complete"));
    }
}
