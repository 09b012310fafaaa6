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
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.order.OrderTestKit;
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
     * Job: each web-form gateway's page, reached from a placed order's Pay, ends in "Payment
     * failed" when the bank declines and on the success screen when it approves.
     */
    @Test
    public void webFormGatewaysFromOrder() throws Exception {
        start();
        for (int gateway : new int[] {2, 3, 4, 6, 10, 11, 13, 14}) {
            PaymentGateways.use(kit.server, "s3", gateway);
            for (boolean approved : new boolean[] {false, true}) {
                approve = approved;
                View root = payScreenOfNewOrder();
                tap(root, "Card in the app");
                tap(root, "Pay");
                submitHostedPage(root);
                String outcome = approved ? "Order placed" : "Payment failed";
                assertTrue(gateway + " " + OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, outcome) != null));
            }
        }
    }

    /** Waits for the text to show, then clicks it. */
    private static void tap(View root, String text) throws Exception {
        OrderTestKit.await(() -> OrderTestKit.find(root, text) != null);
        OrderTestKit.click(root, text);
    }

    private void start() throws Exception {
        kit = new OrderTestKit((orderId, amount) -> approve);
        kit.signIn();
    }

    /** Places a fridge order, opens it as history does and taps Pay: the payment screen. */
    private View payScreenOfNewOrder() throws Exception {
        String orderId = kit.placeOrder("s3", 5, 4, "i7");
        Intent intent = app.network.IntentNavigator.createOrderIntent(Application.getInstance(), orderId, "s3", null, true, false, null);
        OrderActivity details = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        View order = details.getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(order, "Orange juice") != null));
        OrderTestKit.click(order, "Pay");
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertNotNull(OrderTestKit.texts(order), pay);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        View root = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get().getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "Card in the app") != null));
        return root;
    }

    /** Acts as the web view's user: opens the page the app loads, taps its Pay and follows it to the return page. */
    private static void submitHostedPage(View root) throws Exception {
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
