/*
 * Shows a paged grid of promos for the store filter held in a ViewModel that it shares with its
 * parent fragment. onCreate gets that ViewModel from the parent, and onViewCreated wires the views
 * and builds the state switcher before setting up the recycler and the observers. Page data and
 * per-page load state flow from the ViewModel into the adapter. The initial load state decides
 * whether StateLayoutManager shows the loading, content, empty or error view. The grid's column
 * count comes from the fragment's laid-out width and is recomputed after each configuration
 * change.
 */
package app.promo.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.paging.PagedList;

import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.promo.network.models.Coupon;
import com.mirotra.customer.core.promo.network.models.PromoWithTenant;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.core.listener.NewsListener;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.promo.adapter.FilteredPromoAdapter;
import promo.list.FilteredPromoListViewModel;
import app.store.filter.StoreFilter;

public class FilteredPromoListFragment
        extends BaseFragment
        implements NewsListener {

    /**
     * Tag for logging.
     */
    private static final String tag = "FilteredPromoListFragment";

    /**
     * The RecyclerView adapter.
     */
    private FilteredPromoAdapter adapter;

    /**
     * The ViewModel.
     */
    private FilteredPromoListViewModel filterViewModel;

    /**
     * The grid layout manager used to position the rows.
     */
    private GridLayoutManager layoutManager;

    /**
     * The view which displays the pull to refresh animation.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * The secondary label of the error view which displays the error message.
     */
    private TextView errorLabel;

    /**
     * Label for empty view.
     */
    private TextView emptyLabel;

    /**
     * Button for empty view.
     */
    private Button emptyButton;

    /**
     * View switcher used to switch between list, loading, error and empty views.
     */
    private StateLayoutManager stateController;

    /**
     * Load state change handler.
     * Shows/hides loading view and error view.
     * @param loadState  current load state to be displayed
     */
    private void handleLoadState(LoadState loadState) {
        // Only LOADING, LOADED and error states change the screen; any other state leaves the
        // views as they are.
        if (loadState == LoadState.LOADING) {
            refreshLayout.setRefreshing(true);
            stateController.showLoading();

        } else if (loadState == LoadState.LOADED) {
            refreshLayout.setRefreshing(false);

            // The empty view depends on whether a filter narrows the results. With a non-null
            // filter whose count is above 0, the label says nothing matched and the button to
            // reopen the filters is shown; otherwise the generic label is shown and the button is
            // hidden.
            StoreFilter filter = (StoreFilter) filterViewModel.getSelectedStore().getValue();
            PagedList<PromoWithTenant> currentPromos = filterViewModel.pagedList.getValue();

            boolean hasFilter = (filter != null && filter.getCount() > 0);
            // A list that has not arrived yet (null) counts as empty, the same as a loaded list of
            // size 0.
            boolean empty = (currentPromos == null || currentPromos.size() == 0);

            if (empty) {
                if (hasFilter) {
                    emptyButton.setVisibility(View.VISIBLE);
                    emptyLabel.setText(R.string.promo_empty_filtered);
                } else {
                    emptyButton.setVisibility(View.GONE);
                    emptyLabel.setText(R.string.promo_empty);
                }
                stateController.showEmpty();
            } else {
                stateController.showContent();
            }

        } else if (loadState.isError()) {
            refreshLayout.setRefreshing(false);
            stateController.showError();
            // The error view's secondary label shows the message carried by the load state itself.
            errorLabel.setText(loadState.message);
        }
    }

    //===========================================================
    // Data binding
    //===========================================================

    /**
     * Observes ViewModel changes for UI update.
     */
    private void observeLoadState() {
        // initialState drives the full-screen views here, while networkState (observed in
        // setupRecycler) only goes to the adapter. Both use the view lifecycle, so the observers
        // are removed when the view is destroyed.
        filterViewModel.initialState.observe(getViewLifecycleOwner(), this::handleLoadState);
    }

    /**
     * Initialize the RecyclerView as well and observes it's data.
      * @param saRecycler  the container view to be configured 
     */
    private void setupRecycler(RecyclerView saRecycler) {
        // onRetry lets the adapter trigger the same ViewModel retry as the error view's button.
        adapter = new FilteredPromoAdapter(this);
        adapter.onRetry = this::retryLoad;
        saRecycler.setAdapter(adapter);

        // If the recycler has not been laid out yet its width is 0 and calculateColumns returns 1;
        // updateColumnCount later replaces the span count with the measured value.
        int columns = calculateColumns(saRecycler.getWidth());
        layoutManager = new GridLayoutManager(getActivity(),
            columns,
            RecyclerView.VERTICAL,
            false);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Items the adapter marks as full-span take every column of the current span
                // count, so each sits alone on its row whatever the column count; all other items
                // take one cell.
                return adapter.isFullSpan(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        saRecycler.setLayoutManager(layoutManager);

        filterViewModel.pagedList.observe(getViewLifecycleOwner(), this::submitPromos);
        filterViewModel.networkState.observe(getViewLifecycleOwner(), this::updateLoadState);
    }

    /**
     * Commits data to be displayed to adapter.
     */
    private void submitPromos(PagedList items) {
        // Each new PagedList from the ViewModel replaces the list the adapter displays.
        adapter.submitList(items);
    }

    /**
     * Sends load state change event to be displayed by adapter.
     */
    private void updateLoadState(LoadState loadState) {
        // Per-page load state goes to the adapter, separate from the full-screen state handled by
        // handleLoadState.
        adapter.setNetworkState(loadState);
    }

    /**
     * Updates the column count once the view has been laid out.
     */
    private void updateColumnCount() {
        // getView is null before the view exists or after it is destroyed, and then nothing is
        // scheduled.
        View view = getView();
        if (view != null) {
            view
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so each call recomputes the
                            // columns once, on the first layout pass after it was added.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Uses the width of the fragment's root view; for example, a 1080 px
                            // width with a 320 px item width gives 3 columns.
                            int columns = calculateColumns(view.getWidth());
                            layoutManager.setSpanCount(columns);
                        }
                    });
        }
    }


    //===========================================================
    // Ui events
    //===========================================================

    /**
     * Handles Try again button click.
     */
    private void onTryAgainClick(View clickedView) {
        // Same retry as the adapter's onRetry, reached from the full-screen error view.
        filterViewModel.retry();
    }

    /**
     * Reloads the data on pull-to-refresh.
     */
    private void refresh() {
        filterViewModel.refresh();
    }

    /**
     * Retries the network load of data.
     */
    private void retryLoad() {
        filterViewModel.retry();
    }

    /**
     * Handles the empty view button click by opening the filter dialog.
     */
    private void openFilterDialog(View view) {
        // Only a PromoListContainerFragment parent can show the dialog; under any other parent the
        // click does nothing. The current filter is passed so the dialog opens with it.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PromoListContainerFragment) {
            PromoListContainerFragment container = ((PromoListContainerFragment) parentFragment);
            container.showFilterDialog((StoreFilter) filterViewModel.getSelectedStore().getValue());
        }
    }


    //===========================================================
    // Fragment lifecycle
    //===========================================================

    public static Fragment newInstance() {
        Fragment fragment = new FilteredPromoListFragment();
        Bundle arguments = new Bundle();
        // Only the layout resource id goes into the arguments; this fragment reads no other
        // arguments.
        arguments.putInt("layoutIdArg", R.layout.promo_f_list);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A rotation or size change alters the width, so the column count is recomputed after the
        // next layout.
        updateColumnCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ViewModel is scoped to the parent fragment, so this fragment and
        // PromoListContainerFragment, which requests the same class from its own provider, share
        // one instance and one selected filter. requireParentFragment throws if this fragment is
        // not nested.
        Fragment parentFragment = requireParentFragment();
        filterViewModel = new ViewModelProvider(parentFragment).get(FilteredPromoListViewModel.class);

        setShowsDialog(false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.promosList);
        errorLabel = view.findViewById(R.id.error_label);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::refresh);
        view.findViewById(R.id.try_again_button).setOnClickListener(this::onTryAgainClick);
        view.findViewById(R.id.empty_button).setOnClickListener(this::openFilterDialog);
        emptyLabel = view.findViewById(R.id.empty_label);
        ((ImageView) view.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_promos_empty);
        emptyButton = view.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.open_filters);

        // The switcher must exist before the observers are registered, because handleLoadState
        // switches views through it.
        stateController = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(recyclerView)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        setupRecycler(recyclerView);

        observeLoadState();

        // Schedules the first real column count for when the view has been measured.
        updateColumnCount();
    }

    /**
     * Calculates how many columns of restaurant_view_width fit into the given width, at least 1.
     * @param width  view width in pixels
     * @return  number of grid columns
     */
    public int calculateColumns(int width){
        // A width of 0 or less means the view has not been measured, so one column is used.
        if (width > 0) {
            int resViewSize;
            try {
                resViewSize = getResources().getDimensionPixelSize(R.dimen.restaurant_view_width);
            } catch (IllegalStateException ex) {
                ErrorLogger.logException(ex);
                return 1;
            }
            // Integer division drops the remainder: 700 px across 320 px items gives 2 columns. A
            // width smaller than one item gives 0, which is raised to 1 below.
            int columns = width / resViewSize;
            ErrorLogger.logDebug(this.getClass().getSimpleName(), String.valueOf(columns));
            return columns > 0 ?  columns : 1;
        }
        return 1;
    }

    @Override
    public void onItemClick(int position) {
        // getItem can return null for a PagedList position whose item has not been loaded yet;
        // such clicks are ignored.
        Coupon coupon = (PromoWithTenant) adapter.getItem(position);
        if (coupon == null) {
            return;
        }

        // The details screen is opened with the promo's coupon id and name.
        IntentNavigator.openPromo(getActivity(), coupon.couponId, coupon.name);
    }

    @Override
    protected String getScreenName() {
        return "FilteredPromoListFragment";
    }

}
