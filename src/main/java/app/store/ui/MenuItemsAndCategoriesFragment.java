/*
 * Shows a store's menu as one grid of category headers and items, with a horizontal strip of chips
 * (one per category that has items) kept in step with the scroll position. A load fetches the
 * store through the presenter, then applyMenuState sets up the QR button, dining option and
 * currency and fetches the menu. onItemsLoaded narrows and filters the categories, and
 * renderCategories fills the items and categorySections lists. The adapter, span lookup, chip
 * handlers and impression tracking all index into those two lists. Chip ids equal section indices.
 * Impressions are reported only for item positions that newly come into view.
 */
package app.store.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.store.network.dto.MenuCategory;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.network.DeviceMode;
import app.network.ErrorLogger;
import app.network.IntentNavigator;
import app.network.LoadingIndicators;
import app.network.StateLayoutManager;
import app.common.analytics.Analytics;
import app.common.util.DebounceUtils;
import app.common.util.StringUtils;
import app.store.menu.StoreMenuComponent;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.store.repository.MenuModel;
import app.client.core.main.store.model.CartSummary;
import cart.ui.MenuAdapter;
import app.client.core.main.store.section.CategorySection;

import app.ui.fragment.BaseFragment;

import rx.Single;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class MenuItemsAndCategoriesFragment extends BaseFragment {

    public static final String TAG = "MenuItemsAndCategoriesFragment";
    /**
     * Lock object passed with every debounce call made by the scroll listener.
     */
    private final Object scrollLock = new Object();
    /**
     * Flipped on each debounced settle, and impressions are tracked only on settles that find it
     * true, so every other settle reports.
     */
    private final AtomicBoolean scrollIdle = new AtomicBoolean(true);
    /**
     * Item positions reported at the last impression pass; new positions are measured against this
     * set.
     */
    private final TreeSet<Integer> visiblePositions = new TreeSet<>();
    /**
     * Scratch set of item positions in view during the current pass, refilled each time.
     */
    private final TreeSet<Integer> currentVisiblePositions = new TreeSet<>();

    private StateLayoutManager stateController;
    private MenuAdapter menuAdapter;
    private RecyclerView menuItemsList;
    private Button cartButton;
    private HorizontalScrollView categoryScrollView;
    private ChipGroup categoriesGroup;

    private List<MenuCategory> categories;
    /**
     * Flat list fed to the adapter: a String at each header position, followed by that category's
     * MenuItemDto entries.
     */
    private List<Object> items;
    /**
     * One entry per category that has items, in the same order as items and as the chips, so entry
     * i belongs to chip id i.
     */
    private List<CategorySection> categorySections;
    private GridLayoutManager layoutManager;
    private String selectedCategoryId;
    private String parentCategoryId;

    boolean showNewItems = false;
    boolean showPopularItems = false;

    private Integer scrollTargetPosition = 0;
    private CategorySection currentSection;
    private FloatingActionButton qrButton;
    /**
     * Index into categorySections and chip id of the selected category; starts at the first chip.
     */
    private Integer selectedCategoryIndex = 0;
    /**
     * When true, the next chip check is treated as a tap and scrolls the list; when false, the
     * check came from scroll sync and is only absorbed, after which the flag turns true.
     */
    private boolean ignoreChipCheck = false;
    /**
     * Set after the first layout with items, so that layout reports impressions only once.
     */
    private boolean initialScrollDone = false;
    private Subscription menuSubscription;

    /**
     * Dining option taken from the store, pushed to the presenter on load and again on each
     * resume.
     */
    private String title = "";

    public static Fragment newInstance() {

        Fragment fragment = new MenuItemsAndCategoriesFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items_and_categories);

        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newCategoryInstance(String id, String parent_id) {
        Fragment fragment = new MenuItemsAndCategoriesFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items_and_categories);
        // category_id picks the initially selected chip; parent_id names a category whose children
        // become the chip list when it has no items of its own.
        args.putString("category_id", id);
        args.putString("category_parent_id", parent_id);
        fragment.setArguments(args);
        return fragment;
    }

    public MenuItemsAndCategoriesFragment() {

        super();
    }

    @Override
    protected void bindViews(View root_view) {
        cartButton = (Button) findView(R.id.menu_cartButton);
        categoryScrollView = (HorizontalScrollView) findView(R.id.category_scroll_view);
        categoriesGroup = (ChipGroup) findView(R.id.menu_categories_list);
        menuItemsList = (RecyclerView) findView(R.id.restaurant_menu_items_and_categories_list);
        qrButton = (FloatingActionButton) findView(R.id.qr_fab);
        setClickListener(R.id.menu_cartButton, this::onCartClicked);
        setClickListener(R.id.try_again_button, this::onRetryClicked);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onPause() {
        super.onPause();
        Bundle args = getArguments();
        if (args != null) {
            // Saves the selected category's id into the arguments so onViewCreated restores that
            // chip when the view is rebuilt; the bounds and null checks skip the save when nothing
            // is loaded.
            if (categories != null && categories.size() > 0 &&
                    selectedCategoryIndex <= categories.size() - 1 &&
                    !(categories.get(selectedCategoryIndex) == null)) {
                args.putString("category_id", categories.get(selectedCategoryIndex).id);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the dining option on every resume, not only after a load.
        getMenuProvider().setDiningOption(title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("storeapp.customer.menuItem.list");

        stateController = new StateLayoutManager.Builder()
                .contentView(view.findViewById(R.id.restaurant_menu_items_and_categories_list))
                .loadingView(view.findViewById(R.id.loading_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .build();

        Bundle args = getArguments();

        // category_id is null for newInstance until onPause writes one; args is assumed non-null
        // because both factories set it.
        selectedCategoryId = args.getString("category_id");
        parentCategoryId = args.getString("category_parent_id");

        menuItemsList.setHasFixedSize(true);
        menuItemsList.setItemAnimator(new DefaultItemAnimator());
        // The same column count drives the grid, the header span and the adapter.
        int columnCount = DeviceMode.columnCount();
        // Subclassed only to hook onLayoutCompleted for the first impression pass.
        layoutManager = new GridLayoutManager(getActivity(), columnCount) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Track the visible items once, after the first layout with content.
                if (!initialScrollDone && state.getItemCount() > 0) {
                    trackVisibleItems();
                    initialScrollDone = true;
                }
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Category headers span the whole row.
                return (items.get(position) instanceof String) ? columnCount : 1;
            }
        });
        menuItemsList.setLayoutManager(layoutManager);
        menuAdapter = new MenuAdapter(getActivity(), getMenuProvider(), columnCount);
        menuItemsList.setAdapter(menuAdapter);

        menuItemsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each state change goes through a 50 ms debounce, so a burst of changes during a
                // fling collapses into one settleScroll.
                DebounceUtils.debounce(() -> settleScroll(), 50, scrollLock);
            }

            private void settleScroll() {
                // The chip follows the scroll on every settle, while impressions follow only on
                // alternate ones.
                updateSelectedCategoryFromScroll();
                // A small trick to track only that items that are permanently visible (not when scrolling quickly)
                if (scrollIdle.get()) {
                    trackVisibleItems();
                    scrollIdle.set(false);
                } else {
                    scrollIdle.set(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Created before loadMenu so the span lookup and tracking always have a list to read.
        items = new ArrayList();
        categorySections = new ArrayList();

        loadMenu();
    }

    /**
     * Reports impressions for menu items that entered the viewport since the last pass; header
     * positions are never collected.
     */
    private void trackVisibleItems() {
        int startVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        // Bails out when nothing is visible (first position is -1) or the layout shows more rows
        // than items holds.
        if (startVisiblePos < 0 || lastVisiblePos > items.size() - 1) {
            return;
        }
        currentVisiblePositions.clear();
        for (int i = startVisiblePos; i <= lastVisiblePos; i++) {
            if (items.get(i) instanceof MenuItemDto) {
                currentVisiblePositions.add(i);
            }
        }

        // An item is new only if `newVisiblePositions` contain it but `visiblePositions` don't.
        TreeSet<Integer> newVisiblePositions = new TreeSet<>(currentVisiblePositions);
        if (!visiblePositions.isEmpty()) {
            newVisiblePositions.removeAll(visiblePositions);
        }

        // The previous set becomes exactly what is visible now, so an item that leaves and comes
        // back is reported again. Example: previous {1,2,3,4} and visible {3,4,5,6} give new
        // {5,6}, and previous becomes {3,4,5,6}.
        visiblePositions.clear();
        visiblePositions.addAll(currentVisiblePositions);

        if (!newVisiblePositions.isEmpty()) {
            List<Object> newItems;
            // The list holds only the new positions. The type filter below drops any headers
            // among them.
            if (newVisiblePositions.size() > 1) {
                newItems = new ArrayList<>();
                for (int pos : newVisiblePositions) {
                    newItems.add(items.get(pos));
                }
            } else {
                newItems = Collections.singletonList(items.get(newVisiblePositions.first()));
            }
            List<MenuItemDto> validList = new ArrayList<>();
            for (Object object : newItems) {
                if (object instanceof MenuItemDto) {
                    validList.add((MenuItemDto) object);
                }
            }
            // Currency comes from the store availability set in applyMenuState, before the menu
            // arrives.
            Analytics.trackItemImpressions(validList, menuAdapter.storeInfo.currency);
        }
    }

    private void onItemsLoaded(List<MenuCategory> categories) {
        // A result arriving after the view is gone is dropped.
        if (!isAlive()) {
            return;
        }

        // Searches a copy of the tree for parentCategoryId; when that node has no items of its
        // own, its children become the chip list, otherwise the whole top level is used.
        MenuCategory category_node = MenuCategory.findById(MenuCategory.copyOf(categories), parentCategoryId);
        if (category_node != null && StringUtils.isEmpty(category_node.items)) {
            this.categories = MenuCategory.copyOf(category_node.children);
            addCategorySection(category_node);
        } else {
            this.categories = MenuCategory.copyOf(categories);
        }

        // Categories are matched by their localized display name and removed when the store turns
        // that feature off.
        if (!showNewItems) {
            Iterator<MenuCategory> iterator = this.categories.iterator();
            while (iterator.hasNext()) {
                MenuCategory c = iterator.next();
                if (c.name.equals(getString(R.string.new_menu_item))) {
                    iterator.remove();
                }
            }
        }

        if (!showPopularItems) {
            Iterator<MenuCategory> iterator = this.categories.iterator();
            while (iterator.hasNext()) {
                MenuCategory c = iterator.next();
                if (c.name.equals(getString(R.string.popular_menu_item))) {
                    iterator.remove();
                }

            }
        }

        renderCategories();
    }

    private void onLoadError(Throwable error) {
        // Logged before the liveness check, so failures are recorded even after the view is gone.
        ErrorLogger.logInfo(error.getLocalizedMessage());
        if (!isAlive()) {
            return;
        }
        // With no earlier successful load, categories is still null and the error view shows;
        // otherwise the categories from the earlier load are rendered.
        renderCategories();
    }

    private void onCartClicked(View view) {
        getMenuProvider().attach();
    }

    private void addCategorySection(MenuCategory category) {
        // For a category of k items appended to a list of size n, the section gets n twice and
        // n+k+1, one past its last item. Example: n=0, k=3 gives header 0, items 1..3 and bound 4.
        if (category.items.size() > 0) {
            categorySections.add(new CategorySection(category.name,
                    items.size(), items.size(), items.size() + category.items.size() + 1));
            items.add(category.name);
            items.addAll(category.items);
        }
    }

    private void selectCategory(String categoryName) {
        // The index counts sections, which match chip ids; if no section has the name, the
        // selection and the flag are left unchanged.
        int index = 0;
        for (CategorySection cs : categorySections) {
            if (cs.name.equals(categoryName)) {
                // Set so the check in renderCategories scrolls the list to this section's header.
                ignoreChipCheck = true;
                scrollTargetPosition = items.size();
                selectedCategoryIndex = index;
                break;
            }
            index++;
        }
    }

    private void resolveSpecialCategories() {
        // Maps the placeholder ids is_popular and is_new_item to the real id of whichever of the
        // first two categories carries the localized popular or new name; needs at least two
        // categories and otherwise leaves the id as it is.
        if (categories.size() >= 2) {
            if (!StringUtils.isEmpty("is_popular")) {
                if (selectedCategoryId != null && selectedCategoryId.equals("is_popular")) {
                    if (StringUtils.equalsText(categories.get(0).name, getString(R.string.popular_menu_item))) {
                        selectedCategoryId = categories.get(0).id;
                    } else {
                        if (StringUtils.equalsText(categories.get(1).name, getString(R.string.popular_menu_item))) {
                            selectedCategoryId = categories.get(1).id;
                        }
                    }
                }
            }

            if (!StringUtils.isEmpty("is_new_item")) {
                if (selectedCategoryId != null && selectedCategoryId.equals("is_new_item")) {
                    if (StringUtils.equalsText(categories.get(0).name, getString(R.string.new_menu_item))) {
                        selectedCategoryId = categories.get(0).id;
                    } else {
                        if (StringUtils.equalsText(categories.get(1).name, getString(R.string.new_menu_item))) {
                            selectedCategoryId = categories.get(1).id;
                        }

                    }
                }
            }
        }
    }

    private void onQrClicked(Store store, View view) {
        IntentNavigator.openBarcodeScanner(getActivity(), store.id, null);
    }


    private Single<List<MenuCategory>> applyMenuState(Store store) {
        // Runs as a flatMap step between the store fetch and the menu fetch, so flags, title and
        // currency are set before onItemsLoaded reads them.
        title = store.diningOption;
        showNewItems = store.showNewItems;
        showPopularItems = store.showPopularItems;
        if (store.isQrEnabled() || store.isQrPickupEnabled()) {
            qrButton.setVisibility(View.VISIBLE);
            qrButton.show();
            // Tints the icon by multiplying it with the QR button color.
            qrButton.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color), PorterDuff.Mode.MULTIPLY);
            qrButton.setOnClickListener(v -> onQrClicked(store, v));
        } else {
            qrButton.setVisibility(View.GONE);
        }

        getMenuProvider().setDiningOption(title);
        menuAdapter.storeInfo = store.availability;
        return MenuModel.getInstance().getMenu(store.id);
    }

    /**
     * View.NO_ID means no chip is checked, so the previous chip is re-checked to keep one selected.
     */
    private void onCategoryChecked(ChipGroup chipGroup, int checkedId) {
        // With the flag set and a real chip checked, this is a tap: checkedId indexes
        // categorySections directly, and the list jumps so the section header sits at the top.
        if (ignoreChipCheck && checkedId != View.NO_ID) {
            selectedCategoryIndex = checkedId;
            if (categorySections.get(checkedId) != null) {
                scrollTargetPosition = categorySections.get(checkedId).headerPosition;
                layoutManager.scrollToPositionWithOffset(scrollTargetPosition, 0);
            }
        } else {
            // A check made by scroll sync is absorbed without scrolling, and the flag is set so
            // the next tap acts.
            ignoreChipCheck = true;
            if (checkedId == View.NO_ID) {
                categoriesGroup.check(selectedCategoryIndex);
            }
        }
    }

    private void updateSelectedCategoryFromScroll() {
        // Finds the first section whose range holds the first visible position and checks its
        // chip.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i < categorySections.size(); i++) {
            CategorySection section = categorySections.get(i);
            if ((section.startPosition <= firstVisiblePosition) &&
                    (section.endPosition > firstVisiblePosition)) {
                // If chip i is already checked, the flag stays true; otherwise it is false, so the
                // listener fired by check(i) absorbs the event instead of scrolling back. Example:
                // chip 1 is checked and the view is now in section 2, so the flag is false, and
                // check(2) is absorbed and sets it true.
                ignoreChipCheck = (categoriesGroup.getCheckedChipId() == i);
                selectedCategoryIndex = i;
                categoriesGroup.check(i);
                scrollChipIntoView(i);
                break;
            }
        }
    }

    private void scrollChipIntoView(Integer idx) {

        // Chip ids equal section indices, so the index finds its chip.
        final Chip chip = categoriesGroup.findViewById(idx);
        if (chip != null) {
            android.graphics.Rect bounds = new android.graphics.Rect();
            android.graphics.Rect outRect = new android.graphics.Rect();
            categoryScrollView.getDrawingRect(outRect);

            chip.getHitRect(bounds);

            // Scrolls the strip so the chip's left edge sits 100 px from the strip's left edge;
            // HorizontalScrollView clamps a negative x to 0.
            categoryScrollView.scrollTo(bounds.left - 100, 0);
        }

    }

    private void loadMenu() {

        stateController.showLoading();
        // Drops the previous menu subscription, so a retry keeps just one in the set.
        subscriptions.remove(menuSubscription);
        // true is passed to loadStore here, where the search screen passes false.
        menuSubscription = getMenuProvider().loadStore(true)
                .flatMap(this::applyMenuState)
                .subscribe(this::onItemsLoaded, this::onLoadError);
        addSubscription(menuSubscription);
    }

    private void renderCategories() {

        // Null only when no load has set categories, which means the load failed.
        if (categories == null) {
            stateController.showError();
            return;
        }

        // Runs before the name lookup so a placeholder id resolves to a real category.
        resolveSpecialCategories();

        String categoryName = "";
        // categoryName ends as the name of the last category whose id matches, and stays empty
        // when none does.
        for (MenuCategory category : categories) {
            if (category.id.equals(selectedCategoryId)) {
                categoryName = category.name;
            }
            if (category.items.size() > 0) {
                addCategorySection(category);
            }
        }

        selectCategory(categoryName);
        updateCartButton(getMenuProvider().getCartSummary());
        // The adapter receives the same list that the span lookup and impression tracking index.
        menuAdapter.setItems(items);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < categorySections.size(); ++i) {
            currentSection = categorySections.get(i);
            Chip chip = (Chip) inflater.inflate(R.layout.category_li, categoriesGroup, false);
            chip.setText(currentSection.name);
            // Chip id equals section index, which onCategoryChecked and scrollChipIntoView rely
            // on.
            chip.setId(i);
            categoriesGroup.addView(chip);
            // The section's start position is replaced by its chip index.
            currentSection.startPosition = i;
        }

        // The listener is attached after the chips exist, so adding them fires no events. The
        // check below then either scrolls to the restored section (flag set by selectCategory) or
        // is absorbed.
        categoriesGroup.setOnCheckedChangeListener((this::onCategoryChecked));
        categoriesGroup.check(selectedCategoryIndex);
        // Posted so the strip has laid out the new chips before their bounds are read; the content
        // view appears only then.
        categoryScrollView.post(() -> restoreCategoryScroll());
    }

    private StoreMenuPresenter getMenuProvider() {
        // The host activity must implement StoreMenuComponent, otherwise the cast throws.
        return ((StoreMenuComponent) getActivity()).getPresenter2();
    }

    private void restoreCategoryScroll() {
        scrollChipIntoView(selectedCategoryIndex);
        stateController.showContent();
    }

    private void scrollToEnd() {
        // GridLayoutManager extends LinearLayoutManager, so the cast holds.
        final LinearLayoutManager lm = (LinearLayoutManager) menuItemsList.getLayoutManager();
        if (lm != null && menuItemsList.getAdapter() != null &&
                lm.findLastVisibleItemPosition() == menuItemsList.getAdapter().getItemCount() - 1) {
            menuItemsList.smoothScrollBy(0, cartButton.getMeasuredHeight());
        }
    }

    public void updateCartButton(CartSummary cartSummary) {
        if (!isAlive()) {
            return;
        }
        // The slide-in runs only when the button is not yet visible, so count updates just change
        // the label.
        if (cartSummary.hasItems) {
            cartButton.setText(getString(R.string.menu_button_cart_label, cartSummary.itemCount));
            if (cartButton.getVisibility() != View.VISIBLE) {
                LoadingIndicators.show(cartButton, this::scheduleScrollToEnd, R.anim.slide_from_bottom);
            }
        } else {
            // GONE frees the button's space in the layout.
            cartButton.setVisibility(View.GONE);
        }
    }

    private void scheduleScrollToEnd() {
        // A Handler on the calling thread's looper runs the scroll 20 ms later.
        new Handler().postDelayed(this::scrollToEnd, 20);
    }

    private void onRetryClicked(View view) {
        loadMenu();
    }
}
