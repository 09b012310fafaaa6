/*
 * Shows the modifier groups of one menu item in a RecyclerView and collects the user's choice for
 * the cart. Arguments carry the menu item, currency, an optional order item being edited and an
 * optional measure amount as strings. onViewCreated parses them and builds a ModifiersAdapter. The
 * adapter reports positions to scroll to, which are scrolled after a delay with a custom smooth
 * scroller. Done and Next buttons are toggled from outside, and only one is shown at a time. Done
 * sends the adapter's chosen modifier, group and quantity to the parent fragment, and Next asks
 * the adapter to move to the next group.
 */
package app.store.ui;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.misc.ItemAnimator;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.ModifierGroupDto;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.network.LoadingIndicators;
import app.network.AddressFormatter;
import app.network.ErrorLogger;
import app.common.model.Currency;
import app.common.analytics.Analytics;
import cart.ui.ModifiersAdapter;
import app.store.menu.StoreMenuComponent;
import app.store.menu.presenter.rx.StoreMenuPresenter;
import app.menu.item.ModifierListItem;
import app.store.model.CartRequest;
import app.store.model.MenuItemModel;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;

import rx.functions.Action0;
import rx.functions.Action2;
import rx.functions.Action3;

import java.math.BigDecimal;
import java.util.List;

