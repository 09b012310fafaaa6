/*
 * Shows one order taken from the hosting activity's presenter, either as an editable summary or as
 * a read-only detail list. loadOrder requests the order on a computation thread and hands the
 * result or error to onOrderLoaded or onLoadError on the main thread. The isLoading flag stays set
 * from that request until its outcome and blocks refreshOrderItems and showHistoryAction
 * meanwhile. Each bind rebuilds the list's layout manager and adapter and derives button labels
 * and visibility from order and payment status. The presenter calls back through the public
 * methods, which assume onViewCreated has already built stateController and bound the views.
 */
package app.order.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.MarkerViewFactory;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseActivity;
import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.common.util.DimensionUtils;
import app.common.util.StringUtils;
import app.network.DialogUtils;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.order.adapter.OrderItemsAdapter;
import app.order.adapter.OrderSummaryAdapter;
import app.order.di.OrderDependencies;
import app.order.mapper.OrderDetails;
import app.order.mapper.OrderUiState;
import app.order.presenter.OrderView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one order, either as a full OrderDetails or as an OrderDetails summary, depending on what
 * the presenter emits. It also receives the contact-verification dialog result.
 */
public class OrderDetailsFragment extends BaseFragment implements VerifyContactDialogFragment.ResultListener {

    public static final String SCREEN_NAME = "OrderFragment";
    /**
     * Switches between the loading, content, error, empty and checkout-history views. It is built
     * in onViewCreated, so it is null until then.
     */
    StateLayoutManager stateController;

    RecyclerView    itemsList;
    Button          repeatOrderButton;
    Button          payButton;
    Button          cancelButton;
    TextView        emptyView;
    TextView        errorLabel;
    Button          historyButton;

    OrderItemsAdapter orderAdapter;
    OrderSummaryAdapter summaryAdapter;
    /**
     * Set by loadOrder and cleared by either outcome of the request, so presenter pushes never
     * rebind over a load still in flight.
     */
    private boolean isLoading;

    /**
     * Asks the presenter for a refresh; this handler does not navigate anywhere itself.
     */
    private void onHistoryClick(View v) {
        getPresenter().onRefreshRequested();
    }
    private void onTryAgainClick(View v) {
        refreshOrder();
    }
    private void onLeaveReviewClick(View v) {
        getPresenter().onAutoSendChanged(true);
    }
    private void onCancelClick(View v) {
        showCancelConfirmation();
    }
    private void onRepeatOrderClick(OrderDetails order, View v) {
        repeatOrder(order);
    }

