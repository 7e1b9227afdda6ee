package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import mm.com.myjobs.R;

import org.junit.Test;

/** Work experience: added from its card, edited from the card, deleted from the experience list. */
public class ExperienceEditFragmentTest extends ProfileTestBase {

    private static JsonArray experiences() {
        return serverProfile().getAsJsonObject("data").getAsJsonObject("experiences").getAsJsonArray("data");
    }

    @Test
    public void experienceIsAddedEditedAndDeleted() {
        openProfile(false);
        row(4).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(ExperienceEditFragment.class).getView();
        setText(form, R.id.fragment_work_experience_add_edit_employer_name, "Irrawaddy Telecom");
        setText(form, R.id.fragment_work_experience_add_edit_job_title, "Mobile developer");
        pick(form, R.id.fragment_work_experience_add_edit_job_level, "Mid level");
        pick(form, R.id.fragment_work_experience_add_edit_country, "Myanmar");
        setText(form, R.id.fragment_work_experience_add_edit_city, "Yangon");
        pickDate(form, R.id.fragment_work_experience_add_edit_start_date, 2019, 3, 1);
        ((android.widget.CheckBox) form.findViewById(R.id.fragment_work_experience_add_edit_currently_work_here)).setChecked(true);
        setText(form, R.id.fragment_work_experience_add_edit_responsibility, "Apps for customers.");
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();

        waitForChild(ProfileFragment2.class);
        JsonObject added = experiences().get(0).getAsJsonObject();
        assertEquals("Mobile developer", added.get("title").getAsString());
        assertEquals("Irrawaddy Telecom", added.get("employer").getAsString());
        waitFor("the new experience", () -> holds(row(4), "Mobile developer at Irrawaddy Telecom"));

        row(4).findViewById(R.id.pl_add_edit_layout_line_one_container).performClick();
        form = waitForChild(ExperienceEditFragment.class).getView();
        setText(form, R.id.fragment_work_experience_add_edit_job_title, "Lead mobile developer");
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        assertEquals(1, experiences().size());
        assertEquals("Lead mobile developer", experiences().get(0).getAsJsonObject().get("title").getAsString());

        row(4).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment3.class);
        row(1).findViewById(R.id.profile_edit_delete_layout_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the deletion", () -> experiences().size() == 0);
    }
}
