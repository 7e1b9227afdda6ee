/*
 * Compares and measures dates, either as yyyy-MM-dd strings or as Date values read through
 * Calendar fields. isBefore and formatToday build a new SimpleDateFormat from datePattern on each
 * call, so no formatter instance is shared between callers. The month and year helpers read fields
 * from calendars made by toCalendar, which uses the default time zone and locale. weeksBetween
 * builds on daysBetween's millisecond difference.
 */
package africa.roam.jobs.support;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.stub.Placeholder;

public class DateUtils extends Placeholder {

    /**
     * Public and mutable, so reassigning it changes how isBefore parses and how formatToday
     * prints.
     */
    public static String datePattern = "yyyy-MM-dd";

    /**
     * Returns true when either string is null or empty, false when either fails to parse, and
     * false for equal dates, because before is strict.
     */
    public static boolean isBefore(String date1, String date2) {
        if (TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2)) {
            return true;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        try {
            return sdf.parse(date1).before(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Subtracts epoch milliseconds and truncates toward zero, so 36 hours gives 1, and a d2
     * earlier than d1 gives a negative count.
     */
    public static int daysBetween(Date d1, Date d2){
        return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    public static int monthsBetween(Date d1, Date d2) {
        Calendar cal1 = toCalendar(d1);
        Calendar cal2 = toCalendar(d2);

        // Whole months across year boundaries: 2020-11-20 to 2021-02-20 is 3.
        int diff = 12 * (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
        // A start day later than the end day means the last month is not complete: Jan 31 to Feb
        // 28 gives 1 from the month fields, then 0.
        if (cal1.get(Calendar.DATE) > cal2.get(Calendar.DATE)) {
            diff--;
        }
        return diff;
    }

    public static int yearsBetween(Date d1, Date d2) {
        Calendar cal1 = toCalendar(d1);
        Calendar cal2 = toCalendar(d2);

        int diff = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
        // The year is incomplete when the end falls before the start's month and day: 2000-06-15
        // to 2020-06-14 gives 20, the months are equal and 15 > 14, so 19.
        if (cal1.get(Calendar.MONTH) > cal2.get(Calendar.MONTH)
                || (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DATE) > cal2.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public static String formatToday() {
        return new SimpleDateFormat(datePattern).format(Calendar.getInstance().getTime());
    }

    public static int weeksBetween(Date d1, Date d2) {
        int diff = daysBetween(d1, d2);
        // Anything under seven days, negative spans included, yields 0; 20 days gives 20 / 7 = 2.
        if (diff >= 7) {
            return diff / 7;
        }

        return 0;
    }

    /**
     * Argument order does not matter. Steps a month at a time from the earlier date until passing
     * the later one, then drops the overshoot: Jan 15 to Mar 20 steps to Feb 15, Mar 15, Apr 15,
     * so 3 - 1 = 2.
     */
    public static int fullMonthsBetween(Date d1, Date d2) {
        Calendar calendar = Calendar.getInstance();
        Date later;

        if (d1.before(d2)) {
            calendar.setTime(d1);
            later = d2;
        } else {
            calendar.setTime(d2);
            later = d1;
        }

        int months = 0;
        // Equal dates still run the loop once, because equal is not after, so months becomes 1 and
        // the method returns 0.
        while (!calendar.getTime().after(later)) {
            calendar.add(Calendar.MONTH, 1);
            months++;
        }

        return months - 1;
    }
}
