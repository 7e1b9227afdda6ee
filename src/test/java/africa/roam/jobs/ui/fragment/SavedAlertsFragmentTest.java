/*
 * Checks the Alerts tab of the main screen's saved page. One test seeds two alerts on the server,
 * opens the tab, filters the list by a search text, deletes one alert through its row and a
 * confirmation, and checks the server's remaining titles. The other starts with no alerts and
 * expects the empty card, whose add button leads on to AddAlertActivity. Both tests log in first,
 * because the tab lists the logged-in user's alerts.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import africa.roam.jobs.ui.AlertsTestBase;
import africa.roam.jobs.ui.FindActivity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;

import mm.com.myjobs.R;

import org.junit.Test;

/** The "Alerts" tab of the main screen's saved tabs (SavedAlertsFragment). */
public class SavedAlertsFragmentTest extends AlertsTestBase {

    private FindActivity openSavedAlerts() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        // The saved navigation item switches the screen to its saved page, and idle lets that
        // switch finish before the pager is read.
        find.findViewById(R.id.navigation_saved).performClick();
        idle();
        ViewPager pager = find.findViewById(R.id.activity_find_viewpager);
        // The pager counts its pages from 0, so item 1 is the second page, the Alerts tab.
        pager.setCurrentItem(1);
        idle();
        return find;
    }

    @Test
    public void listsFiltersAndDeletesTheUsersAlerts() {
        logIn();
        createAlertOnServer("Accounting in Yangon", "1", "1", "1");
        createAlertOnServer("Teaching in Mandalay", "2", "10", "2");
        FindActivity find = openSavedAlerts();
        RecyclerView list = find.findViewById(R.id.show_alerts_recyclerview);
        // The list is ready only once it has a first row and both seeded titles are shown.
        waitFor("the user's alerts", () -> row(list, 0) != null && shows(find, "Accounting in Yangon") && shows(find, "Teaching in Mandalay"));

        ((EditText) find.findViewById(R.id.search_bar)).setText("teach");
        // The test expects the lower-case query "teach" to keep "Teaching in Mandalay" and hide
        // "Accounting in Yangon".
        idle();
        row(list, 0);
        assertTrue(shows(find, "Teaching in Mandalay"));
        assertFalse(shows(find, "Accounting in Yangon"));
        ((EditText) find.findViewById(R.id.search_bar)).setText("");
        // Clearing the search text brings both alerts back before the delete step reads row 1.
        idle();

        // Row 1 is the second alert; the wait below expects its title, "Teaching in Mandalay", to
        // disappear.
        row(list, 1).itemView.findViewById(R.id.jobalert_view_delete).performClick();
        pressDialogButton(YES);
        waitFor("the deleted alert to go", () -> row(list, 0) != null && !shows(find, "Teaching in Mandalay"));
        assertTrue(shows(find, "Accounting in Yangon"));
        // The server must hold only the remaining alert, so the delete reached the server and not
        // just the list.
        assertEquals(Collections.singletonList("Accounting in Yangon"), alertTitlesOnServer());
    }

    @Test
    public void withNoAlertsTheTabOffersToAddOne() {
        logIn();
        FindActivity find = openSavedAlerts();
        // With no alerts on the server, the empty card becomes visible in place of a list.
        waitFor("the empty card", () -> find.findViewById(R.id.saved_alert_empty_view).getVisibility() == View.VISIBLE);
        find.findViewById(R.id.add_an_alert).performClick();
        // Pressing add must open AddAlertActivity.
        follow(find, africa.roam.jobs.ui.AddAlertActivity.class);
    }
}
