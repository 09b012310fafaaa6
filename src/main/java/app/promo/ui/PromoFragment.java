/*
 * Shows the details of one promo as the view side of a presenter-driven screen. onCreate builds a
 * Dagger component from a PromoModule that holds this view and the coupon id from the arguments,
 * then injects the presenter. onViewCreated builds the loading/content/error switcher and only
 * then starts the presenter. Results come back through the PromoView methods: showProgress,
 * showPromo with the loaded data, showError, or finish to return to the main screen. showPromo
 * fills the flier image, the texts, the valid dates and an opening-hours table ordered from the
 * locale's first day of the week.
 */
package app.promo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import androidx.collection.SparseArrayCompat;

import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.promo.network.models.Promo;
import com.mirotra.customer.core.store.network.models.OpeningHours;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.common.util.DimensionUtils;
import app.network.AddressFormatter;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import promo.di.component.PromoComponent;
import promo.di.component.PromoInjector;
import promo.di.module.PromoModule;
import promo.presenter.PromoPresenter;
import promo.view.PromoView;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PromoFragment extends BaseFragment implements PromoView {

    /**
     * Tag for logging.
     */
    private static final String tag = "PromoFragment";

    @Inject
    PromoPresenter presenter;

    private PromoInjector component;

    private ImageView flier;

    private TextView titleLabel;

    private TextView detailsLabel;

    private TextView awardTypeName;

    private TextView awardTypeDescription;

    private TextView timePeriodTitle;

    private LinearLayout timeTable;

    private TextView validDatesLabel;

    private FrameLayout tenantRow;

    private TextView errorLabel;

    private StateLayoutManager stateController;

    //=====================================
    // PromoView overrides
    //=====================================

    @Override
    public void showProgress() {
        // Needs stateController, which is built in onViewCreated.
        stateController.showLoading();
    }

    @Override
    public void showPromo(Promo promo) {
        // A promo that arrives after the fragment is no longer alive or has no activity is
        // dropped, because the views and the context may be gone.
        if (isAlive() && getActivity() != null) {
            Analytics.logPromo(promo.name);

            // Without an image URL only the placeholder is shown; with one, the placeholder also
            // covers loading and a failed load.
            if (promo.image != null && promo.image.url != null) {
                ImageLoader.load(promo.image.url, 300, true)
                        .placeholder(R.drawable.promo_placeholder)
                        .error(R.drawable.promo_placeholder)
                        .into(flier);
            } else {
                ImageLoader.create()
                        .placeholder(R.drawable.promo_placeholder)
                        .into(flier);
            }

            titleLabel.setText(promo.name);
            detailsLabel.setText(promo.description);
            awardTypeName.setText(AddressFormatter.formatAwardType(promo, getContext()));
            awardTypeDescription.setText(AddressFormatter.formatAwardDescription(promo, getContext()));
            String validDates = AddressFormatter.formatValidDates(promo.validFrom, promo.validTo, getContext());
            // The dates row is hidden when the formatter returns null or an empty string.
            if (!TextUtils.isEmpty(validDates)) {
                validDatesLabel.setText(validDates);
                validDatesLabel.setVisibility(View.VISIBLE);
            } else {
                validDatesLabel.setVisibility(View.GONE);
            }

            // The tenant row is only kept on tablets, the only case where bindViews gives it a
            // click listener.
            if (!DimensionUtils.isTablet()) {
                tenantRow.setVisibility(View.GONE);
            }
            List<OpeningHours> timePeriods = promo.timePeriods;
            // A null or empty list hides the section title and leaves the table as it is.
            if (timePeriods == null || timePeriods.isEmpty()) {
                timePeriodTitle.setVisibility(View.GONE);
            } else {
                populateOpenHours(promo);
            }

            // Content is shown only after every field has been filled.
            stateController.showContent();
        }
    }

    @Override
    public void showError(Throwable error) {
        stateController.showError();
        errorLabel.setText(ErrorMessages.getMessage(error, this));
    }

    @Override
    public void finish() {
        IntentNavigator.openMain(getContext());
    }

    //=====================================
    // UI methods
    //=====================================

    private void addDayHours(SparseArrayCompat<List<String>> saOpenHours, LinearLayout container, LayoutInflater inflater, List<String> days, int dayOfWeek) {
        // days is indexed by the Calendar day constants, so dayOfWeek picks the matching short
        // name, shown in upper case.
        String day = days.get(dayOfWeek).toUpperCase();

        View saTableLine = inflater.inflate(R.layout.restaurants_li_open_hours, container, false);

        TextView dayOfWeekView = (TextView) saTableLine.findViewById(R.id.workGraphicItemDay);
        dayOfWeekView.setText(day);

        LinearLayout saHoursContainer = saTableLine.findViewById(R.id.workGraphicItemTimetable);

        // A day with no entries (null or empty) adds no row at all, so days without hours are left
        // out of the table rather than shown blank.
        if (saOpenHours.get(dayOfWeek) != null && !saOpenHours.get(dayOfWeek).isEmpty()) {
            for (String hours: saOpenHours.get(dayOfWeek)) {
                TextView hoursView = (TextView) inflater.inflate(R.layout.store_li_timetable, saHoursContainer, false);

                hoursView.setText(hours);
                saHoursContainer.addView(hoursView);
            }
            // The row is added to the table only after all its hour lines are in place.
            container.addView(saTableLine);
        }
    }

    private void populateOpenHours(Promo promo) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7), so the list
        // has 8 entries and index 0 is never read here.
        List<String> days = Arrays.asList(new DateFormatSymbols().getShortWeekdays());

        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek(); // 2 for Monday locale

        // Maps each Calendar day constant to its formatted hour strings.
        SparseArrayCompat<List<String>> saOpenHours = AddressFormatter.formatOpeningHours(promo.timePeriods);

        // The two loops rotate the week to start at the locale's first day. With Monday first (2),
        // this loop adds days 2 to 7 and the next adds day 1, giving Monday to Sunday; with Sunday
        // first (1), the second loop does nothing.
        for (int dayOfWeek = firstDayOfWeek; dayOfWeek < days.size(); dayOfWeek++) {
            addDayHours(saOpenHours, timeTable, inflater, days, dayOfWeek);
        }

        for (int dayOfWeek = 1; dayOfWeek < firstDayOfWeek; dayOfWeek++) {
            addDayHours(saOpenHours, timeTable, inflater, days, dayOfWeek);
        }
    }

    private void onTenantClick(View clickedView) {
        // Only reachable on tablets, where bindViews attaches this listener.
        presenter.applyFilters();
    }

    //=====================================
    // Overrides of Fragment methods
    //=====================================

    public static Fragment newInstanceForPromo(String couponId) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.promo_f);
        // onCreate reads the coupon id back from promo_id and passes it to PromoModule.
        arguments.putString("promo_id", couponId);

        final Fragment fragment = new PromoFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Without promo_id in the arguments, onCreate passes a null coupon id to PromoModule.
     */
    public static PromoFragment newInstance() {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.promo_f);

        final PromoFragment fragment = new PromoFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected void bindViews(View fragmentView) {
        if (DimensionUtils.isTablet()) {
            setClickListener(R.id.promo_tenantRow, this::onTenantClick);
        }

        flier = (ImageView) findView(R.id.promo_flier);
        titleLabel = (TextView) findView(R.id.promo_title);
        detailsLabel = (TextView) findView(R.id.promo_details);
        awardTypeName = (TextView) findView(R.id.promo_awardTypeName);
        awardTypeDescription = (TextView) findView(R.id.promo_awardTypeDescription);
        timePeriodTitle = (TextView) findView(R.id.promo_time_period_title);
        timeTable = (LinearLayout) findView(R.id.promo_timeTable);
        validDatesLabel = (TextView) findView(R.id.promo_validDates);
        tenantRow = (FrameLayout) findView(R.id.promo_tenantRow);
        errorLabel = (TextView) findView(R.id.error_label);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        String couponId = null;
        if (arguments != null) {
            couponId = arguments.getString("promo_id");
        }

        // The component is built at most once per fragment instance and then reused for injection.
        if (component == null) {
            component = PromoComponent
                    .builder()
                    .setModule(new PromoModule(this, couponId))
                    .build();
        }

        // Injection must happen before onViewCreated calls presenter.start.
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // No empty view is configured, so this screen only switches between loading, content and
        // error.
        stateController = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        Analytics.trackScreen("sampleapp.customer.promo.details");

        // Started last, because showProgress and the other PromoView methods rely on the state
        // switcher built just above.
        presenter.start();
    }

    @Override
    protected String getScreenName() {
        return "PromoFragment";
    }

}
