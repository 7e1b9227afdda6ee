/*
 * Runs the shared add-edit-delete flow for certifications. The form gets a title, plus a type and
 * a year from the pickers, and the entry is found by its title. The edit renames it, which the
 * final check confirms by reading the server's title field.
 */
package africa.roam.jobs.ui.fragment;

import mm.com.myjobs.R;

import org.junit.Test;

/** Certifications and awards: added from their card, edited and deleted from their list. */
public class CertificationEditFragmentTest extends ProfileTestBase {

    @Test
    public void certificationIsAddedEditedAndDeleted() {
        addEditDelete(11, CertificationEditFragment.class, ProfileListFragment5.class, "certifications", R.id.fragment_certs_awards_add_edit_save, form -> {
            setText(form, R.id.fragment_certs_awards_add_edit_title, "Android Developer Certificate");
            pick(form, R.id.fragment_certs_awards_add_edit_type, "Certificate");
            pick(form, R.id.fragment_certs_awards_add_edit_year_received, "2020");
        }, "Android Developer Certificate", form -> setText(form, R.id.fragment_certs_awards_add_edit_title, "Kotlin Certificate"),
                e -> "Kotlin Certificate".equals(e.get("title").getAsString()));
    }
}
