package app.common.util;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date picker that may hide its calendar view and show only the spinners.
 */
public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int month,
                                  int dayOfMonth, boolean calendarViewShown) {
        super(context, listener, year, month, dayOfMonth);
        getDatePicker().setCalendarViewShown(calendarViewShown);
    }
}
