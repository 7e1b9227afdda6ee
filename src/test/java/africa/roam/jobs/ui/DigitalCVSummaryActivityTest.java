/*
 * Checks the digital CV summary that the apply screen opens. In the first test, experience,
 * education and a language are posted to the server as the seed user before logging in, and the
 * summary then shows the profile's details, the language and skills, hides the projects section,
 * and hands over to the overview screen from its edit button. In the second test, without those
 * entries, the summary button has no click listener.
 */
package africa.roam.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import mm.com.myjobs.R;

import org.junit.Test;

/** The digital CV summary, opened from the apply screen once the digital CV is complete enough. */
public class DigitalCVSummaryActivityTest extends DetailTestBase {

    @Test
    public void completeDigitalCvIsSummarisedFromTheApplyScreen() throws Exception {
        // Filled in on the web site: the profile is now 90% complete.
        serverCall("POST", "v1/customer/profile/experiences", "{\"experiences\":[{\"title\":\"Android developer\",\"employer\":\"Lake Apps\"}]}");
        serverCall("POST", "v1/customer/profile/educations", "{\"educations\":[{\"institution\":\"Yangon University\"}]}");
        serverCall("POST", "v1/customer/profile/languages", "{\"languages\":[{\"language_id\":2}]}");
        ApplyActivity apply = applyFor("1002");
        apply.findViewById(R.id.digital_cv_summary).performClick();
        DigitalCVSummaryActivity summary = follow(apply, DigitalCVSummaryActivity.class);

        assertTrue(shows(summary, "Demo User"));
        assertTrue(shows(summary, "Five years of mobile work."));
        assertEquals("English", ((TextView) summary.findViewById(R.id.digital_cv_language_skills)).getText().toString().trim());
        // Each skill is shown as a bullet line, with a blank line between entries, so the joined
        // text is matched exactly.
        assertTrue(shows(summary, "\u2022 Java\n\n\u2022 Kotlin"));
        assertEquals(View.GONE, summary.findViewById(R.id.digital_projects_parent).getVisibility());
        summary.findViewById(R.id.digital_edit_profile).performClick();
        assertEquals(OverviewActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        // Opening the overview also finishes the summary.
        assertTrue(summary.isFinishing());
    }

    @Test
    public void incompleteDigitalCvHasNoSummary() {
        ApplyActivity apply = applyFor("1002");
        apply.findViewById(R.id.digital_cv_summary).performClick();
        // The click above starts nothing; the assertion checks that no listener is attached rather
        // than looking for a started screen.
        assertFalse(apply.findViewById(R.id.digital_cv_summary).hasOnClickListeners());
    }
}
