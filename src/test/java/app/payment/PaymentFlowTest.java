package app.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.mirotra.customer.ScreensTestBase;
import com.mirotra.customer.app.SignedInTestBase;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.services.BindingPaymentService;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.order.OrderTestKit;
import app.order.ui.OrderFlowTest;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.Gateway;
import server.PaymentGateways;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PaymentFlowTest.FormWebView.class, PaymentFlowTest.ResultActivity.class})
public class PaymentFlowTest {
    private OrderTestKit kit;
    /** The bank's answer for the test's gateway. */
    private boolean approve;

    @After
    public void tearDown() {
        kit.stop();
    }

    /**
     * Each web-form gateway's page, reached from a placed order's Pay, ends in "Payment
     * failed" when the bank declines and on the success screen when it approves.
     */
    @Test
    public void webFormGatewaysFromOrder() throws Exception {
        start();
        for (int gateway : new int[] {2, 3, 4, 6, 10, 11, 13, 14}) {
            PaymentGateways.use(kit.server, "s3", gateway);
            for (boolean approved : new boolean[] {false, true}) {
                approve = approved;
                View root = payScreenOfNewOrder().getWindow().getDecorView();
                tap(root, "Card in the app");
                tap(root, "Pay");
                submitHostedPage(root);
                String outcome = approved ? "Order placed" : "Payment failed";
                assertTrue(gateway + " " + OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, outcome) != null));
            }
        }
    }

    /**
     * Each saved-card gateway saves the card typed on the card form and pays with it; the next
     * order lists the card, which pays it too.
     */
    @Test
    public void savedCardGateways() throws Exception {
        start();
        approve = true;
        for (int gateway : new int[] {5, 7, 9, 15}) {
            PaymentGateways.use(kit.server, "s3", gateway);
            PaymentActivity screen = payScreenOfNewOrder();
            View root = screen.getWindow().getDecorView();
            tap(root, "Card in the app");
            tap(root, "Pay");
            typeCard(root);
            runBindingService(screen);
            assertTrue(gateway + " " + OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "Order placed") != null));
            PaymentActivity again = payScreenOfNewOrder();
            View second = again.getWindow().getDecorView();
            tap(second, "\u2022\u2022\u2022\u2022 1111");
            tap(second, "Pay");
            runBindingService(again);
            assertTrue(gateway + " " + OrderTestKit.texts(second), OrderTestKit.await(() -> OrderTestKit.find(second, "Order placed") != null));
        }
        View third = payScreenOfNewOrder().getWindow().getDecorView();
        View card = OrderTestKit.find(third, "\u2022\u2022\u2022\u2022 1111");
        while (!card.isLongClickable()) card = (View) card.getParent();
        card.performLongClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove card");
        // The four gateways' cards are kept under the store: one goes.
        assertTrue(OrderTestKit.await(() -> OrderTestKit.texts(third).split("\u2022\u2022\u2022\u2022 1111").length == 4));
        assertEquals("eight orders paid, the third screen's not", 9, kit.orders().split("\"paymentStatus\":2").length);
    }

    /** Each bind-while-paying gateway pays with the card typed on its card form. */
    @Test
    public void bindWhilePayingGateways() throws Exception {
        start();
        for (int gateway : new int[] {8, 12}) {
            PaymentGateways.use(kit.server, "s3", gateway);
            for (boolean approved : new boolean[] {false, true}) {
                approve = approved;
                PaymentActivity screen = payScreenOfNewOrder();
                View root = screen.getWindow().getDecorView();
                tap(root, "Card in the app");
                tap(root, "Pay");
                typeCard(root);
                runBindingService(screen);
                String outcome = approved ? "Order placed" : "Payment failed";
                assertTrue(gateway + " " + OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, outcome) != null));
            }
        }
    }

    /** Once the bank declines the card typed on the card form, back leaves the payment screen. */
    @Test
    public void backLeavesAfterDeclinedCard() throws Exception {
        start();
        PaymentGateways.use(kit.server, "s3", 8);
        PaymentActivity screen = payScreenOfNewOrder();
        View root = screen.getWindow().getDecorView();
        tap(root, "Card in the app");
        tap(root, "Pay");
        typeCard(root);
        runBindingService(screen);
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "Payment failed") != null));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** The disabled and the test processor take no payment: the screen says so under Details. */
    @Test
    public void processorsWithoutPayment() throws Exception {
        start();
        for (int gateway : new int[] {0, 1}) {
            PaymentGateways.use(kit.server, "s3", gateway);
            View root = payScreenOfNewOrder().getWindow().getDecorView();
            tap(root, "Card in the app");
            tap(root, "Pay");
            tap(root, "Details");
            assertTrue(gateway + " " + OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "payment not supported") != null));
            assertNotNull(OrderTestKit.find(root, "Payment failed"));
        }
    }

    /**
     * A store with tips asks for one before paying; the tip shown is the tip charged; the
     * approved payment ends on the success screen and the order then shows paid.
     */
    @Test
    public void tipShownIsCharged() throws Exception {
        java.util.List<java.math.BigDecimal> charged = signedInWithStoresOpen();
        String orderId = kit.placeOrder("s1", 1, 4, "i2");
        PaymentActivity screen = payScreenOf(orderId, "s1", "Diavola");
        View root = screen.getWindow().getDecorView();
        tap(root, "Card in the app");
        tap(root, "15%");
        assertNotNull(OrderTestKit.find(root, "1.50 \u20ac"));
        tap(root, "OK");
        tap(root, "Pay");
        submitHostedPage(root);
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "Order placed") != null));
        assertEquals("[11.50]", charged.toString());
        assertTrue(kit.orders().contains("\"tip\":1.50"));
        // The success screen's OK leads to history, where the order shows paid.
        assertNotNull(OrderTestKit.find(root, "11.50 \u20ac"));
        OrderTestKit.click(root, "OK");
        assertEquals(com.mirotra.customer.core.main.activities.MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Intent intent = app.network.IntentNavigator.createOrderIntent(Application.getInstance(), orderId, "s1", null, true, false, null);
        View paid = Robolectric.buildActivity(OrderActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(paid, "Paid") != null));
    }

    /**
     * At a store with tips (Riverside, 10/15/20% and the server's no-tip option), the menu's cart
     * paid by card in the app with 0% on the tips step: the gateway is charged the total without a tip.
     */
    @Test
    public void paysWithoutATip() throws Exception {
        java.util.List<java.math.BigDecimal> charged = signedInWithStoresOpen();
        // Frames run as on a device, with a user's pause after each tap (as OrderFlowTest places its baskets).
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        OrderActivity order = cardOrderOfCart("s1", "Pizza", "Diavola");
        View cart = order.getWindow().getDecorView();
        for (String step : new String[] {"Choose a table", "Main hall", "2", "Number of guests"}) OrderFlowTest.tap(cart, step);
        OrderFlowTest.type(cart, R.id.order_partySize, "2", R.id.order_done);
        View root = paymentOf(order);
        for (String step : new String[] {"0%", "OK", "Pay"}) OrderFlowTest.tap(root, step);
        submitHostedPage(root);
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "Order placed") != null));
        assertEquals("[10.00]", charged.toString());
    }

    /** A delivery to a saved address in the zone, paid by card in the app with a 15% tip: the gateway is charged the total shown. */
    @Test
    public void deliveryPaysOnlineWithATip() throws Exception {
        java.util.List<java.math.BigDecimal> charged = signedInWithStoresOpen();
        kit.call("POST", "Profile/AddAddress", OrderFlowTest.QUAY_ROAD);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        OrderActivity order = cardOrderOfCart("s1", "Pizza", "Diavola");
        for (String step : new String[] {"Order type", "Delivery", "Address", "12 Quay Road, London SE1 9PX"}) OrderFlowTest.tap(order.getWindow().getDecorView(), step);
        View root = paymentOf(order);
        for (String step : new String[] {"15%", "OK"}) OrderFlowTest.tap(root, step);
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "15.53 \u20ac") != null));
        OrderFlowTest.tap(root, "Pay");
        submitHostedPage(root);
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "Order placed") != null));
        assertEquals("[15.53]", charged.toString());
    }

    /**
     * A delivery below the zone's minimum (Riverside, 10.00: Margherita with Olives, 9.30), card in
     * the app: the order screen's button is the disabled "Below the delivery minimum". A payment screen
     * opened while Diavola was in the cart, paid once the cart is back under the minimum, fails with
     * nothing charged; with Diavola again the order is paid and placed.
     */
    @Test
    public void deliveryBelowTheMinimumIsNotPaid() throws Exception {
        java.util.List<java.math.BigDecimal> charged = signedInWithStoresOpen();
        kit.call("POST", "Profile/AddAddress", OrderFlowTest.QUAY_ROAD);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // Location allowed, so the order screen asks nothing before its payment.
        shadowOf(Application.getInstance()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity list = SignedInTestBase.main(R.id.navDrawer_browse);
        OrderFlowTest.tap(list.getWindow().getDecorView(), "Riverside Bistro");
        Activity menu = SignedInTestBase.next(list, com.mirotra.customer.core.store.activities.StoreMenuActivity.class);
        View root = menu.getWindow().getDecorView();
        OrderFlowTest.tap(root, "Pizza");
        pressIn(root, "Margherita", R.id.item_addToCartButton);
        pressIn(root, "Olives", R.id.commonModifierAdd);
        ScreensTestBase.tap(menu.findViewById(R.id.doneModifiersChoiceButton));
        expectBelowTheMinimum(cartOf(menu, "9.30 \u20ac", "Continue", "Order type", "Delivery", "Address", "12 Quay Road, London SE1 9PX", "Payment method", "Card in the app"));

        OrderFlowTest.tap(root, "Pizza");
        pressIn(root, "Diavola", R.id.item_addToCartButton);
        View stale = paymentOf(cartOf(menu, "19.30 \u20ac", "Continue"));
        pressIn(cartOf(menu, "19.30 \u20ac").getWindow().getDecorView(), "Diavola", R.id.menuItemRemove);
        expectBelowTheMinimum(cartOf(menu, "9.30 \u20ac", "Continue"));
        for (String step : new String[] {"15%", "OK", "Pay"}) OrderFlowTest.tap(stale, step);
        submitHostedPage(stale);
        assertTrue(OrderTestKit.texts(stale), OrderTestKit.await(() -> OrderTestKit.find(stale, "Payment failed") != null));
        assertEquals("[]", charged.toString());

        OrderFlowTest.tap(root, "Pizza");
        pressIn(root, "Diavola", R.id.item_addToCartButton);
        View payment = paymentOf(cartOf(menu, "19.30 \u20ac", "Continue"));
        for (String step : new String[] {"15%", "OK", "Pay"}) OrderFlowTest.tap(payment, step);
        submitHostedPage(payment);
        assertTrue(OrderTestKit.texts(payment), OrderTestKit.await(() -> OrderTestKit.find(payment, "Order placed") != null));
        assertEquals("[26.22]", charged.toString());
    }

    /** Signed in, every store open all day: answers the amounts the gateway is charged. */
    private java.util.List<java.math.BigDecimal> signedInWithStoresOpen() throws Exception {
        java.util.List<java.math.BigDecimal> charged = new java.util.ArrayList<>();
        kit = new OrderTestKit((orderId, amount) -> charged.add(amount));
        kit.signIn();
        server.OpenHours.openAllDay(kit.server);
        return charged;
    }

    /** The order screen's button: the disabled "Below the delivery minimum". */
    private static void expectBelowTheMinimum(OrderActivity order) throws Exception {
        View root = order.getWindow().getDecorView();
        Button pay = root.findViewById(R.id.payButton);
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> "Below the delivery minimum".contentEquals(pay.getText()) && !pay.isEnabled()));
        assertTrue(ScreensTestBase.onScreen(pay));
    }

    /** Taps the button of the row showing the text (on screen at 720x1280), then pauses as a user does. */
    private static void pressIn(View root, String text, int button) throws Exception {
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, text) != null));
        View row = OrderTestKit.find(root, text);
        while (row.findViewById(button) == null) row = (View) row.getParent();
        ScreensTestBase.tap(row.findViewById(button));
        OrderTestKit.pause();
    }

    /** The menu's cart button, then, once the cart shows its total, the steps tapped on its screen: answers that screen. */
    private static OrderActivity cartOf(Activity menu, String total, String... steps) throws Exception {
        menu.findViewById(R.id.toolbar_cartButton).performClick();
        OrderActivity cart = SignedInTestBase.next(menu, OrderActivity.class);
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(cart.getWindow().getDecorView(), total) != null));
        for (String step : steps) OrderFlowTest.tap(cart.getWindow().getDecorView(), step);
        return cart;
    }

    /** A payment push opens the order's payment over the lock screen; Confirm goes on to pay. */
    @Test
    public void paymentPushOpensPaymentOverLockScreen() throws Exception {
        start();
        String orderId = kit.placeOrder("s3", 5, 4, "i7");
        com.mirotra.customer.core.common.services.PosFcmListenerService push =
                Robolectric.buildService(com.mirotra.customer.core.common.services.PosFcmListenerService.class).create().get();
        push.onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("app").addData("type", "Push")
                .addData("orderId", orderId).addData("title", "Station Fridge").addData("message", "Pay for your order").build());
        android.app.NotificationManager manager = (android.app.NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        Intent opened = shadowOf(shown.fullScreenIntent).getSavedIntent();
        assertEquals(com.mirotra.customer.core.payment.activities.MobilePaymentActivity.class.getName(), opened.getComponent().getClassName());
        com.mirotra.customer.core.payment.activities.MobilePaymentActivity screen =
                Robolectric.buildActivity(com.mirotra.customer.core.payment.activities.MobilePaymentActivity.class, opened).setup().get();
        assertTrue((screen.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        View root = screen.getWindow().getDecorView();
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "2.20 \u20ac") != null && OrderTestKit.find(root, "Order 1001") != null));
        // Without a saved card, Confirm (once the default instrument is chosen) hands over to the payment screen's web form.
        assertTrue(OrderTestKit.await(() -> screen.getPaymentState().getPaymentInstrument().getValue() != null));
        OrderTestKit.click(root, "Confirm");
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("order_id"));
    }

    /**
     * The menu's cart, paid online: the store offers "Card in the app", Pay reaches the gateway's
     * page; declined, the cart stays a draft; approved, the order is placed and paid.
     */
    @Test
    public void cartPaysOnline() throws Exception {
        start();
        for (boolean approved : new boolean[] {false, true}) {
            approve = approved;
            View root = payScreenOfCart();
            submitHostedPage(root);
            String outcome = approved ? "Order placed" : "Payment failed";
            assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, outcome) != null));
        }
        // The declined cart stayed a draft, which the second visit filled again: one order placed, paid.
        String orders = kit.orders();
        assertTrue(orders, orders.contains("\"count\":1}") && orders.contains("\"paymentStatus\":2"));
    }

    /** The fridge's menu, its orange juice in the cart, paid by card in the app: the payment screen's Pay tapped. */
    private View payScreenOfCart() throws Exception {
        View screen = paymentOf(cardOrderOfCart("s3", "Fridge", "Orange juice"));
        tap(screen, "Pay");
        return screen;
    }

    /**
     * The store's menu, the item's add button, the cart button, Continue, then card in the app as the
     * payment method, each tap followed by a user's pause: answers the order screen.
     */
    private static OrderActivity cardOrderOfCart(String storeId, String category, String item) throws Exception {
        Intent intent = new Intent(Application.getInstance(), com.mirotra.customer.core.store.activities.StoreMenuActivity.class).putExtra("extra_store_id", storeId);
        Activity menu = Robolectric.buildActivity(com.mirotra.customer.core.store.activities.StoreMenuActivity.class, intent).setup().get();
        View root = menu.getWindow().getDecorView();
        OrderFlowTest.tap(root, category);
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, item) != null));
        View card = OrderTestKit.find(root, item);
        while (card.findViewById(R.id.item_addToCartButton) == null) card = (View) card.getParent();
        card.findViewById(R.id.item_addToCartButton).performClick();
        OrderTestKit.pause();
        menu.findViewById(R.id.toolbar_cartButton).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        OrderActivity cartScreen = Robolectric.buildActivity(OrderActivity.class, opened).setup().get();
        View cart = cartScreen.getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(cart, item) != null));
        for (String step : new String[] {"Continue", "Payment method", "Card in the app"}) OrderFlowTest.tap(cart, step);
        return cartScreen;
    }

    /** The order screen's "Pay online": answers the payment screen it opens. */
    public static View paymentOf(OrderActivity order) throws Exception {
        View root = order.getWindow().getDecorView();
        Button pay = root.findViewById(R.id.payButton);
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> "Pay online".contentEquals(pay.getText())));
        pay.performClick();
        Intent[] started = new Intent[1];
        assertTrue(OrderTestKit.await(() -> (started[0] = shadowOf(order).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(PaymentActivity.class.getName())));
        return Robolectric.buildActivity(PaymentActivity.class, started[0]).setup().get().getWindow().getDecorView();
    }

    private static void typeCard(View root) throws Exception {
        assertTrue(OrderTestKit.await(() -> root.findViewById(R.id.profile_cardNumber) != null));
        ((EditText) root.findViewById(R.id.profile_cardNumber)).setText("4111 1111 1111 1111");
        ((EditText) root.findViewById(R.id.profile_expireDate)).setText("12/39");
        ((EditText) root.findViewById(R.id.profile_ccv)).setText("123");
        root.findViewById(R.id.profile_saveCard).performClick();
    }

    /** Runs the payment service the screen started, as the platform would. */
    private static void runBindingService(Activity screen) throws Exception {
        assertTrue(OrderTestKit.await(() -> shadowOf(screen).peekNextStartedService() != null));
        Intent intent = shadowOf(screen).getNextStartedService();
        BindingPaymentService service = Robolectric.buildService(BindingPaymentService.class, intent).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
    }

    /** Waits for the text to show, then clicks it. */
    public static void tap(View root, String text) throws Exception {
        OrderTestKit.await(() -> OrderTestKit.find(root, text) != null);
        OrderTestKit.click(root, text);
    }

    private void start() throws Exception {
        kit = new OrderTestKit((orderId, amount) -> approve);
        kit.signIn();
    }

    /** Places a fridge order, opens it as history does and taps Pay: the payment screen. */
    private PaymentActivity payScreenOfNewOrder() throws Exception {
        return payScreenOf(kit.placeOrder("s3", 5, 4, "i7"), "s3", "Orange juice");
    }

    private PaymentActivity payScreenOf(String orderId, String storeId, String item) throws Exception {
        Intent intent = app.network.IntentNavigator.createOrderIntent(Application.getInstance(), orderId, storeId, null, true, false, null);
        OrderActivity details = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        View order = details.getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(order, item) != null));
        OrderTestKit.click(order, "Pay");
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertNotNull(OrderTestKit.texts(order), pay);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(screen.getWindow().getDecorView(), "Card in the app") != null));
        return screen;
    }

    /** Acts as the web view's user: opens the page the app loads, taps its Pay and follows it to the return page. */
    public static void submitHostedPage(View root) throws Exception {
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> root.findViewById(R.id.payment_webview) != null
                && ((FormWebView) Shadow.extract(root.findViewById(R.id.payment_webview))).loaded() != null));
        WebView web = root.findViewById(R.id.payment_webview);
        FormWebView page = Shadow.extract(web);
        OkHttpClient browser = new OkHttpClient();
        String url = page.loaded(), html;
        if (page.getLastLoadDataWithBaseURL() != null) {
            html = page.getLastLoadDataWithBaseURL().data;
        } else {
            Request.Builder open = new Request.Builder().url(url);
            if (page.body != null) open.post(RequestBody.create(null, page.body));
            try (Response shown = browser.newCall(open.build()).execute()) {
                html = shown.body().string();
            }
        }
        page.getWebViewClient().onPageStarted(web, url, null);
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        try (Response returned = browser.newCall(new Request.Builder().url(action.group(1)).post(new FormBody.Builder().build()).build()).execute()) {
            page.getWebViewClient().onPageStarted(web, returned.request().url().toString(), null);
        }
    }

    /** Robolectric's WebView, keeping the form the page posts. */
    @Implements(WebView.class)
    public static class FormWebView extends ShadowWebView {
        String url;
        byte[] body;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            this.url = url;
            this.body = body;
        }

        /** The url the page was opened at, however it was loaded. */
        String loaded() {
            if (url != null) return url;
            if (getLastLoadDataWithBaseURL() != null) return getLastLoadDataWithBaseURL().baseUrl;
            return getLastLoadedUrl();
        }
    }

    /**
     * Robolectric's Activity, whose createPendingResult (null under Robolectric, which has no
     * activity manager) answers a PendingIntent that hands what is sent to it to onActivityResult,
     * as the platform does.
     */
    @Implements(Activity.class)
    public static class ResultActivity extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
            String action = "result." + requestCode + "." + System.identityHashCode(activity);
            activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                            ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                            ReflectionHelpers.ClassParameter.from(int.class, getResultCode()),
                            ReflectionHelpers.ClassParameter.from(Intent.class, intent));
                }
            }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            return PendingIntent.getBroadcast(activity, requestCode, new Intent(action).setPackage(activity.getPackageName()), PendingIntent.FLAG_MUTABLE);
        }
    }
}
