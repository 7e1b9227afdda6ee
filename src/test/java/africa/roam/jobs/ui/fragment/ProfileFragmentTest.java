package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import mm.com.myjobs.R;

import org.junit.Test;

/** The profile overview: avatar row, completeness, summary and the section cards. */
public class ProfileFragmentTest extends ProfileTestBase {

    @Test
    public void overviewShowsTheServersProfile() {
        openProfile(false);
        View picture = row(1);
        assertEquals("Android developer", ((TextView) picture.findViewById(R.id.profile_picture_layout_occupation)).getText().toString());
        assertEquals("60%", ((TextView) row(2).findViewById(R.id.profile_progress_percentage_layout_progress_bar_value)).getText().toString());
        assertEquals("Five years of mobile work.", ((TextView) row(3).findViewById(R.id.career_summary_layout_summary)).getText().toString());
        for (int i = 4; i < 12; i++) row(i);
    }

    @Test
    public void cancelledDeleteKeepsTheEntryAndBringsBackItsRowButtons() {
        String[][] sections = {
                {"experiences", "{\"title\": \"Tester\", \"employer\": \"Shwe Build Co.\", \"period_from\": \"2018-01-01\", \"period_to\": \"2019-01-01\"}", "4"},
                {"portfolios", "{\"title\": \"Site\", \"link\": \"https://example.com\"}", "5"},
                {"associations", "{\"association\": \"Guild\", \"role\": \"Member\"}", "7"},
                {"educations", "{\"institution\": \"Mandalay University\", \"qualification\": \"BA\", \"attended_from\": \"2010-01-01\", \"attended_to\": \"2014-01-01\"}", "8"},
                {"languages", "{\"language_id\": 2, \"language_level_id\": 3}", "9"},
                {"certifications", "{\"title\": \"First aid\", \"type\": \"certificate\", \"year_received\": 2019}", "11"}};
        for (String[] s : sections) addToServer(s[0], s[1]);
        openProfile(false);
        for (String[] s : sections) {
            row(Integer.parseInt(s[2])).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
            waitFor(s[0] + " list", () -> !(child() instanceof ProfileFragment2) && child().isResumed());
            View delete = row(1).findViewById(R.id.profile_edit_delete_layout_delete);
            delete.performClick();
            answer(DialogInterface.BUTTON_NEGATIVE);
            waitFor(s[0] + " row buttons", () -> row(1).findViewById(R.id.profile_edit_delete_layout_delete).getVisibility() == View.VISIBLE
                    && row(1).findViewById(R.id.profile_edit_delete_layout_progress_bar).getVisibility() != View.VISIBLE);
            assertEquals(1, section(s[0]).size());
            overview.onBackPressed();
            waitForChild(ProfileFragment2.class);
        }
    }

    @Test
    public void secondEntryOfEachSectionOpensAndDeletesItself() {
        String[][] sections = {
                {"experiences", "{\"title\": \"%s\", \"employer\": \"Shwe Build Co.\", \"period_from\": \"2018-01-01\"}", "4", "title"},
                {"portfolios", "{\"title\": \"%s\", \"link\": \"https://example.com\"}", "5", "title"},
                {"associations", "{\"association\": \"%s\", \"role\": \"Member\"}", "7", "association"},
                {"educations", "{\"institution\": \"%s\", \"qualification\": \"BA\", \"attended_from\": \"2010-01-01\"}", "8", "institution"},
                {"certifications", "{\"title\": \"%s\", \"type\": \"certificate\", \"year_received\": 2019}", "11", "title"}};
        for (String[] s : sections) {
            addToServer(s[0], String.format(s[1], "First"));
            addToServer(s[0], String.format(s[1], "Second"));
        }
        addToServer("languages", "{\"language_id\": 2, \"language_level_id\": 3}");
        addToServer("languages", "{\"language_id\": 5, \"language_level_id\": 1}");
        openProfile(false);
        for (String[] s : sections) {
            row(Integer.parseInt(s[2])).findViewById(R.id.pl_add_edit_layout_line_two_container).performClick();
            waitFor(s[0] + " editor", () -> child() instanceof ValidatedFormFragment && child().isResumed());
            assertTrue(s[0], shows(child().getView(), "Second"));
            leave();
            row(Integer.parseInt(s[2])).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
            waitFor(s[0] + " list", () -> !(child() instanceof ProfileFragment2) && child().isResumed());
            row(2).findViewById(R.id.profile_edit_delete_layout_delete).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            waitFor(s[0] + " deletion", () -> section(s[0]).size() == 1);
            assertEquals("First", section(s[0]).get(0).getAsJsonObject().get(s[3]).getAsString());
            leave();
        }
        row(9).findViewById(R.id.pl_add_edit_layout_line_two_container).performClick();
        waitForChild(LanguageEditFragment.class);
        assertTrue(shows(child().getView(), "Japanese"));
        leave();
        row(9).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment.class);
        row(2).findViewById(R.id.profile_edit_delete_layout_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("languages deletion", () -> section("languages").size() == 1);
        assertEquals("2", section("languages").get(0).getAsJsonObject().get("language_id").getAsString());
    }

    /** Back to the profile, leaving an editor without saving. */
    private void leave() {
        overview.onBackPressed();
        waitFor("the profile", () -> child() instanceof ProfileFragment2 || (latestDialog() != null && latestDialog().isShowing()));
        if (!(child() instanceof ProfileFragment2)) answer(DialogInterface.BUTTON_POSITIVE);
        waitForChild(ProfileFragment2.class);
    }
}
