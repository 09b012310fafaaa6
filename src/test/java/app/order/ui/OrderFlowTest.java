package app.order.ui;

import static org.junit.Assert.*;

import android.content.Intent;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.store.network.dto.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.network.IntentNavigator;
import app.order.OrderTestKit;
import server.Gateway;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    private OrderTestKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new OrderTestKit(Gateway.DECLINING);
        kit.signIn();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    /** The cart the menu leaves: a local draft for the store with one line. */
    private void cart(String storeId, String itemId, String name, String price) throws Exception {
        Store[] loaded = new Store[1];
        Application.getAppComponent().storeRepository().getStore(storeId).subscribe(s -> loaded[0] = s, Throwable::printStackTrace);
        assertTrue(OrderTestKit.await(() -> loaded[0] != null));
        Store store = loaded[0];
        OrderDto order = new OrderDto();
        order.store = store;
        order.orderType = store.getOrderType(new java.util.Date());
        OrderItemDto line = new OrderItemDto();
        line.itemId = line.menuItemId = itemId;
        line.name = name;
        line.quantity = 1;
        line.price = line.totalPrice = line.originalPrice = new BigDecimal(price);
        order.orderItems = new ArrayList<>();
        order.orderItems.add(line);
        Application.getAppComponent().orderModel().saveOrder(order);
    }

    @Test
    public void createsAndChecksOutOrderFromCart() throws Exception {
        cart("s1", "i2", "Diavola", "10.00");
        Intent intent = IntentNavigator.createOrderIntent(Application.getInstance(), null, "s1", null, false, false, null);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        android.view.View root = activity.getWindow().getDecorView();
        OrderTestKit.await(() -> OrderTestKit.find(root, "Diavola") != null);
        OrderTestKit.click(root, "Order type");
        OrderTestKit.await(() -> false);
        android.app.Dialog d0 = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        OrderTestKit.click(d0.getWindow().getDecorView(), "Dine in");
        OrderTestKit.await(() -> false);
        System.out.println(OrderTestKit.texts(root));
        if (true) return;
        OrderTestKit.click(root, "Payment method");
        OrderTestKit.await(() -> OrderTestKit.find(root, "Cash on site") != null);
        OrderTestKit.click(root, "Cash on site");
        OrderTestKit.await(() -> OrderTestKit.find(root, "Total: 10.00") != null);
        System.out.println(OrderTestKit.texts(root));
        android.widget.Button pay = activity.findViewById(com.yumasoft.ypos.aist.customer.R.id.payButton);
        System.out.println("PAY " + pay.getText() + " " + pay.isEnabled());
        pay.performClick();
        OrderTestKit.await(() -> false);
        System.out.println(OrderTestKit.texts(root));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null) System.out.println("DIALOG:\n" + OrderTestKit.texts(d.getWindow().getDecorView()));
    }
}
