/*
 * Shows the result screen after an order is placed. onViewCreated builds a loading/content
 * switcher, shows loading and subscribes to the order source's loadOrderObservable. onResult sends
 * each non-null result down one of two paths. OrderDetails goes through handleOrder and
 * onOrderLoaded, and OrderStatus goes through onStatusLoaded. Both paths switch to content, play
 * the success animation and fill the same views, guarded by isAlive. onOrderUpdated lets the host
 * push fresh OrderDetails through the same OrderDetails path.
 */
package app.order.ui;

import android.app.Activity;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedImageDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseDrawerActivity;
import app.ui.fragment.BaseFragment;
import app.order.di.OrderDependencies;
import app.order.mapper.OrderDetails;
import app.client.mobile.core.order.model.OrderStatus;
import app.order.mapper.OrderUiState;
import app.order.presenter.OrderView;
import app.common.analytics.Analytics;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.network.LoadingIndicators;
import app.network.StateLayoutManager;

import java.io.IOException;
import java.io.InvalidClassException;
import java.math.BigDecimal;

public class CheckoutFragment extends BaseFragment {
    private static final String TAG = "CheckoutFragment";
    private TextView approximateDateView;
    private TextView approximateTimeView;
    private TextView customTextView;
    private TextView detailsView;
    private LinearLayout approximateLayout;
    private ImageView loaderImage;
    private TextView priceView;
    private Button payButton;
    private TextView titleView;
    /**
     * Created in onViewCreated, so both loaded paths depend on that call having run before a
     * result arrives.
     */
    private StateLayoutManager stateManager;

