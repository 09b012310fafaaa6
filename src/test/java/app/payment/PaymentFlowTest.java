package app.payment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import app.order.OrderTestKit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.Gateway;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PaymentFlowTest.FormWebView.class)
public class PaymentFlowTest {
    private OrderTestKit kit;

    @After
    public void tearDown() {
        kit.stop();
    }

    /**
     * Job (first part): the payment screen for a placed order, opened as the order screen opens it,
     * shows the order from the server with the store and the customer; Pay goes through the server's
     * hosted page, whose gateway declines: the order stays unpaid.
     */
    @Test
    public void onlinePaymentDeclined() throws Exception {
        View root = payOnHostedPage(Gateway.DECLINING);
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "Payment failed") != null));
        assertTrue(kit.orders().contains("\"paymentStatus\":1"));
    }

    /** Job (first part): an approving gateway gets the order paid, and the screen says so. */
    @Test
    public void onlinePaymentApproved() throws Exception {
        View root = payOnHostedPage((orderId, amount) -> amount.doubleValue() == 2.20);
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "Order placed") != null));
        assertTrue(kit.orders().contains("\"paymentStatus\":2"));
    }

    /** Opens the payment screen for a placed fridge order, taps Pay and submits the hosted page as its browser would. */
    private View payOnHostedPage(Gateway gateway) throws Exception {
        kit = new OrderTestKit(gateway);
        kit.signIn();
        String orderId = kit.placeOrder("s3", 5, 4, "i7");
        app.payment.details.PaymentInstrument card = app.payment.details.PaymentInstrument.createPlaceholder(
                com.mirotra.customer.core.order.network.dto.OrderDto.PaymentType.MOBILE, app.common.model.PaymentGateway.MY_POS);
        Intent intent = app.network.IntentNavigator.createPaymentIntent(org.robolectric.RuntimeEnvironment.getApplication(), orderId, card);
        View root = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "Order 1001") != null));
        assertNotNull(OrderTestKit.find(root, "To Station Fridge"));
        assertNotNull(OrderTestKit.find(root, "2.20 €"));
        assertNotNull(OrderTestKit.find(root, "From Ann Lee"));
        OrderTestKit.click(root, "Pay");
        assertTrue(OrderTestKit.await(() -> root.findViewById(R.id.payment_webview) != null
                && ((FormWebView) Shadow.extract(root.findViewById(R.id.payment_webview))).url != null));
        WebView web = root.findViewById(R.id.payment_webview);
        FormWebView page = Shadow.extract(web);
        page.getWebViewClient().onPageStarted(web, page.url, null);
        Request submit = new Request.Builder().url(page.url).post(RequestBody.create(null, page.body)).build();
        try (Response returned = new OkHttpClient().newCall(submit).execute()) {
            page.getWebViewClient().onPageStarted(web, returned.request().url().toString(), null);
        }
        return root;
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
    }
}
