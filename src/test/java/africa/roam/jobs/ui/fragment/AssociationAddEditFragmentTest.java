package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import mm.com.myjobs.R;

import org.junit.Test;

/** Associations: added from their card, edited and deleted from their list. */
public class AssociationAddEditFragmentTest extends ProfileTestBase {

    @Test
    public void associationIsAddedEditedAndDeleted() {
        openProfile(false);
        row(7).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(AssociationAddEditFragment.class).getView();
        setText(form, R.id.fragment_association_add_edit_association, "Myanmar Computer Federation");
        setText(form, R.id.fragment_association_add_edit_role, "Member");
        form.findViewById(R.id.fragment_association_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        JsonObject added = section("associations").get(0).getAsJsonObject();
        assertEquals("Myanmar Computer Federation", added.get("association").getAsString());
        waitFor("the new entry on its card", () -> holds(row(7), "Myanmar Computer Federation"));

        row(7).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment4.class);
        row(1).findViewById(R.id.profile_edit_delete_layout_edit).performClick();
        form = waitForChild(AssociationAddEditFragment.class).getView();
        setText(form, R.id.fragment_association_add_edit_role, "Treasurer");
        form.findViewById(R.id.fragment_association_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        waitFor("the edit on the server", () -> section("associations").size() == 1
                && "Treasurer".equals(section("associations").get(0).getAsJsonObject().get("role").getAsString()));

        row(7).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment4.class);
        deleteFirstRow("associations");
    }
}
