/*
 * Lists the tenant's regions with loading, error and empty states, and stores the region the user
 * taps. loadRegions clears the list, shows loading and subscribes to the tenant observable.
 * showRegions then fills the adapter and picks the empty or content state, while showLoadError
 * shows the error state and message. Row taps return through onItemClick, which sends the region
 * id to updateField; on success the screen closes by back press, and on failure the error state is
 * shown. Swipe-to-refresh and the retry button both rerun loadRegions.
 */
package app.ui.picker;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.store.network.model.Region;
import com.mirotra.customer.core.store.network.model.Tenant;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.core.listener.NewsListener;
import app.ui.adapter.RegionsAdapter;
import app.common.analytics.Analytics;
import app.network.StateLayoutManager;

public class RegionsListFragment extends BaseFragment implements NewsListener {

    private static final String TAG = "RegionsListFragment";

    private RegionsAdapter adapter;
    private StateLayoutManager viewState;

    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;

    /**
     * Results can arrive after the view is destroyed; with no view, the view fields are not
     * touched.
     */
    private void showLoadError(Throwable error) {
        View appView = getView();
        if (appView == null) {
            return;
        }
        // The refresh spinner is stopped here but not in showRetryError, which follows a tap
        // rather than a load.
        refreshLayout.setRefreshing(false);
        viewState.showError();

        errorLabel.setText(ErrorMessages.getMessage(error, this));
    }

    public static RegionsListFragment newInstance() {
        RegionsListFragment fragment = new RegionsListFragment();

        //Set fragment arguments
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.regions_list_f);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The tenant result is not used; a back press returns to the previous screen.
     */
    private void onRegionSelected(Tenant tenant) {
        ComponentActivity context = getActivity();
        if (context == null) {
            return;
        }
        context.onBackPressed();
    }

    private void showRetryError(Throwable error) {
        View appView = getView();
        if (appView == null) {
            return;
        }
        viewState.showError();
        errorLabel.setText(ErrorMessages.getMessage(error, this));
    }

    private void onRetryClick(View v) {
        loadRegions();
    }

    private void showRegions(Tenant tenant) {
        if (tenant == null) {
            return;
        }
        // The adapter is filled before the view check, with a null location, so it keeps the items
        // even without a view. The empty state follows tenant.isEmpty rather than the list size.
        adapter.setItems(tenant.getRegions(null), tenant.getSelection());
        if (getView() == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (tenant.isEmpty()) {
            viewState.showEmpty();
        } else {
            viewState.showContent();
        }
    }

    public void loadRegions() {
        // Clearing the adapter first keeps stale rows from showing under the loading state.
        viewState.showLoading();
        adapter.setItems(null, null);
        refreshLayout.setRefreshing(true);

        Application.getAppComponent().serviceTenantProvider()
                .getTenantObservable()
                .subscribe(this::showRegions, this::showLoadError);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.regionsList");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        RecyclerView list = view.findViewById(R.id.list);
        refreshLayout = view.findViewById(R.id.refresh);
        errorLabel = view.findViewById(R.id.error_label);
        Button retry = view.findViewById(R.id.try_again_button);
        retry.setOnClickListener(v -> onRetryClick(v));

        getDrawerActivity().setToolbar(toolbar);
        getDrawerActivity().hideDrawerIndicator();
        getBaseActivity().setTitle(R.string.regions_title);

        // Must be built before loadRegions, which calls viewState.showLoading; it swaps four views
        // with fade animations.
        viewState = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(list)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        //Set up new list
        list.setHasFixedSize(true);

        //Use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The fragment is passed as the NewsListener, so row taps reach onItemClick.
        adapter = new RegionsAdapter(this);

        //Set list's adapter
        list.setAdapter(adapter);
        list.setLayoutManager(layoutManager);

        //Refresh data
        refreshLayout.setOnRefreshListener(this::loadRegions);

        // Runs last because loadRegions needs the adapter, the refresh layout and viewState
        // already set.
        loadRegions();
    }

    @Override
    public void onItemClick(int position) {
        Region region = adapter.getItem(position);
        // A missing region sends a null id to updateField as it is.
        String externalId = (region != null) ? region.id : null;

        Application.getAppComponent().serviceTenantProvider()
                .updateField(externalId)
                .subscribe(this::onRegionSelected, this::showRetryError);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
