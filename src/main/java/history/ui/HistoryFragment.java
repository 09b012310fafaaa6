/*
 * Shows the user's paged order history in a RecyclerView and switches a StateLayoutManager between
 * loading, content, empty, error and contact-confirmation views. refreshOrders clears the list and
 * fetches the first page. Scrolling near the end makes the PagingScrollListener advance its offset
 * and call loadMore, and the adapter's load-more callback does the same on request. That
 * listener's loading and lastPage flags are reused as gates so that paging stops or pauses, and
 * pageGeneration lets a refresh discard replies to older page requests. Order status events, the
 * contact dialog result and a canceled order each trigger a full refresh.
 */
package history.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ItemAnimator;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.network.EventBus;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.order.network.model.OrderStatusUpdate;
import app.order.ui.VerifyContactDialogFragment;
import history.adapter.HistoryAdapter;
import history.paging.PagingScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Контроллер, который отображает список заказов пользователя
 */
public class HistoryFragment extends BaseFragment implements EventBus.OrderStatusListener, VerifyContactDialogFragment.ResultListener {
    private static final String TAG = "HistoryFragment";

    private List<OrderDto> orders;

    private HistoryAdapter adapter;
    private PagingScrollListener pagingListener;

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private Toolbar toolbar;
    TextView errorLabel;
    private TextView additionalLabel;
    private AppCompatButton additionalButton;

    private StateLayoutManager stateLayout;

