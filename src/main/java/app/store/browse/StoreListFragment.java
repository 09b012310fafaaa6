/*
 * Shows stores in a paged grid whose column count follows the window width, and switches among
 * loading, content, empty and error views through a StateLayoutManager. Results arrive through the
 * FilterViewModelContract callbacks, which the holder fragment relays from the StoreListPresenter
 * it shares with this fragment: showPage replaces the list, showStores appends a page and addStore
 * inserts one store. When scrolling nears the end, the PagedScrollListener calls loadStores, which
 * asks the presenter for the page at the current offset. Pull-to-refresh, the retry button and the
 * empty-state filter button also go to the presenter. bindViews must run before onViewCreated,
 * because onViewCreated builds the state layout and adapter from the views bound there.
 */
package app.store.browse;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import cart.ui.StoreListAdapter;
import app.store.result.StoreListResult;
import app.common.analytics.Analytics;
import app.network.StateLayoutManager;
import app.ui.fragment.BaseFragment;
import app.filter.model.FilterViewModelContract;
import app.filter.model.PagedScrollListener;
import app.store.list.StoreListComponent;
import app.filter.apply.StoreListPresenter;

import java.util.List;

public class StoreListFragment extends BaseFragment implements FilterViewModelContract {
    /**
     * Tag under which the holder adds this fragment and looks it up again to relay results to it.
     */
    public static final String FRAGMENT_TAG = "StoreListFragment";

    private RecyclerView recyclerView;
    private StateLayoutManager stateLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;
    private TextView emptyLabel;
    private AppCompatButton emptyButton;
    private StoreListAdapter adapter;
    private PagedScrollListener scrollListener;

