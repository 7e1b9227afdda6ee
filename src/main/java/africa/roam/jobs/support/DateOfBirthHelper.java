/*
 * Formats a stored date of birth for display, and opens the date picker and the message and alert
 * dialogs used around it.
 */
package africa.roam.jobs.support;

import africa.roam.jobs.model.User;
import africa.roam.jobs.model.profile.DateOfBirth;
import africa.roam.jobs.ui.fragment.ChoiceDialogFragment;
import africa.roam.jobs.ui.fragment.DatePickerFragment;

import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateOfBirthHelper {

    /**
     * Returns an empty string unless year, month and day are all set. The model's month is 1-based
     * and Calendar's is 0-based, so year 1990, month 3, day 7 prints "07 March 1990". Calendar is
     * lenient by default, so an out-of-range day rolls into the next month.
     */
    public static String formatDateOfBirth(DateOfBirth dateOfBirth) {
        if ((dateOfBirth == null) || (dateOfBirth.year == null) || (dateOfBirth.month == null) || (dateOfBirth.day == null)) {
            return "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            c.set(dateOfBirth.year, dateOfBirth.month - 1, dateOfBirth.day);
            return sdf.format(c.getTime());
        }
    }

    public static void showDatePicker(FragmentManager fm, User user) {
        DateOfBirth dob = user.getDateOfBirth();
        // Missing date parts are passed as -1. The user's date-of-birth object itself must be
        // non-null.
        DatePickerFragment.showDialog(fm, null, dob.year != null ? dob.year : -1, dob.month != null ? dob.month : -1, dob.day != null ? dob.day : -1,
                0, "", false, DatePickerFragment.sixteenYearsAgoMillis(), null);
    }

    public static void showMessageDialog(FragmentManager fm, String message) {
        ChoiceDialogFragment.showChoiceDialogFor(fm, null, 11, message, 0, "");
    }

    public static void showAlertDialog(FragmentManager fm, String message) {
        ChoiceDialogFragment.showChoiceDialogFor(fm, null, 22, message, 0, "");
    }

}
