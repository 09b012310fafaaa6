/*
 * Renders a store's weekly opening hours as day headers, each followed by rows of hours, ordered
 * from the locale's first day of the week with today marked. The store comes from the parent
 * StoreInfoProvider on a computation thread and is handled on the main thread. showHours builds
 * two groupings: one overall, from exception hours when present or else regular hours, and one per
 * order type. addDayHours turns each day's slice of both into rows through addHoursRow. A hint is
 * appended when the phone's and the store's time zones differ, and errors go to showError.
 */
package app.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.store.network.models.OpeningHours;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.network.AddressFormatter;
import app.network.StateLayoutManager;
import app.ui.binding.RestaurantOpenHoursBinding;
import app.vending.StoreInfoProvider;
import app.ui.fragment.BaseFragment;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows list of opening hours for current restaurant
 */
public class StoreOpenHoursFragment extends BaseFragment {

    private static final String TAG = "StoreOpenHoursFragment";

    private TextView errorLabel;

    private StateLayoutManager loadingState;

    /**
     * Bound in onViewCreated; its content layout is the container every header, row and hint is
     * appended to.
     */
    private RestaurantOpenHoursBinding binding;

    public StoreOpenHoursFragment() {
    }

    public static StoreOpenHoursFragment newInstance() {

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_open_hours);
        StoreOpenHoursFragment fragment = new StoreOpenHoursFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early once content is shown, because a second store emission would otherwise append
     * a duplicate set of rows. getWeekdays is indexed from 1 (Sunday) to 7 (Saturday), matching
     * Calendar's DAY_OF_WEEK, so the same index picks the label, marks today and is passed to
     * addDayHours as the day key.
     */
    private void showHours(Store store) {
        if (loadingState.isContentShown()) {
            return;
        }

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        List<String> weekdays = Arrays.asList(new DateFormatSymbols().getWeekdays());
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_WEEK);
        int firstDayOfWeek = c.getFirstDayOfWeek();

        // group hours by order type
        SparseArrayCompat<List<OpeningHours>> hoursByType = new SparseArrayCompat<>();
        // Hours with no order type are left out of this per-type grouping; they still count in the
        // overall grouping when that is built from store.hours.
        if (store.hours != null) {
            for (OpeningHours hour : store.hours) {
                if (hour.orderType == null) {
                    continue;
                }
                List<OpeningHours> list = hoursByType.get(hour.orderType.id);
                if (list == null) {
                    list = new ArrayList<>();
                    hoursByType.put(hour.orderType.id, list);
                }
                list.add(hour);
            }
        }

        // group hours by day of week, overall and per order type
        SparseArrayCompat<List<OpeningHours>> exceptionHoursByDay = AddressFormatter.toSparseArray(
                AddressFormatter.groupByDay(AddressFormatter.sortHours(store.exceptionHours != null ? store.exceptionHours : store.hours)));
        // Maps order type id to a day-keyed map, built with the same sort and group-by-day steps
        // as the overall grouping.
        SparseArrayCompat<SparseArrayCompat<List<OpeningHours>>> exceptionHoursByType = new SparseArrayCompat<>();
        for (int i = 0; i < hoursByType.size(); i++) {
            exceptionHoursByType.put(hoursByType.keyAt(i), AddressFormatter.toSparseArray(
                    AddressFormatter.groupByDay(AddressFormatter.sortHours(hoursByType.valueAt(i)))));
        }

        // add rows for each day, starting with the first day of the week
        for (int i = firstDayOfWeek; i < weekdays.size(); i++) {
            boolean isToday = (i == today);
            addDayHeader(binding.content, inflater, isToday, weekdays.get(i));
            addDayHours(binding.content, inflater, i, store.getTimeZone(), exceptionHoursByDay, exceptionHoursByType);
        }
        // Wraps around to the days before the first day of the week. With Monday first (2), the
        // first loop covers 2 to 7 (Monday to Saturday) and this one covers 1 (Sunday); with
        // Sunday first (1), this loop does nothing.
        for (int i = 1; i < firstDayOfWeek; i++) {
            boolean isToday = (i == today);
            addDayHeader(binding.content, inflater, isToday, weekdays.get(i));
            addDayHours(binding.content, inflater, i, store.getTimeZone(), exceptionHoursByDay, exceptionHoursByType);
        }

