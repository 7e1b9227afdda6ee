/*
 * Covers the work-experience editor opened from profile row 4. fill enters the fields both tests
 * need, with either an end date or the currently-working checkbox. The first test adds an
 * experience with extra pickers, checks the ids the server stored, edits the title from the card
 * and deletes the entry from the list screen. The second checks the required-field and date-order
 * errors, and that a save during server maintenance leaves the form open.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import mm.com.myjobs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Work experience: added and edited from its card, deleted from the list; the editor's rules and a failed save. */
public class ExperienceEditFragmentTest extends ProfileTestBase {

    private static JsonArray experiences() {
        return section("experiences");
    }

    private void fill(View form, int endYear) {
        setText(form, R.id.fragment_work_experience_add_edit_employer_name, "Irrawaddy Telecom");
        setText(form, R.id.fragment_work_experience_add_edit_job_title, "Mobile developer");
        pick(form, R.id.fragment_work_experience_add_edit_job_level, "Mid level");
        pick(form, R.id.fragment_work_experience_add_edit_country, "Myanmar");
        setText(form, R.id.fragment_work_experience_add_edit_city, "Yangon");
        pickDate(form, R.id.fragment_work_experience_add_edit_start_date, 2019, 3, 1);
        // An endYear of 0 or less ticks the currently-working box instead of picking an end date.
        // Every date here uses month 3, day 1, so an end year of 2018 falls before the 2019 start.
        if (endYear > 0) pickDate(form, R.id.fragment_work_experience_add_edit_end_date, endYear, 3, 1);
        else ((CheckBox) form.findViewById(R.id.fragment_work_experience_add_edit_currently_work_here)).setChecked(true);
        setText(form, R.id.fragment_work_experience_add_edit_responsibility, "Apps for customers.");
    }

    @Test
    public void experienceIsAddedEditedAndDeleted() {
        openProfile(false);
        row(4).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(ExperienceEditFragment.class).getView();
        fill(form, 0);
        pick(form, R.id.fragment_work_experience_add_edit_industry, "Telecommunications");
        pick(form, R.id.fragment_work_experience_add_edit_job_function, "IT & Software");
        pick(form, R.id.fragment_work_experience_add_edit_monthly_salary, "1,000,000 - 2,000,000 MMK");
        pick(form, R.id.fragment_work_experience_add_edit_work_type, "Full Time");
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        // The save counts as done once the profile fragment is back as the child.
        JsonObject added = experiences().get(0).getAsJsonObject();
        assertEquals("Irrawaddy Telecom", added.get("employer").getAsString());
        // The six stored ids are joined into one string in a fixed order, so a mismatch shows all
        // of them at once.
        assertEquals("[8, 7, 4, 1, 2, 1]", "[" + added.get("industry_id").getAsString() + ", " + added.get("category_id").getAsString() + ", "
                + added.get("salary_id").getAsString() + ", " + added.get("work_type_id").getAsString() + ", "
                + added.get("experience_level_id").getAsString() + ", " + added.get("country_id").getAsString() + "]");
        waitFor("the new experience", () -> shows(row(4), "Mobile developer at Irrawaddy Telecom"));

        row(4).findViewById(R.id.pl_add_edit_layout_line_one_container).performClick();
        form = waitForChild(ExperienceEditFragment.class).getView();
        setText(form, R.id.fragment_work_experience_add_edit_job_title, "Lead mobile developer");
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        // Editing must update the single entry, not add a second.
        assertEquals(1, experiences().size());
        assertEquals("Lead mobile developer", experiences().get(0).getAsJsonObject().get("title").getAsString());

        row(4).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment3.class);
        row(1).findViewById(R.id.profile_edit_delete_layout_delete).performClick();
        // Deleting asks for confirmation, which is answered with the positive button.
        answer(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the deletion", () -> experiences().size() == 0);
    }

    @Test
    public void requiredFieldsAndDateRangeAreCheckedAndAFailedSaveKeepsTheForm() {
        openProfile(false);
        row(4).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(ExperienceEditFragment.class).getView();
        // Saving the empty form marks each of the eight required fields with the same message.
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        for (int id : new int[]{R.id.fragment_work_experience_add_edit_employer_name, R.id.fragment_work_experience_add_edit_job_title,
                R.id.fragment_work_experience_add_edit_job_level, R.id.fragment_work_experience_add_edit_country,
                R.id.fragment_work_experience_add_edit_city, R.id.fragment_work_experience_add_edit_start_date,
                R.id.fragment_work_experience_add_edit_end_date, R.id.fragment_work_experience_add_edit_responsibility}) {
            assertEquals("This field is required.", error(form, id));
        }

        // An end year of 2018 puts the end date before the 2019-03-01 start, so saving must report
        // the order error.
        fill(form, 2018);
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        assertEquals("The end date must be after the start date.", error(form, R.id.fragment_work_experience_add_edit_end_date));

        // With the server in maintenance, the otherwise valid save fails.
        server.setMaintenance(true);
        pickDate(form, R.id.fragment_work_experience_add_edit_end_date, 2020, 3, 1);
        form.findViewById(R.id.fragment_work_experience_add_edit_save).performClick();
        waitFor("the failure", () -> "Could not save. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the progress bar is hidden and the editor stays the current child.
        assertEquals(View.GONE, form.findViewById(R.id.fragment_work_experience_add_edit_progress_bar).getVisibility());
        assertTrue(child() instanceof ExperienceEditFragment);
        // Maintenance is switched off before the server is read to confirm nothing was saved.
        server.setMaintenance(false);
        assertEquals(0, experiences().size());
    }
}
