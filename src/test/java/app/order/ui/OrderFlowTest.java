package app.order.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.network.dto.OrderDto;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.network.IntentNavigator;
import app.order.OrderTestKit;
import server.Gateway;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** What the menu's cart leaves: a local draft of the store with one line. */
    public static void cart(String storeId, String itemId, String name, String price) throws Exception {
        Store[] loaded = new Store[1];
        Application.getAppComponent().storeRepository().getStore(storeId).subscribe(s -> loaded[0] = s, Throwable::printStackTrace);
        assertTrue(OrderTestKit.await(() -> loaded[0] != null));
        OrderDto order = new OrderDto();
        order.store = loaded[0];
        OrderItemDto line = new OrderItemDto();
        line.itemId = line.menuItemId = itemId;
        line.name = name;
        line.quantity = 1;
        line.price = line.totalPrice = line.originalPrice = new BigDecimal(price);
        order.orderItems = new ArrayList<>();
        order.orderItems.add(line);
        Application.getAppComponent().orderModel().saveOrder(order);
    }

    /** The cart's order screen (as the menu opens it), its lines shown. */
    public static View openCart(String storeId, String line) throws Exception {
        Intent intent = IntentNavigator.createOrderIntent(Application.getInstance(), null, storeId, null, false, false, null);
        View root = Robolectric.buildActivity(OrderActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, line) != null));
        return root;
    }

    /** Job: cart -> order screen -> pay on site (cash) -> confirm -> the server holds a NEW order. */
    @Test
    public void checksOutCartPaidOnSite() throws Exception {
        cart("s2", "i5", "Cinnamon bun", "2.80");
        View root = openCart("s2", "Cinnamon bun");
        OrderTestKit.click(root, "Payment method");
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "Cash on site") != null));
        OrderTestKit.click(root, "Cash on site");
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "Total: 2.80") != null));
        Button confirm = root.findViewById(R.id.payButton);
        assertEquals("Confirm order", confirm.getText().toString());
        confirm.performClick();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "Please pay on site") != null));
        assertNotNull(OrderTestKit.find(root, "#1001"));
        String placed = kit.orders();
        assertTrue(placed, placed.contains("\"orderStatus\":1,\"paymentStatus\":1,\"paymentType\":\"1\""));
    }
}
