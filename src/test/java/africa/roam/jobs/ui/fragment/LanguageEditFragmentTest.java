/*
 * Runs the shared add, edit and delete flow against the languages card, which is row 9. An English
 * entry is added at Intermediate and then edited to Fluent. The check passes only when the server
 * entry carries the expected language and level ids.
 */
package africa.roam.jobs.ui.fragment;

import mm.com.myjobs.R;

import org.junit.Test;

/** Languages: added from their card, edited and deleted from the language list. */
public class LanguageEditFragmentTest extends ProfileTestBase {

    @Test
    public void languageIsAddedEditedAndDeleted() {
        addEditDelete(9, LanguageEditFragment.class, ProfileListFragment.class, "languages", R.id.fragment_languages_add_edit_save, form -> {
            pick(form, R.id.fragment_languages_add_edit_language, "English");
            pick(form, R.id.fragment_languages_add_edit_proficiency, "Intermediate");
        }, "English", form -> pick(form, R.id.fragment_languages_add_edit_proficiency, "Fluent"),
                e -> "2".equals(e.get("language_id").getAsString()) && "3".equals(e.get("language_level_id").getAsString()));
    }
}
