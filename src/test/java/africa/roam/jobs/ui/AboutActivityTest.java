/*
 * Opens the about screen from the main screen's drawer, then checks its rows of links, what a tap
 * on one opens, and the contact and version texts. The package-level pick helper runs a drawer
 * item's action directly, as a tap would. follow then gives the activity the main screen started.
 * Expected headers and paths sit in a table that is matched by position against the children of
 * the dynamic_view layout.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import africa.roam.jobs.AppTestBase;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import mm.com.myjobs.R;

/** The about screen, opened from the main screen's drawer. */
public class AboutActivityTest extends AppTestBase {

    static void pick(FindActivity find, int item) {
        NavigationView drawer = find.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's action without the drawer having to be
        // opened first.
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void showsTheDomainsSocialLinksContactAndVersion() {
        FindActivity find = launch(FindActivity.class, FindActivity.createIntent(app)).get();
        pick(find, R.id.action_about);
        AboutActivity about = follow(find, AboutActivity.class);

        android.widget.LinearLayout links = about.findViewById(R.id.dynamic_view);
        // Exactly five rows, so an extra or missing row fails before the table is walked.
        assertEquals(5, links.getChildCount());
        String[][] rows = {{"Website", "/contact"}, {"Facebook", "/social/facebook"}, {"Twitter", "/social/twitter"},
                {"LinkedIn", "/social/linkedin"}, {"Instagram", "/social/instagram"}};
        for (int i = 0; i < rows.length; i++) {
            android.view.View row = links.getChildAt(i);
            assertEquals(rows[i][0], ((android.widget.TextView) row.findViewById(R.id.item_about_header)).getText().toString());
            // Each link is the default URL base followed by its row's path, e.g. the Facebook row
            // must read the base plus /social/facebook.
            assertEquals(app.getString(R.string.default_url_base) + rows[i][1],
                    ((android.widget.TextView) row.findViewById(R.id.item_about_link)).getText().toString());
        }
        // A tap on a link opens it.
        android.widget.TextView facebook = links.getChildAt(1).findViewById(R.id.item_about_link);
        // The Facebook link's text must hold exactly one URLSpan, and clicking it must start a
        // view of the mm_facebook_url resource, which is checked apart from the text shown.
        android.text.style.URLSpan[] spans = ((android.text.Spanned) facebook.getText()).getSpans(0, facebook.length(), android.text.style.URLSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(facebook);
        assertEquals(app.getString(R.string.mm_facebook_url), org.robolectric.Shadows.shadowOf(about).getNextStartedActivity().getDataString());
        assertTrue(shows(about, app.getString(R.string.mm_contact_details)));
        assertTrue(shows(about, "1.0 (Rev. 58)"));
    }
}
