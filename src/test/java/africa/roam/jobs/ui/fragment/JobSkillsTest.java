package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mm.com.myjobs.R;

import org.junit.Test;

/** Skills on the profile's skills card: a typed skill is added, a skill's remove button removes it. */
public class JobSkillsTest extends ProfileTestBase {

    private static String skills() {
        return serverProfile().getAsJsonObject("data").get("skills").toString();
    }

    @Test
    public void skillIsAddedAndRemoved() {
        openProfile(false);
        setText(row(6), R.id.pl_job_skills_layout_input, "Flutter");
        row(6).findViewById(R.id.pl_job_skills_layout_add).performClick();
        waitFor("the skill on the server", () -> skills().contains("\"Flutter\""));
        waitFor("the skill on the card", () -> holds(row(6), "Flutter"));

        ViewGroup list = row(6).findViewById(R.id.pl_job_skills_layout_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            View skill = list.getChildAt(i);
            if ("Java".contentEquals(((TextView) skill.findViewById(R.id.pl_job_skill_item_title)).getText())) {
                skill.findViewById(R.id.pl_job_skill_item_remove).performClick();
            }
        }
        waitFor("the removal on the server", () -> !skills().contains("\"Java\""));
        waitFor("the removal on the card", () -> !holds(row(6), "Java"));
        assertTrue(skills().contains("\"Kotlin\""));
    }
}