    public static Fragment newInstance() {
        StoreListFragment fragment = new StoreListFragment();

        Bundle args = new Bundle();
        // Only the layout resource id is placed in the arguments, under the "layoutIdArg" key.
        args.putInt("layoutIdArg", R.layout.browse_f_store_list);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getScreenName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void bindViews(View rootView) {
        // The empty state's text, icon and button are set in code here, so its shared layout reads
        // as an empty store list that offers to open the filters.
        this.recyclerView = (RecyclerView) findView(R.id.content_ui);
        this.emptyLabel = findView(R.id.empty_label);
        emptyLabel.setText(R.string.stores_is_empty);
        this.emptyButton = findView(R.id.empty_button);
        emptyButton.setText(R.string.open_filters);
        ImageView emptyIcon = findView(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_stores_empty);
        emptyButton.setOnClickListener(this::onFiltersClick);

        this.errorLabel = findView(R.id.error_label);
        this.refreshLayout = findView(R.id.refresh);
        setClickListener(R.id.try_again_button, this::onRetryClick);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or resize changes the window width, so the column count is recomputed once
        // the next layout pass has finished.
        updateGridLayout();
    }


    /**
     * Defers the grid rebuild to the next global layout, when widths are known; before that,
     * calculateSpanCount returns 1 because the view width is still 0.
     */
    public void updateGridLayout() {
        View view = getView();
        ViewTreeObserver observer = view.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener layoutObserver = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (isAlive()) {
                    // The listener removes itself first, so each call rebuilds the grid once
                    // rather than on every later layout pass.
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int spanCount = calculateSpanCount();
                    adapter.setSpanCount(spanCount);
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
                    layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
                    if (scrollListener != null) {
                        // Carries over the offset and the loading and last-page flags, so paging
                        // continues from where it was instead of restarting at the first page.
                        scrollListener = new PagedScrollListener(layoutManager, StoreListFragment.this::loadStores, spanCount, scrollListener.getOffset(), scrollListener.isLoading(), scrollListener.isLastPage());
                    } else {
                        scrollListener = new PagedScrollListener(layoutManager, StoreListFragment.this::loadStores, spanCount);
                    }
                    recyclerView.addOnScrollListener(scrollListener);
                    recyclerView.setLayoutManager(layoutManager);
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutObserver);
    }


    /**
     * The scroll listener's pageStep; this is only valid after onViewCreated has created the
     * listener.
     */
    public int getPageSize() {
        return scrollListener.pageStep;
    }

    /**
     * Columns are the window width divided by the item width plus a sixteenth for spacing, with a
     * minimum of one. For example, a 320 px item becomes 340 px, so a 1080 px window gives 1080 /
     * 340 = 3 columns and a 300 px window gives 0, which is raised to 1.
     */
    public int calculateSpanCount() {
        View view = getView();
        if (view != null && getView().getWidth() > 0) {
            // The fragment's own width only confirms that layout has happened; the span count is
            // based on the window's decor width.
            int screenWidth = getActivity().getWindow().getDecorView().getWidth();
            int width = getResources().getDimensionPixelSize(R.dimen.restaurant_view_width);
            width = width * 17 / 16;
            int spans = screenWidth / width;
            return spans > 0 ? spans : 1;
        }
        return 1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("examplecorp.customer.store.list");
        this.stateLayout = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(this.recyclerView)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        this.recyclerView.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        this.recyclerView.setItemAnimator(itemAnimator);

        // At this point this is usually 1, because the view is not yet measured; updateGridLayout
        // at the end of this method corrects it after layout.
        final int spanCount = calculateSpanCount();
        // The adapter receives retryLoadMore as its retry callback.
        this.adapter = new StoreListAdapter(getPresenter(), this::retryLoadMore);
        this.recyclerView.setAdapter(adapter);
        adapter.setSpanCount(spanCount);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        this.recyclerView.setLayoutManager(layoutManager);
        scrollListener = new PagedScrollListener(layoutManager, StoreListFragment.this::loadStores, spanCount);
        this.recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        updateGridLayout();
        // Starts the first lookup on the shared presenter only after the adapter, layout manager
        // and scroll listener are all ready to take results.
        getPresenter().locate();
    }


    @Override
    public void showLoading() {
        // Shows both the pull-to-refresh spinner and the full-screen loading view; showPage and
        // showError stop the spinner again.
        refreshLayout.setRefreshing(true);
        this.stateLayout.showLoading();
    }


    @Override
    public void showStores(@NonNull List<Store> stores) {
        // Results can arrive after the view is destroyed; returning early avoids touching released
        // views.
        if (getView() == null) { // fragment is not attached
            return;
        }
        adapter.setFooterVisible(false);
        adapter.addStores(stores);
        scrollListener.setLastPage(false);
        boolean isLastPage = stores.size() < scrollListener.pageStep;
        scrollListener.setLoading(isLastPage);
        adapter.setLoading(false);
        adapter.setFooterVisible(!isLastPage);
    }

    @Override
    public void showPage(StoreListResult result) {
        if (getView() == null) { // fragment is not attached
            return;
        }
        scrollListener.setLastPage(false);
        refreshLayout.setRefreshing(false);
        if (result.stores.isEmpty()) {
            this.stateLayout.showEmpty();

        } else {
            this.stateLayout.showContent();
        }
        boolean isLastPage = false;
        adapter.setResult(result);
        // Uses the same short-page rule as showStores to decide whether the footer stays visible.
        isLastPage = result.stores.size() < scrollListener.pageStep;
        scrollListener.setLoading(isLastPage);
        adapter.setFooterVisible(!isLastPage);
    }

    @Override
    public void addStore(Store store) {
        adapter.insertStore(store);
    }

    @Override
    public void resetPaging() {
        scrollListener.rewindPage();
        adapter.setLoading(true);
    }


    @Override
    public void showError(Throwable ex) {

        if (getView() == null) { // fragment is not attached
            return;
        }

        // Stops the refresh spinner and shows the error view with a message that ErrorMessages
        // builds from the exception.
        refreshLayout.setRefreshing(false);
        this.stateLayout.showError();
        String errorInfo = ErrorMessages.getMessage(ex, this);
        this.errorLabel.setText(errorInfo);
    }

    private void onFiltersClick(View view) {
        getPresenter().saveFilter();
    }

    private void onRetryClick(View view) {
        getPresenter().refreshStoresAgain();
    }

    /**
     * Clears the last-page flag so that the listener fetches again, then requests the next page
     * directly instead of waiting for a scroll.
     */
    private void retryLoadMore() {
        scrollListener.setLastPage(false);
        scrollListener.loadNextPage();
    }

    private void onRefresh() {
        // Resets paging and marks the last page, so scrolling cannot start a page load while the
        // refresh runs; showPage clears the flag again.
        scrollListener.reset();
        scrollListener.setLastPage(true);
        getPresenter().refreshStores();
    }

    /**
     * Called back by PagedScrollListener. Setting the last-page flag blocks further
     * scroll-triggered loads until showStores or showPage clears it; then the page at the current
     * offset is requested.
     */
    private void loadStores() {
        adapter.setLoading(false);
        scrollListener.setLastPage(true);
        getPresenter().loadPage(scrollListener.getOffset(), scrollListener.pageStep);
    }

    /**
     * The host activity must implement StoreListComponent, otherwise this cast throws; the same
     * presenter serves the holder fragment.
     */
    StoreListPresenter getPresenter() {
        return ((StoreListComponent) getActivity()).getPresenter();
    }


    @Override
    public com.google.android.gms.maps.model.VisibleRegion getVisibleRegion() {
        return null;
    }


    /**
     * Reports the paging offset that the scroll listener holds.
     */
    public int getCurrentPage() {
        return scrollListener.getOffset();
    }

    /**
     * Stops any scroll in progress; the holder calls this before it switches between the list and
     * the map.
     */
    public void reloadLayout() {
        if (isAlive()) {
            recyclerView.stopScroll();
        }
    }
}
