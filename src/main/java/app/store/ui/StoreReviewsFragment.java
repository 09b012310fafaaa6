/*
 * Shows a store's reviews with paging. Once the parent's StoreInfoProvider supplies the store,
 * setupReviews wires the list, a ReviewsAdapter and a PagingScrollListener, then loadFirstPage
 * fetches from offset 0. Later pages are requested by the scroll listener through loadNextPage. A
 * failed later page rolls back the offset and shows an inline retry row, which calls retryPaging.
 * The paginator's loading and last-page flags are shared state that each load path sets and
 * clears. First-page success and failure are also reported to the parent through BackPressHandler.
 */
package app.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.BackPressHandler;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.dto.Store;
import com.mirotra.customer.core.store.network.response.ReviewsResponse;
import com.yumasoft.ypos.aist.customer.R;

import app.common.constants.AppConstants;
import app.network.StateLayoutManager;
import app.common.util.StringUtils;
import cart.ui.ReviewsAdapter;
import app.vending.StoreInfoProvider;
import history.paging.PagingScrollListener;
import app.ui.fragment.BaseFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreReviewsFragment extends BaseFragment {

    private static final String TAG = "StoreReviewsFragment";

    private StateLayoutManager loadingState;

    private TextView errorLabel;

    /**
     * Set by setupReviews; loadFirstPage does nothing while it is still null.
     */
    private Store store;

    private ReviewsAdapter adapter;

    /**
     * Replaced on every setupReviews call, after the old instance is removed from the list.
     */
    private PagingScrollListener paginator;
    private RecyclerView reviewsList;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment StoreReviewsFragment.
     */
    public static Fragment newInstance() {
        Fragment fragment = new StoreReviewsFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_reviews);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private StoreInfoProvider getStoreFragment() {
        return (StoreInfoProvider)getParentFragment();
    }

    /**
     * The cast fails unless the parent fragment implements BackPressHandler.
     */
    private BackPressHandler getParentCallback() {
        return (BackPressHandler)getParentFragment();
    }

    private void setupReviews(View rootView, Store store) {
        this.store = store;

        reviewsList = rootView.findViewById(R.id.restaurantReviewsList);
        reviewsList.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        reviewsList.setItemAnimator(itemAnimator);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reviewsList.setLayoutManager(layoutManager);
        // Removing the previous paginator means a repeated store emission cannot leave two scroll
        // listeners paging the same list.
        if (paginator != null) {
            reviewsList.removeOnScrollListener(paginator);
        }
        // Created but not attached here. onReviewsLoaded attaches it after the first page arrives,
        // so scrolling cannot request a later page before offset 0 has loaded.
        paginator = new PagingScrollListener(layoutManager, () -> loadNextPage());

        adapter = new ReviewsAdapter(getActivity(), () -> retryPaging());
        reviewsList.setAdapter(adapter);

        loadFirstPage();
    }

    private void onReviewsError(Throwable e) {
        if (isAlive()) {
            getParentCallback().onTabLoadError(2);
            loadingState.showError();
            errorLabel.setText(ErrorMessages.getMessage(e, this));
        }
    }

    /**
     * Runs only while the fragment is alive. The end of the list is reached when reviews is null
     * or shorter than PAGE_SIZE; a full page keeps the loading row visible and paging enabled.
     * Removing and then adding the listener keeps exactly one attached, however many times the
     * first page loads. Empty results show the empty layout.
     */
    private void onReviewsLoaded(ReviewsResponse.Page result) {
        if (isAlive()) {
            paginator.setLoading(false);
            boolean isEndReached = result.reviews == null || result.reviews.size() < PagingScrollListener.PAGE_SIZE;
            adapter.setItems(result.reviews, store, result.summary);
            paginator.setLastPage(isEndReached);
            adapter.setLoadingVisible(!isEndReached);
            reviewsList.removeOnScrollListener(paginator);
            reviewsList.addOnScrollListener(paginator);
            if (StringUtils.isEmpty(result.reviews)) {
                loadingState.showEmpty();
            } else {
                loadingState.showContent();
            }
            getParentCallback().onTabLoaded(2);
        }
    }

    private void onFirstPageError(Throwable e) {
        if (isAlive()) {
            getParentCallback().onTabLoadError(2);
            loadingState.showError();
            errorLabel.setText(ErrorMessages.getMessage(e, this));
        }
    }

    /**
     * Appends the page and hides the loading row, then shows that row again unless this page was
     * short or null. Clearing the loading flag lets the scroll listener ask for the next page.
     */
    private void onNextPageLoaded(ReviewsResponse.Page result) {
        if (getView() == null) {
            return;
        }

        adapter.setLoadingVisible(false);
        adapter.addItems(result.reviews);
        paginator.setLoading(false);
        boolean isEndReached = result.reviews == null || result.reviews.size() < PagingScrollListener.PAGE_SIZE;
        paginator.setLastPage(isEndReached);
        adapter.setRetryVisible(false);
        adapter.setLoadingVisible(!isEndReached);
    }

    /**
     * The retry row is hidden and the paginator marked loading before the request goes out.
     */
    private void loadNextPage() {
        adapter.setRetryVisible(false);
        paginator.setLoading(true);
        // The offset comes from the paginator. The page size is the same PAGE_SIZE the end-of-list
        // checks use.
        Application.getAppComponent().storeRepository().getReviews(store.id, paginator.getOffset(), PagingScrollListener.PAGE_SIZE)
                .subscribe(result -> onNextPageLoaded(result), error -> onNextPageError(error));
    }

    /**
     * Rolling back the offset makes the retry request the same page again. The loading flag is
     * left set until retryPaging clears it.
     */
    private void onNextPageError(Throwable e) {
        paginator.rollbackOffset();
        adapter.setRetryVisible(true);
    }

    /**
     * Clears the loading flag left set by the failed page, then asks the paginator to load more if
     * the scroll position calls for it.
     */
    private void retryPaging() {
        paginator.setLoading(false);
        paginator.loadMoreIfNeeded();
    }

    /**
     * Needs a store from setupReviews and a live fragment. Resetting the paginator makes later
     * offsets count again from the start after a retry or reload.
     */
    private void loadFirstPage() {
        if (store == null || !isAlive()) {
            return;
        }

        loadingState.showLoading();

        paginator.reset();
        paginator.setLoading(true);
        Application.getAppComponent().storeRepository().getReviews(store.id, 0, PagingScrollListener.PAGE_SIZE)
                .subscribe(result -> onReviewsLoaded(result), error -> onFirstPageError(error));
    }

    private void onRetryClicked(View v) {
        loadFirstPage();
    }

    @Override
    protected void bindViews(View rootView) {
        errorLabel = (TextView) findView(R.id.error_label);
        TextView emptyLabel = (TextView) findView(R.id.empty_ui);
        emptyLabel.setText(R.string.reviews_empty_placeholder);

        setClickListener(R.id.try_again_button, v -> onRetryClicked(v));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingState = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.restaurantReviewsList))
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        subscriptions.add(getStoreFragment().getStoreInfo()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        store -> {
                            setupReviews(view, store);
                        },
                        error -> {
                            onReviewsError(error);
                        }
                ));
    }

    /**
     * Only a successful result for requestCode1411 reloads the reviews from the first page; every
     * other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == AppConstants.requestCode1411) {
            loadFirstPage();
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
