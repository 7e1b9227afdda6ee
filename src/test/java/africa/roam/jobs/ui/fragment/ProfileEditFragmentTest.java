package africa.roam.jobs.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import mm.com.myjobs.R;

import org.junit.Test;

/** The personal profile editor: pickers, salary, expat/repat, saved on the server. */
public class ProfileEditFragmentTest extends ProfileTestBase {

    @Test
    public void editedProfileIsSavedOnTheServer() {
        openProfile(false);
        row(1).findViewById(R.id.pl_profile_picture_layout_edit_button).performClick();
        ProfileEditFragment edit = waitForChild(ProfileEditFragment.class);
        View form = edit.getView();
        waitFor("the form", () -> "Android developer".contentEquals(((EditText) form.findViewById(R.id.fragment_profile_edit_headline)).getText()));

        setText(form, R.id.fragment_profile_edit_headline, "Senior Android developer");
        pick(form, R.id.fragment_profile_edit_highest_qualification, "Master's Degree");
        pick(form, R.id.fragment_profile_edit_location, "Mandalay");
        pick(form, R.id.fragment_profile_edit_availability, "Immediately");
        form.findViewById(R.id.fragment_profile_edit_preferred_locations).performClick();
        waitFor("the locations", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog locations = (AlertDialog) latestDialog();
        for (int i = 0; i < locations.getListView().getCount(); i++) {
            if ("Bago".contentEquals(locations.getListView().getAdapter().getItem(i).toString())) {
                locations.getListView().performItemClick(null, i, i);
            }
        }
        locations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the locations to close", () -> !locations.isShowing());
        form.findViewById(R.id.fragment_profile_edit_salary_expectation).performClick();
        waitFor("the salary dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.expected_amount) != null);
        ((EditText) latestDialog().findViewById(R.id.expected_amount)).setText("2000000");
        latestDialog().findViewById(R.id.close_dialog).performClick();
        RadioGroup expat = form.findViewById(R.id.expat_repat_rgroup);
        assertEquals("Expat", ((RadioButton) expat.getChildAt(1)).getText().toString());
        expat.getChildAt(1).performClick();

        form.findViewById(R.id.fragment_profile_edit_save_button).performClick();
        waitForChild(ProfileFragment2.class);
        JsonObject saved = serverProfile().getAsJsonObject("data");
        assertEquals("Senior Android developer", saved.get("headline").getAsString());
        assertEquals("4", saved.get("qualification_level_id").getAsString());
        assertEquals("2", saved.get("location_based_id").getAsString());
        assertEquals("1", saved.get("availability_id").getAsString());
        assertEquals("2000000", saved.get("salary_expectation").getAsString());
        assertEquals("2", saved.get("expat_repat_type_id").getAsString());
        assertEquals("[1,4]", saved.get("preferred_location_id").toString());
        waitFor("the new headline", () -> shows(overview, "Senior Android developer"));
    }

    @Test
    public void pickedAvatarIsUploadedWithTheProfile() throws Exception {
        openProfile(true);
        ProfileEditFragment edit = waitForChild(ProfileEditFragment.class);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, picker());
        waitFor("the profile", () -> "Android developer".contentEquals(((EditText) edit.getView().findViewById(R.id.fragment_profile_edit_headline)).getText()));
        edit.getView().findViewById(R.id.pl_profile_picture_layout_edit_button).performClick();
        Intent started = shadowOf(overview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        File image = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(overview).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        edit.getView().findViewById(R.id.fragment_profile_edit_save_button).performClick();
        waitForChild(ProfileFragment2.class);
        assertTrue(serverProfile().getAsJsonObject("data").has("avatar_url"));
    }

    private static void enterSalary(String amount, String expectedMessage) {
        ((EditText) latestDialog().findViewById(R.id.expected_amount)).setText(amount);
        latestDialog().findViewById(R.id.close_dialog).performClick();
        assertEquals(expectedMessage, ((TextView) latestDialog().findViewById(R.id.salary_message)).getText().toString());
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void salaryAndPreferredLocationsAreCheckedBeforeSaving() {
        openProfile(true);
        View form = waitForChild(ProfileEditFragment.class).getView();
        waitFor("the form", () -> "Android developer".contentEquals(((EditText) form.findViewById(R.id.fragment_profile_edit_headline)).getText()));
        form.findViewById(R.id.fragment_profile_edit_salary_expectation).performClick();
        waitFor("the salary dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.expected_amount) != null);
        enterSalary("", "This field is required.");
        enterSalary("12.5", "Please enter a whole number.");
        enterSalary("10", "The amount must be more than 10.");
        ((EditText) latestDialog().findViewById(R.id.expected_amount)).setText("11");
        latestDialog().findViewById(R.id.close_dialog).performClick();
        waitFor("the salary dialog to close", () -> !latestDialog().isShowing());

        form.findViewById(R.id.fragment_profile_edit_preferred_locations).performClick();
        waitFor("the locations", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog locations = (AlertDialog) latestDialog();
        for (int i = 0; i < locations.getListView().getCount(); i++) {
            if ("Yangon".contentEquals(locations.getListView().getAdapter().getItem(i).toString())) {
                locations.getListView().performItemClick(null, i, i);
            }
        }
        locations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the locations to close", () -> !locations.isShowing());
        form.findViewById(R.id.fragment_profile_edit_save_button).performClick();
        assertEquals("This field is required.", ((EditText) form.findViewById(R.id.fragment_profile_edit_preferred_locations)).getError().toString());
        assertEquals("1500000", serverProfile().getAsJsonObject("data").get("salary_expectation").getAsString());
    }
}
