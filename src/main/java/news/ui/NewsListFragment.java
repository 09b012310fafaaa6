/*
 * Shows the paged news list. onCreate gets a NewsListViewModel scoped to this fragment.
 * onViewCreated wires the toolbar, the refresh, retry and empty-state buttons and a loading,
 * content, error and empty switcher. It then feeds the view model's pagedList and initialState
 * into the adapter and its networkState into renderState. Swipe-to-refresh and the empty-state
 * button call refresh(), while the error button and the adapter's retry callback call retry().
 * Tapping an item opens that news by id and title.
 */
package news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.paging.PagedList;

import com.mirotra.customer.core.common.network.LoadState;
import com.mirotra.customer.core.news.network.detail.NewsItem;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseDrawerActivity;
import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.core.listener.NewsListener;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import d.e.a.a.news.adapter.NewsAdapter;
import app.customer.android.core.news.viewmodel.NewsListViewModel;

public class NewsListFragment extends BaseFragment implements NewsListener {

  private static final String TAG = "NewsListFragment";

  private NewsListViewModel viewModel;
  private NewsAdapter adapter;

  private TextView errorView;
  private Button retryButton;
  private TextView emptyView;
  private StateLayoutManager stateLayout;
  private SwipeRefreshLayout swipeRefresh;

  public static Fragment newInstance() {
    Fragment fragment = new NewsListFragment();
    Bundle args = new Bundle();
    args.putInt("layoutIdArg", R.layout.news_f_list);
    fragment.setArguments(args);
    return fragment;
  }

  private void observeState() {
    // Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
    // registered again on the next onViewCreated.
    viewModel.networkState.observe(getViewLifecycleOwner(), this::renderState);
  }

  private void setupList(RecyclerView newsList) {
    adapter = new NewsAdapter(this);
    // The adapter's retry callback is routed here, which maps to viewModel.retry() rather than a
    // full refresh.
    adapter.onRetry = this::onLoadMore;
    newsList.setAdapter(adapter);
    newsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    // Both list observers use the adapter, so the adapter is created first.
    viewModel.pagedList.observe(getViewLifecycleOwner(), this::updateItems);
    viewModel.initialState.observe(getViewLifecycleOwner(), this::setAdapterState);
  }

  /**
   * Any state other than LOADING, LOADED or an error leaves the screen unchanged.
   */
  private void renderState(LoadState state) {
    if (state == LoadState.LOADING) {
      swipeRefresh.setRefreshing(true);
      stateLayout.showLoading();
    } else if (state == LoadState.LOADED) {
      swipeRefresh.setRefreshing(false);
      // LOADED alone does not choose between the list and the empty screen. The current page list
      // decides: a null list or one with size 0 shows the empty state.
      PagedList<NewsItem> list = viewModel.pagedList.getValue();
      if (list == null || list.size() == 0) {
        stateLayout.showEmpty();
      } else {
        stateLayout.showContent();
      }
    } else if (state.isError()) {
      swipeRefresh.setRefreshing(false);
      stateLayout.showError();
      errorView.setText(state.message);
    }
  }

  private void setAdapterState(LoadState state) {
    adapter.setNetworkState(state);
  }

  private void onLoadMore() {
    viewModel.retry();
  }

  private void updateItems(PagedList<NewsItem> items) {
    adapter.submitList(items);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ViewModelProvider(this) returns the same view model across configuration changes while this
    // fragment's scope lives.
    viewModel = new ViewModelProvider(this).get(NewsListViewModel.class);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Analytics.trackScreen("acmeshop.customer.news.list");
    BaseDrawerActivity activity = getDrawerActivity();
    activity.setToolbar(view.findViewById(R.id.app_toolbar));
    activity.setTitle(R.string.newsActivityTitle);

    RecyclerView list = view.findViewById(R.id.newsList);

    errorView = view.findViewById(R.id.error_label);
    swipeRefresh = view.findViewById(R.id.refresh);
    swipeRefresh.setOnRefreshListener(this::onRefresh);
    // The error screen's button retries the failed load, while the empty screen's button below
    // refreshes from scratch.
    View tryAgainButton = view.findViewById(R.id.try_again_button);
    tryAgainButton.setOnClickListener(this::onErrorRetryClicked);
    emptyView = view.findViewById(R.id.empty_label);
    emptyView.setText(R.string.news_empty);
    ImageView emptyIcon = view.findViewById(R.id.empty_icon);
    emptyIcon.setImageResource(R.drawable.ic_news_empty);
    retryButton = view.findViewById(R.id.empty_button);
    retryButton.setText(R.string.try_again);
    retryButton.setOnClickListener(this::onEmptyRetryClicked);

    stateLayout = new StateLayoutManager.Builder()
        .loadingView(view.findViewById(R.id.loading_ui))
        .contentView(list)
        .errorView(view.findViewById(R.id.error_ui))
        .emptyView(view.findViewById(R.id.empty_ui))
        .inAnimation(R.anim.new_fade_in)
        .outAnimation(R.anim.new_fade_out)
        .build();

    // The observers registered here call into stateLayout, swipeRefresh and the adapter, so those
    // are created first.
    setupList(list);
    observeState();
  }

  private void onRefresh(){
    viewModel.refresh();
  }

  private void onErrorRetryClicked(View v){
    viewModel.retry();
  }

  private void onEmptyRetryClicked(View v){
    viewModel.refresh();
  }

  @Override
  public void onItemClick(int position) {
    NewsItem item = adapter.getItem(position);
    // When getItem returns null, the tap does nothing.
    if (item == null)
      return;

    IntentNavigator.openNews(getActivity(), item.getId(), item.title);
  }

  @Override
  protected String getScreenName() {
    return TAG;
  }


}
