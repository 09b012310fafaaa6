/*
 * Lets the user pick a delivery date and time or choose ASAP, then reports the choice to the
 * hosting activity's order source. selectedCalendar is the single shared selection: the date and
 * time pickers write into it, the ASAP switch listener resets it to now, and getSelectedTime
 * rounds it forward when it is not in the future. A pick earlier than now turns the switch on
 * instead of being stored as shown. On done, submitSelection turns the selection into a Date, or
 * null for ASAP, and refuses null when preventAsap is set.
 */
package app.order.ui;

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

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.common.util.DimensionUtils;
import app.network.AddressFormatter;
import app.common.util.CustomDatePickerDialog;
import app.common.util.CustomTimePickerDialog;
import app.network.Dialogs;
import app.ui.fragment.BaseFragment;
import app.order.di.OrderDependencies;

import java.util.Calendar;
import java.util.Date;

public class EditOrderTimeFragment extends BaseFragment {

    private static final String TAG = "EditOrderTimeFragment";

    TextView dateView;

    TextView timeView;

    SwitchCompat asapSwitch;

    View asapRow;

    /**
     * Current selection. Switching ASAP on replaces it with a fresh Calendar, so other code must
     * re-read the field rather than keep a reference to it.
     */
    private Calendar selectedCalendar;

    /**
     * When true, the ASAP row is hidden and a null (ASAP) delivery time is refused on submit.
     */
    private boolean preventAsap;

    private void onDoneClicked(View view) {
        submitSelection();
    }

