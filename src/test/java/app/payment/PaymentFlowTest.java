package app.payment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.mirotra.customer.core.payment.activities.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.order.OrderTestKit;
import server.Gateway;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentFlowTest {
    private OrderTestKit kit;

    @After
    public void tearDown() {
        kit.stop();
    }

    /**
     * Job (first part): the payment screen for a placed order, opened as the order screen opens it,
     * shows the order from the server with the store and the customer; Pay leaves the order unpaid.
     */
    @Test
    public void onlinePaymentDeclined() throws Exception {
        kit = new OrderTestKit(Gateway.DECLINING);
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
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "Payment failed") != null));
        assertTrue(kit.orders().contains("\"paymentStatus\":1"));
    }
}
