/*
 * Runs the history and order screens end to end under Robolectric with native graphics. Each test
 * uses a signed-in OrderTestKit built with Gateway.DECLINING. The tests cancel an order from
 * history, pull an empty history to refresh, repeat a closed order with options, try to repeat one
 * whose option sold out, and review a closed order. closedOrderRepeated does the setup shared by
 * the repeat tests: it places an order through the API, closes it by passing kitchen time, opens
 * it from history and taps "Repeat order". The server's side is read back through kit.call and
 * kit.orders to confirm what the screens sent.
 */
package history.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.ScreensTestBase;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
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
        // A new kit for each test, stopped in tearDown, so orders and sign-in never carry over.
        kit = new OrderTestKit(Gateway.DECLINING);
        kit.signIn();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    /** History lists the placed order; its row opens the details; Cancel cancels it on the server. */
    @Test
    public void historyOpensOrderAndCancelsIt() throws Exception {
        kit.placeOrder();
        Intent intent = new Intent(Application.getInstance(), MainActivity.class).putExtra("extra_show_profile", R.id.navDrawer_history);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        // The placed order appears in history as "#1001", and its row opens the order screen.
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
        // After OK, the server's orders must show "orderStatus":10 for the order, and the screen
        // must drop its Cancel control; the orders text is the failure message.
        assertTrue(kit.orders(), OrderTestKit.await(() -> kit.orders().contains("\"orderStatus\":10")));
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(order, "Cancel") == null));
    }

    /** An empty history says so on screen; drawn down, it refreshes (its spinner turns). */
    @Test
    public void emptyHistoryPullsToRefresh() throws Exception {
        Intent intent = new Intent(Application.getInstance(), MainActivity.class).putExtra("extra_show_profile", R.id.navDrawer_history);
        View root = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "No orders yet") != null));
        assertTrue(ScreensTestBase.onScreen(OrderTestKit.find(root, "No orders yet")));
        // A made-up drag as one gesture sharing a single down time: down at y 400, eight moves
        // from y 500 to 1200 in steps of 100 (event time down + y), up at 1200 after 1300 ms.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 360, 400, 0));
        for (int y = 500; y <= 1200; y += 100) root.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 360, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_UP, 360, 1200, 0));
        // The spinner must be turning right after release, so the drag alone starts the refresh.
        assertTrue(((SwipeRefreshLayout) root.findViewById(R.id.refresh)).isRefreshing());
    }

    /**
     * "Repeat order" on a closed Riverside order of Margherita + Mozzarella and Margherita + Olives
     * (placed with the options as the menu's cart sends them): the cart shows each line with its option,
     * Continue prices it at 19.00, and the server's new order keeps both options.
     */
    @Test
    public void repeatedOrderKeepsItsOptions() throws Exception {
        // One Margherita line with option m1 and one with m2.
        OrderActivity closed = closedOrderRepeated("m1", "m2");
        Intent[] again = new Intent[1];
        // The array slot lets the lambda keep the intent it finds, since a lambda can only capture
        // effectively final locals.
        assertTrue(OrderTestKit.await(() -> (again[0] = shadowOf(closed).getNextStartedActivity()) != null));
        OrderActivity cart = Robolectric.buildActivity(OrderActivity.class, again[0]).setup().get();
        View root = cart.getWindow().getDecorView();
        // Line prices: 8.50 + 1.20 = 9.70 for Mozzarella and 8.50 + 0.80 = 9.30 for Olives.
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(root, "9.70") != null && OrderTestKit.find(root, "9.30") != null));
        for (String option : new String[] {"Base price: 8.50\nMozzarella (1.20)", "Base price: 8.50\nOlives (0.80)"}) {
            View row = OrderTestKit.find(root, option);
            assertTrue(OrderTestKit.texts(root), row != null && ScreensTestBase.onScreen(row));
        }
        ScreensTestBase.tap(root, "Continue");
        // Continue must price the cart at 9.70 + 9.30 = 19.00.
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "Subtotal: 19.00") != null));
        // The draft that Continue created for store s1; on the server it must keep both modifier
        // ids and the 19.00 subtotal.
        String draftId = Application.getAppComponent().orderModel().findRecentDraft("s1", true).orderId;
        String draft = kit.call("GET", "Orders/GetOrder?orderId=" + draftId, null);
        assertTrue(draft, draft.contains("\"modifierId\":\"m1\"") && draft.contains("\"modifierId\":\"m2\"") && draft.contains("\"subTotalWithoutDelivery\":19.00"));
    }

    /**
     * "Repeat order" of a closed order whose option has sold out since (both of Riverside's Olives
     * are in it): its screen shows the server's message with no control, and Back leaves.
     */
    @Test
    public void repeatOfASoldOutOptionShowsWhy() throws Exception {
        // Both lines ask for m2, which the repeat must refuse as sold out.
        OrderActivity closed = closedOrderRepeated("m2", "m2");
        View root = closed.getWindow().getDecorView();
        assertTrue(OrderTestKit.texts(root), OrderTestKit.await(() -> OrderTestKit.find(root, "some items are not available") != null));
        assertTrue(ScreensTestBase.onScreen(OrderTestKit.find(root, "some items are not available")));
        // No "Try again" control is offered, so the only way out is Back.
        assertNull(OrderTestKit.texts(root), OrderTestKit.find(root, "Try again"));
        closed.onBackPressed();
        assertTrue(closed.isFinishing());
    }

    /**
     * A closed Riverside order of one Margherita line per option, placed through the API as the menu's
     * cart sends it, its details opened from history: answers that screen once its "Repeat order" is tapped.
     */
    private OrderActivity closedOrderRepeated(String... options) throws Exception {
        // The store is opened all day so the order can be placed whatever the clock says.
        server.OpenHours.openAllDay(kit.server);
        // Template for one order line: %d gives ids l1, l2 and so on, and %s is the line's option
        // as a compound modifier of quantity 1.
        String line = "{\"id\":\"l%d\",\"menuItemId\":\"i1\",\"quantity\":1,\"modifiers\":[],\"compoundModifiers\":[{\"modifierId\":\"%s\",\"quantity\":1}]}";
        java.util.StringJoiner lines = new java.util.StringJoiner(",");
        for (int i = 0; i < options.length; i++) lines.add(String.format(line, i + 1, options[i]));
        // Creates the order for store s1 through the API; the new order's id is read from the
        // reply's data.orderId.
        String reply = kit.call("POST", "Orders/CreateOrUpdate", "{\"order\":{\"store\":{\"id\":\"s1\"},\"orderType\":1,\"paymentType\":1,\"orderItems\":[" + lines + "]}}");
        String orderId = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("orderId").getAsString();
        kit.call("POST", "Orders/Checkout?orderId=" + orderId, "{}");
        // Checkout followed by five minutes of kitchen time leaves the order "Closed", which
        // history then shows.
        kit.server.passKitchenTime(java.time.Duration.ofMinutes(5));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Application.getInstance(), MainActivity.class)
                .putExtra("extra_show_profile", R.id.navDrawer_history)).setup().get();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(main.getWindow().getDecorView(), "Closed") != null));
        ScreensTestBase.tap(main.getWindow().getDecorView(), "#1001");
        OrderActivity closed = Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // "Leave a review" is the sign that the closed order's details have loaded, so "Repeat
        // order" is there to tap.
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(closed.getWindow().getDecorView(), "Leave a review") != null));
        ScreensTestBase.tap(closed.getWindow().getDecorView(), "Repeat order");
        return closed;
    }

    /** A closed order's details lead to its review; the rated review with a comment reaches the store's reviews. */
    @Test
    public void closedOrderReviewed() throws Exception {
        String orderId = kit.placeOrder();
        kit.server.passKitchenTime(java.time.Duration.ofMinutes(5));
        // Opens the placed order's details directly for store s2 and order number 1001, without
        // going through history.
        Intent intent = app.network.IntentNavigator.createOrderIntent(Application.getInstance(), orderId, "s2", 1001L, true, false, null);
        OrderActivity details = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(details.getWindow().getDecorView(), "Leave a review") != null));
        OrderTestKit.click(details.getWindow().getDecorView(), "Leave a review");
        OrderReviewActivity screen = Robolectric.buildActivity(OrderReviewActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        View review = screen.getWindow().getDecorView();
        assertTrue(OrderTestKit.await(() -> OrderTestKit.find(review, "Was your order ready on time?") != null));
        // The rating bars share a parent with the send button, and all of them are set to 4.
        ViewGroup form = (ViewGroup) review.findViewById(R.id.send_order_review).getParent();
        for (int i = 0; i < form.getChildCount(); i++) if (form.getChildAt(i) instanceof RatingBar) ((RatingBar) form.getChildAt(i)).setRating(4);
        ((EditText) review.findViewById(R.id.order_comment)).setText("Warm and quick");
        OrderTestKit.click(review, "Send review");
        // After a successful send, the review screen finishes itself.
        assertTrue(OrderTestKit.await(screen::isFinishing));
        // Store s2's reviews on the server must now hold a rating of 4 with the typed comment.
        assertTrue(kit.call("GET", "Stores/GetReviews?storeId=s2", null).contains("{\"author\":\"Ann\",\"rating\":4,\"comment\":\"Warm and quick\""));
    }
}
