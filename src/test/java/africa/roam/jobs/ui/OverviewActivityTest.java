/*
 * Drives back navigation in the profile screen in one test. It seeds an experience on the server
 * and opens its editor from row 4 of the profile. It then edits a field and presses back: the
 * unsaved-changes alert keeps the editor on its negative answer and leaves on its positive one.
 * Finally it opens the full list and presses back twice, until the activity finishes.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import africa.roam.jobs.ui.fragment.ExperienceEditFragment;
import africa.roam.jobs.ui.fragment.ProfileFragment2;
import africa.roam.jobs.ui.fragment.ProfileListFragment3;
import africa.roam.jobs.ui.fragment.ProfileTestBase;

import android.content.DialogInterface;
import android.view.View;

import mm.com.myjobs.R;

import org.junit.Test;

/** Back in the profile: from an editor with unsaved changes, from a list, and from the profile itself. */
public class OverviewActivityTest extends ProfileTestBase {

    @Test
    public void backAsksBeforeLeavingUnsavedChangesThenGoesToTheProfile() {
        addToServer("experiences", "{\"title\": \"Tester\", \"employer\": \"Shwe Build Co.\", \"period_from\": \"2018-01-01\"}");
        openProfile(false);
        row(4).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(ExperienceEditFragment.class).getView();
        setText(form, R.id.fragment_work_experience_add_edit_employer_name, "Irrawaddy Telecom");
        overview.onBackPressed();
        assertTrue(shows(shownAlert().getWindow().getDecorView(), "You have unsaved changes. Leave without saving?"));
        // The negative button means stay, so the editor must still be the child fragment
        // afterwards.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(child() instanceof ExperienceEditFragment);
        overview.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForChild(ProfileFragment2.class);

        // The same row's view-more control opens the list fragment; back returns to the profile,
        // and a second back finishes the activity.
        row(4).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment3.class);
        overview.onBackPressed();
        waitForChild(ProfileFragment2.class);
        overview.onBackPressed();
        assertTrue(overview.isFinishing());
        // The server still holds one experience, so the leave-without-saving path added no second
        // entry.
        assertEquals(1, section("experiences").size());
    }
}