    /**
     * Incremented on each refresh. loadMore captures it so that a page reply arriving after a
     * newer refresh is ignored instead of being appended to the new list.
     */
    private int pageGeneration;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void bindViews(View rootView) {
        toolbar = findView(R.id.app_toolbar);

        recyclerView = findView(R.id.list);
        refreshLayout = findView(R.id.refresh);
        errorLabel = findView(R.id.error_label);
        additionalLabel = findView(R.id.additional_label);
        additionalButton = findView(R.id.additional_button);
        setClickListener(R.id.try_again_button, this::onRetryClick);
        setClickListener(R.id.additional_button, this::onAdditionalClick);
        setClickListener(R.id.empty_button, this::onEmptyClick);

        TextView emptyLabel = findView(R.id.empty_label);
        emptyLabel.setText(R.string.history_empty);

        ImageView emptyIcon = findView(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_history_empty);

        Button emptyButton = findView(R.id.empty_button);
        emptyButton.setText(R.string.start_shopping);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list reloads only for request code 2 with an OK result and the order_canceled extra
        // set to true; any other result is ignored.
        if (requestCode == 2 &&
                resultCode == Activity.RESULT_OK &&
                data != null &&
                data.getBooleanExtra("order_canceled", false)
                ) {
            refreshOrders();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.order.list");

        getDrawerActivity().setToolbar(toolbar);
        getActivity().setTitle(R.string.historyTitle);

        additionalLabel.setText(R.string.history_contact_not_confirmed);
        additionalButton.setText(R.string.history_confirm_pohne);

        // Must exist before refreshOrders at the end of this method, which calls showLoading on
        // it.
        stateLayout = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.list))
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .additionalView(view.findViewById(R.id.additional_ui_with_button))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        LinearLayout toolbarAreForAdaptive = toolbar.findViewById(R.id.toolbarArea);
        toolbarAreForAdaptive.removeAllViews();

        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setItemAnimator(new ItemAnimator());
        // The hosting activity is cast to the adapter's ActionListener, so attaching to an
        // activity that does not implement it throws. onLoadMoreRequested is the adapter's way to
        // ask for the next page.
        adapter = new HistoryAdapter(getContext(),
                new ArrayList<>(),
                (HistoryAdapter.ActionListener) getActivity(),
                this::onLoadMoreRequested);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The listener calls loadMore only after advancing its offset, so loadMore reads the
        // offset of the page it must fetch.
        pagingListener = new PagingScrollListener(layoutManager, this::loadMore);
        recyclerView.addOnScrollListener(pagingListener);
        refreshLayout.setOnRefreshListener(this::refreshOrders);
        // Registers for order status updates, after which refreshOrders requests the first page.
        EventBus.getInstance().register(this);
        refreshOrders();
    }

    public static Fragment newInstance() {
        Fragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.history_f);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 1ый шаг pull-to-refresh - показать иконку загрузки
     */
    public void refreshOrders() {
        stateLayout.showLoading();
        adapter.setItems(new ArrayList<>());
        // Bumping the generation makes any page request still in flight drop its reply.
        pageGeneration++;
        pagingListener.reset();
        // lastPage is set true so scrolling cannot request more pages until the first page arrives
        // and onOrdersLoaded clears it.
        pagingListener.setLastPage(true);
        refreshLayout.setRefreshing(true);
        // The first page is always offset 0 with PAGE_SIZE items. The reply goes to onOrdersLoaded
        // and a failure goes to onLoadError.
        subscriptions.add(
                Application.getAppComponent().orderModel()
                        .getOrderPage(0, PagingScrollListener.PAGE_SIZE)
                        .subscribe(this::onOrdersLoaded, this::onLoadError));
    }

    /**
     * 2ой шаг pull-to-refresh - показать экран "Список заказов"
     */
    private void onOrdersLoaded(List orders) {
        // Skips the update when the fragment no longer has a view.
        if (getView() == null) {
            return;
        }

        boolean allItemsLoaded;

        pagingListener.setLastPage(false);
        refreshLayout.setRefreshing(false);
        this.orders = orders;
        adapter.setItems(orders);
        // A short first page means the list is complete: with PAGE_SIZE 10, 7 orders give true.
        // Setting loading true then makes the base scroll check fail, so no further page is
        // requested. With 10 orders, loading stays false and paging remains enabled.
        allItemsLoaded = orders.size() < PagingScrollListener.PAGE_SIZE;
        pagingListener.setLoading(allItemsLoaded);

        // The adapter's extra row is shown only while more pages may exist.
        adapter.setAdditionalVisible(!allItemsLoaded);

        if (this.orders.isEmpty()) {
            stateLayout.showEmpty();
        } else {
            stateLayout.showContent();
        }
    }

    private void onRetryClick(View view) {
        reload();
    }

    private void onEmptyClick(View view) {
        openContactScreen();
    }

    private void onAdditionalClick(View view) { // подтвердить телефон
        showContactDialog();
    }

    private void showContactDialog() {
        VerifyContactDialogFragment dialog = VerifyContactDialogFragment.newInstance(false, true);
        //noinspection ConstantConditions
        dialog.show(getChildFragmentManager(), null);

        registerDialog(dialog);
    }

    /**
     * Переход на главный экран
     */
    private void openContactScreen() {
        IntentNavigator.openMain(getContext());
    }

    void reload() {
        refreshOrders();
    }

    /**
     * Runs after loadNextPage has advanced the offset, for example to 10 for the second page.
     * lastPage is set true so further scrolling sends no duplicate request while this one is
     * pending.
     */
    private void loadMore() {
        adapter.setLoadingVisible(false);
        pagingListener.setLastPage(true);
        final int generation = pageGeneration;
        subscriptions.add(
                Application.getAppComponent().orderModel()
                        .getOrderPage(pagingListener.getOffset(), PagingScrollListener.PAGE_SIZE)
                        .subscribe(page -> {
                            // A reply from an older generation belongs to a list that has since
                            // been refreshed, so it is dropped.
                            if (generation == pageGeneration) {
                                onLoadMoreSuccess(page);
                            }
                        }, e -> {
                            if (generation == pageGeneration) {
                                onLoadMoreError(e);
                            }
                        }));
    }

    /**
     * Clears the lastPage gate that loadMore or a failed page left set, then goes through
     * loadNextPage so the offset advances just as it does on scroll.
     */
    private void onLoadMoreRequested() {
        pagingListener.setLastPage(false);
        pagingListener.loadNextPage();
    }

    private void onLoadMoreSuccess(List orders) {
        if (getView() == null) {
            return;
        }
        adapter.setAdditionalVisible(false);
        adapter.addItems(orders);
        pagingListener.setLastPage(false);
        // Same rule as the first page: fewer than PAGE_SIZE new orders set loading true, which
        // stops further scroll-triggered loads.
        boolean allItemsLoaded = orders.size() < PagingScrollListener.PAGE_SIZE;
        pagingListener.setLoading(allItemsLoaded);
        adapter.setLoadingVisible(false);
        adapter.setAdditionalVisible(!allItemsLoaded);
    }

    private void onLoadMoreError(Throwable e) {
        // Undoes the advance made before this request, so offset 10 returns to 0 and the next
        // loadNextPage asks for offset 10 again. lastPage stays true from loadMore, so only the
        // adapter's load-more callback restarts paging.
        pagingListener.rollbackOffset();
        adapter.setLoadingVisible(true);
    }

    private void onLoadError(Throwable t) {
        if (getView() == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // A PosErrorContainer carrying CONTACT_NOT_VERIFIED shows the contact-confirmation view,
        // whose button opens the verification dialog. Any other failure shows the error view with
        // a message from ErrorMessages.
        boolean needRelogin = t instanceof PosErrorContainer && ((PosErrorContainer) t).hasError(ErrorCode.CONTACT_NOT_VERIFIED);
        if (needRelogin) {
            stateLayout.showAdditional();
        } else {
            stateLayout.showError();
            errorLabel.setText(ErrorMessages.getMessage(t, this));
        }
    }

    @Override
    public void onStatusUpdate(OrderStatusUpdate event) {
        View view = getView();
        if (view != null) {
            // Posting defers the refresh to the view's message queue, so it runs on the main
            // thread after the current handling finishes. Nothing is refreshed when there is no
            // view.
            view.post(this::refreshOrders);
        }
    }

    @Override
    public void onVerificationResult(VerifyContactDialogFragment dialog, boolean isContactVerified) {
        View view = getView();
        if (view != null) {
            // The refresh runs whatever the value of isContactVerified.
            view.post(this::refreshOrders);
        }
    }
}