    private void onAsapToggled(CompoundButton toggle, boolean checked) {
        applyAsap(checked);
    }

    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date fields change here; hour and minute keep their earlier values.
        selectedCalendar.set(year, monthOfYear, dayOfMonth);
        Calendar now = getNow();
        // A date before now, such as today when the stored time is 09:00 and the clock reads
        // 10:00, turns ASAP on and leaves the date label unchanged. The listener only fires if the
        // switch was off; when it fires, applyAsap resets the selection to now.
        if (selectedCalendar.before(now)) {
            asapSwitch.setChecked(true);
        } else {
            asapSwitch.setChecked(false);
            dateView.setText(AddressFormatter.formatDate(selectedCalendar.getTime()));
        }
    }

    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar now = getNow();
        // A time is compared against the clock only on today's date; on a later day any hour and
        // minute is accepted. Example: if now is 14:30, picking 14:10 today turns ASAP on and
        // returns without touching selectedCalendar, while picking 14:45 is stored.
        if (AddressFormatter.isSameDay(selectedCalendar, now)) {
            if (hourOfDay < now.get(Calendar.HOUR_OF_DAY)
                    || hourOfDay == now.get(Calendar.HOUR_OF_DAY)
                    && minute < now.get(Calendar.MINUTE)) {
                asapSwitch.setChecked(true);
                return;
            }
        }
        asapSwitch.setChecked(false);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);
        // getSelectedTime also rounds selectedCalendar up to the next five-minute mark if the
        // stored time is not after now.
        timeView.setText(AddressFormatter.formatTime(getSelectedTime()));
    }

    /**
     * order_date is left out when orderTime is null; onViewCreated then reads 0 and treats the
     * order as ASAP.
     */
    public static EditOrderTimeFragment newInstance(Date orderTime,
            String title, boolean preventAsap) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_time);
        if (orderTime != null) {
            arguments.putLong("order_date", orderTime.getTime());
        }
        arguments.putString("title", title);
        arguments.putBoolean("prevent_asap", preventAsap);
        EditOrderTimeFragment f = new EditOrderTimeFragment();
        f.setArguments(arguments);
        return f;
    }

    private void submitSelection() {
        Calendar now = getNow();
        // A selection that is already in the past, or an allowed ASAP switch that is on, is
        // submitted as null, meaning ASAP.
        boolean asapChosen = !preventAsap && asapSwitch.isChecked();
        Date deliveryTime = asapChosen || selectedCalendar.before(now) ? null : selectedCalendar.getTime();

        // With preventAsap set, a past selection also yields null here and gets the same toast.
        // Otherwise the order source receives either null for ASAP or the chosen Date.
        boolean shouldBeFutureDate = deliveryTime == null && preventAsap;
        if (shouldBeFutureDate) {
            Dialogs.showToast(this, R.string.all_toast_shouldBeFutureDate);
            return;
        }

        ((OrderDependencies) requireActivity()).getOrderSource().onDeliveryTimeChanged(deliveryTime);
    }

    private void showDatePicker() {
        Calendar afterMax = getNow();
        // The lower bound is midnight at the start of today, so today stays selectable while
        // earlier days are disabled; no upper bound is passed.
        afterMax.set(Calendar.HOUR_OF_DAY, afterMax.getMinimum(Calendar.HOUR_OF_DAY));
        afterMax.set(Calendar.MINUTE, afterMax.getMinimum(Calendar.MINUTE));
        afterMax.set(Calendar.SECOND, afterMax.getMinimum(Calendar.SECOND));
        showDatePickerDialog(selectedCalendar.getTime(), afterMax.getTime(), null, this::onDateSet);
    }

    private void showTimePicker() {
        TimePickerDialog dlg = new CustomTimePickerDialog(requireContext(),
                5, this::onTimeSet,
                selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getContext()));

        registerDialog(dlg);
        dlg.show();
    }

    private void showDatePickerDialog(Date time, Date min, Date max,
            DatePickerDialog.OnDateSetListener listener) {
        // Resets selectedCalendar to the given time before reading year, month and day as the
        // dialog's initial values.
        selectedCalendar.setTime(time);

        DatePickerDialog dlg = new CustomDatePickerDialog(DimensionUtils.getDatePickerContext(getContext()),
                listener,
                selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH), false);

        if (min != null) {
            dlg.getDatePicker().setMinDate(min.getTime());
        }

        if (max != null) {
            dlg.getDatePicker().setMaxDate(max.getTime());
        }

        registerDialog(dlg);
        dlg.show();
    }

    /**
     * Counts up one minute at a time until it reaches a multiple of five, so 57 becomes 60 and 55
     * stays 55. It takes at most four recursive steps.
     */
    private int roundUpToFiveMinutes(int minutes) {
        if (minutes % 5 != 0) {
            minutes++;
            minutes = roundUpToFiveMinutes(minutes);
        }
        return minutes;
    }

    /**
     * Unchecking does nothing, so the last picked date and time stay and are used again on submit.
     */
    private void applyAsap(boolean checked) {
        if (checked) {
            Calendar now = getNow();
            // getSelectedTime below then rounds this fresh value forward, because it is not after
            // the clock read inside that call.
            selectedCalendar = now;

            dateView.setText(AddressFormatter.formatDate(now.getTime()));
            timeView.setText(AddressFormatter.formatTime(getSelectedTime()));
        }
    }

    private Calendar getNow() {
        return Calendar.getInstance();
    }

    private Date getSelectedTime() {
        Calendar now = getNow();
        // A stored time at or before now is replaced by now rounded up, and the rounded value is
        // written back into selectedCalendar.
        if (!selectedCalendar.after(now)) {
            // now, moved forward to the next multiple of five minutes
            Date time = new Date();

            long delta = 0;
            // Example: at 10:57:30 the rounding gives 60, so delta is 3 and the result is
            // 11:00:30, since seconds are not cleared. At 10:55 delta is 0. The rounded minute is
            // only 0 when the current minute is 0, and then delta stays 0 as well.
            if (roundUpToFiveMinutes(now.get(Calendar.MINUTE)) > 0) {
                delta = roundUpToFiveMinutes(now.get(Calendar.MINUTE))
                        - now.get(Calendar.MINUTE);
            }
            time.setTime(time.getTime() + delta * 60 * 1000);
            selectedCalendar.setTime(time);
            return time;
        } else {
            return selectedCalendar.getTime();
        }
    }

    private void onDateClicked(View view) {
        showDatePicker();
    }

    private void onTimeClicked(View view) {
        showTimePicker();
    }

    private void onAsapRowClicked(View view) {
        // Changing the switch fires onAsapToggled, so a tap on the row acts like a tap on the
        // switch.
        asapSwitch.setChecked(!asapSwitch.isChecked());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("exampleapp.customer.order.deliveryTime");

        // Defaults to ASAP. It stays so when there are no arguments, no order date, or an order
        // date that is not after now.
        boolean checkAsap = true;

        Bundle arguments = getArguments();
        selectedCalendar = getNow();

        if (arguments != null) {
            long orderDate = arguments.getLong("order_date");
            if (orderDate > 0) {
                Date date = new Date(orderDate);
                Date now = selectedCalendar.getTime();
                checkAsap = !date.after(now);
                if (!checkAsap) {
                    selectedCalendar.setTime(date);
                }
            }
            String title = arguments.getString("title");
            if (!TextUtils.isEmpty(title)) {
                requireActivity().setTitle(title);
            } else {
                requireActivity().setTitle(R.string.edit_time_default_title);
            }
            preventAsap = arguments.getBoolean("prevent_asap");
        }

        dateView.setText(AddressFormatter.formatDate(selectedCalendar.getTime()));
        // The texts are set before the listener is attached, so these lines cannot trigger
        // applyAsap.
        timeView.setText(AddressFormatter.formatTime(getSelectedTime()));
        // The listener is attached before setChecked so that an initial change to checked runs
        // applyAsap and shows the rounded current time.
        asapSwitch.setOnCheckedChangeListener(this::onAsapToggled);
        asapSwitch.setChecked(checkAsap);
        asapRow.setVisibility(preventAsap ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindViews(View view) {
        dateView = (TextView) findView(R.id.order_date);
        timeView = (TextView) findView(R.id.order_time);
        asapSwitch = (SwitchCompat) findView(R.id.order_asapSwitch);
        asapRow = findView(R.id.order_asapRow);
        setClickListener(R.id.order_date, this::onDateClicked);
        setClickListener(R.id.order_time, this::onTimeClicked);
        setClickListener(R.id.order_asapRow, this::onAsapRowClicked);
        setClickListener(R.id.order_timeDone, this::onDoneClicked);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
