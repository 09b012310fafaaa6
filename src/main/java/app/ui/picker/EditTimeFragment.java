/*
 * Lets the user choose an order date and time, or leave it as soon as possible, and reports the
 * choice to the hosting activity's presenter. A single Calendar field holds the pending choice. It
 * starts at now or at a future preset from the arguments; the date and time pickers edit it, and
 * turning the ASAP switch on resets it to now. A pick that lands before the current moment is
 * rejected by turning the ASAP switch on. Done sends the calendar's time through
 * TimeSelectListener, or null if that time has slipped into the past.
 */
package app.ui.picker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.util.DimensionUtils;
import app.store.menu.StoreMenuComponent;
import app.common.util.CustomDatePickerDialog;
import app.common.util.CustomTimePickerDialog;
import app.network.AddressFormatter;
import app.network.ResourceUtils;

import java.util.Calendar;
import java.util.Date;

public class EditTimeFragment extends BaseFragment {

    private static final String TAG = "EditTimeFragment";

    TextView dateText;
    TextView timeText;
    SwitchCompat asapSwitch;
    private Toolbar toolbar;
    /**
     * Pending selection: the pickers mutate it in place, and it is replaced with a fresh now()
     * whenever ASAP is switched on.
     */
    private Calendar calendar;

    private void confirmTime() {
        final Calendar nCal = now();
        Date time = null;

        // Checked again at Done because time passes while the screen is open. A choice of 10:00
        // confirmed at 10:01 is sent as null.
        if (!calendar.before(nCal)) {
            // Case: legal date
            time = calendar.getTime();
        }

        // When the activity provides no listener, the confirmation is dropped and nothing else
        // happens.
        TimeSelectListener cb = getTimeSelectListener();
        if (cb != null) {
            cb.onTimeSelected(time);
        }
    }

    private void onDoneClick(View v) {
        confirmTime();
    }

    private void onNavigationClick(View v) {
        requireActivity().onBackPressed();
    }

    private void onAsapChanged(CompoundButton button, boolean isAsap) {
        setAsapEnabled(isAsap);
    }

    private void onDatePicked(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Only year, month and day change here, so the hour and minute already in calendar carry
        // over. Picking today with a stored 09:00 when it is 11:00 therefore counts as past.
        calendar.set(year, month, dayOfMonth);

        final Calendar nCal = now();
        // The past value is not undone here. Turning the switch on from off fires onAsapChanged,
        // which replaces calendar with now.
        if (calendar.before(nCal)) {
            // Case: date before now is not allowed.
            asapSwitch.setChecked(true);
            return;
        }

        // Update ui date. Time is intact at this point.
        asapSwitch.setChecked(false);
        dateText.setText(AddressFormatter.formatDate(calendar.getTime()));
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onTimePicked(TimePicker timePicker, int hour, int minute) {
        final Calendar nCal = now();
        // Only a calendar on today's date can hold a past time; for any later date every hour and
        // minute is accepted.
        final boolean sameDay = AddressFormatter.isSameDay(calendar, nCal);
        if (sameDay) {
            boolean before = false;
            // Example with now at 14:30: 13:59 fails on the hour, 14:20 fails on the minute, and
            // 14:30 passes because only a strictly smaller minute counts as past.
            if (hour < nCal.get(Calendar.HOUR_OF_DAY)) {
                // Case: before current time
                before = true;
            } else if (hour == nCal.get(Calendar.HOUR_OF_DAY) && minute < nCal.get(Calendar.MINUTE)) {
                // Case: before current time (minutes)
                before = true;
            }

            if (before) {
                // Case: the time is before now.
                asapSwitch.setChecked(true);
                return;
            }
        }

        // Update calendar time. Date is intact at this point.
        asapSwitch.setChecked(false);
        // Unlike onDatePicked, calendar is changed only after the check passes, so a rejected time
        // is never written into it.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        timeText.setText(AddressFormatter.formatTime(calendar.getTime()));
    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    private void toggleAsap(View view) {
        // Flipping the switch fires its change listener, so a tap on the whole row behaves like a
        // tap on the switch.
        asapSwitch.setChecked(!asapSwitch.isChecked());
    }

    public static EditTimeFragment newInstance(Date date, String title) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.common_f_time);
        // The date is stored as Gson JSON, and onViewCreated reads it back with the same
        // serializer.
        args.putString("date", JsonUtils.getGson().toJson(date));
        args.putString("title", title);
        final EditTimeFragment fragment = new EditTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        dateText = findView(R.id.order_date);
        timeText = findView(R.id.order_time);
        asapSwitch = findView(R.id.order_asapSwitch);
        toolbar = findView(R.id.app_toolbar);

        setClickListener(R.id.order_date, this::onDateClick);
        setClickListener(R.id.order_time, this::onTimeClick);
        setClickListener(R.id.order_asapRow, this::toggleAsap);
        setClickListener(R.id.order_timeDone, this::onDoneClick);
    }

