/*
 * Robolectric tests that drive the customer app's ordering screens against a fake server held by
 * OrderTestKit: menu, cart, order screen, checkout, history, order-status pushes, review, repeat,
 * points, delivery, tables, loyalty cards, promo codes and phone confirmation. setUp builds a new
 * kit and signs in before each test, and tearDown stops it after each test. Two families of
 * helpers share the same screens. cartOf, openCart and placeFromMenu open a store's menu straight
 * from an intent and click views directly. fromStoreList, cart, tap, type and confirm start from
 * the store list, pause after each step as a user would, and act in the showing dialog first
 * through top. Every wait goes through await, and placed orders are checked by matching substrings
 * of the JSON text that kit.orders() returns.
 */
package app.order.ui;

import static com.mirotra.customer.app.SignedInTestBase.next;
import static com.mirotra.customer.app.SignedInTestBase.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.common.services.PosFcmListenerService;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.ScreensTestBase;
import com.mirotra.customer.app.SignedInTestBase;
import com.yandex.metrica.YandexMetrica;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.order.OrderTestKit;
import server.Gateway;
import server.OpenHours;

/**
 * Runs each test in Robolectric's simulated Android runtime; native graphics mode uses Android's
 * real graphics stack, so views are laid out and measured with real sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderFlowTest {
    /**
     * The per-test fake backend and UI helpers; tests read call counts, sent codes and placed
     * orders from it.
     */
    private OrderTestKit kit;

    @Before
    public void setUp() throws Exception {
        // A new kit per test means counts such as kit.calls(...) == 1 and the first order number
        // "#1001" hold within each test without resetting anything.
        kit = new OrderTestKit(Gateway.DECLINING);
        // Signing in here lets tests build activities straight from intents and find a signed-in
        // session already in place.
        kit.signIn();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, and stops the kit built in setUp.
        kit.stop();
    }

    /**
     * The store's menu (as IntentNavigator.openStoreMenu opens it): the category, each item's add
     * button once, then the cart button, and the cart's Continue; answers the order screen it opens.
     */
    public static View openCart(String storeId, String category, String... items) {
        // Reuses cartOf, so the returned view is the same decor view: first the cart, and after
        // Continue the order screen inside the same OrderActivity.
        View screen = cartOf(storeId, category, items);
        OrderTestKit.click(screen, "Continue");
        // "Payment method" is the signal that the order step has loaded; if await times out,
        // assertTrue fails the test here rather than in a later click.
        assertTrue(await(() -> OrderTestKit.find(screen, "Payment method") != null));
        return screen;
    }

    /** The store's menu, each item's add button once, then the cart button: answers the cart it opens. */
    public static View cartOf(String storeId, String category, String... items) {
        // The menu reads its store from "extra_store_id"; building it from an intent skips the
        // store list that fromStoreList goes through.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMenuActivity.class).putExtra("extra_store_id", storeId);
        // setup() moves the activity through create, start and resume, so its views exist and its
        // loading has begun.
        StoreMenuActivity menu = Robolectric.buildActivity(StoreMenuActivity.class, intent).setup().get();
        View root = menu.getWindow().getDecorView();
        // The category row appears only after the menu loads, which is why the test waits before
        // clicking it.
        assertTrue(await(() -> OrderTestKit.find(root, category) != null));
        OrderTestKit.click(root, category);
        // Each name is handled once per occurrence, so a name given twice adds that item twice.
        for (String item : items) {
            assertTrue(await(() -> OrderTestKit.find(root, item) != null));
            // find returns the view holding the label; the loop below climbs its parents to the
            // nearest ancestor that contains an add button. If no ancestor has one, the walk ends
            // in an exception rather than a readable assertion.
            View card = OrderTestKit.find(root, item);
            while (card.findViewById(R.id.item_addToCartButton) == null) card = (View) card.getParent();
            card.findViewById(R.id.item_addToCartButton).performClick();
        }
        // The toolbar's cart button leaves the menu and opens the cart.
        menu.findViewById(R.id.toolbar_cartButton).performClick();
        // next supplies the OrderActivity that the menu's click led to; only its decor view is
        // kept and returned.
        View screen = next(menu, OrderActivity.class).getWindow().getDecorView();
        // items[0] makes at least one item a precondition, because an empty varargs array throws
        // here.
        assertTrue(await(() -> OrderTestKit.find(screen, items[0]) != null));
        return screen;
    }

    /**
     * The cart's + and - change the line; + at the store's stock (Diavola, 3) keeps it there
     * with the app's message, and the order screen prices what the cart holds.
     */
    @Test
    public void cartPlusAndMinusStopAtTheStock() {
        // Diavola is the one item whose stock limit (3) the test runs into.
        View cart = cartOf("s1", "Pizza", "Diavola");
        // The cart row's count view; one add on the menu makes it "1".
        android.widget.TextView count = cart.findViewById(R.id.menuItemCount);
        assertEquals("1", count.getText().toString());
        cart.findViewById(R.id.menuItemAdd).performClick();
        assertEquals("2", count.getText().toString());
        cart.findViewById(R.id.menuItemRemove).performClick();
        assertEquals("1", count.getText().toString());
        // Counts trace 1 → 2 → 3, then the third + runs into the stock of 3, so the count stays at
        // 3 and the app shows its message.
        cart.findViewById(R.id.menuItemAdd).performClick();
        cart.findViewById(R.id.menuItemAdd).performClick();
        cart.findViewById(R.id.menuItemAdd).performClick();
        assertEquals("3", count.getText().toString());
        // The latest dialog is the stock message raised by the last +; its texts become the
        // assertion's message if the line is missing.
        View message = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(OrderTestKit.texts(message), OrderTestKit.find(message, "Only 3 of Diavola available"));
        OrderTestKit.click(cart, "Continue");
        // Three Diavola at 10.00 each give 30.00, the same unit price that makes two of them "20
        // €" in the store-list tests.
        assertTrue(await(() -> OrderTestKit.find(cart, "Subtotal: 30.00") != null));
        // Besides the subtotal, the order screen must show neither part of the error panel.
        assertNoErrorPanel(cart);
    }

    /** The same item added twice is one cart row, whose count its sheet's + and - follow. */
    @Test
    public void sameItemAddedTwiceIsOneRow() throws Exception {
        // The store-list tests open every store for the whole day on the kit's server before any
        // screen is used; the openCart-based tests do not.
        OpenHours.openAllDay(kit.server);
        // Unpausing Robolectric's Choreographer lets frame callbacks run as the looper idles, so
        // screens and sheets draw without the test moving the clock for each frame.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // Cinnamon bun is passed twice, so the menu adds the same item twice.
        StoreMenuActivity menu = fromStoreList("Old Town Take-out", "Coffee", "Cinnamon bun", "Cinnamon bun");
        // The item's selection area, not its add button, opens the item's sheet; the loop climbs
        // from the label until it finds that area.
        View card = OrderTestKit.find(menu.getWindow().getDecorView(), "Cinnamon bun");
        while (card.findViewById(R.id.item_selectionView) == null) card = (View) card.getParent();
        // The pause lets the sheet show before top looks for it.
        ScreensTestBase.tap(card.findViewById(R.id.item_selectionView));
        OrderTestKit.pause();
        // top returns the showing dialog's decor view, which is the item's sheet here.
        View sheet = top(menu.getWindow().getDecorView());
        android.widget.TextView count = sheet.findViewById(R.id.menuItemCount);
        // The sheet starts at 2 because the item was added twice.
        assertEquals("2", count.getText().toString());
        // Each pair is a button id and the count expected after tapping it: from 2, + gives 3, +
        // gives 4, and − gives 3.
        for (int[] step : new int[][] {{R.id.menuItemAdd, 3}, {R.id.menuItemAdd, 4}, {R.id.menuItemRemove, 3}}) {
            ScreensTestBase.tap(sheet.findViewById(step[0]));
            assertEquals(String.valueOf(step[1]), count.getText().toString());
        }
        // Backs out of every dialog still showing, so the cart button is reached on the menu
        // itself.
        ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).forEach(android.app.Dialog::onBackPressed);
        // The count was left at 3, and 3 × 2.80 = 8.40 €.
        View root = cart(menu, "8.40 €");
        String rows = OrderTestKit.texts(root);
        // texts is split on newlines and the exact "Cinnamon bun" lines are counted; one line
        // means both adds merged into one row.
        assertEquals(rows, 1, java.util.Collections.frequency(java.util.Arrays.asList(rows.split("\n")), "Cinnamon bun"));
    }

    /** The cart's + and - and a placed order reach AppMetrica in the store's currency (EUR). */
    @Test
    public void cartChangesAndThePurchaseReachAppMetricaInEuros() throws Exception {
        OpenHours.openAllDay(kit.server);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // One bun at 2.80 puts 2.80 € in the cart.
        View root = cart(fromStoreList("Old Town Take-out", "Coffee", "Cinnamon bun"), "2.80 €");
        // Drops the reports recorded so far, including the one from the menu's add, so the
        // add_cart_item found below comes from the cart's +.
        YandexMetrica.clearReports();
        ScreensTestBase.tap(root.findViewById(R.id.menuItemAdd));
        // Two buns: 2 × 2.80 = 5.60 €.
        expect(root, "5.60 €");
        ScreensTestBase.tap(root.findViewById(R.id.menuItemRemove));
        expect(root, "2.80 €");
        // Moves on to the order step and pays cash on site, so the pay button reads "Confirm
        // order" for confirm below.
        for (String step : new String[] {"Continue", "Payment method", "Cash on site"}) tap(root, step);
        // "Total: 2.80" is checked before confirming and "2.80 €" on the checkout screen
        // afterwards.
        confirm(root, "Total: 2.80", "2.80 €");
        // Each prefix must occur in some report that also carries " EUR]" and no " RUB]".
        for (String report : new String[] {"add_cart_item [1.0 x product", "remove_cart_item [1.0 x product", "purchase [order"}) {
            assertTrue(report + " in " + YandexMetrica.getReports(), YandexMetrica.getReports().stream().map(String::valueOf)
                    .anyMatch(r -> r.contains(report) && r.contains(" EUR]") && !r.contains(" RUB]")));
        }
    }

    /** Margherita with Mozzarella, chosen from its add button: the cart opens with it at 9.70 (the option counted; base price 8.50), and it is placed (dine in, table 2, cash). */
    @Test
    public void cartWithAnItemWithOptionsOpensAndIsPlaced() throws Exception {
        server.OpenHours.openAllDay(kit.server);
        // Built inline like cartOf, because this item's add button opens a modifier choice instead
        // of adding the item at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMenuActivity.class).putExtra("extra_store_id", "s1");
        StoreMenuActivity menu = Robolectric.buildActivity(StoreMenuActivity.class, intent).setup().get();
        View root = menu.getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(root, "Pizza") != null));
        OrderTestKit.click(root, "Pizza");
        assertTrue(await(() -> OrderTestKit.find(root, "Margherita") != null));
        View card = OrderTestKit.find(root, "Margherita");
        while (card.findViewById(R.id.item_addToCartButton) == null) card = (View) card.getParent();
        // The Mozzarella row appearing next shows that the modifier choice opened.
        card.findViewById(R.id.item_addToCartButton).performClick();
        assertTrue(await(() -> OrderTestKit.find(root, "Mozzarella") != null));
        View row = OrderTestKit.find(root, "Mozzarella");
        while (row.findViewById(R.id.commonModifierAdd) == null) row = (View) row.getParent();
        // Adds one Mozzarella, and Done closes the choice with it.
        row.findViewById(R.id.commonModifierAdd).performClick();
        menu.findViewById(R.id.doneModifiersChoiceButton).performClick();
        // The toolbar's quantity reaching "1" means the item, with its option, is now in the cart.
        assertTrue(await(() -> "1".contentEquals(((android.widget.TextView) menu.findViewById(R.id.toolbar_cartQuantity)).getText())));
        // Checks the app's own draft for store s1: 8.50 base + 1.20 Mozzarella = 9.70.
        // BigDecimal's toPlainString keeps both decimals.
        assertEquals("9.70", com.mirotra.customer.core.common.application.Application.getAppComponent().orderModel().findRecentDraft("s1", true).orderItems.get(0).price.toPlainString());
        menu.findViewById(R.id.toolbar_cartButton).performClick();
        View cart = next(menu, OrderActivity.class).getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(cart, "Margherita") != null));
        // The cart row repeats the draft's 9.70, and the row description lists the base price and
        // the option on separate lines.
        assertEquals("9.70", ((android.widget.TextView) cart.findViewById(R.id.item_price)).getText().toString());
        assertNotNull(OrderTestKit.find(cart, "Base price: 8.50\nMozzarella (1.20)"));
        assertEquals("9.70 €", ((android.widget.TextView) cart.findViewById(R.id.totalPrice)).getText().toString());
        OrderTestKit.click(cart, "Continue");
        // With the order taken as dine in, no fee is added, so the total stays 9.70.
        assertTrue(await(() -> OrderTestKit.find(cart, "Total: 9.70") != null));
        OrderTestKit.click(cart, "Payment method");
        assertTrue(await(() -> OrderTestKit.find(cart, "Cash on site") != null));
        OrderTestKit.click(cart, "Cash on site");
        OrderTestKit.click(cart, "Choose a table");
        assertTrue(await(() -> OrderTestKit.find(cart, "Main hall") != null));
        OrderTestKit.click(cart, "Main hall");
        assertTrue(await(() -> OrderTestKit.find(cart, "2") != null));
        // Saves are counted before the table is tapped, so the wait below sees the save that
        // choosing the table triggers.
        int saves = kit.calls("POST Orders/CreateOrUpdate");
        OrderTestKit.click(cart, "2");
        // A user's pause once the table is taken: its save answers and the screen takes the answer.
        assertTrue(await(() -> kit.calls("POST Orders/CreateOrUpdate") > saves));
        OrderTestKit.pause();
        assertTrue(await(() -> OrderTestKit.find(cart, "Number of guests") != null));
        OrderTestKit.click(cart, "Number of guests");
        // The guest-count field exists only once the guests step is open; 2 is typed into it just
        // below.
        assertTrue(await(() -> cart.findViewById(R.id.order_partySize) != null));
        ((EditText) cart.findViewById(R.id.order_partySize)).setText("2");
        // Done closes the guests step, after which the pay button should read "Confirm order".
        cart.findViewById(R.id.order_done).performClick();
        // If the button never changes, the failure message shows every text on the screen.
        assertTrue(OrderTestKit.texts(cart), await(() -> "Confirm order".contentEquals(((Button) cart.findViewById(R.id.payButton)).getText())));
        cart.findViewById(R.id.payButton).performClick();
        assertTrue(await(() -> OrderTestKit.find(cart, "Please pay on site") != null));
        // The placed order has to carry the chosen modifier, m1, and not just its price.
        assertTrue(kit.orders(), kit.orders().contains("\"modifierId\":\"m1\""));
    }

    /** The menu's cart (the server's totals shown at open), paid on site (cash), confirmed: answers the checkout screen it ends on. */
    public static View placeFromMenu() {
        // s2 is the store the scheduled-order test copies as Old Town's twin; one bun is added and
        // the test continues to the order screen.
        View root = openCart("s2", "Coffee", "Cinnamon bun");
        // Subtotal and total both come from the server when the order step opens, and with no
        // discount or fee both are 2.80.
        assertTrue(await(() -> OrderTestKit.find(root, "Subtotal: 2.80") != null && OrderTestKit.find(root, "Total: 2.80") != null));
        OrderTestKit.click(root, "Payment method");
        assertTrue(await(() -> OrderTestKit.find(root, "Cash on site") != null));
        OrderTestKit.click(root, "Cash on site");
        assertTrue(await(() -> OrderTestKit.find(root, "Total: 2.80") != null));
        // The button's label confirms that a payment method is set before it is pressed.
        Button confirm = root.findViewById(R.id.payButton);
        assertEquals("Confirm order", confirm.getText().toString());
        confirm.performClick();
        // "Please pay on site" marks the checkout screen for a cash order; the same root view is
        // returned for further checks.
        assertTrue(await(() -> OrderTestKit.find(root, "Please pay on site") != null));
        return root;
    }

    /** Menu -> cart -> pay on site -> confirm: Orders/Checkout places it; the checkout screen shows it. */
    @Test
    public void placesTheCartsOrderAndShowsItOnTheCheckoutScreen() {
        View checkout = placeFromMenu();
        // Exactly one checkout call; a second one would mean the order had been placed twice.
        assertEquals(1, kit.calls("POST Orders/Checkout"));
        // On a new kit the first placed order is numbered #1001.
        assertNotNull(OrderTestKit.find(checkout, "#1001"));
        assertNotNull(OrderTestKit.find(checkout, "2.80 €"));
        // A cash order shows no Pay button on checkout.
        assertNull(OrderTestKit.find(checkout, "Pay"));
        String placed = kit.orders();
        // The order JSON is matched verbatim, so this field order and the string-typed paymentType
        // must appear exactly as written.
        assertTrue(placed, placed.contains("\"orderStatus\":1,\"paymentStatus\":1,\"paymentType\":\"1\""));
        assertTrue(placed, placed.contains("\"amount\":2.80"));
    }

    /**
     * Two baskets placed as a user places them (signed in on the sign-in screen, each store opened
     * from the store list, a pause after each tap): the checkout screen, then history, show the server's totals.
     */
    @Test
    public void placesTwoBasketsFromTheStoreList() throws Exception {
        OpenHours.openAllDay(kit.server);
        // Frames run as on a device, so a step's screen replaces the order's view and brings a new one back.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // The supplier gives the newest code sent to the phone: reduce((a, b) -> b) keeps the last
        // element, or null when none was sent.
        SignedInTestBase.signIn(() -> kit.codesSentTo(OrderTestKit.PHONE).stream().reduce((a, b) -> b).orElse(null));
        // Two buns and one pack of beans go into Old Town's cart.
        StoreMenuActivity menu = fromStoreList("Old Town Take-out", "Coffee", "Cinnamon bun", "Cinnamon bun", "Coffee beans, 0.25 kg");
        // Sets the beans' amount to 0.5 in the measure dialog.
        type(menu.getWindow().getDecorView(), R.id.measureAmount, "0.5", R.id.measureDone);
        // 17.60 € is 5.60 for the two buns plus 12.00 for the beans at 0.5.
        View root = cart(menu, "17.60 €");
        for (String step : new String[] {"Continue", "Pickup time", "in 30 minutes", "Notes"}) tap(root, step);
        // The note field is typed in the showing dialog and closed with its own done button.
        type(root, R.id.user_notes, "No sugar please", R.id.note_edit_done);
        tap(root, "Promo codes");
        // COFFEE2 takes 2.00 off: 17.60 − 2.00 = 15.60.
        type(root, R.id.promoCode_value, "COFFEE2", R.id.promoCode_done);
        for (String step : new String[] {"Payment method", "Cash on site", "Change from"}) tap(root, step);
        type(root, R.id.order_changeFrom, "20", R.id.order_done);
        tap(root, "OK");
        // Once a pickup time is chosen, "As soon as possible" is no longer shown.
        assertNull(OrderTestKit.find(root, "As soon as possible"));
        // Everything but the last string is checked before confirming; "15.60 €" is checked on
        // checkout.
        confirm(root, "Subtotal: 17.60", "Discount: 2.00", "Total: 15.60", "15.60 €");

        // The second basket is two Diavola at Riverside Bistro: 2 × 10.00 shows as "20 €", with no
        // decimals when they are zero.
        root = cart(fromStoreList("Riverside Bistro", "Pizza", "Diavola", "Diavola"), "20 €");
        for (String step : new String[] {"Continue", "Order type", "Dine in", "Choose a table", "Main hall", "2", "Number of guests"}) tap(root, step);
        type(root, R.id.order_partySize, "3", R.id.order_done);
        for (String step : new String[] {"Payment method", "Cash on site", "Use points"}) tap(root, step);
        // Three points are entered, and each takes 1.00 off, so 20.00 becomes 17.00.
        type(root, R.id.order_pointsToUse, "3", R.id.order_pointsDone);
        confirm(root, "Subtotal: 20.00", "Total: 17.00", "17 €");

        String placed = kit.orders();
        // Both placed orders must reach the server with their discounted amounts.
        assertTrue(placed, placed.contains("\"amount\":17.00") && placed.contains("\"amount\":15.60"));
        MainActivity main = history();
        // Orders are numbered in the order they were placed: #1001 is the pickup basket and #1002
        // the dine-in one.
        for (String[] entry : new String[][] {{"#1001", "Subtotal: 17.60", "Total: 15.60"}, {"#1002", "Subtotal: 20.00", "Total: 17.00"}}) {
            OrderTestKit.click(main.getWindow().getDecorView(), entry[0]);
            // next is called once per entry and each time yields the order screen that the last
            // click opened.
            expect(next(main, OrderActivity.class).getWindow().getDecorView(), entry[1], entry[2]);
        }
    }

    /** A delivery to a saved address in the zone, paid in cash, is placed, shows on the checkout screen and opens from history. */
    @Test
    public void placesADeliveryAndOpensItFromHistory() throws Exception {
        OpenHours.openAllDay(kit.server);
        // The address is saved before the cart opens, so the delivery step's address list contains
        // it.
        kit.call("POST", "Profile/AddAddress", QUAY_ROAD);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        View root = cart(fromStoreList("Riverside Bistro", "Pizza", "Diavola", "Diavola"), "20 €");
        for (String step : new String[] {"Continue", "Order type", "Delivery", "Address", "12 Quay Road, London SE1 9PX", "Payment method", "Cash on site"}) tap(root, step);
        // Delivery adds 3.50: 20.00 + 3.50 = 23.50, the same fee as one Diavola's 13.50.
        confirm(root, "Subtotal: 20.00", "Total: 23.50", "23.50 €");
        MainActivity main = history();
        OrderTestKit.click(main.getWindow().getDecorView(), "#1001");
        // History reopens the delivery with its line and its delivery total.
        expect(next(main, OrderActivity.class).getWindow().getDecorView(), "Diavola", "Total: 23.50");
    }

    /**
     * A delivery with no address (the one picked, Far Farm, is outside the zone) offers no payment:
     * its button opens the address list; 12 Quay Road then gives "Pay online", and in cash it is placed there.
     */
    @Test
    public void deliveryWithoutAnAddressAsksForOne() throws Exception {
        OpenHours.openAllDay(kit.server);
        kit.call("POST", "Profile/AddAddress", QUAY_ROAD);
        kit.call("POST", "Profile/AddAddress", FAR_FARM);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        View root = cart(fromStoreList("Riverside Bistro", "Pizza", "Diavola", "Diavola"), "20 €");
        // Card is chosen first, then Far Farm, which lies outside the zone; OK dismisses what the
        // pick brings up.
        for (String step : new String[] {"Continue", "Payment method", "Card in the app", "Order type", "Delivery", "Address", "Far Farm, Kent", "OK"}) tap(root, step);
        // Backs out of every dialog still showing, so the pay button is read from the order
        // screen.
        ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).forEach(android.app.Dialog::onBackPressed);
        OrderTestKit.pause();
        Button button = root.findViewById(R.id.payButton);
        // Waits until the button both asks for an address and is on screen; failing that, the
        // screen's texts are printed.
        assertTrue(OrderTestKit.texts(root), await(() -> "Choose the delivery address".contentEquals(button.getText()) && ScreensTestBase.onScreen(button)));
        tap(root, "Choose the delivery address");
        tap(root, "12 Quay Road, London SE1 9PX");
        // With an address in the zone, the card chosen earlier makes the button read "Pay online".
        expect(root, "Pay online");
        // Switching to cash lets confirm find "Confirm order".
        for (String step : new String[] {"Payment method", "Cash on site"}) tap(root, step);
        confirm(root, "Total: 23.50", "23.50 €");
        // a1 is QUAY_ROAD's customerAddressId.
        assertTrue(kit.orders(), kit.orders().contains("\"deliveryAddress\":\"a1\""));
    }

    /** A pickup in 60 minutes, placed: the checkout screen shows the time the order is for. */
    @Test
    public void checkoutShowsThePickupTime() throws Exception {
        OpenHours.openAllDay(kit.server);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        View root = cart(fromStoreList("Old Town Take-out", "Coffee", "Cinnamon bun"), "2.80 €");
        // The device's zone moves half an hour while the app runs: the time sent and the time shown agree.
        int offset = java.util.TimeZone.getDefault().getRawOffset() / 1000;
        // The zone moves 30 minutes toward zero. For example, +3600 s becomes +1800 s, 0 becomes
        // +1800 s, and −18000 s becomes −16200 s.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(offset + (offset > 0 ? -1800 : 1800))));
        for (String step : new String[] {"Continue", "Pickup time", "in 60 minutes", "Payment method", "Cash on site"}) tap(root, step);
        confirm(root, "Total: 2.80", "2.80 €");
        // Captures the HH:MM that follows the T in the order's deliveryTime.
        java.util.regex.Matcher time = java.util.regex.Pattern.compile("\"deliveryTime\":\"[^\"]*T(\\d\\d:\\d\\d)").matcher(kit.orders());
        assertTrue(kit.orders(), time.find());
        // The checkout screen must show that same HH:MM followed by " - ".
        assertTrue(OrderTestKit.texts(root), OrderTestKit.texts(root).contains(time.group(1) + " - "));
    }

    /** A saved address inside Riverside's delivery zone. */
    public static final String QUAY_ROAD = "{\"customerAddressId\":\"a1\",\"fullAddress\":\"12 Quay Road, London SE1 9PX\","
            + "\"street\":\"Quay Road\",\"city\":\"London\",\"latitude\":51.5072,\"longitude\":-0.1276}";

    /** A saved address outside Riverside's delivery zone. */
    public static final String FAR_FARM = "{\"customerAddressId\":\"a2\",\"fullAddress\":\"Far Farm, Kent\","
            + "\"street\":\"Far Farm\",\"city\":\"Kent\",\"latitude\":51.2,\"longitude\":0.9}";

    /**
     * A scheduled order's "Choose a store" shows, at 720x1280, its tenant's stores that serve its
     * type (Old Town and a copy of it, not Riverside); the one picked becomes the order's store.
     */
    @Test
    public void scheduledOrderChoosesItsStoreFromTheTenantsStores() throws Exception {
        // s4 copies s2 under a new name, so the tenant has a second store that serves the same
        // order type.
        server.Stores.copy(kit.server, "s2", "s4", "Market Hall Take-out");
        OpenHours.openAllDay(kit.server);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        SignedInTestBase.signIn(() -> kit.codesSentTo(OrderTestKit.PHONE).stream().reduce((a, b) -> b).orElse(null));
        View root = cart(fromStoreList("Old Town Take-out", "Coffee", "Cinnamon bun"), "2.80 €");
        // A pickup time makes the order scheduled, which brings up "Choose a store".
        for (String step : new String[] {"Continue", "Pickup time", "in 15 minutes", "Choose a store"}) tap(root, step);
        expect(root, "Market Hall Take-out");
        assertTrue(ScreensTestBase.onScreen(OrderTestKit.find(root, "Old Town Take-out")));
        // Riverside Bistro is left out of the list, and Old Town must be visible on screen, not
        // merely present in the layout.
        assertNull(OrderTestKit.find(root, "Riverside Bistro"));
        ScreensTestBase.tap(root, "Market Hall Take-out");
        for (String step : new String[] {"Payment method", "Cash on site"}) tap(root, step);
        // Because confirm checks every string but the last before confirming, the order screen
        // must name Market Hall as the store.
        confirm(root, "Market Hall Take-out", "Total: 2.80", "2.80 €");
        // The placed order's store is the copy, s4, not the s2 the cart began with.
        assertTrue(kit.orders(), kit.orders().contains("\"store\":{\"id\":\"s4\""));
    }

    /** The store's row in the store list, its menu's category, each item's add button: answers the menu. */
    private static StoreMenuActivity fromStoreList(String store, String category, String... items) throws Exception {
        // Opens the main screen on the drawer's browse page, where the store list is shown.
        MainActivity list = SignedInTestBase.main(R.id.navDrawer_browse);
        tap(list.getWindow().getDecorView(), store);
        // Stores are opened from the list rather than by intent, so the menu is the one that
        // tapping the store started.
        StoreMenuActivity menu = next(list, StoreMenuActivity.class);
        View root = menu.getWindow().getDecorView();
        tap(root, category);
        for (String item : items) {
            // Each item must show before its card is searched for, because the menu loads after
            // the category tap.
            expect(root, item);
            View card = OrderTestKit.find(root, item);
            while (card.findViewById(R.id.item_addToCartButton) == null) card = (View) card.getParent();
            card.findViewById(R.id.item_addToCartButton).performClick();
            // Pauses after each add, as a user would, before the next item is looked up.
            OrderTestKit.pause();
        }
        return menu;
    }

    /** The menu's cart button: answers the cart's screen once it shows the basket's total. */
    private static View cart(StoreMenuActivity menu, String total) {
        // The toolbar's cart button hands over to OrderActivity.
        menu.findViewById(R.id.toolbar_cartButton).performClick();
        View root = next(menu, OrderActivity.class).getWindow().getDecorView();
        // The cart counts as open only once its total shows, such as "2.80 €" for one bun.
        expect(root, total);
        return root;
    }

    /** The order screen's totals, then Confirm order: the checkout screen shows the amount to pay on site. */
    private static void confirm(View root, String... totals) {
        // totals must have at least one element: the last is the checkout amount, and the others
        // are order-screen texts checked before confirming.
        expect(root, java.util.Arrays.copyOf(totals, totals.length - 1));
        assertEquals("Confirm order", ((Button) root.findViewById(R.id.payButton)).getText().toString());
        root.findViewById(R.id.payButton).performClick();
        // After confirming, the same root must show the pay-on-site message together with the last
        // string.
        expect(root, "Please pay on site", totals[totals.length - 1]);
    }

    /** Taps the text once it shows (in the dialog showing, else on the screen), then pauses as a user does. */
    public static void tap(View screen, String text) throws Exception {
        // top is looked up on each call, so a dialog that opened or closed between the two lines
        // is noticed.
        expect(top(screen), text);
        OrderTestKit.click(top(screen), text);
        OrderTestKit.pause();
    }

    /** Types the value into the field (in the dialog showing, else on the screen) and taps the button. */
    public static void type(View screen, int field, String value, int button) throws Exception {
        // The field may live in a dialog that is still opening, so the test waits for it in
        // whatever top returns.
        assertTrue(await(() -> top(screen).findViewById(field) != null));
        ((EditText) top(screen).findViewById(field)).setText(value);
        // top is looked up again here, so the button is found even if the dialog changed after the
        // text was set.
        top(screen).findViewById(button).performClick();
        OrderTestKit.pause();
    }

    /**
     * Only the latest dialog is considered: if it is dismissed, the screen is used, even when an
     * older dialog is still showing.
     */
    private static View top(View screen) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen;
    }

    /** Waits until the screen shows each text; else fails with what it shows. */
    private static void expect(View screen, String... texts) {
        // All texts are checked together in one wait, and the failure message lists them along
        // with the screen's current texts.
        if (!await(() -> java.util.Arrays.stream(texts).allMatch(t -> OrderTestKit.find(screen, t) != null))) {
            fail(String.join(", ", texts) + " not in\n" + OrderTestKit.texts(screen));
        }
    }

    /** An order-status push moves the order in history and on its open screen (a confirmed order can no longer be cancelled). */
    @Test
    public void statusPushMovesTheOrderInHistoryAndOnItsScreen() {
        placeFromMenu();
        // The id has to be taken from the placed order before the push is built, because the push
        // refers to the order by this id.
        String orderId = orderId();
        MainActivity main = history();
        View list = main.getWindow().getDecorView();
        // A just-placed order is listed as "New" and offers Cancel.
        assertTrue(await(() -> OrderTestKit.find(list, "New") != null));
        OrderTestKit.click(list, "#1001");
        View order = next(main, OrderActivity.class).getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(order, "Cinnamon bun") != null));
        assertNotNull(OrderTestKit.find(order, "Cancel"));
        assertNoErrorPanel(order);

        // Advances the kit's kitchen clock by one minute before the push arrives.
        kit.server.passKitchenTime(Duration.ofMinutes(1));
        // The push is handed straight to a Robolectric-built FCM listener service; the meaning of
        // its type and status values is defined by the app.
        Robolectric.buildService(PosFcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app")
                .addData("type", "1").addData("orderId", orderId).addData("storeId", "s2").addData("status", "4")
                .addData("title", "Order #1001").addData("message", "Confirmed").build());
        // Both the history list and the already-open order screen update from the one push.
        assertTrue(await(() -> OrderTestKit.find(list, "Confirmed") != null));
        assertTrue(await(() -> OrderTestKit.find(order, "Cancel") == null));
    }

    /** A push that closes the open order offers its review on its screen. */
    @Test
    public void closingPushOffersTheReview() {
        placeFromMenu();
        String orderId = orderId();
        MainActivity main = history();
        OrderTestKit.click(main.getWindow().getDecorView(), "#1001");
        View order = next(main, OrderActivity.class).getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(order, "Cinnamon bun") != null));
        // The order starts without a review offer, so the offer below can only come from the push.
        assertNull(OrderTestKit.find(order, "Leave a review"));
        // Five minutes of kitchen time pass before the push that closes the order.
        kit.server.passKitchenTime(Duration.ofMinutes(5));
        Robolectric.buildService(PosFcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app")
                .addData("type", "1").addData("orderId", orderId).addData("storeId", "s2").addData("status", "11")
                .addData("title", "Order #1001").addData("message", "Closed").build());
        assertTrue(OrderTestKit.texts(order), await(() -> OrderTestKit.find(order, "Leave a review") != null));
    }

    /** Back on the review screen before its questions arrive: their late answer leaves the order screen as it was. */
    @Test
    public void leavingTheReviewBeforeItsQuestionsArriveKeepsTheOrderScreen() throws Exception {
        placeFromMenu();
        // Advancing kitchen time five minutes before opening history gives a closed order that
        // offers a review.
        kit.server.passKitchenTime(Duration.ofMinutes(5));
        MainActivity main = history();
        OrderTestKit.click(main.getWindow().getDecorView(), "#1001");
        OrderActivity closed = next(main, OrderActivity.class);
        View order = closed.getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(order, "Leave a review") != null));
        OrderTestKit.click(order, "Leave a review");
        // started fetches the review intent that the order screen launched, and the review
        // activity is built from it.
        ActivityController<OrderReviewActivity> review = Robolectric.buildActivity(OrderReviewActivity.class, started(closed, OrderReviewActivity.class)).setup();
        // No questions have been requested when the activity has just been set up, so the back
        // press lands before their answer.
        assertEquals(0, kit.calls("GET Reviews/GetQuestions"));
        // After the back press, the activity is driven through pause, stop and destroy, as the
        // system would.
        review.get().onBackPressed();
        review.pause().stop().destroy();
        // Lets the late answer arrive, then checks that the order screen still offers the review.
        OrderTestKit.pauseWithoutCrash();
        assertNotNull(OrderTestKit.texts(order), OrderTestKit.find(order, "Leave a review"));
    }

    /** The push of an order the server does not know opens the order screen with its message and Try again alone. */
    @Test
    public void unknownOrderPushShowsOnlyItsMessage() {
        // The orderId is one the kit's server has never placed, so the order screen gets no order
        // back for it.
        Robolectric.buildService(PosFcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app")
                .addData("type", "1").addData("orderId", "7d0c1c4e-0000-4000-8000-000000000042").addData("storeId", "s2")
                .addData("title", "Order").addData("message", "Confirmed").build());
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // Takes the intent saved in the first notification's content PendingIntent, which is what
        // tapping the notification would start.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(OrderActivity.class.getName(), tapped.getComponent().getClassName());
        // The order screen is built from that intent, as a tap would open it.
        View order = Robolectric.buildActivity(OrderActivity.class, tapped).setup().get().getWindow().getDecorView();
        expect(order, "no order 7d0c1c4e-0000-4000-8000-000000000042", "Try again");
        // None of these actions may appear for an order that could not be loaded.
        for (String inert : new String[] {"Cancel", "Menu", "Pay", "Repeat order"}) {
            assertNull(OrderTestKit.texts(order), OrderTestKit.find(order, inert));
        }
    }

    /** "Repeat order" on a closed order opens a new editable draft with its lines (the cart, then the order screen). */
    @Test
    public void repeatOpensTheClosedOrderAgainAsADraft() {
        placeFromMenu();
        kit.server.passKitchenTime(Duration.ofMinutes(5));
        MainActivity main = history();
        View list = main.getWindow().getDecorView();
        // "Closed" is shown after the five minutes of kitchen time.
        assertTrue(await(() -> OrderTestKit.find(list, "Closed") != null));
        OrderTestKit.click(list, "#1001");
        OrderActivity closed = next(main, OrderActivity.class);
        View order = closed.getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(order, "Leave a review") != null));
        OrderTestKit.click(order, "Repeat order");
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] again = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so started intents of other
        // classes are dropped until an OrderActivity one turns up.
        assertTrue(await(() -> (again[0] = shadowOf(closed).getNextStartedActivity()) != null
                && again[0].getComponent().getClassName().equals(OrderActivity.class.getName())));
        // One RepeatOrder call, which makes the draft opened below the server's copy.
        assertEquals(1, kit.calls("POST Orders/RepeatOrder"));
        View draft = Robolectric.buildActivity(OrderActivity.class, again[0]).setup().get().getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(draft, "Cinnamon bun") != null));
        OrderTestKit.click(draft, "Continue");
        assertTrue(await(() -> OrderTestKit.find(draft, "Payment method") != null));
        // The draft has no payment method yet, so the pay button asks for one.
        assertEquals("Payment method", ((Button) draft.findViewById(R.id.payButton)).getText().toString());
    }

    /** The points step shows the customer's balance and the points usable on this order; they come off the total. */
    @Test
    public void pointsStepShowsTheBalanceAndTheUsablePoints() {
        View root = openCart("s2", "Coffee", "Cinnamon bun");
        OrderTestKit.click(root, "Payment method");
        assertTrue(await(() -> OrderTestKit.find(root, "Cash on site") != null));
        OrderTestKit.click(root, "Cash on site");
        assertTrue(await(() -> OrderTestKit.find(root, "Use points") != null));
        OrderTestKit.click(root, "Use points");
        // On a 2.80 order with a balance of 150, two points are usable.
        assertTrue(await(() -> OrderTestKit.find(root, "You can use 2 points (balance 150)") != null));
        ((EditText) root.findViewById(R.id.order_pointsToUse)).setText("5");
        // The field caps the 5 typed into it at the 2 usable points.
        assertEquals("2", ((EditText) root.findViewById(R.id.order_pointsToUse)).getText().toString());
        OrderTestKit.click(root, "Done");
        // Two points take 2.00 off: 2.80 − 2.00 = 0.80.
        assertTrue(await(() -> OrderTestKit.find(root, "Total: 0.80") != null));
    }

    /** The delivery step finds the zone of each saved address; one inside it is chosen and the fee is added. */
    @Test
    public void deliveryStepFindsTheZoneOfTheChosenAddress() throws Exception {
        kit.call("POST", "Profile/AddAddress", QUAY_ROAD);
        kit.call("POST", "Profile/AddAddress", FAR_FARM);
        View root = openCart("s1", "Pizza", "Diavola");
        OrderTestKit.click(root, "Order type");
        // Order type opens its choices in a dialog, and Delivery is picked from it.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        OrderTestKit.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delivery");
        // One Diavola plus delivery: 10.00 + 3.50 = 13.50.
        assertTrue(await(() -> OrderTestKit.find(root, "Total: 13.50") != null));
        OrderTestKit.click(root, "Address");
        // Far Farm is listed even though it lies outside the zone; Quay Road is the one picked.
        assertTrue(await(() -> OrderTestKit.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Far Farm, Kent") != null));
        OrderTestKit.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "12 Quay Road, London SE1 9PX");
        assertTrue(await(() -> OrderTestKit.find(root, "12 Quay Road, London SE1 9PX") != null && OrderTestKit.find(root, "Pay online") != null
                && OrderTestKit.find(root, "This address is outside the delivery zone") == null));
        // Choosing an address in the zone leaves the 13.50 total unchanged.
        assertNotNull(OrderTestKit.find(root, "Total: 13.50"));
    }

    /** The table step shows the store's rooms; a table chosen in one is the order's table. */
    @Test
    public void tableIsChosenOnTheFloorPlan() {
        View root = openCart("s1", "Pizza", "Diavola");
        OrderTestKit.click(root, "Choose a table");
        // Both of the store's rooms are offered.
        assertTrue(await(() -> OrderTestKit.find(root, "Terrace") != null));
        assertNotNull(OrderTestKit.find(root, "Main hall"));
        OrderTestKit.click(root, "Terrace");
        assertTrue(await(() -> OrderTestKit.find(root, "T1") != null));
        OrderTestKit.click(root, "T1");
        // After T1 is chosen, the guests step appears and T1 stays shown as the order's table.
        assertTrue(await(() -> OrderTestKit.find(root, "Number of guests") != null && OrderTestKit.find(root, "T1") != null));
    }

    /** A third-party loyalty card's number and choice go into the order's notes. */
    @Test
    public void loyaltyCardGoesIntoTheNotes() {
        View root = openCart("s2", "Coffee", "Cinnamon bun");
        OrderTestKit.click(root, "Loyalty card");
        assertTrue(await(() -> OrderTestKit.find(root, "Have card") != null));
        OrderTestKit.click(root, "Have card");
        ((EditText) root.findViewById(R.id.card_number)).setText("CARD-12345");
        OrderTestKit.click(root, "Spend points");
        OrderTestKit.click(root, "Done");
        // The notes line holds the card number and the choice, followed by a newline.
        assertTrue(await(() -> OrderTestKit.find(root, "Loyalty card: CARD-12345 Spend points\n") != null));
    }

    /** The draft's Cancel, confirmed, discards it: the cart shows empty and the menu's store has no draft. */
    @Test
    public void cancelDiscardsTheDraft() {
        View root = openCart("s2", "Coffee", "Cinnamon bun");
        OrderTestKit.click(root, "Cancel");
        // Cancel asks for confirmation in a dialog titled "Cancel order".
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(OrderTestKit.find(confirm, "Cancel order"));
        OrderTestKit.click(confirm, "OK");
        assertTrue(await(() -> OrderTestKit.find(root, "Your cart is empty") != null));
        assertNoErrorPanel(root);
        // Beyond the empty cart, the app's model holds no recent draft for s2.
        assertNull(com.mirotra.customer.core.common.application.Application.getAppComponent().orderModel().findRecentDraft("s2", true));
    }

    /** Paid in cash, the change-from amount goes to the server with the order. */
    @Test
    public void changeFromGoesWithTheOrder() {
        View root = openCart("s2", "Coffee", "Cinnamon bun");
        OrderTestKit.click(root, "Payment method");
        assertTrue(await(() -> OrderTestKit.find(root, "Cash on site") != null));
        OrderTestKit.click(root, "Cash on site");
        assertTrue(await(() -> OrderTestKit.find(root, "Change from") != null));
        OrderTestKit.click(root, "Change from");
        assertTrue(await(() -> root.findViewById(R.id.order_changeFrom) != null));
        ((EditText) root.findViewById(R.id.order_changeFrom)).setText("20");
        OrderTestKit.click(root, "Done");
        // The entered 20 shows formatted as 20.00.
        assertTrue(await(() -> OrderTestKit.find(root, "20.00") != null));
        root.findViewById(R.id.payButton).performClick();
        assertTrue(await(() -> OrderTestKit.find(root, "Please pay on site") != null));
        // The amount is sent as the number 20 in the order JSON.
        assertTrue(kit.orders(), kit.orders().contains("\"changeFrom\":20"));
    }

    /** A promo code with a free item asks to choose the gift; the chosen one goes with the order. */
    @Test
    public void freeItemOfAPromoCodeIsChosen() {
        View root = openCart("s2", "Coffee", "Cinnamon bun");
        OrderTestKit.click(root, "Promo codes");
        assertTrue(await(() -> root.findViewById(R.id.promoCode_value) != null));
        ((EditText) root.findViewById(R.id.promoCode_value)).setText("BUN");
        root.findViewById(R.id.promoCode_done).performClick();
        assertTrue(await(() -> OrderTestKit.find(root, "Choose gifts") != null));
        OrderTestKit.click(root, "Choose gifts");
        assertTrue(await(() -> OrderTestKit.find(root, "Accept") != null && OrderTestKit.find(root, "Cinnamon bun") != null));
        // Gathers every visible modifier add button in the gift list and presses the last one
        // found.
        java.util.List<View> adds = new java.util.ArrayList<>();
        collect(root, R.id.commonModifierAdd, adds);
        adds.get(adds.size() - 1).performClick();
        OrderTestKit.click(root, "Accept");
        assertTrue(await(() -> "Payment method".contentEquals(((Button) root.findViewById(R.id.payButton)).getText())));
        OrderTestKit.click(root, "Payment method");
        assertTrue(await(() -> OrderTestKit.find(root, "Cash on site") != null));
        OrderTestKit.click(root, "Cash on site");
        assertTrue(await(() -> "Confirm order".contentEquals(((Button) root.findViewById(R.id.payButton)).getText())));
        root.findViewById(R.id.payButton).performClick();
        assertTrue(await(() -> OrderTestKit.find(root, "Please pay on site") != null));
        // The gift goes out with product and option both set to i5 and a quantity of 1.
        assertTrue(kit.orders(), kit.orders().contains("\"selectedGifts\":[{\"productId\":\"i5\",\"optionId\":\"i5\",\"quantity\":1}]"));
    }

    /**
     * A depth-first walk in child order, so the list follows layout order. A view that is not
     * VISIBLE is skipped together with all of its children.
     */
    private static void collect(View view, int id, java.util.List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** With the phone to confirm again, history asks for it; the code from the dialog shows the orders. */
    @Test
    public void historyAsksToConfirmThePhone() {
        placeFromMenu();
        // The kit's server marks the phone as unconfirmed again after the order was placed.
        kit.server.unconfirmContact(OrderTestKit.PHONE);
        // "extra_show_profile" with the history drawer id opens the main screen on history.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_show_profile", R.id.navDrawer_history);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View list = main.getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(list, "Confirm your phone to see your orders") != null));
        assertTrue(ScreensTestBase.onScreen(OrderTestKit.find(list, "Confirm your phone to see your orders")));
        // Confirm phone opens the verification dialog, which enterCode fills in.
        ScreensTestBase.tap(list, "Confirm phone");
        enterCode(list);
        // Once verified, the placed order #1001 shows on screen.
        assertTrue(await(() -> OrderTestKit.find(list, "#1001") != null));
        assertTrue(ScreensTestBase.onScreen(OrderTestKit.find(list, "#1001")));
    }

    /** Back on history's confirm-phone dialog while its profile still loads: the late answer leaves history as it was. */
    @Test
    public void historyOutlivesTheConfirmDialogClosedWhileLoading() throws Exception {
        // The phone is unconfirmed before history first opens, so history starts by asking for
        // confirmation.
        kit.server.unconfirmContact(OrderTestKit.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_show_profile", R.id.navDrawer_history);
        View list = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(await(() -> OrderTestKit.find(list, "Confirm phone") != null));
        ScreensTestBase.tap(list, "Confirm phone");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is caught while it is still loading the profile.
        assertNotNull(OrderTestKit.find(dialog.getWindow().getDecorView(), "Loading the profile…"));
        // Backing out before the profile arrives means the profile's answer comes after the dialog
        // is gone.
        dialog.onBackPressed();
        OrderTestKit.pauseWithoutCrash();
        // After the late answer, the dialog stays closed and history still asks for confirmation.
        assertFalse(dialog.isShowing());
        assertTrue(await(() -> OrderTestKit.find(list, "Confirm your phone to see your orders") != null));
        assertTrue(ScreensTestBase.onScreen(OrderTestKit.find(list, "Confirm your phone to see your orders")));
    }

    /** With the phone to confirm again, "Confirm order" asks for its code first; then the order is placed. */
    @Test
    public void confirmingTheOrderAsksToConfirmThePhone() {
        kit.server.unconfirmContact(OrderTestKit.PHONE);
        View root = openCart("s2", "Coffee", "Cinnamon bun");
        OrderTestKit.click(root, "Payment method");
        assertTrue(await(() -> OrderTestKit.find(root, "Cash on site") != null));
        OrderTestKit.click(root, "Cash on site");
        assertTrue(await(() -> "Confirm order".contentEquals(((Button) root.findViewById(R.id.payButton)).getText())));
        // Pressing Confirm order on an unconfirmed phone brings up the code dialog before checking
        // out.
        root.findViewById(R.id.payButton).performClick();
        enterCode(root);
        assertTrue(await(() -> OrderTestKit.find(root, "Please pay on site") != null));
        // Exactly one checkout, made after the code was verified.
        assertEquals(1, kit.calls("POST Orders/Checkout"));
    }

    /** The verification dialog: a code requested, the one the server "sent" entered. */
    private void enterCode(View screen) {
        // Counts the codes sent so far, so a new code can be told apart from older ones.
        int sent = kit.codesSentTo(OrderTestKit.PHONE).size();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_confirmation) != null));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // If no new code arrives on its own within the wait, the code is requested by hand and the
        // test waits again.
        if (!(await(() -> kit.codesSentTo(OrderTestKit.PHONE).size() > sent))) {
            dialog.findViewById(R.id.confirm_requestPINButton).performClick();
            assertTrue(await(() -> kit.codesSentTo(OrderTestKit.PHONE).size() > sent));
        }
        java.util.List<String> codes = kit.codesSentTo(OrderTestKit.PHONE);
        ((EditText) dialog.findViewById(R.id.confirm_confirmation)).setText(codes.get(codes.size() - 1));
        dialog.findViewById(R.id.verify_button).performClick();
    }

    /** A screen without an error shows no error panel ("Try again", "Proceed to history"). */
    private static void assertNoErrorPanel(View screen) {
        // The screen's texts become the message of each check, so a failure shows what was on
        // screen.
        assertNull(OrderTestKit.texts(screen), OrderTestKit.find(screen, "Try again"));
        assertNull(OrderTestKit.texts(screen), OrderTestKit.find(screen, "Proceed to history"));
    }

    /**
     * Expects kit.orders() to hold {"data":{"results":[{"orderId":...}]}} and reads the first
     * result's orderId, which is the only order in these tests.
     */
    private String orderId() {
        return com.google.gson.JsonParser.parseString(kit.orders()).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("results").get(0).getAsJsonObject().get("orderId").getAsString();
    }

    /** The order history, as the drawer opens it. */
    private static MainActivity history() {
        // Opens the main screen on history, the same extra the drawer uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_show_profile", R.id.navDrawer_history);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits for #1001, so this helper works only after an order has been placed.
        assertTrue(await(() -> OrderTestKit.find(main.getWindow().getDecorView(), "#1001") != null));
        return main;
    }

    /**
     * Wraps OrderTestKit.await so that an interrupt becomes an AssertionError, and the callers
     * need not declare InterruptedException.
     */
    private static boolean await(java.util.function.BooleanSupplier condition) {
        try {
            return OrderTestKit.await(condition);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
