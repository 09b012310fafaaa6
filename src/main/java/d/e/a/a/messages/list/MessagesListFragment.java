/*
 * Shows a paged list of messages and switches between loading, content, error and empty views as
 * the view model's load state changes. The view model is obtained in onCreate, before
 * onViewCreated wires up the views, the adapter and the observers that use it. The first-load
 * state drives the full-screen views and the pull-to-refresh spinner, while the per-page network
 * state goes to the adapter. Pull-to-refresh and the empty-view button call refresh on the view
 * model; the try-again button and the adapter's retry hook call retry.
 */
package d.e.a.a.messages.list;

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
import com.mirotra.customer.core.messages.network.model.Message;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseDrawerActivity;
import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.network.StateLayoutManager;
import app.messages.ui.MessagesAdapter;
import d.e.a.a.messages.viewmodel.MessagesListViewModel;

public class MessagesListFragment extends BaseFragment {

    private static final String TAG = "MessagesListFragment";

    private MessagesListViewModel viewModel;

    private MessagesAdapter adapter;
    private StateLayoutManager stateLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;
    private TextView emptyLabel;
    private Button emptyButton;

    /**
     * The layout resource id travels in the fragment arguments under the key layoutIdArg, so it is
     * kept when the system recreates the fragment from its saved state.
     */
    public static Fragment newInstance() {
        MessagesListFragment fragment = new MessagesListFragment();
        Bundle arg = new Bundle();
        arg.putInt("layoutIdArg", R.layout.messages_f_list);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the same view model and its loaded pages outlive view
        // recreation and configuration changes.
        viewModel = new ViewModelProvider(this).get(MessagesListViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("sampleapp.customer.messages.list");

        BaseDrawerActivity activity = getDrawerActivity();
        activity.setToolbar(view.findViewById(R.id.app_toolbar));
        //noinspection ConstantConditions
        activity.setTitle(R.string.messagesActivityTitle);

        RecyclerView list = view.findViewById(R.id.messagesList);
        errorLabel = view.findViewById(R.id.error_label);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        view.findViewById(R.id.try_again_button).setOnClickListener(this::onTryAgainClick);

        emptyLabel = view.findViewById(R.id.empty_label);
        //noinspection ConstantConditions
        emptyLabel.setText(R.string.messages_label_empty);

        ImageView emptyIcon = view.findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_messages_empty);

        emptyButton = view.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.try_again);
        emptyButton.setOnClickListener(this::onEmptyButtonClick);

        // The builder collects the loading, content, error and empty views; handleState later
        // picks among them through this manager, fading with the given animations.
        stateLayout = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(list)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        // handleState and onStateUpdated use stateLayout, refreshLayout, errorLabel and the
        // adapter, so all of these are assigned before the observers are registered.
        setupList(list);
        observeState();
    }

    private void observeState() {
        // Observers tied to the view lifecycle are removed when the view is destroyed, so a
        // recreated view does not stack a second observer on the same view model.
        viewModel.initialState.observe(getViewLifecycleOwner(), state -> handleState(state));
    }

    private void onStateUpdated(LoadState loadState) {
        // Per-page load state goes to the adapter, while the full-screen views follow only the
        // first-load state in handleState.
        adapter.setNetworkState(loadState);
    }

    private void onRefresh() {
        viewModel.refresh();
    }

    private void onTryAgainClick(View view) {
        viewModel.retry();
    }

    private void onEmptyButtonClick(View view) {
        viewModel.refresh();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void setupList(RecyclerView list) {
        adapter = new MessagesAdapter(getBaseActivity());
        // The adapter's retry hook reaches the view model's retry through requestReload, the same
        // path the try-again button takes.
        adapter.onRetry = this::requestReload;
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Both the page list and the per-page state are observed with the view lifecycle, just
        // like the first-load state.
        viewModel.pagedList.observe(getViewLifecycleOwner(), this::onMessagesChanged);
        viewModel.networkState.observe(getViewLifecycleOwner(), this::onStateUpdated);
    }

    private void onMessagesChanged(PagedList<Message> messages) {
        adapter.submitList(messages);
    }

    private void requestReload() {
        viewModel.retry();
    }

    /**
     * LOADING shows both the pull-to-refresh spinner and the loading view. Any state that is not
     * LOADING, LOADED or an error leaves the views unchanged.
     */
    private void handleState(LoadState state) {
        if (state == LoadState.LOADING) {
            refreshLayout.setRefreshing(true);

            stateLayout.showLoading();
        } else if (state == LoadState.LOADED) {
            refreshLayout.setRefreshing(false);

            //noinspection ConstantConditions
            PagedList<Message> messages = viewModel.pagedList.getValue();
            if (messages == null || messages.size() == 0) {
                stateLayout.showEmpty();
            } else {
                stateLayout.showContent();
            }
        } else if (state.isError()) {
            refreshLayout.setRefreshing(false);

            stateLayout.showError();
            // The error view's label shows the message carried by the error state.
            errorLabel.setText(state.message);
        }
    }
}
