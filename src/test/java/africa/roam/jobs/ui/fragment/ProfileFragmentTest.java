/*
 * Checks the profile overview and the section lists behind its cards. One test reads the seeded
 * profile off the rows. The other tests seed entries straight on the server for each of six
 * sections, then use the cards and lists to cancel a delete, open a second entry in its editor,
 * and delete it. SECTIONS drives those loops, one row per section. leave() returns to the overview
 * between sections, so each pass starts from ProfileFragment2.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import mm.com.myjobs.R;

import org.junit.Test;

/** The profile overview (avatar row, completeness, summary, section cards) and its section lists. */
public class ProfileFragmentTest extends ProfileTestBase {

    /** Section, its card's row, an entry with two values to fill in, what the second shows, the key holding the value. */
    private static final String[][] SECTIONS = {
            {"experiences", "4", "{\"title\": \"%s\", \"employer\": \"Shwe Build Co.\", \"period_from\": \"2018-01-01\"}", "First", "Second", "Second", "title"},
            {"portfolios", "5", "{\"title\": \"%s\", \"link\": \"https://example.com\"}", "First", "Second", "Second", "title"},
            {"associations", "7", "{\"association\": \"%s\", \"role\": \"Member\"}", "First", "Second", "Second", "association"},
            {"educations", "8", "{\"institution\": \"%s\", \"qualification\": \"BA\", \"attended_from\": \"2010-01-01\"}", "First", "Second", "Second", "institution"},
            {"languages", "9", "{\"language_id\": %s, \"language_level_id\": 3}", "2", "5", "Japanese", "language_id"},
            {"certifications", "11", "{\"title\": \"%s\", \"type\": \"certificate\", \"year_received\": 2019}", "First", "Second", "Second", "title"}};

    @Test
    public void overviewShowsTheServersProfile() {
        openProfile(false);
        assertTrue(shows(row(1), "Android developer"));
        // Row 2 is the completeness row; the seeded profile is expected at 60%.
        assertTrue(shows(row(2), "60%"));
        assertTrue(shows(row(3), "Five years of mobile work."));
        // Rows 4 and 10 show their sections' prompts because the seed has no experiences and no
        // CV.
        assertTrue(shows(row(4), "Add the jobs you have held."));
        assertTrue(shows(row(6), "Java") && shows(row(6), "Kotlin"));
        assertTrue(shows(row(10), "Add a CV to apply with it."));
    }

    private void openList(String[] s) {
        // The card's view-more control opens the section's full list in place of the overview.
        row(Integer.parseInt(s[1])).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        // The wait ends on any resumed fragment other than the overview, because the list's class
        // differs per section.
        waitFor(s[0] + " list", () -> !(child() instanceof ProfileFragment2) && child().isResumed());
    }

    /** Back to the profile, leaving an editor without saving. */
    private void leave() {
        overview.onBackPressed();
        // Backing out either returns to the overview or shows a dialog. That dialog is answered
        // positively to leave without saving.
        waitFor("the profile", () -> child() instanceof ProfileFragment2 || (latestDialog() != null && latestDialog().isShowing()));
        if (!(child() instanceof ProfileFragment2)) answer(DialogInterface.BUTTON_POSITIVE);
        waitForChild(ProfileFragment2.class);
    }

    @Test
    public void cancelledDeleteKeepsTheEntryAndBringsBackItsRowButtons() {
        // Each section gets one entry built from its first value, such as {"title": "First", ...},
        // so every list has a row 1.
        for (String[] s : SECTIONS) addToServer(s[0], String.format(s[2], s[3]));
        openProfile(false);
        for (String[] s : SECTIONS) {
            openList(s);
            row(1).findViewById(R.id.profile_edit_delete_layout_delete).performClick();
            // The negative answer cancels the delete. The row must then show its delete button
            // again and must not leave its progress bar visible.
            answer(DialogInterface.BUTTON_NEGATIVE);
            waitFor(s[0] + " row buttons", () -> row(1).findViewById(R.id.profile_edit_delete_layout_delete).getVisibility() == View.VISIBLE
                    && row(1).findViewById(R.id.profile_edit_delete_layout_progress_bar).getVisibility() != View.VISIBLE);
            // The server still holds the single entry after the cancelled delete.
            assertEquals(1, section(s[0]).size());
            leave();
        }
    }

    @Test
    public void secondEntryOfEachSectionOpensAndDeletesItself() {
        for (String[] s : SECTIONS) {
            addToServer(s[0], String.format(s[2], s[3]));
            addToServer(s[0], String.format(s[2], s[4]));
        }
        openProfile(false);
        for (String[] s : SECTIONS) {
            // The card's second line is the second entry, so the editor that opens must show
            // column 5, which is "Second" for most sections and "Japanese" for languages.
            row(Integer.parseInt(s[1])).findViewById(R.id.pl_add_edit_layout_line_two_container).performClick();
            waitFor(s[0] + " editor", () -> child() instanceof ValidatedFormFragment && child().isResumed());
            assertTrue(s[0], shows(child().getView(), s[5]));
            leave();
            openList(s);
            // Row 2 of the list is the second entry, because row 1 was checked above as the first.
            row(2).findViewById(R.id.profile_edit_delete_layout_delete).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            waitFor(s[0] + " deletion", () -> section(s[0]).size() == 1);
            // The surviving entry's key value must equal the first value. For languages, the
            // numeric language_id 2 reads back as "2", matching column 3.
            assertEquals(s[3], section(s[0]).get(0).getAsJsonObject().get(s[6]).getAsString());
            leave();
        }
    }
}