    private void showDatePicker() {
        final Calendar nCal = now();
        // Setting hour, minute and second to their minimums makes the picker's lower bound the
        // start of today rather than the current instant. Today stays selectable, and onDatePicked
        // decides whether that choice is already past.
        nCal.set(Calendar.HOUR_OF_DAY, nCal.getMinimum(Calendar.HOUR_OF_DAY));
        nCal.set(Calendar.MINUTE, nCal.getMinimum(Calendar.MINUTE));
        nCal.set(Calendar.SECOND, nCal.getMinimum(Calendar.SECOND));
        showDatePickerDialog(calendar.getTime(), nCal.getTime(), null, this::onDatePicked);
    }

    private void showTimePicker() {
        // The dialog opens at the calendar's current hour and minute and follows the device's 12
        // or 24 hour setting.
        final TimePickerDialog dialog = new CustomTimePickerDialog(requireContext(), 5,
                this::onTimePicked, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getContext()));

        registerDialog(dialog);
        dialog.show();

    }

    private void showDatePickerDialog(Date date, Date minDate,
                                      Date maxDate,
                                      DatePickerDialog.OnDateSetListener datePickerListener) {

        // The only caller passes calendar's own time, so calendar keeps its instant before its
        // fields seed the dialog.
        calendar.setTime(date);

        DatePickerDialog dialog = new CustomDatePickerDialog(DimensionUtils.getDatePickerContext(getContext()),
                datePickerListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                false);

        // A null bound leaves the picker open on that side; showDatePicker passes no maximum.
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }

        registerDialog(dialog);
        dialog.show();
    }


    private void setAsapEnabled(boolean enabled) {
        // Turning ASAP off keeps the last chosen date and time. Only turning it on resets calendar
        // and both labels to now.
        if (!enabled) {
            return;
        }
        calendar = now();
        dateText.setText(AddressFormatter.formatDate(calendar.getTime()));
        timeText.setText(AddressFormatter.formatTime(calendar.getTime()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        boolean asap = true;
        // The default is now with ASAP on. Only a preset strictly after the current moment
        // replaces it and turns ASAP off.
        calendar = now();
        if (args != null) {
            final String json = args.getString("date");
            final Date preset = JsonUtils.getGson().fromJson(json, Date.class);
            final String title = args.getString("title");
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            } else {
                toolbar.setTitle(R.string.edit_time_default_title);
            }
            if (preset != null && preset.after(calendar.getTime())) {
                calendar.setTime(preset);
                asap = false;
            }
        }

        toolbar.setNavigationIcon(ResourceUtils.getTintedDrawable(R.drawable.ic_clear_black_24dp, R.color.icon_color_primary));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        dateText.setText(AddressFormatter.formatDate(calendar.getTime()));
        timeText.setText(AddressFormatter.formatTime(calendar.getTime()));

        // The listener is attached before setChecked, so an initial state that differs from the
        // layout's goes through onAsapChanged.
        asapSwitch.setOnCheckedChangeListener(this::onAsapChanged);

        asapSwitch.setChecked(asap);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Only activities implementing StoreMenuComponent receive the result, through the presenter
     * returned by getPresenter2; any other host gets null.
     */
    private TimeSelectListener getTimeSelectListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof StoreMenuComponent) {
            StoreMenuComponent component = (StoreMenuComponent) activity;
            return component.getPresenter2();
        } else {
            return null;
        }
    }

    /**
     * Each call returns a new Calendar at the current instant, so callers may change it freely.
     */
    private Calendar now() {
        return Calendar.getInstance();
    }

    public interface TimeSelectListener {
        void onTimeSelected(Date date);
    }

}
