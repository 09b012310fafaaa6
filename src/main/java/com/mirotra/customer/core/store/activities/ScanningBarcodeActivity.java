/*
 * Scanner screen that continuously decodes linear barcodes from the camera, looks each code up in
 * the current store's menu and adds the matched item to the store's draft order. onCreate resolves
 * the store id from the intent or the selected store, starts the store load and wires the scanner
 * and buttons. barcodeCallback then gates each frame, searchBarcode starts the lookup, and
 * onProductFound saves the item with saveToCart before showing a removable card through
 * addItemToCart. The searching flag, lastBarcode and lastScanTime are shared between the callback
 * and the lookup handlers so lookups never overlap or repeat too fast. Removing a card decrements
 * the draft through removeFromCart, and the cart label is recomputed from the saved draft after
 * every change and on resume.
 */
package com.mirotra.customer.core.store.activities;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.store.network.dto.MenuItemDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseActivity;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.AddressFormatter;
import app.network.IntentNavigator;
import app.network.LoadingIndicators;
import app.store.repository.MenuModel;
import app.common.util.DimensionUtils;
import app.common.util.StringResources;
import app.store.model.MenuItemModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ScanningBarcodeActivity extends BaseActivity {

    private static final String TAG = "ScannerBarcodeActivity";

    /**
     * Activity reference kept as a Context for inflating cards, loading animations and showing
     * dialogs from lambdas and the anonymous callback.
     */
    private final Context context = this;

    /**
     * elapsedRealtime of the last accepted scan; together with lastBarcode it limits repeat
     * lookups of one code to one per 3000 ms.
     */
    private long lastScanTime = 0;
    private String lastBarcode;
    /**
     * Set once adjustScannerHeight has sized the scroll container, so that resize runs at most
     * once per activity instance.
     */
    private boolean layoutAdjusted = false;
    /**
     * True while a menu lookup is in flight; barcodeCallback drops every frame until
     * onProductFound or onProductLookupFailed clears it.
     */
    private boolean searching = false;
    /**
     * Null until loadStore emits; when storeId is known, scans are ignored until this is set, and
     * saveToCart and addItemToCart read its fields.
     */
    private Store storeInfo;
    /**
     * Cards added minus items removed in this screen session, starting at 0; it only drives the
     * torch button's alpha, while the cart label comes from the saved draft.
     */
    private int cartItemCount = 0;
    /**
     * Becomes true at the end of onCreate; onStoreLoaded binds the title only when this is set,
     * because the title views exist only after setContentView.
     */
    private boolean viewCreated = false;

    private TextView infoText;
    private ProgressBar progressBar;
    private DecoratedBarcodeView barcodeView;
    private Button showCartButton;
    private ScrollView scrollContainer;
    private LinearLayout itemsLayout;
    private LinearLayout buttonPanel;
    private CardView storeTitleLayout;
    private RelativeLayout progressLayout;
    private FloatingActionButton torchButton;
    /**
     * Local torch state; toggleFlashlight flips it and picks the matching icon.
     */
    private boolean torchOn = false;
    /**
     * Taken from the extra_store_id extra, or from the selected store id when that extra is
     * absent; null means no lookup can run.
     */
    private String storeId;
    /**
     * Read from extra_vd_id, set on every merged order through setVendingDeviceId and passed along
     * when the cart is opened.
     */
    private String vdId;

    /**
     * Shows a scanned item as a new card at the top of the list, refreshes the cart label and
     * increments cartItemCount; the order itself is already saved by saveToCart.
     */
    private void addItemToCart(MenuItemModel menuItem) {
        // Sizing waits until the first added item because the panels only have measured heights
        // after the first layout.
        adjustScannerHeight();
        String itemName = menuItem.name;
        // Formats the price in the store's currency; barcodeCallback only starts a lookup once
        // storeInfo is set, so it is non-null here.
        String price = AddressFormatter.formatPrice(menuItem.price, storeInfo.availability.currency, false);

        CardView itemLayout = (CardView) LayoutInflater.from(context)
                .inflate(R.layout.item_list, itemsLayout, false);

        TextView nameView = (TextView) itemLayout.findViewById(R.id.title_item);
        TextView priceView = (TextView) itemLayout.findViewById(R.id.price_item);
        ImageView removeButton = (ImageView) itemLayout.findViewById(R.id.remove_item);

        nameView.setText(itemName);
        priceView.setText(price);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // These margins are raw pixels, not dp.
        layoutParams.setMargins(12, 12, 12, 12);
        itemLayout.setLayoutParams(layoutParams);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        itemLayout.animate();

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_left_long);
        itemLayout.startAnimation(animation);

        // The lambda captures this card and this item, so the remove button undoes exactly this
        // entry.
        removeButton.setOnClickListener(view -> onRemoveItemClicked(itemLayout, menuItem, view));

        // Index 0 puts the newest scan first.
        itemsLayout.addView(itemLayout, 0);

        updateCartCount();

        LoadingIndicators.showInfo(infoText, R.anim.slide_from_top, R.string.item_added);

        // Incremented after updateCartCount, which reads the saved draft and not this field.
        cartItemCount++;
        updateCartButtonAlpha();
    }

    /**
     * Total quantity of the store's most recent draft order, or 0 when there is no draft or it has
     * no item list.
     */
    private int getCartCount() {
        OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(storeId, true);
        if (order != null && order.orderItems != null) {
            return order.getTotalQuantity();
        }

        return 0;
    }

    private void removeItemView(CardView itemLayout) {
        itemsLayout.removeView(itemLayout);
    }

    /**
     * Starts the slide-out animation and detaches the card 500 ms later so the animation can play,
     * while the draft is decremented immediately.
     */
    private void onRemoveItemClicked(CardView itemLayout, MenuItemModel menuItem, View view) {
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_to_right_long);
        itemLayout.startAnimation(animationOut);

        Handler handler = new Handler();
        handler.postDelayed(() -> removeItemView(itemLayout), 500);

        removeFromCart(menuItem);
    }

    /**
     * Keeps the loaded store; the title is bound here only if onCreate has already created the
     * views.
     */
    private void onStoreLoaded(Store s) {
        storeInfo = s;
        if (viewCreated) {
            bindStoreTitle();
        }
    }

    /**
     * Reports the failure and shows the store message; storeInfo stays null, so barcodeCallback
     * keeps ignoring scans for this storeId.
     */
    private void onStoreLoadFailed(Throwable exc) {
        ErrorLogger.logError("Error get id store");
        Dialogs.showMessage(context, getString(R.string.store_id_empty));
    }

    private void onShowCartClicked(View view) {
        IntentNavigator.openRepeatOrder(this, null, storeId, false, vdId);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onCancelClicked(View view) {
        IntentNavigator.openMain(context);
    }

    /**
     * Only a denial is acted on: it is logged as an exception and shown in the info line.
     */
    private void onCameraPermissionResult(Boolean result) {
        if (!result) {
            String eMessage = getString(R.string.camera_permission_is_not_granted);
            ErrorLogger.logException(new Throwable(eMessage));
            LoadingIndicators.showInfo(infoText, R.anim.slide_to_bottom, R.string.camera_permission_is_not_granted);
        }
    }

    private void onTorchClicked(View view) {
        toggleFlashlight();
    }

    /**
     * Handles a lookup result: a non-null item is first saved to the draft and then shown as a
     * card, while null means no menu item matched the code. Either way searching is cleared so the
     * next scan is accepted.
     */
    private void onProductFound(MenuItemDto nameItem) {
        infoText.setGravity(Gravity.CENTER);

        if (nameItem != null) {
            MenuItemModel product = new MenuItemModel(nameItem);
            saveToCart(product, BigDecimal.ONE);
            addItemToCart(product);
        } else {
            LoadingIndicators.showInfo(infoText, R.anim.slide_from_bottom, R.string.barcode_not_find);
        }

        searching = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Lookup error path: shows a connection hint, clears searching so scanning continues, and logs
     * the exception.
     */
    private void onProductLookupFailed(Throwable exc) {
        LoadingIndicators.showInfo(infoText, R.anim.slide_from_bottom, R.string.please_check_network_connection);
        infoText.setGravity(Gravity.CENTER);
        progressBar.setVisibility(View.GONE);
        searching = false;
        ErrorLogger.logException(exc);
    }

    /**
     * Reads storeInfo.availability.name; bindStoreTitle sets this listener only when storeInfo is
     * non-null.
     */
    private void onStoreTitleClicked(View view) {
        IntentNavigator.openStoreInfo(this, storeId, storeInfo.availability.name, false);
    }

    /**
     * Continuous decode callback that filters frames before any lookup is started.
     */
    private final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (searching || (storeId != null && storeInfo == null)) {
                // Search process already under way, or the store is not loaded yet
                return;
            }

            // The same barcode is looked up again only after 3 seconds
            if (result.getText() != null &&
                    (!result.getText().equals(lastBarcode) || (SystemClock.elapsedRealtime() - lastScanTime >= 3000))
            ) {
                // Example: code A at t=10000 ms starts a lookup; A again at 11500 ms is dropped,
                // while B at 11500 ms or A at 13000 ms passes. Only accepted scans update the
                // time.
                lastScanTime = SystemClock.elapsedRealtime();
                lastBarcode = result.getText();

                // With no store id no lookup can run, so each accepted scan shows the
                // missing-store message instead.
                if (storeId != null) {
                    searchBarcode(storeId, lastBarcode);
                } else {
                    Dialogs.showMessage(context, getString(R.string.store_id_empty));
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) { }
    };

    /**
     * Starts an asynchronous menu lookup of the barcode in the given store; an empty store id does
     * nothing and leaves searching false.
     */
    private void searchBarcode(String storeId, String barcode) {
        if (!TextUtils.isEmpty(storeId)) {
            progressBar.setVisibility(View.VISIBLE);
            LoadingIndicators.showInfo(infoText, R.anim.slide_from_top, R.string.start_search_item);

            infoText.setGravity(Gravity.LEFT);

            // Set before subscribing so that frames arriving during the lookup are dropped by
            // barcodeCallback.
            searching = true;

            // The barcode text goes in as the name argument of findMenuItemByName; both handlers
            // reset searching and hide the progress bar.
            MenuModel.getInstance().findMenuItemByName(storeId, barcode).subscribe(
                    product -> onProductFound(product),
                    exc -> onProductLookupFailed(exc)
            );
        }
    }

    /**
     * Gives the item list the screen height left over after the panels and a fixed 212 dp. It runs
     * only after both panels have a measured height, and only once. Example: display 1920 px,
     * panels 200 + 150 + 50 px, 212 dp = 636 px at density 3, so the container gets 1920 - 1036 =
     * 884 px.
     */
    private void adjustScannerHeight() {
        if (!layoutAdjusted && buttonPanel.getMeasuredHeight() > 0
                && storeTitleLayout.getMeasuredHeight() > 0) {
            Point displaySize = StringResources.getDisplaySize();
            int layoutHeight = buttonPanel.getMeasuredHeight() + storeTitleLayout.getMeasuredHeight() +
                    progressLayout.getMeasuredHeight() + (int) DimensionUtils.dpToPx(context, 212);
            int windowHeight = displaySize.y - layoutHeight;
            // Changes the existing layout params in place; the height takes effect on the next
            // layout pass, such as the one triggered when the card is added.
            scrollContainer.getLayoutParams().height = (windowHeight);

            layoutAdjusted = true;
        }
    }

    /**
     * Example: counts 0 to 4 keep the torch button fully opaque, 5 and above set it to 0.5, and
     * removals can bring it back.
     */
    private void updateCartButtonAlpha() {
        if (cartItemCount > 4) {
            if (torchButton != null) {
                torchButton.setAlpha(0.5f);
            }
        } else {
            if (torchButton != null) {
                torchButton.setAlpha(1.0f);
            }
        }
    }

    /**
     * storeTitleLayout is only assigned here, not in onCreate. Without a store name the whole
     * title card is hidden and gets no click listener.
     */
    private void bindStoreTitle() {

        TextView storeTitle = findViewById(R.id.store_title);
        storeTitleLayout = findViewById(R.id.store_title_layout);

        if (storeInfo != null && storeInfo.name != null) {
            storeTitle.setText(storeInfo.name);

            storeTitleLayout.setOnClickListener(v -> onStoreTitleClicked(v));
        } else {
            storeTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the cart button label from the saved draft; when there is no draft or no item
     * list, every card is also cleared so the list matches.
     */
    private void updateCartCount() {
        OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(storeId, true);
        if (order == null || order.orderItems == null) {
            itemsLayout.removeAllViews();
        }

        // getCartCount looks up the draft again, and its total fills the format argument of the
        // label string.
        String cartLabel = getString(R.string.menu_button_cart_label, getCartCount());
        showCartButton.setText(cartLabel);
    }

    /**
     * Does nothing until both views exist; the icon shows what the next tap will do, so the off
     * icon appears while the torch is lit.
     */
    private void toggleFlashlight() {
        if (barcodeView != null && torchButton != null) {
            torchOn = !torchOn;
            if (torchOn) {
                barcodeView.setTorchOn();
                torchButton.setImageResource(R.drawable.ic_flashlight_off);
                ErrorLogger.logInfo("Flash light switch on");

            } else {
                barcodeView.setTorchOff();
                torchButton.setImageResource(R.drawable.ic_flashlight_on);
                ErrorLogger.logInfo("Flash light switch off");
            }
        }
    }

    /**
     * Builds a one-item order for this store and passes it to mergeOrder. weight only matters for
     * measurable items, where the unit price becomes price times weight, for example 120.00 × 0.5
     * = 60.00; onProductFound always passes 1.
     */
    public void saveToCart(MenuItemModel menuItem, BigDecimal weight) {
        OrderDto order = new OrderDto();
        order.store = storeInfo;

        // A mobile payment placeholder is attached only when the store supports mobile payment;
        // otherwise paymentType falls back to UNKNOWN.
        if (storeInfo.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
            order.paymentInstrument = app.payment.details.PaymentInstrument.createPlaceholder(OrderDto.PaymentType.MOBILE, storeInfo.paymentGateway);
        }

        order.paymentType = order.paymentInstrument != null
                ? order.paymentInstrument.paymentType
                : OrderDto.PaymentType.UNKNOWN;

        // Both the order type and the delivery time come from the store's future menu date.
        Date orderDate = MenuModel.getInstance().getFutureMenuDate(storeId);

        order.orderType = storeInfo.getOrderType(orderDate);
        order.deliveryTime = orderDate;

        // Single-guest stores fix the party size at 1; otherwise it stays unset.
        if (storeInfo.singleGuest) {
            order.partySize = 1;
        }

        OrderItemDto orderItem = new OrderItemDto();
        // The menu item id fills all three id fields.
        orderItem.id = orderItem.itemId = orderItem.menuItemId = menuItem.id;
        // A quantity of 0 on the model is saved as 1.
        orderItem.quantity = (menuItem.quantity == 0) ? 1 : menuItem.quantity;
        orderItem.unitPrice = menuItem.measurable ? menuItem.price.multiply(weight) : menuItem.price;
        // The line price starts equal to the unit price of the single unit.
        orderItem.price = orderItem.unitPrice;
        orderItem.unavailable = !menuItem.isAvailable();
        orderItem.name = menuItem.name;

        if (menuItem.measurable) {
            orderItem.weight = weight;
        }

        if (!TextUtils.isEmpty(menuItem.comment)) {
            orderItem.comment = menuItem.comment;
        }

        orderItem.categoryId = menuItem.categoryId;
        orderItem.taxAmount = menuItem.taxAmount;
        orderItem.discount = menuItem.discount;

        order.orderItems = new ArrayList<>();
        order.orderItems.add(orderItem);

        order.setVendingDeviceId(vdId);
        Application.getAppComponent().orderModel().mergeOrder(order);
    }

    /**
     * Resolves the store and starts its load, then sets up the scanner, views and permission
     * request. findViewById works only after setContentView, and viewCreated is set only after the
     * views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The extras bundle may be missing entirely, so each read is null-guarded.
        storeId = bundle != null ? bundle.getString("extra_store_id", null) : null;
        vdId = bundle != null ? bundle.getString("extra_vd_id", null) : null;
        // Falls back to the selected store id, blocking for its value; an empty value leaves
        // storeId null.
        if (storeId == null && !TextUtils.isEmpty(Application.getAppComponent().serviceTenantProvider().observeSelectedStoreId().toBlocking().value())) {
            storeId = Application.getAppComponent().serviceTenantProvider().observeSelectedStoreId().toBlocking().value();
        }

        if (storeId != null) {
            // The load starts before the layout is set, which is why onStoreLoaded checks
            // viewCreated.
            Application.getAppComponent().storeRepository().loadStore(storeId, true).subscribe(
                    s -> onStoreLoaded(s),
                    ex -> onStoreLoadFailed(ex)
            );
        } else {
            Dialogs.showMessage(context, getString(R.string.store_id_empty));
        }

        setContentView(R.layout.scanner_store);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        // Only these linear formats are decoded; no two-dimensional format such as QR is included.
        List<BarcodeFormat> formats = Arrays.asList(
                BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39,
                BarcodeFormat.ITF,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.UPC_EAN_EXTENSION
        );
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        barcodeView.initializeFromIntent(getIntent());
        // decodeContinuous keeps delivering results to barcodeCallback rather than stopping after
        // the first, which is why the callback throttles repeats.
        barcodeView.decodeContinuous(barcodeCallback);
        // Removes the status text shown over the viewfinder.
        barcodeView.setStatusText(null);

        CameraSettings cameraSettings = barcodeView.getBarcodeView().getCameraSettings();
        cameraSettings.setAutoFocusEnabled(true);
        cameraSettings.setFocusMode(CameraSettings.FocusMode.CONTINUOUS);

        showCartButton = (Button) findViewById(R.id.show_cart);
        Button backButton = (Button) findViewById(R.id.back_button);
        Button cancelButton = (Button) findViewById(com.facebook.login.R.id.cancel_button);

        scrollContainer = (ScrollView) findViewById(R.id.scroll_container);
        itemsLayout = (LinearLayout) findViewById(R.id.items_layout);
        buttonPanel = (LinearLayout) findViewById(com.facebook.login.R.id.buttonPanel);
        infoText = (TextView) findViewById(R.id.scanner_info);
        progressBar = (ProgressBar) findViewById(R.id.scanner_progress_bar);
        progressLayout = findViewById(R.id.progress_scanning_layout);
        torchButton = (FloatingActionButton) findViewById(R.id.torch);

        backButton.setText(getString(R.string.restaurantMenuLabel));
        cancelButton.setText(getString(R.string.back_button));

        showCartButton.setOnClickListener(view -> onShowCartClicked(view));

        backButton.setOnClickListener(view -> onBackClicked(view));

        cancelButton.setOnClickListener(view -> onCancelClicked(view));

        // Only the first permission result is used. It is observed on the main thread because the
        // handler updates views, and errors are only logged.
        Application.getInstance().getSdkHelper().requestPermissions(Manifest.permission.CAMERA)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .limit(1)
                .toSingle()
                .doOnSuccess(result -> onCameraPermissionResult(result))
                .subscribe(
                    ignored -> {},
                    exc -> {
                        ErrorLogger.logException(exc);
                    }
                 );

        // From this point onStoreLoaded may bind the title.
        viewCreated = true;

        updateCartCount();

        LoadingIndicators.showInfo(infoText, R.anim.slide_to_bottom, R.string.scan_text_info);

        torchButton.setOnClickListener(view -> onTorchClicked(view));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the scanner view consume a key first; only keys it leaves unhandled reach the
        // default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the scanner while the screen is not in the foreground; onResume restarts it.
        barcodeView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        barcodeView.resume();

        // Recomputes the cart label in case the saved draft changed while the screen was paused.
        updateCartCount();

        LoadingIndicators.showInfo(infoText, R.anim.slide_to_bottom, R.string.scan_text_info);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        // No start fragment; this screen sets its layout directly in onCreate.
        return null;
    }

    /**
     * Lowers the item's draft quantity by one, drops the line once it reaches 0 or below, and
     * saves. Example: 2 becomes 1 and stays, 1 becomes 0 and is removed. If the draft or item is
     * missing, nothing changes, cartItemCount included.
     */
    public void removeFromCart(MenuItemModel menuItem) {
        OrderDto order = Application.getAppComponent().orderModel().findRecentDraft(storeId, true);

        if (order != null) {
            OrderItemDto orderItem = order.findItemById(menuItem.id);

            if (orderItem != null) {
                orderItem.quantity -= 1;
                if (orderItem.quantity <= 0) {
                    order.orderItems.remove(orderItem);
                }

                Application.getAppComponent().orderModel().saveOrder(order);

                updateCartCount();

                LoadingIndicators.showInfo(infoText, R.anim.slide_from_bottom, R.string.item_removed);

                cartItemCount--;
                updateCartButtonAlpha();
            }
        }
    }
}
