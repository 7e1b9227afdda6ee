/*
 * Checks the skills card on the profile overview. The test types a new skill and adds it, then
 * waits until the skill appears both on the server and on the card. It then removes the seeded
 * "Java" skill through its own remove button and checks that the seeded "Kotlin" skill survives.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import mm.com.myjobs.R;

import org.junit.Test;

/** The skills card: a typed skill is added, a skill's remove button removes it. */
public class JobSkillsTest extends ProfileTestBase {

    private static String skills() {
        // Gson's toString gives the JSON text of the skills array, such as ["Java","Kotlin"].
        // Callers search it with the quotes included, so "Java" matches only a whole entry and not
        // a longer skill name containing it.
        return serverProfile().get("skills").toString();
    }

    @Test
    public void skillIsAddedAndRemoved() {
        openProfile(false);
        setText(row(6), R.id.pl_job_skills_layout_input, "Flutter");
        row(6).findViewById(R.id.pl_job_skills_layout_add).performClick();
        waitFor("the skill on the server", () -> skills().contains("\"Flutter\""));
        waitFor("the skill on the card", () -> shows(row(6), "Flutter"));

        ViewGroup list = row(6).findViewById(R.id.pl_job_skills_layout_container);
        // This clicks remove on every child row that shows exactly "Java"; other skills' rows are
        // left alone.
        for (int i = 0; i < list.getChildCount(); i++) {
            View skill = list.getChildAt(i);
            if (shows(skill, "Java")) skill.findViewById(R.id.pl_job_skill_item_remove).performClick();
        }
        waitFor("the removal on the server", () -> !skills().contains("\"Java\""));
        waitFor("the removal on the card", () -> !shows(row(6), "Java"));
        // The seed's other skill must still be on the server, so the removal took out one skill
        // only.
        assertTrue(skills().contains("\"Kotlin\""));
    }
}
