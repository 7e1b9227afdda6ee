/*
 * Exercises the dashboard of the main activity. The guest test waits for the featured and latest
 * sections to show seeded titles and follows see-more to the listings tabs. The login test checks
 * that the header switches to the user's greeting and profile completion. The favourites test
 * saves the job at adapter position 1 of the all-jobs list and polls the server until it holds
 * that title. It then checks that the title appears on the dashboard and that its see-more opens
 * the saved tabs.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import africa.roam.jobs.AppTestBase;
import africa.roam.jobs.ui.FindActivity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The main screen's dashboard: latest and featured sections, "see more", the header by login state. */
public class DashboardFragmentTest extends AppTestBase {

    @Test
    public void guestSeesLatestAndFeaturedAndSeeMoreOpensTheListingsTab() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        waitFor("the featured section", () -> showsIn(find.findViewById(R.id.dashboard_feature_relative), "Marketing Coordinator"));
        waitFor("the latest section", () -> showsIn(find.findViewById(R.id.dashboard_popular_relative), "Software Developer (Android)"));
        // Before login, only the not-logged-in header is shown.
        assertEquals(View.VISIBLE, find.findViewById(R.id.dashboard_not_logged_in_view).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.dashboard_logged_in_view).getVisibility());

        find.findViewById(R.id.dashboard_see_more_feature_listings).performClick();
        waitFor("the listings tabs", () -> find.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabsFragment);
        // See-more also moves the bottom navigation's selection to the listing item.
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
        // The percentage varies, so only the ending of the text is checked.
        waitFor("the profile completion", () -> ((TextView) find.findViewById(R.id.dashboard_profile_complete)).getText().toString().endsWith("of your profile is complete"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aJobTheUserSavesShowsInTheDashboardFavouritesWhoseSeeMoreOpensTheSavedTab() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        find.findViewById(R.id.dashboard_login).performClick();
        logIn(find);
        waitFor("the welcome header", () -> shows(find, "Welcome, Demo"));
        find.findViewById(R.id.navigation_listing).performClick();
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the all-jobs list", () -> {
            Fragment tabs = find.getSupportFragmentManager().findFragmentById(R.id.container);
            // While the tabs fragment is not resumed, no children are searched, and only a resumed
            // JobFindFragment3 supplies the list.
            for (Fragment f : tabs.isResumed() ? tabs.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (f instanceof JobFindFragment3 && f.isResumed()) {
                    list[0] = f.getView().findViewById(R.id.fragment_job_find_recyclerview);
                }
            }
            // Waits until position 1 has a laid-out view holder, since its title and favourite
            // button are read next.
            return list[0] != null && list[0].findViewHolderForAdapterPosition(1) != null;
        });
        String title = ((TextView) list[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.listing_view_title)).getText().toString();
        list[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.listing_view_favourite_button).performClick();
        // The favourite reaches the server asynchronously, so the response body is polled until it
        // contains the title.
        waitFor("the server to hold the favourite", () -> serverFavourites().contains(title));

        find.findViewById(R.id.navigation_home).performClick();
        // The favourites section may not be in the layout yet, so its presence is checked before
        // its text.
        waitFor("the favourites section", () -> find.findViewById(R.id.dashboard_favourite_relative) != null
                && showsIn(find.findViewById(R.id.dashboard_favourite_relative), title));
        find.findViewById(R.id.dashboard_see_more_favourites).performClick();
        waitFor("the saved tab", () -> find.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabsFragment2);
    }

    /** The seed user's favourites as the server holds them. */
    private static String serverFavourites() {
        try {
            // Returns the raw response body, so callers can only test it for substrings. The
            // request carries the seed user's credentials as Basic auth.
            HttpURLConnection call = (HttpURLConnection) new URL(server.getBaseUrl() + "v1/customer/favourites").openConnection();
            call.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("demo@example.com:password1".getBytes()));
            try (InputStream body = call.getInputStream()) {
                return new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Wrapped as unchecked so the call can sit inside a waitFor condition.
            throw new UncheckedIOException(e);
        }
    }
}
