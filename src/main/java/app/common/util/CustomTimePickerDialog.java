package app.common.util;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * A time picker whose minutes move in steps of a given interval (for example 5): a minute between
 * steps is rounded to the nearest step as the user picks it.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    private final int minuteInterval;
    private boolean adjusting;

    public CustomTimePickerDialog(Context context, int minuteInterval, OnTimeSetListener listener,
                                  int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, (hourOfDay + roundMinute(minute, minuteInterval) / 60) % 24,
                roundMinute(minute, minuteInterval) % 60, is24HourView);
        this.minuteInterval = minuteInterval;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        if (adjusting || minuteInterval <= 1 || minute % minuteInterval == 0) return;
        adjusting = true;
        int rounded = roundMinute(minute, minuteInterval);
        updateTime((hourOfDay + rounded / 60) % 24, rounded % 60);
        adjusting = false;
    }

    private static int roundMinute(int minute, int interval) {
        if (interval <= 1) return minute;
        return Math.round(minute / (float) interval) * interval;
    }
}
