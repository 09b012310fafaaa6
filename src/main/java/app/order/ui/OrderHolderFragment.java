/*
 * Hosts the order screen as a container of child fragments and serves as the view for the injected
 * OrderView presenter. Each presenter callback becomes a child fragment transaction, a dialog or
 * an activity launch. onCreate reads the arguments written by newInstance and builds the Dagger
 * component before onViewCreated uses the presenter. onViewCreated binds the toolbar and the
 * StateLayoutManager, then asks for the initial state only when no child fragments were restored.
 * Callbacks aimed at the order details look that fragment up by ORDER_FRAGMENT_TAG and do nothing
 * when it is absent, and matching activity results are passed back to the presenter.
 */
package app.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;

import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.common.constants.AppConstants;
import app.common.model.AddressInfo;
import app.common.section.AppSection;
import app.common.util.DimensionUtils;
import app.network.DialogUtils;
import app.network.DisposableBag;
import app.network.Dialogs;
import app.network.IntentNavigator;
import app.network.StateLayoutManager;
import app.common.util.StringUtils;
import app.store.browse.StoreListOnMapFragment;
import app.order.di.OrderDependencies;
import app.order.di.component.DaggerOrderComponent;
import app.order.view.OrderReviewView;
import app.order.di.module.OrderSourceConfig;
import d.e.a.a.n.dialog.ChooserDialogFragment;
import app.order.mapper.OrderDetails;
import app.order.presenter.OrderView;
import app.payment.details.PaymentInstrument;
import app.payment.ui.PaymentInstrumentFragment;
import app.store.model.CartRequest;
import app.store.model.MenuItemModel;
import app.menu.item.DeliveryInfo;
import app.store.ui.MenuItemDetailsFragment;
import app.store.ui.ModifiersFragment;
import app.store.ui.ShoppingCartFragment;
import app.vending.VendingDoorHelper;
import app.ui.base.BaseDrawerActivity;
import app.core.fragment.ContainerFragment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Exposes its presenter through getOrderSource for OrderDependencies, and passes modifier choices
 * from ModifiersFragment straight to the presenter.
 */
