package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import mm.com.myjobs.R;

import org.junit.Test;

/** Languages: added from their card, edited and deleted from the language list. */
public class LanguageEditFragmentTest extends ProfileTestBase {

    @Test
    public void languageIsAddedEditedAndDeleted() {
        openProfile(false);
        row(9).findViewById(R.id.pl_main_card).performClick();
        View form = waitForChild(LanguageEditFragment.class).getView();
        pick(form, R.id.fragment_languages_add_edit_language, "English");
        pick(form, R.id.fragment_languages_add_edit_proficiency, "Intermediate");
        form.findViewById(R.id.fragment_languages_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        JsonObject added = section("languages").get(0).getAsJsonObject();
        assertEquals("2", added.get("language_id").getAsString());
        assertEquals("2", added.get("language_level_id").getAsString());
        waitFor("the new entry on its card", () -> holds(row(9), "English"));

        row(9).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment.class);
        row(1).findViewById(R.id.profile_edit_delete_layout_edit).performClick();
        form = waitForChild(LanguageEditFragment.class).getView();
        pick(form, R.id.fragment_languages_add_edit_proficiency, "Fluent");
        form.findViewById(R.id.fragment_languages_add_edit_save).performClick();
        waitForChild(ProfileFragment2.class);
        waitFor("the edit on the server", () -> section("languages").size() == 1
                && "3".equals(section("languages").get(0).getAsJsonObject().get("language_level_id").getAsString()));

        row(9).findViewById(R.id.pl_add_edit_layout_view_more).performClick();
        waitForChild(ProfileListFragment.class);
        deleteFirstRow("languages");
    }
}
