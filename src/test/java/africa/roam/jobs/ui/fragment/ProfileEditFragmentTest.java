/*
 * Checks the personal profile editor. One test edits every picker, multiple-choice field, the
 * salary dialog and the expat/repat choice, saves, and compares each server field. Another picks
 * an avatar image through a file-pick intent and expects the server profile to carry an avatar URL
 * after saving. A third walks the salary dialog through its validation messages and shows that
 * clearing the preferred locations blocks the save. Each editor session starts from openProfile,
 * then waits for the form to fill from the server before anything is typed.
 */
package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import mm.com.myjobs.R;

import org.junit.Test;

/** The personal profile editor: pickers, salary, expat/repat and avatar, saved on the server; its rules. */
public class ProfileEditFragmentTest extends ProfileTestBase {

    /**
     * The form counts as ready only once the seeded headline "Android developer" is shown. Typing
     * earlier could be overwritten when the server's profile loads into the fields.
     */
    private View waitForForm() {
        View form = waitForChild(ProfileEditFragment.class).getView();
        waitFor("the form", () -> shows(form, "Android developer"));
        return form;
    }

    /** Toggles one choice of a multiple-choice field. */
    private static void toggle(View form, int field, String choice) {
        // Tapping an already checked choice unchecks it. The positive button commits the new set,
        // and the wait keeps the next step from meeting the closing dialog.
        form.findViewById(field).performClick();
        AlertDialog choices = shownAlert();
        tapItems(choices, choice);
        choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the choices to close", () -> !choices.isShowing());
    }

    /** Enters an amount in the salary dialog and presses its button; the dialog's message after. */
    private static String enterSalary(String amount) {
        // The salary dialog is not an AlertDialog, so it is reached as the latest dialog, and its
        // fields are looked up under its window's decor view.
        Dialog dialog = latestDialog();
        setText(dialog.getWindow().getDecorView(), R.id.expected_amount, amount);
        dialog.findViewById(R.id.close_dialog).performClick();
        // The condition is always true, so this call does not wait for any particular state; it
        // only passes through waitFor once after the click.
        waitFor("the salary", () -> true);
        // A dialog that stays open means the amount was rejected, and its message is returned. For
        // example, "10" returns "The amount must be more than 10.", while "11" closes the dialog
        // and returns null.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.salary_message)).getText().toString() : null;
    }

    private static void openSalary(View form) {
        form.findViewById(R.id.fragment_profile_edit_salary_expectation).performClick();
        // The wait requires both a latest dialog and its amount field, so an earlier dialog still
        // counted as latest is not mistaken for the salary dialog.
        waitFor("the salary dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.expected_amount) != null);
    }

    @Test
    public void editedProfileIsSavedOnTheServer() {
        openProfile(false);
        row(1).findViewById(R.id.pl_profile_picture_layout_edit_button).performClick();
        View form = waitForForm();
        setText(form, R.id.fragment_profile_edit_headline, "Senior Android developer");
        pick(form, R.id.fragment_profile_edit_highest_qualification, "Master's Degree");
        pick(form, R.id.fragment_profile_edit_location, "Mandalay");
        pick(form, R.id.fragment_profile_edit_availability, "Immediately");
        pick(form, R.id.fragment_profile_edit_current_job_function, "Engineering");
        pick(form, R.id.fragment_profile_edit_years_experience, "5 - 10 years");
        pick(form, R.id.fragment_profile_edit_work_type, "Contract");
        toggle(form, R.id.fragment_profile_edit_preferred_job_functions, "Engineering");
        // This is one click on the looking-for-job control; the saved value is checked below as
        // true.
        form.findViewById(R.id.fragment_profile_edit_looking_for_job).performClick();
        toggle(form, R.id.fragment_profile_edit_preferred_locations, "Bago");
        openSalary(form);
        enterSalary("2000000");
        RadioGroup expat = form.findViewById(R.id.expat_repat_rgroup);
        // This check confirms that the second radio button is labelled "Expat" before clicking it,
        // so a change in button order fails here rather than saving a different choice.
        assertTrue(shows(expat.getChildAt(1), "Expat"));
        expat.getChildAt(1).performClick();

        form.findViewById(R.id.fragment_profile_edit_save_button).performClick();
        // The editor returns to the overview after a successful save, so reaching ProfileFragment2
        // shows that the save went through.
        waitForChild(ProfileFragment2.class);
        JsonObject saved = serverProfile();
        assertEquals("Senior Android developer", saved.get("headline").getAsString());
        assertEquals("4", saved.get("qualification_level_id").getAsString());
        assertEquals("2", saved.get("location_based_id").getAsString());
        assertEquals("1", saved.get("availability_id").getAsString());
        assertEquals("2000000", saved.get("salary_expectation").getAsString());
        assertEquals("2", saved.get("expat_repat_type_id").getAsString());
        // The saved list holds two ids after toggling Bago, so the seeded preferred location stays
        // selected alongside the new one.
        assertEquals("[1,4]", saved.get("preferred_location_id").toString());
        assertEquals("4", saved.get("current_category_id").getAsString());
        assertEquals("5", saved.get("experience_length_id").getAsString());
        assertEquals("3", saved.get("work_type_id").getAsString());
        assertEquals("[7]", saved.get("preferred_category_id").toString());
        assertTrue(saved.get("looking_for_job").getAsBoolean());
        // The overview must also show the new headline, which is read back after saving.
        waitFor("the new headline", () -> shows(overview, "Senior Android developer"));
    }

    @Test
    public void pickedAvatarIsUploadedWithTheProfile() throws Exception {
        // With launchEdit true the overview opens straight into the editor, which the next lines
        // then reach through waitForForm.
        openProfile(true);
        // A resolvable activity for an image ACTION_GET_CONTENT intent is registered, so the
        // editor's pick intent has an app to go to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), picker());
        View form = waitForForm();
        form.findViewById(R.id.pl_profile_picture_layout_edit_button).performClick();
        // This is the pick the editor started; its intent is the key for delivering the result
        // below.
        Intent started = startedPick();
        File image = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 600x400 bitmap compressed as PNG gives the app a real image file to read and
            // upload.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's URI is delivered to the overview activity as an OK result for the
        // started pick intent.
        shadowOf(overview).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        form.findViewById(R.id.fragment_profile_edit_save_button).performClick();
        waitForChild(ProfileFragment2.class);
        assertTrue(serverProfile().has("avatar_url"));
    }

    @Test
    public void salaryAndPreferredLocationsAreCheckedBeforeSaving() {
        openProfile(true);
        View form = waitForForm();
        openSalary(form);
        // The same dialog stays open through each rejected amount, so every call below works on
        // the same latestDialog.
        assertEquals("This field is required.", enterSalary(""));
        assertEquals("Please enter a whole number.", enterSalary("12.5"));
        assertEquals("The amount must be more than 10.", enterSalary("10"));
        // A null result means the dialog closed, so 11 is the smallest whole number accepted here.
        assertEquals(null, enterSalary("11"));

        // After this toggle the field is empty, as the required-field error below shows, so Yangon
        // was the seed's only preferred location.
        toggle(form, R.id.fragment_profile_edit_preferred_locations, "Yangon");
        form.findViewById(R.id.fragment_profile_edit_save_button).performClick();
        assertEquals("This field is required.", error(form, R.id.fragment_profile_edit_preferred_locations));
        // The blocked save leaves the seed salary of 1500000 on the server, even though 11 was
        // accepted in the dialog.
        assertEquals("1500000", serverProfile().get("salary_expectation").getAsString());
    }
}