public class ModifiersFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "ModifiersFragment";

    MenuItemDto menuItem;

    RecyclerView modifiersList;

    List<ModifierDto> groups;

    List<ModifierGroupDto> modifierItems;

    private boolean isDoneShown;

    private boolean isNextShown;

    private Button doneButton;

    private Button nextButton;

    private ModifiersAdapter adapter;

    /**
     * The measure amount is stored as a plain decimal string and rebuilt with new BigDecimal in
     * submitChoice. When it is null the key is absent, so submitChoice sends no amount.
     */
    public static Fragment newInstance(String menuItem, Currency currency, @Nullable
            BigDecimal measureAmount) {
        Fragment fragment = new ModifiersFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurant_f_modifiers);
        args.putString("menuItem", menuItem);
        args.putString("currency", JsonUtils.getGson().toJson(currency));
        if (measureAmount != null) {
            args.putString("measure_amount", measureAmount.toPlainString());
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as newInstance, plus the serialized order item whose id submitChoice passes
     * on to the listener.
     */
    public static Fragment newInstanceWithOrder(String menuItem, Currency currency, BigDecimal measureAmount,
                                                OrderItemDto orderItem) {
        Fragment fragment = new ModifiersFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurant_f_modifiers);
        args.putString("menuItem", menuItem);
        args.putString("order_item", JsonUtils.getGson().toJson(orderItem));
        args.putString("currency", JsonUtils.getGson().toJson(currency));
        if (measureAmount != null) {
            args.putString("measure_amount", measureAmount.toPlainString());
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the activity does not implement StoreMenuComponent, so each caller checks
     * before use.
     */
    private StoreMenuPresenter getMenuHost() {
        if (getActivity() instanceof StoreMenuComponent) {
            return ((StoreMenuComponent) getActivity()).getPresenter2();
        }
        return null;
    }

    @Override
    protected void bindViews(View view) {
        modifiersList = (RecyclerView) findView(R.id.modifiersGroupsList);
        doneButton = (Button) findView(R.id.doneModifiersChoiceButton);
        nextButton = (Button) findView(R.id.nextModifiersChoiceButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        StoreMenuPresenter host = getMenuHost();
        if (host != null) {
            host.setSelectedTab(8);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("acme.customer.menuModifiers.list");
        getActivity().setTitle(getString(R.string.modifiers_title));

        Bundle args = getArguments();
        CenteredLayoutManager layoutManager = new CenteredLayoutManager(getContext());
        modifiersList.setLayoutManager(layoutManager);
        ItemAnimator i = new ItemAnimator();
        modifiersList.setItemAnimator(i);

        if (args != null) {
            String menuItemString = args.getString("menuItem");
            String currencyString = args.getString("currency");
            String orderItemString = args.getString("order_item");

            // When no order item was passed, the string is null and Gson's fromJson returns null,
            // meaning a new item rather than an edit.
            OrderItemDto orderItemDto = JsonUtils.getGson().fromJson(orderItemString, OrderItemDto.class);
            Currency currency = JsonUtils.getGson().fromJson(currencyString, Currency.class);
            if (menuItemString != null) {
                menuItem = JsonUtils.getGson().fromJson(menuItemString, MenuItemDto.class);

                if (menuItem != null) {
                    ErrorLogger.logInfo(getClass().getSimpleName(), "itemId=" + menuItem.id);
                    groups = menuItem.modifiers;
                    modifierItems = menuItem.modifierGroups;

                    // The adapter is created only when the item has modifier groups. Otherwise the
                    // list stays empty, and adapter-dependent calls such as submitChoice and
                    // goToNextGroup have no adapter.
                    if (modifierItems != null) {
                        // The adapter reports a position to bring into view. Only the position is
                        // used for scrolling.
                        adapter = new ModifiersAdapter(getActivity(), groups, modifierItems, (position, setModifierSelected) -> {
                            scheduleScroll(position, setModifierSelected);
                        }, this, currency, orderItemDto, menuItem.rules);
                        modifiersList.setAdapter(adapter);
                    }
                }
            }
        }
    }

    /**
     * Waits 200 ms on the current thread's looper before scrolling, so the scroll starts after
     * that delay instead of inside the adapter's callback.
     */
    private void scheduleScroll(Integer position, Integer setModifierSelected) {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            scrollTo(position);
        }, 200);
    }

    private void scrollTo(Integer pos) {
        modifiersList.smoothScrollToPosition(pos);
    }

    private void onDoneClicked(View view) {
        submitChoice();
    }

    private void onNextClicked(View view) {
        goToNextGroup();
    }

    /**
     * The measure amount is read only for measurable items with a non-empty argument. The weight
     * text is formatted from it only for measurable items; otherwise both are null. The parent
     * fragment must implement ModifierChoiceListener. The order item id is non-null only when the
     * fragment was created with newInstanceWithOrder.
     */
    void submitChoice() {
        Bundle args = getArguments();

        BigDecimal measureAmount = null;
        if (menuItem.isMeasurable && !TextUtils.isEmpty(args.getString("measure_amount"))) {
            measureAmount = new BigDecimal(args.getString("measure_amount"));
        }

        CartRequest choice = new CartRequest(adapter.getChosenModifier(), adapter.getChosenGroup(), adapter.getChosenQuantity());
        String orderItemString = args.getString("order_item");
        OrderItemDto orderItemDto = JsonUtils.getGson().fromJson(orderItemString, OrderItemDto.class);
        ((ModifierChoiceListener) getParentFragment()).onModifierChosen(new MenuItemModel(this.menuItem), measureAmount,
                                                                        choice, menuItem.isMeasurable ? AddressFormatter.formatWeight(getContext(),
                                                                                                                                       measureAmount, menuItem
                                                                                                                                               .measureUnit) : null, orderItemDto != null ? orderItemDto.id : null);
    }

    /**
     * Forwards to the host presenter's showPayment with the same callback. Without a host nothing
     * is shown.
     */
    public void showModifierChoice(ModifierListItem modifier, Action2<Boolean, Action3<Integer, Boolean, Boolean>> quantityChangedCallback,
                                   boolean isPlural) {
        if (getMenuHost() != null) {
            getMenuHost().showPayment(modifier, quantityChangedCallback, isPlural);
        }
    }

    void goToNextGroup() {
        adapter.advanceToNextGroup();
    }

    /**
     * Smooth scrolls a target row near the top at a fixed speed, instead of the default minimal
     * scroll that only makes it visible.
     */
    class CenteredLayoutManager extends LinearLayoutManager {

        /**
         * Milliseconds per inch. For example, on a 480 dpi screen the speed is 150/480 = 0.3125 ms
         * per pixel.
         */
        private static final float SCROLL_DPI = 150f;

        private Context context;

        LinearSmoothScroller smoothScroller;

        /**
         * Predictive animations are off, so the item animator gets no pre-layout pass.
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        public CenteredLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

            // Scrolls the target item near the top, leaving a third of a modifier row above it.
            smoothScroller = new LinearSmoothScroller(context) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return CenteredLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return SCROLL_DPI / displayMetrics.densityDpi;
                }

                @Override
                public int calculateDyToMakeVisible(View view, int snapPref) {
                    // When the fragment is not attached, all four bounds stay 0 and the result is
                    // 0, so no scroll happens.
                    int start = 0, end = 0, realStart = 0, realEnd = 0;
                    if (ModifiersFragment.this.isAdded()) {
                        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
                        if (!layoutManager.canScrollVertically()) {
                            return 0;
                        }
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                        // Example: with a 180 px modifier_height, a view whose top is at 500 and
                        // no margin or padding, start is 500 - 60 = 440.
                        start = layoutManager.getDecoratedTop(view) - lp.topMargin - ModifiersFragment.this.getResources()
                                                                                              .getDimensionPixelSize(R.dimen.modifier_height) / 3;
                        end = layoutManager.getDecoratedBottom(view) + lp.bottomMargin;

                        realStart = layoutManager.getPaddingTop();
                        realEnd = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                    }

                    // Snap preference -1 aligns start to realStart. For the example above that
                    // gives 0 - 440 = -440, so the row ends 60 px below the top edge.
                    return calculateDtToFit(start, end, realStart, realEnd, -1);
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Implemented by the parent fragment and called once per Done press with the chosen modifiers
     * for the cart.
     */
    public interface ModifierChoiceListener {

        void onModifierChosen(MenuItemModel menuItem, BigDecimal measureAmount, CartRequest choice, String measureText, String orderItemId);
    }

    public void setDoneButtonVisible(boolean visible) {
        setDoneButtonVisibleWithAction(visible, null);
    }

    /**
     * The show or hide animation runs only when the state actually changes, and the old listener
     * is cleared first. Showing Done first hides Next, so the two buttons never appear together.
     * Text and click listener are set again on every visible call, even without a state change.
     */
    public void setDoneButtonVisibleWithAction(boolean visible, Action0 action) {
        if (isDoneShown != visible) {
            doneButton.setOnClickListener(null);
            if (visible) {
                setNextButtonVisible(false);
                LoadingIndicators.show(doneButton, action, R.anim.slide_from_bottom);
            } else {
                LoadingIndicators.hide(doneButton, action, R.anim.slide_to_bottom);
            }
        }

        isDoneShown = visible;

        if (visible) {
            doneButton.setText(getString(R.string.done));
            doneButton.setOnClickListener(this::onDoneClicked);
        }
    }

    public void setNextButtonVisible(boolean visible) {
        setNextButtonVisibleWithAction(visible, null);
    }

    /**
     * Mirrors the Done logic. Showing Next hides Done through setDoneButtonVisible(false). Since
     * that call passes false, it never turns Next back off.
     */
    public void setNextButtonVisibleWithAction(boolean visible, Action0 action) {
        if (isNextShown != visible) {
            nextButton.setOnClickListener(null);
            if (visible) {
                setDoneButtonVisible(false);
                LoadingIndicators.show(nextButton, action, R.anim.slide_from_bottom);
            } else {
                LoadingIndicators.hide(nextButton, action, R.anim.slide_to_bottom);
            }
        }

        isNextShown = visible;

        if (visible) {
            nextButton.setText(getString(R.string.next));
            nextButton.setOnClickListener(this::onNextClicked);
        }
    }

    @Override
    protected String getScreenName() {
        return "ModifiersFragment";
    }
}