public class OrderHolderFragment extends ContainerFragment implements
        OrderReviewView,
        OrderDependencies,
        ModifiersFragment.ModifierChoiceListener {

    private static final String TAG = "OrderHolderFragment";

    /**
     * Argument keys. This one holds the order number passed to newInstance, and onCreate reads it
     * back as orderId.
     */
    private static final String STATE_ORDER = "order_id";
    private static final String STATE_STORE = "store_id";
    /**
     * A value of 0 marks the vending door flow in onCreate, and in showPromo it allows an
     * order-number title.
     */
    private static final String STATE_SOURCE_TYPE = "orderViewType";
    private static final String STATE_REPEAT_ORDER = "repeat_order";
    private static final String STATE_VD_ID = "vd_id";
    /**
     * Tag of the OrderDetailsFragment child. findOrderFragment and the back stack pop in showPromo
     * both depend on it.
     */
    private static final String ORDER_FRAGMENT_TAG = "OrderFragment";


    /**
     * Package-private so OrderHolderFragment_MembersInjector can assign it. It stays null until
     * the component built in onCreate injects it.
     */
    OrderView presenter;

    /**
     * Left at the field default 0 when there are no arguments, but read as 1 when arguments exist
     * without the key.
     */
    private int orderViewType;

    /**
     * Comes from the arguments or, failing that, from the per-store VendingDoorHelper preference.
     * It is passed into OrderSourceConfig and to the repeat-order screen in showToast.
     */
    private String vdId;

    /**
     * Bound in onViewCreated, so callbacks that use these views must arrive after the view exists.
     */
    private Toolbar toolbar;
    private StateLayoutManager stateHolder;
    private TextView errorLabel;

    /**
     * Returns null both when nothing is registered under the tag and when the fragment there has
     * another type.
     */
    private OrderDetailsFragment findOrderFragment() {
        Fragment fragment = findFragment(ORDER_FRAGMENT_TAG);
        if (fragment instanceof OrderDetailsFragment){
            return (OrderDetailsFragment) fragment;
        }
        return null;
    }

    /**
     * layoutIdArg supplies the container layout. onCreate reads the remaining entries back, and
     * showPromo reads the source type and store id again.
     */
    public static OrderHolderFragment newInstance(String orderNumber, String storeId, int source, boolean repeatOrder, String vdId) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f_fragments_holder);
        bundle.putString(STATE_ORDER, orderNumber);
        bundle.putString(STATE_STORE, storeId);
        bundle.putInt(STATE_SOURCE_TYPE, source);
        bundle.putBoolean(STATE_REPEAT_ORDER, repeatOrder);
        bundle.putString(STATE_VD_ID, vdId);
        OrderHolderFragment instance = new OrderHolderFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void onModifierChosen(MenuItemModel menuItem, BigDecimal quantity, CartRequest request, String note, String storeId) {
        presenter.addItemToOrder(menuItem, quantity, request, note, storeId);
    }

    @Override
    public void showItems(List<String> promoCodes, boolean editable) {
        // An existing list is popped back to (flag 0 keeps that entry on top) and keeps its own
        // codes. Only a new instance receives promoCodes and editable.
        if (findFragment(PromoCodesListFragment.TAG) != null) {
            getChildFragmentManager().popBackStack(PromoCodesListFragment.TAG, 0);
        } else {
            addFragment(PromoCodesListFragment.newInstance(promoCodes, editable), PromoCodesListFragment.TAG);
        }
    }

    @Override
    public void showEmptyState() {
        // getChildFragmentManager fails while the fragment has no host, so a detached fragment
        // skips the swap.
        if (getHost() == null) return;
        // commitAllowingStateLoss lets the cart replace the content even after state has been
        // saved, where commit would throw.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, ShoppingCartFragment.newInstance(), AppSection.MENU.tag)
                .commitAllowingStateLoss();
        stateHolder.showContent();
    }

    @Override
    public void showOrder(OrderDetails orderView) {
        // Both the details fragment and a CheckoutFragment on top receive the new order, so each
        // stays in step.
        OrderDetailsFragment order = findOrderFragment();
        if (order != null) {
            order.onOrderUpdated(orderView);
        }

        Fragment topFragment = getCurrentFragment();
        if (topFragment instanceof CheckoutFragment) {
            ((CheckoutFragment) topFragment).onOrderUpdated(orderView);
        }
    }

    @Override
    public void hideProgress() {
        IntentNavigator.openAuth(getActivity());
    }

    @Override
    public void showProgress() {
        replaceFragment(PaymentInstrumentFragment.newInstance());
    }

    @Override
    public void showBill(AddressInfo ignored) {
        // Dismisses any open dialog, then toggles the store map: it pops the map when present and
        // adds it otherwise. The address argument isn't used.
        Dialogs.dismissCurrent();
        if (findFragment("StoreListOnMapFragment") != null) {
            popFragmentByTag("StoreListOnMapFragment");
        } else {
            addFragment(StoreListOnMapFragment.newInstance(), "StoreListOnMapFragment");
        }
    }

    @Override
    public void showStatusMessage(Integer resultMessage, String label) {
        replaceFragment(EditPointsAmountFragment.newInstance(resultMessage, label));
    }

    @Override
    public void showScheduledTime(String timeZone, String timeText, Date pickAfterDate) {
        replaceFragment(StoreListSelectionFragment.newInstance(timeZone, timeText, pickAfterDate));
    }

    @Override
    public void showPickupTime(Date pickAfterDate, String timeText, boolean showHistory) {
        replaceFragment(EditOrderTimeFragment.newInstance(pickAfterDate, timeText, showHistory));
    }

    @Override
    public void showOffline() {
        replaceFragment(CheckoutFragment.newInstance());
    }

    @Override
    public void showCouponApplied(String webLink, boolean ignored) {
        IntentNavigator.openOrderReview(getActivity(), webLink, ignored);
    }

    @Override
    public void showPaymentStatus(String storeId, boolean ignored) {
        replaceFragment(EditNotesFragment.newInstance(storeId, ignored, null));
    }

    @Override
    public void showConfirmation() {
        IntentNavigator.openMain(getActivity());
    }

    public void addToolbarButton(ImageView buttonImage) {
        // Clearing the area first leaves exactly one button, pinned to the top right of the
        // toolbar.
        ViewGroup container = (ViewGroup) toolbar.findViewById(R.id.toolbarArea);
        container.removeAllViews();
        container.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        container.addView(buttonImage);
    }

    public void clearToolbarArea() {
        ViewGroup container = (ViewGroup) toolbar.findViewById(R.id.toolbarArea);
        container.removeAllViews();
    }

    public void setToolbarTitleRes(int resId) {
        toolbar.setTitle(resId);
    }

    @Override
    public void showTotal(BigDecimal quantity) {
        replaceFragment(EditChangeFromFragment.newInstance(quantity));
    }

    @Override
    public void showDiscounts(List<ContactMenuItem> options) {
        // The options dialog goes through registerDialog, like the other dialogs this fragment
        // creates.
        registerDialog(DialogUtils.createOptionsDialog(options, getContext()));
    }

    @Override
    public void showReceipt(OrderDto order) {
        replaceFragment(OrderFreeItemsFragment.newInstance(order));
    }

    @Override
    public void showTip(String label, boolean editable) {
        addFragment(FloorPlanFragment.newInstance(label, editable), "FloorPlanFragment");
    }

    @Override
    public void openDialog(DeliveryInfo deliveryInfo) {
        IntentNavigator.openAddAddressWithParams(getBaseActivity(), deliveryInfo);
    }

    @Override
    public void showCart(OrderDetails orderView) {
        OrderDetailsFragment cart = findOrderFragment();
        if (cart != null) {
            cart.updateOrder(orderView);
        }
    }

    @Override
    public void dismissDialog() {
        stateHolder.hideLoading();
    }

    @Override
    public void showRating(Integer message) {
        replaceFragment(EditPartySizeFragment.newInstance(message));
    }

    @Override
    public void showException(Throwable exception) {
        // The error dialog is built from the throwable with this fragment as its context source.
        registerDialog(ErrorMessages.createErrorDialog(exception, this));
    }

    @Override
    public void finishScreen() {
        OrderDetailsFragment cart = findOrderFragment();
        if (cart != null) {
            cart.showConfirmationDialog();
        }
    }

    @Override
    public void showFailure(Throwable throwable) {
        // Switches the holder to its error view and fills the label with the message derived from
        // the throwable.
        stateHolder.showError();
        errorLabel.setText(ErrorMessages.getMessage(throwable, this));
    }

    @Override
    public void closeScreen() {
        // The fragment currently on top decides both the floor plan reload and the back handling
        // below.
        Fragment pointsFragment = getCurrentFragment();
        // Returning from EditOrderTimeFragment reloads the floor plan fragment, if one is held
        // under its tag.
        if (pointsFragment instanceof EditOrderTimeFragment) {
            Fragment holder = findFragment("FloorPlanFragment");
            if (holder instanceof FloorPlanFragment) {
                ((FloorPlanFragment) holder).loadFloorPlan();
            }
        }

        // While the tablet item details added in showOrderSummary are visible, no back press
        // happens. A fresh cart becomes the root only when the cart is on top.
        Fragment itemDetails = findFragment("MenuItemFragment");
        if (itemDetails != null && itemDetails.isVisible()) {
            if (pointsFragment instanceof ShoppingCartFragment) {
                setRootFragment(ShoppingCartFragment.newInstance(), AppSection.MENU.tag);
            }
        } else {
            // Otherwise the activity handles a normal back press, which closes the top child or
            // the screen.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showOrderSummary(OrderItemDto summary, Store store, MenuItemDto item) {
        // Phones push a ModifiersFragment onto the stack. Tablets add MenuItemDetailsFragment by
        // tag only, without a container id, under the tag closeScreen checks.
        if (!DimensionUtils.isTablet()) {
            // The menu item travels to the child as Gson JSON.
            String json = JsonUtils.getGson().toJson(item);
            String storeId = store.availability.tenant;
            Fragment modifier = ModifiersFragment.newInstanceWithOrder(json, store.currency, summary.price, summary);
            addFragment(modifier, "ModifiersFragment");
        } else {
            MenuItemDetailsFragment details = MenuItemDetailsFragment.newInstance(
                    JsonUtils.getGson().toJson(item), store, summary);
            getChildFragmentManager().beginTransaction()
                    .add(details, "MenuItemFragment")
                    .commit();
        }
    }

    @Override
    public void showToast(String message) {
        // Empty messages are dropped. Otherwise the repeat-order screen opens with the message and
        // the current vdId.
        if (!StringUtils.isEmpty(message)) {
            IntentNavigator.openRepeatOrder(requireActivity(), null, message, true, vdId);
        }
    }

    @Override
    public void showSavedOrder(OrderDetails cartResult) {
        OrderDetailsFragment cart = findOrderFragment();
        if (cart != null) {
            cart.onOrderUpdated(cartResult);
        }
    }

    @Override
    public void showClosed() {
        // The toolbar buttons are removed and the title set before the promo code editor replaces
        // the content.
        clearToolbarArea();
        setToolbarTitleRes(R.string.promo_code_add_title);
        replaceFragment(AddPromoCodeFragment.newInstance());
    }

    @Override
    public void showTitle(String orderId) {
        replaceFragment(EditThirdPartyPointsFragment.newInstance(orderId));
    }

    @Override
    public void showDialog(String url, String title) {
        IntentNavigator.openStoreInfo(getActivity(), url, "", true);
    }

    @Override
    public void showAddons(List<ContactMenuItem> items) {
        // Shown on the parent fragment manager, not the child one, and also registered like the
        // other dialogs.
        ChooserDialogFragment dialog = ChooserDialogFragment.newInstance(items);
        dialog.show(requireFragmentManager(), "ChooserDialog");
        registerDialog(dialog);
    }

    @Override
    public OrderView getOrderSource() {
        return presenter;
    }

    @Override
    public void showDeliveryInfo() {
        OrderDetailsFragment cart = findOrderFragment();
        if (cart != null) {
            cart.showHistoryAction();
        }
    }

    @Override
    public void hideDialog() {
        stateHolder.showContent();
    }

    @Override
    public void showDelivery(Store store) {
        // Builds the closed-store message, with the store name formatted into its title.
        registerDialog(DialogUtils.showMessageDialog(requireContext(),
                getString(R.string.store_with_type_closed_title, store.name),
                getString(R.string.store_with_type_closed_details)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode1412 with RESULT_OK refreshes the order. The later branches additionally
        // require a non-null presenter and RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.requestCode1412 && resultCode == Activity.RESULT_OK) {
            this.presenter.refreshOrder();
        }
        OrderView presenter = this.presenter;
        if (presenter != null) {
            if (resultCode != Activity.RESULT_OK) return;
            if (requestCode == AppConstants.requestCode1405) {
                // A null extra under requestCode1405 ends the step through onCloseStep, while a
                // present address goes to onAddressSelected.
                AddressInfo address = data.getParcelableExtra("extra_profile_address");
                if (address == null) {
                    presenter.onCloseStep();
                } else {
                    presenter.onAddressSelected(address);
                }
            } else if (requestCode == AppConstants.requestCode1406) {
                presenter.onAddressStep();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults used when the fragment has no arguments: no order or store id, and no repeat
        // order.
        String orderId = null;
        String storeId = null;
        boolean repeatOrder = false;
        Bundle arg = getArguments();
        if (arg != null) {
            orderId = arg.getString(STATE_ORDER, null);
            storeId = arg.getString(STATE_STORE, null);
            orderViewType = arg.getInt(STATE_SOURCE_TYPE, 1);
            repeatOrder = arg.getBoolean(STATE_REPEAT_ORDER, false);
            vdId = arg.getString(STATE_VD_ID, null);
        }

        // Example: a source of 0 gives vendingDoor true, and a source of 1 gives false.
        boolean vendingDoor = orderViewType == 0;

        // Fall back to the vending door id stored for this store
        if(StringUtils.isEmpty(vdId) && !StringUtils.isEmpty(storeId)){
            // A store with no saved entry yields "", so vdId can end up empty rather than null.
            vdId = VendingDoorHelper.preferences().getString(storeId, "");
        }

        // Rebuilt on every onCreate, including recreation, so a presenter is provided before
        // onViewCreated calls it.
        DaggerOrderComponent.builder()
                .setAppDependency(Application.getAppComponent())
                .setConfig(new OrderSourceConfig(this, orderId, storeId, vendingDoor, repeatOrder, vdId))
                .build()
                .handleData(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.app_toolbar);
        errorLabel = (TextView) view.findViewById(R.id.error_label);
        // Besides loading, content and error, an additional checkout loading view is managed, with
        // fade in and out animations.
        stateHolder = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.holder_loadingUi))
                .contentView(view.findViewById(R.id.fragmentHolder))
                .errorView(view.findViewById(R.id.holder_errorUi))
                .additionalView(view.findViewById(R.id.order_checkoutLoadingUi))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        getDrawerActivity().setToolbar(toolbar);
        getActivity().setTitle(R.string.shopping_cart);

        // A fresh start has no children and loads the initial state. A restored stack keeps its
        // children, and the drawer indicator stays hidden unless the cart is on top.
        if (getChildFragmentManager().getFragments().isEmpty()) {
            presenter.loadInitialState();
        } else if (!(getCurrentFragment() instanceof ShoppingCartFragment)) {
            getDrawerActivity().hideDrawerIndicator();
        }
    }

    @Override
    public void showAddress(String storeId, String orderId, boolean ignored) {
        // Adds the notes editor to the stack with the order id first and the store id third.
        addFragment(EditNotesFragment.newInstance(orderId, ignored, storeId), "EditNotesFragment");
    }

    @Override
    public void showPaymentMethod(String webLink, PaymentInstrument paymentMethod) {
        // Without a drawer activity there is nothing to launch from or update, so the call returns
        // early.
        BaseDrawerActivity activity = getDrawerActivity();
        if (activity == null) return;

        startActivity(IntentNavigator.createPaymentIntent(activity, webLink, paymentMethod));
        activity.updateDrawerIndicator();
    }

    @Override
    public void showCheckout(OrderDetails orderView) {
        OrderDetailsFragment cart = findOrderFragment();
        if (cart != null) {
            cart.refreshOrderItems(orderView);
        }
    }

    @Override
    public void refresh() {
        IntentNavigator.openMainDrawer(getActivity(), AppSection.HISTORY);
    }

    @Override
    public void showPromo() {
        if (!isAlive()) return;
        Bundle arg = getArguments();
        if (arg == null) return;

        // getInt defaults to 0 here. newInstance doesn't write "order_number", so with those
        // arguments orderNumber is -1.
        int orderViewType = arg.getInt(STATE_SOURCE_TYPE);
        boolean showOrderNumber = (orderViewType == 0);
        String defaultTitle = getString(R.string.orderDetailsTitle);
        long orderNumber = arg.getLong("order_number", -1);
        String storeId = arg.getString(STATE_STORE, "");

        // Example: source 0 with order number 42 formats order_details_with_number with 42. Any
        // other source, or -1, uses orderDetailsTitle.
        String toolbarTitle =
                showOrderNumber && orderNumber != -1 ?
                        getString(R.string.order_details_with_number, orderNumber) : defaultTitle;

        setToolbarTitle(toolbarTitle);

        // No child becomes a new root. Details already on top reload in place. Details missing
        // from the stack are added for the store. Details buried under other fragments are popped
        // back to.
        Fragment topFragment = getCurrentFragment();
        if (topFragment == null) {
            setRootFragment(OrderDetailsFragment.newInstance(), ORDER_FRAGMENT_TAG);
        } else if (topFragment instanceof OrderDetailsFragment) {
            OrderDetailsFragment fragment = (OrderDetailsFragment) topFragment;
            fragment.loadOrder();
        } else if (findOrderFragment() == null) {
            addFragment(OrderDetailsFragment.newInstanceWithStore(storeId), ORDER_FRAGMENT_TAG);
        } else {
            getChildFragmentManager().popBackStack(ORDER_FRAGMENT_TAG, 0);
        }
        // The content view is shown in every branch above.
        stateHolder.showContent();
    }

    @Override
    public void showDescription() {
        OrderDetailsFragment order = findOrderFragment();
        if (order == null) return;
        // The dialog is shown only when the details fragment exists, since it attaches to that
        // fragment's child manager.
        VerifyContactDialogFragment dialog = VerifyContactDialogFragment.newInstance(false, true);
        // Shown by the order's details, which hear the result (VerifyContactDialogFragment.ResultListener).
        dialog.show(order.getChildFragmentManager(), null);
        registerDialog(dialog);
    }

    @Override
    protected String getScreenName() {
        return "OrderHolderFragment";
    }

    /** The presenter's subscriptions live as long as the activity. */
    @Override
    public DisposableBag getDisposables() {
        return getBaseActivity().getDisposables();
    }

    @Override
    public void showAddressEditor(AddressInfo address) {
        IntentNavigator.openAddAddressWithAddress(getBaseActivity(), address);
    }

    @Override
    public void showDeliveryZone(OrderDto order) {
        IntentNavigator.openMainDrawer(getActivity(), AppSection.DELIVERY_ZONES);
    }
}
