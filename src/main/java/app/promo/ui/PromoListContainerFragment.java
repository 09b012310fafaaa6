/*
 * Hosts the promo list screen: a toolbar with a filter button, and a pager with the filtered list
 * plus, when allowed, the personal list. onCreate creates both list ViewModels in this fragment's
 * scope, so the child list fragments that request them from their parent get the same instances.
 * The filter button and the filtered list's empty view both open the store filter dialog. The
 * dialog's result comes back through onActivityResult and updates the selected filter. The
 * personalVisible LiveData shows or hides the personal tab and the tab strip.
 */
package app.promo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseDrawerActivity;
import app.ui.fragment.BaseFragment;
import app.common.constants.AppConstants;
import app.common.analytics.Analytics;
import app.network.ResourceUtils;
import promo.filter.PromoFilter;
import promo.list.FilteredPromoListViewModel;
import promo.list.PersonalPromoListViewModel;
import app.store.filter.StoreFilter;
import app.store.browse.StoreListFilterFragment;

public class PromoListContainerFragment extends BaseFragment {

    /**
     * Tag for logging.
     */
    private static final String tag = "PromoListContainerFragment";

    private Toolbar toolbar;

    private TabLayout tabs;

    private FilteredPromoListViewModel filterViewModel;

    private PersonalPromoListViewModel personalViewModel;

    private PromoListPagerAdapter pagerAdapter;

    /**
     * Read from the arguments, and cleared after updateTabVisibility first acts on it.
     */
    private boolean selectPersonal;

    private TextView filterCountLabel;

    private void updateTabVisibility(ViewPager2 container, Boolean visible) {
        tabs.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The page count must match the visibility before switching to page 1, which only exists
        // while the personal tab is present.
        pagerAdapter.setHasPersonalTab(visible);
        if (selectPersonal) {
            // Cleared first so that only the first visibility update jumps to the personal tab and
            // later updates keep the current page; false turns off the scroll animation.
            selectPersonal = false;
            container.setCurrentItem(1, false);
        }
    }

    public static Fragment newInstance(boolean selectPersonal) {
        Fragment fragment = new PromoListContainerFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.promo_f_container);
        arguments.putBoolean("select_personal", selectPersonal);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupFilterButton() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; it is attached to the toolbar area below.
        View filterButton = inflater.inflate(R.layout.common_v_filter_button, null);

        LinearLayout toolbarArea = toolbar.findViewById(R.id.toolbarArea);

        View saButton = toolbar.findViewById(R.id.filterButton);
        // The button is installed only when the toolbar does not have one yet. The toolbar area is
        // cleared, pinned to the top right and given the button, and the filter-count observer is
        // registered. The click listener is set in either case.
        if (saButton == null) {
            toolbarArea.removeAllViews();
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) toolbarArea.getLayoutParams();
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            toolbarArea.setLayoutParams(lp);
            toolbarArea.addView(filterButton);
            saButton = toolbar.findViewById(R.id.filterButton);

            ImageView filterIcon = toolbar.findViewById(R.id.toolbar_filter);
            filterIcon.setImageDrawable(ResourceUtils.getTintedDrawable(R.drawable.ic_filter, R.color.icon_color_primary));
            filterCountLabel = toolbar.findViewById(R.id.toolbar_filterCount);
            
            filterViewModel.itemCount.observe(getViewLifecycleOwner(), this::updateFilterCount);
        }

        saButton.setOnClickListener(this::onFilterClick);
    }


    private void updateFilterCount(Integer itemCount) {
        // A count above 0 shows the badge with that number. A count of 0 hides the badge through
        // its alpha, so it keeps its space in the layout.
        if (itemCount > 0) {
            filterCountLabel.setAlpha(1);
            filterCountLabel.setText(String.valueOf(itemCount));
        } else {
            filterCountLabel.setAlpha(0);
        }
    }


    private void onFilterClick(View clickedView) {
        StoreFilter filter = (StoreFilter) filterViewModel.getSelectedStore().getValue();
        showFilterDialog(filter);
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // Position 0 is the filtered list and any other position the personal list, matching
        // PromoListPagerAdapter.createFragment.
        if (position == 0) {
            tab.setText(filterViewModel.getTitleRes());
        } else {
            tab.setText(personalViewModel.getTitleRes());
        }
    }

    public void showFilterDialog(StoreFilter filter) {
        // Any open dialog is dismissed first, then the filter screen slides in from the bottom
        // into dialogContainer.
        dismissDialogs();
        Fragment fragment = StoreListFilterFragment.newPromoListInstance(filter);
        showFragment(fragment, R.id.dialogContainer, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a successful result for this request code is handled. The new filter arrives as
        // JSON under extra_search_filter, is parsed with Gson and is stored in the shared
        // ViewModel.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.requestCode1417) {
            // update selected filter
            String json = intent.getStringExtra("extra_search_filter");
            PromoFilter filter = JsonUtils.getGson().fromJson(json, PromoFilter.class);
            filterViewModel.selectStore(filter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            selectPersonal = arguments.getBoolean("select_personal", false);
        }

        Analytics.trackScreen("sampleapp.customer.promo.list");

        // Scoped to this fragment, so the child list fragments, which use their parent as the
        // owner, get these same instances.
        ViewModelProvider vmProvider = new ViewModelProvider(this);
        filterViewModel = vmProvider.get(FilteredPromoListViewModel.class);
        personalViewModel = vmProvider.get(PersonalPromoListViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseDrawerActivity applicationActivity = getDrawerActivity();
        toolbar = view.findViewById(R.id.app_toolbar);
        applicationActivity.setToolbar(toolbar);
        applicationActivity.setTitle(R.string.promoActivityTitle);
        tabs = view.findViewById(R.id.container_tabs);
        ViewPager2 container = view.findViewById(R.id.container_pager);
        // The adapter starts with one page until personalVisible reports that the personal tab is
        // visible.
        container.setAdapter(pagerAdapter = new PromoListPagerAdapter(this));
        // The mediator builds one tab per adapter page and labels each through configureTab.
        TabLayoutMediator tabMediator = new TabLayoutMediator(tabs, container, this::configureTab);
        tabMediator.attach();

        // Needs the toolbar set just above and the ViewModels created in onCreate.
        setupFilterButton();
        personalViewModel.personalVisible.observe(getViewLifecycleOwner(), visible -> {
            updateTabVisibility(container, visible);
        });
    }

    @Override
    protected String getScreenName() {
        return "PromoListContainerFragment";
    }

    private static class PromoListPagerAdapter extends FragmentStateAdapter {

        private boolean hasPersonalTab;

        public PromoListPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return FilteredPromoListFragment.newInstance();
            }

            return PersonalPromoListFragment.newInstance();
        }

        @Override
        public int getItemCount() {
            // One page for the filtered list, plus the personal page only while it is enabled.
            return hasPersonalTab ? 2 : 1;
        }

        public void setHasPersonalTab(boolean hasPersonalTab) {
            // Setting the same value again is skipped, so the pager is not refreshed for nothing.
            if (this.hasPersonalTab == hasPersonalTab) {
                return;
            }

            this.hasPersonalTab = hasPersonalTab;

            notifyDataSetChanged();
        }
    }
}
