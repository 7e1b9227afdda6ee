package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import mm.com.myjobs.R;

import org.junit.Test;

/** Education: added from its card, edited and deleted from the education list. */
public class EducationEditFragmentTest extends ProfileTestBase {

    @Test
    public void educationIsAddedEditedAndDeleted() {
        openProfile(false);
        row(8).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(EducationEditFragment.class).getView();
        setText(form, R.id.fragment_education_add_edit_institution, "Yangon University");
        pick(form, R.id.fragment_education_add_edit_minimum_qualification, "Bachelor's Degree");
        setText(form, R.id.fragment_education_add_edit_qualification, "BSc Computer Science");
        pickDate(form, R.id.fragment_education_add_edit_start_date, 2010, 9, 1);
        pickDate(form, R.id.fragment_education_add_edit_end_date, 2014, 6, 30);
        setText(form, R.id.fragment_education_add_edit_description, "Software engineering.");
        form.findViewById(R.id.fragment_education_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        JsonObject added = section("educations").get(0).getAsJsonObject();
        assertEquals("Yangon University", added.get("institution").getAsString());
        assertEquals("BSc Computer Science", added.get("qualification").getAsString());
        waitFor("the new entry on its card", () -> holds(row(8), "Yangon University"));

        row(8).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment6.class);
        row(1).findViewById(R.id.profile_edit_delete_layout_edit).performClick();
        form = waitForChild(EducationEditFragment.class).getView();
        setText(form, R.id.fragment_education_add_edit_qualification, "MSc Computer Science");
        form.findViewById(R.id.fragment_education_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        waitFor("the edit on the server", () -> section("educations").size() == 1
                && "MSc Computer Science".equals(section("educations").get(0).getAsJsonObject().get("qualification").getAsString()));

        row(8).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment6.class);
        deleteFirstRow("educations");
    }
}
