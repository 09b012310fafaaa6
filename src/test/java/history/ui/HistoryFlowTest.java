package history.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.order.OrderTestKit;
import server.Gateway;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryFlowTest {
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

    /** Job: history lists the placed order; its row opens the details; Cancel cancels it on the server. */
    @Test
    public void historyOpensOrderAndCancelsIt() throws Exception {
        kit.placeOrder();
        Intent intent = new Intent(Application.getInstance(), MainActivity.class).putExtra("extra_show_profile", R.id.navDrawer_history);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "#1001") != null));
        OrderTestKit.click(root, "#1001");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), opened.getComponent().getClassName());
        View order = Robolectric.buildActivity(OrderActivity.class, opened).setup().get().getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(order, "Cinnamon bun") != null));
        OrderTestKit.click(order, "Cancel");
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(OrderTestKit.find(confirm.getWindow().getDecorView(), "Cancel order"));
        OrderTestKit.click(confirm.getWindow().getDecorView(), "OK");
        assertTrue(kit.orders(), OrderTestKit.await(() -> kit.orders().contains("\"orderStatus\":10")));
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(order, "Cancel") == null));
    }
}
