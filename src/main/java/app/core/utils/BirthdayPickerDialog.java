package app.core.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

/**
 * A date picker for a birthday. With {@code hideYear} only day and month are picked: the year
 * spinner is hidden and the given year (a leap year, so 29 February can be picked) is kept.
 */
public class BirthdayPickerDialog extends DatePickerDialog {

    public BirthdayPickerDialog(Context context, OnDateSetListener listener, int year, int month,
                                int dayOfMonth, boolean hideYear) {
        super(context, listener, year, month, dayOfMonth);
        if (hideYear) {
            hideYearSpinner(getDatePicker());
        }
    }

    /** The year field of the spinner-style picker; the calendar-style picker has none to hide. */
    private static void hideYearSpinner(DatePicker picker) {
        int id = picker.getResources().getIdentifier("year", "id", "android");
        View year = id == 0 ? null : picker.findViewById(id);
        if (year != null) {
            year.setVisibility(View.GONE);
        }
    }
}
