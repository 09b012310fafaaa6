/*
 * Shows an editable filter list for either stores or promos and passes the edited filter to
 * MainActivity. A factory method serialises the StoreFilter to JSON under one of two argument
 * keys. onViewCreated builds the toolbar with a submit checkmark, then reads the keys back and
 * deserialises into SavedFilter or PromoFilter, building a FilterAdapter with a matching builder.
 * The adapter callback and the submit button both lead to applyFilter, and the event bus
 * registration lets auth changes refresh the adapter.
 */
package app.store.browse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import promo.filter.PromoFilter;
import promo.filter.PromoFilterBuilder;
import app.store.filter.SavedFilter;
import app.store.filter.StoreFilter;
import app.filter.adapter.FilterAdapter;
import app.filter.model.FilterPresenter;
import app.common.analytics.Analytics;
import app.network.EventBus;
import app.network.ResourceUtils;

public class StoreListFilterFragment extends BaseFragment implements EventBus.EventListener {

    private static final String TAG = "StoreListFilterFragment";

    RecyclerView filterList;
    Toolbar      toolbar;

    private FilterAdapter adapter;
    private StoreFilter   currentFilter;
    private View          submitButton;

    /**
     * Casts the host to MainActivity, so this fragment only works when hosted by that activity.
     */
    private void applyFilter() {
        ((MainActivity) getActivity()).applySearchFilter(currentFilter);
    }

    private void onNavigationClick(View view) {
        this.getActivity().onBackPressed();
    }

    private void onSubmitClick(View view) {
        applyFilter();
    }

    /**
     * Both factories set the same layout argument and differ only in the argument key, which
     * onViewCreated uses to choose the filter type and builder.
     */
    public static StoreListFilterFragment newPromoListInstance(StoreFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_filter);
        bundle.putString("promo_list_filter",
                         JsonUtils.getGson().toJson(filter));
        StoreListFilterFragment fragment = new StoreListFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static StoreListFilterFragment newStoreListInstance(StoreFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_filter);
        bundle.putString("store_list_filter",
                         JsonUtils.getGson().toJson(filter));
        StoreListFilterFragment fragment = new StoreListFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAuthChanged() {
        // The null check is needed because adapter stays null when the fragment was created
        // without arguments.
        if (adapter != null) adapter.refresh();
    }

    @Override
    protected void bindViews(View rootView) {
        filterList = (RecyclerView) findView(R.id.filter_filterList);
        toolbar = (Toolbar) findView(R.id.app_toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("mirotra.customer.storeFilters");
        Bundle bundle = getArguments();
        this.toolbar.setNavigationIcon(ResourceUtils.getTintedDrawable(R.drawable.ic_clear_black_24dp,
                                                                       R.color.icon_color_primary));
        this.toolbar.setTitle(R.string.filters_label);
        this.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Clears whatever the toolbar area held and pins it to the top right, so the submit button
        // added below is the only view there.
        ViewGroup toolbarGroup = this.toolbar.findViewById(R.id.toolbarArea);
        toolbarGroup.removeAllViews();
        final Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                       ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                       Gravity.RIGHT | Gravity.TOP);
        toolbarGroup.setLayoutParams(params);
        submitButton = LayoutInflater.from(getContext())
                                     .inflate(R.layout.common_ui_submit_button,
                                              null);
        submitButton.setOnClickListener(this::onSubmitClick);
        ((ImageView) submitButton.findViewById(R.id.submit)).setImageDrawable(
                ResourceUtils.getTintedDrawable(
                        R.drawable.ic_checkmark_new,
                        R.color.icon_color_primary));
        toolbarGroup.addView(submitButton);
        if (bundle != null) {

            // The store key is checked first, and the promo key is read only when it is missing or
            // empty. Example: a fragment from newPromoListInstance has no store key, so filter is
            // empty and the else branch parses a PromoFilter.
            String filter = bundle.getString("store_list_filter", "");
            filterList.setLayoutManager(new LinearLayoutManager(getContext()));
            if (!TextUtils.isEmpty(filter)) {
                currentFilter = JsonUtils.getGson().fromJson(filter, SavedFilter.class);
                // The adapter gets applyFilter as its callback, so an apply from inside the list
                // takes the same MainActivity path as the toolbar checkmark.
                adapter = new FilterAdapter(currentFilter, this::applyFilter, new FilterPresenter());
                filterList.setAdapter(adapter);
            } else {
                filter = bundle.getString("promo_list_filter", "");
                currentFilter = JsonUtils.getGson().fromJson(filter, PromoFilter.class);
                adapter = new FilterAdapter(currentFilter, this::applyFilter, new PromoFilterBuilder());
                filterList.setAdapter(adapter);
            }
        }

        // Registered after the adapter is built, so onAuthChanged can refresh it.
        EventBus.getInstance().register(this);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }


}
