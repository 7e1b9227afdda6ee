/*
 * Shows a date picker dialog and reports the chosen date to a DateSelectedListener, together with
 * the section id, item id and start flag it was opened with. All of these values travel in the
 * fragment arguments and are read back in onCreate. The listener is held only on the instance:
 * newInstance sets it, or onAttach takes it from the context. Months are 1-based on the way in and
 * out and are converted to the dialog's 0-based months inside.
 */
package africa.roam.jobs.ui.fragment;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.core.ProfileSession;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;

public class DatePickerFragment extends LoggingFragment implements DatePickerDialog.OnDateSetListener {

    private int year;
    private int month;
    private int day;

    private String itemId;
    private int sectionId;

    private DateSelectedListener listener;

    private long maxDateMillis;

    private boolean start;

    @Inject
    ProfileSession repository;

    public interface DateSelectedListener {
        /**
         * month is 1-based. The start flag and the two ids are the values passed when the picker
         * was shown, returned unchanged.
         */
        void onDateSelected(int year, int month, int day, int sectionId, String itemId, boolean start);
    }

    public static void show(FragmentManager manager, Fragment fragment, int year, int month, int day, int sectionId,
                            String itemIi, boolean start, DateSelectedListener listener) {
        // Using the current time as the maximum keeps future dates from being picked.
        showDialog(manager, fragment, year, month, day, sectionId, itemIi, start,  DatePickerFragment.currentTimeMillis(), listener);
    }

    private void readArguments() {
        if (getArguments() != null) {
            // Runs from onCreate, so the fields are rebuilt from the Bundle whenever the fragment
            // is recreated.
            this.sectionId =  getArguments().getInt("section_id");
            this.itemId = getArguments().getString("item_id");
            this.start = getArguments().getBoolean("start");
            this.day = getArguments().getInt("day");
            this.month = getArguments().getInt("month");
            this.year = getArguments().getInt("year");
            this.maxDateMillis = getArguments().getLong("max_date_millies");
        }
    }

    private static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the instant sixteen years before now, which can be passed as maxDateMillis to allow
     * only dates at least that far back.
     */
    public static long sixteenYearsAgoMillis() {
        Calendar minDate = GregorianCalendar.getInstance();
        minDate.setTime(new Date());
        minDate.add(Calendar.YEAR, -16);
        return minDate.getTimeInMillis();
    }

    public static DatePickerFragment newInstance(int year, int month, int day, int sectionId, String itemId, boolean start, long maxDateMillies, DateSelectedListener listener) {
        DatePickerFragment frag = new DatePickerFragment();
        Bundle arguments = new Bundle();

        arguments.putInt("year", year);
        arguments.putInt("month", month);
        arguments.putInt("day", day);
        arguments.putInt("section_id", sectionId);
        arguments.putString("item_id", itemId);
        arguments.putBoolean("start", start);
        arguments.putLong("max_date_millies", maxDateMillies);

        frag.setArguments(arguments);
        // The listener is not stored in the Bundle. After recreation it comes only from onAttach,
        // and only when the context implements DateSelectedListener.
        frag.setListener(listener);

        return frag;
    }

    public static void showDialog(FragmentManager manager, Fragment fragment, int year, int month, int day, int sectionId, String itemId, boolean start, long maxDateMillis, DateSelectedListener listener) {
        DatePickerFragment frag = DatePickerFragment.newInstance(year, month, day, sectionId, itemId, start, maxDateMillis, listener);
        if (fragment != null){
            frag.setTargetFragment(fragment, 0);
        }
        frag.show(manager, "BMLogTag");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((JobsApplication) getActivity().getApplication())
                .getComponent()
                .inject(this);

        readArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any of the three values being -1 means no date was given, and the dialog opens on today.
        // month is stored 1-based here, like the arguments.
        if (year == -1 || month == -1 || day == -1) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // DatePickerDialog counts months from 0, so 1-based month 3 (March) is passed as 2.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month - 1, day);

        dialog.getDatePicker().setMaxDate(maxDateMillis);

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (listener != null) {
            // The dialog's 0-based month is shifted back, so picking March (2) reports 3.
            listener.onDateSelected(year,month + 1, day, sectionId, itemId, start);
        }

        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set explicitly takes priority over the host context.
        if (listener == null && context instanceof DateSelectedListener) {
            this.listener = ((DateSelectedListener) context);
        }
    }

    public void setListener(DateSelectedListener listener) {
        this.listener = listener;
    }
}
