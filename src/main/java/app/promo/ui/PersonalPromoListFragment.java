/*
 * Shows the personal promos as a paged single-column list, using a ViewModel shared with the
 * parent fragment. onCreate gets the ViewModel from the parent, and onViewCreated wires the views
 * and the state switcher. Page data and per-page load state then go to the adapter, while the
 * initial load state picks the loading, content, empty or error view. The empty view always shows
 * the generic message and never offers the filter button.
 */
package app.promo.ui;

import android.os.Bundle;
import android.view.View;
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
import com.mirotra.customer.core.promo.network.models.Promo;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.core.listener.NewsListener;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.promo.adapter.PersonalPromoAdapter;
import promo.list.PersonalPromoListViewModel;

public class PersonalPromoListFragment
        extends BaseFragment
        implements NewsListener {

    /**
     * Tag for logging.
     */
    private static final String tag = "PersonalPromoListFragment";

    /**
     * The RecyclerView adapter.
     */
    private PersonalPromoAdapter adapter;

    /**
     * The ViewModel.
     */
    private PersonalPromoListViewModel viewModel;

    /**
     * The view which displays the pull to refresh animation.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * The secondary label of the error view which displays the error message.
     */
    private TextView errorLabel;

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
        // Only LOADING, LOADED and error states change the screen; other states are ignored.
        if (loadState == LoadState.LOADING) {
            refreshLayout.setRefreshing(true);
            stateController.showLoading();

        } else if (loadState == LoadState.LOADED) {
            refreshLayout.setRefreshing(false);

            PagedList<Promo> currentPromos = viewModel.pagedList.getValue();

            // A null list counts as empty, the same as a loaded list with no items. There is no
            // filter here, so the empty view has a single form.
            if (currentPromos == null || currentPromos.size() == 0) {
                stateController.showEmpty();
            } else {
                stateController.showContent();
            }

        } else if (loadState.isError()) {
            refreshLayout.setRefreshing(false);
            stateController.showError();
            // The error label shows the message carried by the load state.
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
        // initialState drives the full-screen views; networkState, observed in setupRecycler, only
        // goes to the adapter.
        viewModel.initialState.observe(getViewLifecycleOwner(), this::handleLoadState);
    }

    /**
     * Initialize the RecyclerView as well and observes it's data.
      * @param saRecycler  the container view to be configured 
     */
    private void setupRecycler(RecyclerView saRecycler) {
        adapter = new PersonalPromoAdapter(this);
        // The adapter's retry action maps to the same ViewModel retry as the error view's button.
        adapter.onRetry = this::retryLoad;
        saRecycler.setAdapter(adapter);

        // The column count is fixed at 1 and, unlike the filtered list, is not recomputed on
        // configuration changes.
        int columns = 1;
        GridLayoutManager lm = new GridLayoutManager(getActivity(), columns, RecyclerView.VERTICAL, false);

        saRecycler.setLayoutManager(lm);

        viewModel.pagedList.observe(getViewLifecycleOwner(), this::submitPromos);
        viewModel.networkState.observe(getViewLifecycleOwner(), this::updateLoadState);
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
        // Per-page load state goes to the adapter, apart from the full-screen state in
        // handleLoadState.
        adapter.setNetworkState(loadState);
    }


    //===========================================================
    // Ui events
    //===========================================================

    /**
     * Handles Try again button click.
     */
    private void onTryAgainClick(View clickedView) {
        viewModel.retry();
    }

    /**
     * Reloads the data on pull-to-refresh.
     */
    private void refresh() {
        viewModel.refresh();
    }

    /**
     * Retries the network load of data.
     */
    private void retryLoad() {
        viewModel.retry();
    }


    //===========================================================
    // Fragment lifecycle
    //===========================================================

    public static Fragment newInstance() {
        Fragment fragment = new PersonalPromoListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.promo_f_list);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment parentFragment = requireParentFragment();
        // Scoped to the parent fragment, so PromoListContainerFragment, which requests the same
        // class from its own provider, sees the same instance. requireParentFragment throws if
        // this fragment is not nested.
        viewModel = new ViewModelProvider(parentFragment).get(PersonalPromoListViewModel.class);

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
        TextView emptyLabel = view.findViewById(R.id.empty_label);
        // The empty view is set up once here: a fixed label, the promo icon, and the layout's
        // filter button hidden, because personal promos have no filter.
        emptyLabel.setText(R.string.promo_empty);
        ((ImageView) view.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_promos_empty);
        view.findViewById(R.id.empty_button).setVisibility(View.GONE);

        // Built before the observers are registered, because handleLoadState switches views
        // through it.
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
    }

    @Override
    public void onItemClick(int position) {
        // getItem can return null for a PagedList position that is not yet loaded; such clicks are
        // ignored.
        Promo promo = (Promo) adapter.getItem(position);
        if (promo == null) {
            return;
        }

        // The Promo is used as a Coupon to pass its coupon id and name to the details screen.
        Coupon coupon = promo;
        IntentNavigator.openPromo(getActivity(), coupon.couponId, coupon.name);
    }

    @Override
    protected String getScreenName() {
        return "PersonalPromoListFragment";
    }
}
