/*
 * Runs the shared add-edit-delete flow for education. The form gets institution, minimum
 * qualification, qualification, and start and end dates through the pickers, and the entry is
 * identified by its institution. The edit changes only the qualification, which the last check
 * reads back from the server's qualification field.
 */
package africa.roam.jobs.ui.fragment;

import mm.com.myjobs.R;

import org.junit.Test;

/** Education: added from its card, edited and deleted from the education list. */
public class EducationEditFragmentTest extends ProfileTestBase {

    @Test
    public void educationIsAddedEditedAndDeleted() {
        addEditDelete(8, EducationEditFragment.class, ProfileListFragment6.class, "educations", R.id.fragment_education_add_edit_save, form -> {
            setText(form, R.id.fragment_education_add_edit_institution, "Yangon University");
            pick(form, R.id.fragment_education_add_edit_minimum_qualification, "Bachelor's Degree");
            setText(form, R.id.fragment_education_add_edit_qualification, "BSc Computer Science");
            pickDate(form, R.id.fragment_education_add_edit_start_date, 2010, 9, 1);
            pickDate(form, R.id.fragment_education_add_edit_end_date, 2014, 6, 30);
        }, "Yangon University", form -> setText(form, R.id.fragment_education_add_edit_qualification, "MSc Computer Science"),
                e -> "MSc Computer Science".equals(e.get("qualification").getAsString()));
    }
}