    public static CheckoutFragment newInstance() {
        Bundle args = new Bundle();
        // The layout is passed as the layoutIdArg argument rather than inflated here.
        args.putInt("layoutIdArg", R.layout.order_f_checkout);
        CheckoutFragment fragment = new CheckoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Content is made visible first so that the animation and the filled-in views can be seen.
     */
    private void onOrderLoaded(OrderDetails order) {
        this.stateManager.showContent();
        showSuccessAnimation();
        showOrder(order);
    }

    private void onStatusLoaded(OrderStatus status) {
        this.stateManager.showContent();
        showSuccessAnimation();
        showOrderStatus(status);
    }

    /**
     * Returns early when the fragment is no longer alive or detached, so a late result never
     * touches views. The title becomes "#" plus the number, e.g. 42 gives "#42". customTextView is
     * only set and revealed when the store has non-empty custom text.
     */
    private void showOrder(OrderDetails order) {
        Activity activity = getActivity();
        if (!isAlive() || activity == null) {
            return;
        }
        activity.setTitle("#" + order.number);
        this.priceView.setText(AddressFormatter.formatPrice(order.amount, order.store.currency, true));
        String timeCustomText = order.store.timeSettings.customText;
        if (!TextUtils.isEmpty(timeCustomText)) {
            this.customTextView.setText(timeCustomText);
            LoadingIndicators.show(this.customTextView, null);
        }
        LoadingIndicators.show(this.priceView, null);
        LoadingIndicators.show(this.payButton, null, R.anim.slide_from_bottom);
        LoadingIndicators.show(this.titleView, null);
        // Without an approximate time the whole date/time block is removed from layout. With one,
        // the date and the start–end time range are formatted separately.
        if (!order.hasApproximateTime()) {
            this.approximateLayout.setVisibility(View.GONE);
        } else {
            this.approximateLayout.setVisibility(View.VISIBLE);
            this.approximateDateView.setText(AddressFormatter.formatDate(order.approximateTime, false));
            this.approximateTimeView.setText(AddressFormatter.formatTime(order.approximateTime, order.approximateTimeEnd));
        }
        // Nothing left to pay: the order is only confirmed
        if (order.amount.compareTo(BigDecimal.ZERO) <= 0) {
            this.titleView.setText(R.string.checkout_order_created_phrase);
        } else {
            // With an amount of 12.50, the details line is revealed with the on-site payment text.
            // With 0 or less, it is not revealed here and only the title changes.
            LoadingIndicators.show(this.detailsView, null);
            this.titleView.setText(R.string.checkout_upper_title);
            this.detailsView.setText(R.string.checkout_title_onsite);
        }
        // The button is rewired on every load, so repeated results replace the listener rather
        // than adding another.
        this.payButton.setOnClickListener(v -> onPayClicked(v));
    }

    /**
     * Same filling as showOrder but from an OrderStatus. It uses total instead of amount, has no
     * approximate-time block and wires the button to onCloseClicked.
     */
    private void showOrderStatus(OrderStatus orderStatus) {
        Activity activity = getActivity();
        if (!isAlive() || activity == null) {
            return;
        }
        activity.setTitle("#" + orderStatus.number);
        this.priceView.setText(AddressFormatter.formatPrice(orderStatus.total, orderStatus.store.currency, true));
        String timeCustomText = orderStatus.store.timeSettings.customText;
        if (!TextUtils.isEmpty(timeCustomText)) {
            this.customTextView.setText(timeCustomText);
            LoadingIndicators.show(this.customTextView, null);
        }
        LoadingIndicators.show(this.priceView, null);
        LoadingIndicators.show(this.payButton, null, R.anim.slide_from_bottom);
        LoadingIndicators.show(this.titleView, null);
        // compareTo ignores scale, so a total of 0.00 counts as zero. BigDecimal.equals would
        // treat 0.00 and 0 as different.
        if (orderStatus.total.compareTo(BigDecimal.ZERO) <= 0) {
            this.titleView.setText(R.string.checkout_order_created_phrase);
        } else {
            LoadingIndicators.show(this.detailsView, null);
            this.titleView.setText(R.string.checkout_upper_title);
            this.detailsView.setText(R.string.checkout_title_onsite);
        }
        this.payButton.setOnClickListener(v -> onCloseClicked(v));
    }

    /**
     * Shared by onResult and onOrderUpdated. Both only update the screen while the fragment is
     * alive.
     */
    private void handleOrder(OrderDetails order) {
        if (isAlive()) {
            onOrderLoaded(order);
        }
    }

    /**
     * On API 28 and later, decodes the animated success drawable, tints it and plays it once. If
     * decoding throws, it logs the error and falls back to the tinted static icon. Below 28, it
     * sets the static icon without a tint.
     */
    private void showSuccessAnimation() {
        // ImageDecoder and AnimatedImageDrawable only exist from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            AnimatedImageDrawable drawable = null;
            try {
                drawable = (AnimatedImageDrawable) ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), R.drawable.ic_success_anim));
            } catch (IOException ex) {
                ErrorLogger.logError(ex.getMessage());
                this.loaderImage.setImageResource(R.drawable.ic_success);
                this.loaderImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
            }
            if (drawable != null) {
                this.loaderImage.setImageDrawable(drawable);
                drawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
                // A repeat count of 0 plays the animation a single time without looping.
                drawable.setRepeatCount(0);
                drawable.start();
                return;
            }
            return;
        }
        this.loaderImage.setImageResource(R.drawable.ic_success);
    }

    /**
     * Returns null when the host activity does not implement OrderDependencies.
     */
    private OrderView getOrderListener() {
        if (getActivity() instanceof OrderDependencies) {
            return ((OrderDependencies) getActivity()).getOrderSource();
        }
        return null;
    }

    /**
     * Null results are ignored. Any type other than OrderDetails or OrderStatus is reported to
     * the order source as an error.
     */
    private void onResult(OrderView orderView, OrderUiState orderSurr) {
        if (orderSurr == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        // The drawer indicator is hidden for every non-null result, including unsupported types,
        // before the type is checked.
        if (activity instanceof BaseDrawerActivity) {
            ((BaseDrawerActivity) activity).hideDrawerIndicator();
        }
        if (orderSurr instanceof OrderDetails) {
            handleOrder((OrderDetails) orderSurr);
        } else if (orderSurr instanceof OrderStatus) {
            if (isAlive()) {
                onStatusLoaded((OrderStatus) orderSurr);
            }
        } else {
            // Unknown result types are not shown. They reach the order source as an
            // InvalidClassException.
            orderView.showErrorMessage(new InvalidClassException("not supported class"));
        }
    }

    private void onPayClicked(View v) {
        getOrderListener().onSearchStep();
    }

    private void onCloseClicked(View v) {
        getOrderListener().onSearchStep();
    }

    @Override
    protected void bindViews(View v) {
        // Every view used by showOrder and showOrderStatus is looked up here. Those methods assume
        // these fields are set.
        this.priceView = (TextView) findView(R.id.order_checkoutPrice);
        this.titleView = (TextView) findView(R.id.order_checkoutTitle);
        this.detailsView = (TextView) findView(R.id.order_checkoutDetails);
        this.loaderImage = (ImageView) findView(R.id.order_checkoutLoader);
        this.payButton = (Button) findView(R.id.payButton);
        this.customTextView = (TextView) findView(R.id.order_timeCustomText);
        this.approximateLayout = (LinearLayout) findView(R.id.approximate);
        this.approximateDateView = (TextView) findView(R.id.approximate_date);
        this.approximateTimeView = (TextView) findView(R.id.approximate_time);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.checkout");
        this.stateManager = new StateLayoutManager.Builder()
                .loadingView(v.findViewById(R.id.loading_ui))
                .contentView(v.findViewById(R.id.content_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();
        // The loading view stays up until the first result switches to content.
        this.stateManager.showLoading();
        OrderView orderView = getOrderListener();
        // Each emitted result goes to onResult with the same order source. Errors are passed
        // straight to that source's showErrorMessage.
        orderView.loadOrderObservable().subscribe(orderSurr -> onResult(orderView, orderSurr),
                t -> orderView.showErrorMessage(t));
    }

    /**
     * Called from outside to refresh the screen. It skips onResult, so the drawer indicator is not
     * touched on this path.
     */
    public void onOrderUpdated(OrderDetails orderData) {
        handleOrder(orderData);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
