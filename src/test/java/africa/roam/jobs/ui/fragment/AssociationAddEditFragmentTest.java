/*
 * Adds an association through the shared add-edit-delete flow of the profile base class. The first
 * form step fills name and role, and the listed name identifies the new entry. The second step
 * changes the role, and the check passes once the server's entry has role Treasurer.
 */
package africa.roam.jobs.ui.fragment;

import mm.com.myjobs.R;

import org.junit.Test;

/** Associations: added from their card, edited and deleted from their list. */
public class AssociationAddEditFragmentTest extends ProfileTestBase {

    @Test
    public void associationIsAddedEditedAndDeleted() {
        addEditDelete(7, AssociationAddEditFragment.class, ProfileListFragment4.class, "associations", R.id.fragment_association_add_edit_save, form -> {
            setText(form, R.id.fragment_association_add_edit_association, "Myanmar Computer Federation");
            setText(form, R.id.fragment_association_add_edit_role, "Member");
        }, "Myanmar Computer Federation", form -> setText(form, R.id.fragment_association_add_edit_role, "Treasurer"),
                e -> "Treasurer".equals(e.get("role").getAsString()));
    }
}
