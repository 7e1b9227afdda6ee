package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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

    private static String error(View form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void requiredFieldsAndDateRangeAreCheckedBeforeSaving() {
        openProfile(false);
        row(4).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(ExperienceEditFragment.class).getView();
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        for (int id : new int[]{R.id.fragment_work_experience_add_edit_employer_name, R.id.fragment_work_experience_add_edit_job_title,
                R.id.fragment_work_experience_add_edit_job_level, R.id.fragment_work_experience_add_edit_country,
                R.id.fragment_work_experience_add_edit_city, R.id.fragment_work_experience_add_edit_start_date,
                R.id.fragment_work_experience_add_edit_end_date, R.id.fragment_work_experience_add_edit_responsibility}) {
            assertEquals("This field is required.", error(form, id));
        }

        setText(form, R.id.fragment_work_experience_add_edit_employer_name, "Irrawaddy Telecom");
        setText(form, R.id.fragment_work_experience_add_edit_job_title, "Mobile developer");
        pick(form, R.id.fragment_work_experience_add_edit_job_level, "Mid level");
        pick(form, R.id.fragment_work_experience_add_edit_country, "Myanmar");
        setText(form, R.id.fragment_work_experience_add_edit_city, "Yangon");
        setText(form, R.id.fragment_work_experience_add_edit_responsibility, "Apps for customers.");
        pickDate(form, R.id.fragment_work_experience_add_edit_start_date, 2019, 3, 1);
        pickDate(form, R.id.fragment_work_experience_add_edit_end_date, 2018, 3, 1);
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        assertEquals("The end date must be after the start date.", error(form, R.id.fragment_work_experience_add_edit_end_date));
        assertEquals(0, experiences().size());

        server.setMaintenance(true);
        pickDate(form, R.id.fragment_work_experience_add_edit_end_date, 2020, 3, 1);
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        waitFor("the failure", () -> "Could not save. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, form.findViewById(R.id.fragment_work_experience_add_edit_progress_bar).getVisibility());
        assertTrue(child() instanceof ExperienceEditFragment);
        server.setMaintenance(false);
        assertEquals(0, experiences().size());
    }
}