        // getRawOffset leaves out daylight saving, so only standard offsets are compared. For
        // example, a phone at UTC+1 and a store at UTC+3 differ by 7,200,000 ms and get the hint.
        // The store's zone id is first passed through toTimeZoneId.
        int phoneOffset = TimeZone.getDefault().getRawOffset();
        int storeOffset = TimeZone.getTimeZone(AddressFormatter.toTimeZoneId(store.timeZoneId)).getRawOffset();
        if (phoneOffset != storeOffset) {
            TextView timezoneHint = new TextView(getContext());
            timezoneHint.setTextAppearance(getContext(), R.style.TextAppearance_Default_Light_XXSmall);
            timezoneHint.setText(R.string.timezone_not_same_hint);
            timezoneHint.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0, 0);
            binding.content.addView(timezoneHint);
        }

        loadingState.showContent();
    }

    /**
     * The cast fails unless the parent fragment implements StoreInfoProvider.
     */
    private StoreInfoProvider getStoreFragment() {
        return (StoreInfoProvider)getParentFragment();
    }

    /**
     * Builds one row: the status icon comes from isOpened and the title from the formatted
     * periods. The service-type label is set only when a type is given; otherwise it keeps its
     * inflated default.
     */
    private void addHoursRow(LinearLayout parent, LayoutInflater inflater, List<OpeningHours> periods, boolean isOpened, String serviceType) {
        View row = inflater.inflate(R.layout.store_li_hours, parent, false);
        TextView titleText = row.findViewById(android.R.id.title);
        ImageView statusImage = row.findViewById(R.id.open_status);
        statusImage.setImageResource(isOpened ? R.drawable.ic_status_open : R.drawable.ic_status_closed);
        titleText.setText(AddressFormatter.formatHours(periods));
        if (serviceType != null) {
            TextView serviceTypeText = row.findViewById(R.id.service_type);
            serviceTypeText.setText(serviceType);
        }
        parent.addView(row);
    }

    /**
     * Only today's header gets the "today" subtitle; the others keep the subtitle as inflated.
     */
    private void addDayHeader(LinearLayout parent, LayoutInflater inflater, boolean isToday, String label) {
        View header = inflater.inflate(R.layout.common_li_title_detail_header, parent, false);
        TextView dayText = header.findViewById(android.R.id.title);
        dayText.setText(label);
        if (isToday) {
            TextView todayText = header.findViewById(R.id.subtitle);
            todayText.setText(R.string.today);
        }
        parent.addView(header);
    }

    /**
     * First checks whether any order type has its own hours that day. The overall row is always
     * added, even when that day has no overall hours. When per-type rows will follow, it is
     * labelled with the store_opened_tab string so the rows can be told apart. Then each order
     * type with hours that day adds its own row, in enum order.
     */
    private void addDayHours(LinearLayout parent, LayoutInflater inflater, int day, TimeZone timeZone,
                             SparseArrayCompat<List<OpeningHours>> exceptionHoursByDay,
                             SparseArrayCompat<SparseArrayCompat<List<OpeningHours>>> exceptionHoursByType) {
        // check if any (overall exceptions)
        boolean hasExceptions = false;
        for (OrderDto.OrderType orderType : OrderDto.OrderType.values()) {
            SparseArrayCompat<List<OpeningHours>> exceptionsByDay = exceptionHoursByType.get(orderType.id);
            List<OpeningHours> hours = (exceptionsByDay != null) ? exceptionsByDay.get(day) : null;
            if (hours != null && !hours.isEmpty()) {
                hasExceptions = true;
                break;
            }
        }

        // regular
        Date now = new Date();
        List<OpeningHours> hours = exceptionHoursByDay.get(day);
        String regularServiceType = (hasExceptions) ? getResources().getString(R.string.store_opened_tab) : null;
        addHoursRow(parent, inflater, hours, AddressFormatter.isOpen(now, timeZone, hours, true, null), regularServiceType);

        // exceptions
        for (OrderDto.OrderType orderType : OrderDto.OrderType.values()) {
            SparseArrayCompat<List<OpeningHours>> exceptionsByDay = exceptionHoursByType.get(orderType.id);
            hours = (exceptionsByDay != null) ? exceptionsByDay.get(day) : null;
            if (hours != null && !hours.isEmpty()) {
                addHoursRow(parent, inflater, hours, AddressFormatter.isOpen(now, timeZone, hours, true, null),
                        getResources().getString(orderType.nameRes));
            }
        }
    }

    /**
     * Prints the stack trace, then switches to the error layout with a message built from the
     * throwable.
     */
    private void showError(Throwable e) {
        e.printStackTrace();
        errorLabel.setText(ErrorMessages.getMessage(e, this));
        loadingState.showError();
    }

    @Override
    protected void bindViews(View view) {
        errorLabel = (TextView) findView(R.id.error_label);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding has to exist before the store arrives, since showHours appends to
        // binding.content.
        binding = RestaurantOpenHoursBinding.bind(view);

        loadingState = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();
        // Loading stays visible until the store emits or fails.
        loadingState.showLoading();

        // Reads the store off the main thread and returns to it, because showHours inflates and
        // adds views.
        subscriptions.add(getStoreFragment().getStoreInfo()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        store -> showHours(store),
                        error -> showError(error)
                ));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

}
