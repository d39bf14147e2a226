/*
 * Builds two kinds of picker and reports the user's choice through DatePickCallback as zero-padded
 * text. The day picker is the platform DatePickerDialog, limited to the span from the start of
 * startYear to the last second of endYear. The month picker is an AlertDialog holding a year
 * NumberPicker and a month NumberPicker. Both pickers start from initialDate, which parses the
 * given text, falls back to today and then clamps by year.
 */
package cn.seltenix.app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date pickers of the forms: a day ("yyyy-MM-dd") or a month ("yyyy-MM") between two years. The
 * picker opens on the given date when it is one of that form and in range, otherwise on today
 * (kept within the range).
 */
public class DateSelectDialog {

    public static void showDatePicker(Activity activity, int startYear, int endYear, String initDate,
                                      final DatePickCallback callback) {
        // init holds a 1-based month, and DatePickerDialog counts months from 0, so the month is
        // lowered by one when passed in.
        int[] init = initialDate(initDate, startYear, endYear);
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's 0-based month is raised by one, so month index 2 becomes "03".
                // Locale.US keeps ASCII digits whatever the device locale.
                callback.onDateSelected(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, init[0], init[1] - 1, init[2]);
        Calendar min = Calendar.getInstance();
        // Bounds are computed in the device's default time zone: the minimum is midnight on 1
        // January and the maximum is 23:59:59 on 31 December.
        min.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    public static void showMonthPicker(Activity activity, int startYear, int endYear, String title, String initDate,
                                       final DatePickCallback callback) {
        int[] init = initialDate(initDate, startYear, endYear);
        final NumberPicker yearPicker = new NumberPicker(activity);
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        // initialDate has already clamped the year into range, so this value lies between the
        // picker's min and max.
        yearPicker.setValue(init[0]);
        final NumberPicker monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(init[1]);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDateSelected(String.format(Locale.US, "%04d-%02d", yearPicker.getValue(), monthPicker.getValue()));
                    }
                })
                .show();
    }

    /**
     * @return year, month (1-12) and day of the given "yyyy-MM[-dd]" text, or of today when it is
     * no such date; the year is kept between startYear and endYear
     */
    static int[] initialDate(String text, int startYear, int endYear) {
        Calendar today = Calendar.getInstance();
        int[] date = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        if (text != null && text.length() > 0) {
            // Example: text "5" parses as year 5, with month and day defaulting to 1, and the year
            // check below turns it into {startYear, 1, 1}. Text with a non-number part, or with
            // month 13, keeps today.
            String[] parts = text.split("-");
            try {
                int year = Integer.parseInt(parts[0]);
                int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
                if (month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                    date = new int[]{year, month, day};
                }
            } catch (NumberFormatException e) {
                // Not a date: today is used.
            }
        }
        if (date[0] < startYear) {
            date = new int[]{startYear, 1, 1};
        } else if (date[0] > endYear) {
            date = new int[]{endYear, 12, 31};
        }
        return date;
    }
}
