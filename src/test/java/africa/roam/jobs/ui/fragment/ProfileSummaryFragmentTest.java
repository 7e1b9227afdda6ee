/*
 * Checks the career summary editor. The summary card in row 3 opens the editor, a new text is
 * typed and saved, and the test then expects the same text on the card and in the server profile's
 * summary field.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import mm.com.myjobs.R;

import org.junit.Test;

/** The career summary, edited from its card on the profile. */
public class ProfileSummaryFragmentTest extends ProfileTestBase {

    @Test
    public void editedSummaryIsSavedAndShown() {
        openProfile(false);
        row(3).findViewById(R.id.pl_career_summary_layout_container).performClick();
        ProfileSummaryFragment summary = waitForChild(ProfileSummaryFragment.class);
        setText(summary.getView(), R.id.fragment_profile_career_summary_edit_text, "Seven years of Android work.");
        summary.getView().findViewById(R.id.fragment_profile_career_summary_save_button).performClick();

        // The editor hands back to the overview after saving, and row 3 is then read again so the
        // card's new text is seen.
        waitForChild(ProfileFragment2.class);
        waitFor("the new summary", () -> shows(row(3), "Seven years of Android work."));
        assertEquals("Seven years of Android work.", serverProfile().get("profile_summary").getAsString());
    }
}