    /**
     * Sets no "store_id", so Bundle.getString in loadOrder yields null and the draft lookup in
     * onLoadError has no store to search.
     */
    public static Fragment newInstance() {
        Fragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The store id is kept in the arguments so onLoadError can look up a recent draft for that
     * store when the server rejects the order status.
     */
    public static Fragment newInstanceWithStore(String storeId) {
        Fragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f);
        args.putString("store_id", storeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The confirmation runs onCancelConfirmed with placeholder dialog and index values, which that
     * method ignores.
     */
    private void showCancelConfirmation() {
        DialogUtils.showConfirmation(getContext(),
                getString(R.string.cancel_order),
                () -> onCancelConfirmed(null, 0),
                null);
    }

    /**
     * Re-registers the same handler on the button through debounceClick before forwarding the step
     * request to the presenter.
     */
    private void onPayClick(View payButton) {
        MarkerViewFactory.debounceClick(payButton, v -> onPayClick(v));
        getPresenter().onStepRequested();
    }

    private void repeatOrder(OrderDetails order) {
        getPresenter().onEventReceived(order);
    }

    /**
     * Binds a read-only order. The pay button shows Pay when the status allows payment, the order
     * is payable and no payment is running; otherwise it shows the review action, or it is hidden.
     * Only NEW with UNPAID gets Cancel, and only CLOSED or VOID gets Repeat. A NEW but PAID order
     * hides Cancel and leaves Repeat's visibility unchanged.
     */
    private void bindOrder(OrderDetails order) {
        itemsList.setHasFixedSize(true);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        itemsList.setItemAnimator(animator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemsList.setLayoutManager(layoutManager);
        orderAdapter = new OrderItemsAdapter(order, getContext(), getPresenter());
        itemsList.setAdapter(orderAdapter);

        if (order.orderStatus.isPaymentAvailable() && order.isPayable() && !getPresenter().isPaymentInProgress()) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(R.string.pay);
            payButton.setOnClickListener(v -> onPayClick(v));
        } else if (order.isReviewAvailable()) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(R.string.leave_order_review);
            payButton.setOnClickListener(v -> onLeaveReviewClick(v));
        } else {
            payButton.setVisibility(View.GONE);
        }
        // Cancel is offered only before payment on a new order, and Repeat is hidden in that case
        // so the two actions never appear together.
        if (order.orderStatus == OrderDto.OrderStatus.NEW && order.paymentStatus == OrderDto.PaymentStatus.UNPAID) {
            repeatOrderButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(v -> onCancelClick(v));
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        if (order.orderStatus == OrderDto.OrderStatus.CLOSED || order.orderStatus == OrderDto.OrderStatus.VOID) {
            repeatOrderButton.setText(R.string.repeat_order);
            repeatOrderButton.setOnClickListener(v -> onRepeatOrderClick(order, v));
            repeatOrderButton.setVisibility(View.VISIBLE);
        }

        // Every call with a PAID order appends another badge view to the activity toolbar.
        addPaidBadge(order);
        stateController.showContent();
    }
    
    /**
     * An empty or missing item list is reported to the presenter, but binding still goes on with
     * the same order. Repeat is hidden on this path; Cancel discards the draft.
     */
    private void bindSummary(OrderDetails order) {
        if (order.items == null || order.items.isEmpty()) {
            getPresenter().onOrderEmpty();
        }
        itemsList.setHasFixedSize(true);
        SimpleItemAnimator animator = new DefaultItemAnimator();
        // Without change animations, later setOrder updates from onOrderUpdated redraw rows in
        // place instead of cross-fading them.
        animator.setSupportsChangeAnimations(false);
        itemsList.setItemAnimator(animator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemsList.setLayoutManager(layoutManager);
        summaryAdapter = new OrderSummaryAdapter(order, getContext(), getPresenter());
        itemsList.setAdapter(summaryAdapter);

        // Enabled state and label both come from the order's SummaryButtonState, so this path
        // never hides the pay button.
        updatePayButton(order);

        payButton.setOnClickListener(v -> onPayClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        repeatOrderButton.setVisibility(View.GONE);
        stateController.showContent();
    }

    /**
     * Shared by bindSummary and onOrderUpdated, so the pay button tracks each order update without
     * rebuilding the list.
     */
    private void updatePayButton(OrderDetails order) {
        OrderDetails.SummaryButtonState payButtonState = order.getButtonState();
        payButton.setEnabled(payButtonState.isEnabled);
        payButton.setText(payButtonState.getButtonLabel(getContext(), order));
    }

    @Override protected void bindViews(View view) {
        // The retry button lives in the error view and asks the presenter to refresh instead of
        // calling loadOrder.
        setClickListener(R.id.try_again_button, v -> onTryAgainClick(v));
        itemsList = (RecyclerView) findView(R.id.orderItemsList);
        payButton = (Button) findView(R.id.payButton);
        repeatOrderButton = (Button) findView(R.id.repeat_order_button);
        cancelButton = (Button) findView(R.id.cancelButton);
        emptyView = (TextView) findView(R.id.empty_ui);
        errorLabel = (TextView) findView(R.id.error_label);
        historyButton = (Button) findView(R.id.order_proceedToHistory);
    }

    @Override protected String getScreenName() {
        return SCREEN_NAME;
    }

    /**
     * When the fragment becomes visible again, the drawer indicator and the title are reapplied,
     * since another screen may have changed them while it was hidden.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            setupToolbar();
            updateTitle();
        }
    }

    /**
     * Reads the activity intent extras. An absent "orderViewType" also reads as 0, so it counts as
     * the paid-mark case. For example, type 0 with order_number 42 gives the numbered title, while
     * type 1 keeps the plain title. The -1 default marks a missing number.
     */
    private void updateTitle() {
        getParentController().clearToolbarArea();
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            boolean isPaidMark = extras.getInt("orderViewType") == 0;
            String title = getString(R.string.orderDetailsTitle);
            long orderNumber = extras.getLong("order_number", -1);
            if (isPaidMark) {
                // Re-adds the paid badge after the parent clears the toolbar area. This only
                // happens once bindOrder has created the detail adapter.
                if (orderAdapter != null) {
                    addPaidBadge(orderAdapter.getOrder());
                }
                if (orderNumber != -1) {
                    title = getString(R.string.order_details_with_number, orderNumber);
                }
            }
            getActivity().setTitle(title);
        } else {
            getActivity().setTitle(R.string.orderDetailsTitle);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.details");
        setupToolbar();
        updateTitle();
        // Must be built before loadOrder, which immediately calls showLoading on it.
        stateController = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .additionalView(view.findViewById(R.id.order_detailsCheckout))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();
        loadOrder();
    }

    /**
     * Delegates to the presenter and leaves the state layout and isLoading untouched.
     */
    void refreshOrder() {
        getPresenter().refreshOrder();
    }

    /**
     * Returns true only after a recent draft with an id is found for a non-empty store id. In that
     * case all orders held by the order model are cleared, the draft is opened, and onLoadError
     * skips its error screen.
     */
    private boolean openOrderIfExists(String storeId) {
        if (!StringUtils.isEmpty(storeId)) {
            OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(storeId, true);
            if (order != null && order.orderId != null) {
                Application.getAppComponent().orderModel().clearAllOrders();
                IntentNavigator.openOrder(requireActivity(), order.orderId, storeId, null);
                return true;
            }
        }
        return false;
    }

    private void addPaidBadge(OrderDetails order) {
        if (order.paymentStatus == OrderDto.PaymentStatus.PAID) {
            TextView paidTextView = new TextView(getContext());
            paidTextView.setTextAppearance(getContext(), R.style.TextAppearance_Default_Regular_Small);
            paidTextView.setText(R.string.order_status_paid);
            // Adds 24dp of horizontal padding on each side, converted to pixels for the current
            // display density.
            paidTextView.setPadding((int)(DimensionUtils.dpToPx(getContext(), 24)), 0, (int)(DimensionUtils.dpToPx(getContext(), 24)), 0);
            ((BaseActivity)getActivity()).addToolbarButton(paidTextView);
        }
    }

    /** The toolbar's home button: the drawer's on the main screen, otherwise back. */
    private void setupToolbar() {
        getDrawerActivity().updateDrawerIndicator();
    }

    private OrderHolderFragment getParentController() {
        // The cast fails with ClassCastException if the parent fragment is not an
        // OrderHolderFragment.
        return (OrderHolderFragment) getParentFragment();
    }

    /**
     * Yields null when the activity does not implement OrderDependencies. Only
     * onVerificationResult checks for that.
     */
    private OrderView getPresenter() {
        if (getActivity() instanceof OrderDependencies) {
            return ((OrderDependencies) getActivity()).getOrderSource();
        }
        return null;
    }

    /**
     * Results arriving after the view is gone are dropped. A readOnly order goes to bindOrder and
     * any other order goes to bindSummary. A state that is not OrderDetails only clears isLoading
     * and leaves the loading view showing.
     */
    private void onOrderLoaded(OrderUiState order) {
        if (!isAlive()) {
            return;
        }
        isLoading = false;
        if (order instanceof OrderDetails && !((OrderDetails) order).readOnly) {
            bindSummary((OrderDetails) order);
        } else if (order instanceof OrderDetails) {
            bindOrder((OrderDetails) order);
        }
    }

    private void onLoadError(String storeId, Throwable network_err) {
        if (!isAlive()) {
            return;
        }
        isLoading = false;
        // An invalid order status first tries to redirect to a store draft. Every other error
        // shows the error view with a message from ErrorMessages.
        if (network_err instanceof PosErrorContainer && ((PosErrorContainer) network_err).hasError(ErrorCode.INVALID_ORDER_STATUS))  {
            if (!openOrderIfExists(storeId)) {
                stateController.showError();
                errorLabel.setText(ErrorMessages.getMessage(network_err, this));
            }
        } else {
            stateController.showError();
            errorLabel.setText(ErrorMessages.getMessage(network_err, this));
        }
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        getPresenter().cancelOrder();
    }

    /**
     * Without a live view it logs and returns early, so isLoading stays unchanged and no request
     * starts. The store id is captured before the request so the error handler sees the value from
     * the arguments at call time.
     */
    public void loadOrder() {
        if (!isAlive()) {
            ErrorLogger.logException(new Exception("view load order called without view"));
            return;
        }
        Bundle args = getArguments();
        String storeId = args != null? args.getString("store_id") : "";
        isLoading = true;
        stateController.showLoading();
        getPresenter().loadCurrentOrder()
                .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(order -> onOrderLoaded(order), error -> onLoadError(storeId, error));
    }

    /**
     * Rebinds only once bindOrder has created the detail adapter and no load is pending. A
     * summary-only screen ignores these pushes.
     */
    public void refreshOrderItems(OrderDetails order) {
        // don't interrupt loading order
        if (!isLoading && orderAdapter != null) {
            bindOrder(order);
        }
    }

    public void updateOrder(OrderDetails order) {
        // Requires bindOrder to have run first, because orderAdapter is only assigned there.
        orderAdapter.setOrder(order);
    }

    @Override
    public void onVerificationResult(VerifyContactDialogFragment f, boolean positive) {
        // A null presenter means the activity no longer provides order dependencies, so the dialog
        // result is dropped.
        OrderView presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        if (positive) {
            presenter.onStepRequested();
        } else {
            presenter.onCloseStep();
        }
    }

    public void showConfirmationDialog() {
        VerifyContactDialogFragment f = VerifyContactDialogFragment.newInstance(false, true);
        // Shown through the child fragment manager and then passed to registerDialog. The result
        // comes back through onVerificationResult.
        f.show(getChildFragmentManager(), null);
        registerDialog(f);
    }

    public void onOrderUpdated(OrderDetails order) {
        updatePayButton(order);
        if (summaryAdapter != null) {
            summaryAdapter.setOrder(order);
        }
    }

    /**
     * While a load is pending the request is ignored. Otherwise the checkout-history view is shown
     * and its button is wired to a presenter refresh.
     */
    public void showHistoryAction() {
        if (!isLoading) {
            stateController.showAdditional();
            historyButton.setOnClickListener(view -> onHistoryClick(view));
        }
    }
}
