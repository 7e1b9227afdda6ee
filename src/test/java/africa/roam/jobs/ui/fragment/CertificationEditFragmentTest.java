package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import mm.com.myjobs.R;

import org.junit.Test;

/** Certifications and awards: added from their card, edited and deleted from their list. */
public class CertificationEditFragmentTest extends ProfileTestBase {

    @Test
    public void certificationIsAddedEditedAndDeleted() {
        openProfile(false);
        row(11).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(CertificationEditFragment.class).getView();
        setText(form, R.id.fragment_certs_awards_add_edit_title, "Android Developer Certificate");
        pick(form, R.id.fragment_certs_awards_add_edit_type, "Certificate");
        pick(form, R.id.fragment_certs_awards_add_edit_year_received, "2020");
        form.findViewById(R.id.fragment_certs_awards_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        JsonObject added = section("certifications").get(0).getAsJsonObject();
        assertEquals("Android Developer Certificate", added.get("title").getAsString());
        waitFor("the new entry on its card", () -> holds(row(11), "Android Developer Certificate"));

        row(11).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment5.class);
        row(1).findViewById(R.id.profile_edit_delete_layout_edit).performClick();
        form = waitForChild(CertificationEditFragment.class).getView();
        setText(form, R.id.fragment_certs_awards_add_edit_title, "Kotlin Certificate");
        form.findViewById(R.id.fragment_certs_awards_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        waitFor("the edit on the server", () -> section("certifications").size() == 1
                && "Kotlin Certificate".equals(section("certifications").get(0).getAsJsonObject().get("title").getAsString()));

        row(11).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment5.class);
        deleteFirstRow("certifications");
    }
}
