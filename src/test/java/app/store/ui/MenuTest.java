/*
 * Drives the store menu screen under Robolectric against the server that StoreTestBase provides.
 * Each test starts StoreMenuActivity with a store id, waits for the categories to load, and then
 * acts on the view tree with taps, back presses, dialogs and sheets. Views are found by their
 * visible text and then walked up through their parents until an ancestor holds the button id that
 * is wanted. Results are read from three places: the text on screen, the draft order in the
 * application's order model, and the intents the activity starts. Fragments found inside await
 * lambdas are kept in one-element arrays, because a lambda can only capture effectively final
 * locals.
 */
package app.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.network.dto.OrderItemDto;

import app.store.StoreTestBase;
import server.OpenHours;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends StoreTestBase {

    /** Opens a store's menu the way IntentNavigator.openStoreMenu does. */
    static StoreMenuActivity openMenu(String storeId) {
        // The store id travels under the "extra_store_id" key, so the activity only receives it
        // while that key matches the one it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMenuActivity.class)
                .putExtra("extra_store_id", storeId);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached before the activity is returned.
        return Robolectric.buildActivity(StoreMenuActivity.class, intent).setup().get();
    }

    @Test
    public void menuShowsTheCategoriesAndItemsOfTheServer() throws Exception {
        // The decor view holds the whole activity window, so text lookups search every fragment
        // hosted in that window at once.
        View root = openMenu("s1").getWindow().getDecorView();
        // The category list arrives after the activity opens, so the test waits for "Drinks"
        // before tapping anything.
        assertTrue(await(() -> findText(root, "Drinks") != null));
        click(findText(root, "Pizza"));
        assertTrue(await(() -> findText(root, "Margherita") != null));
        // The price and stock labels are matched as rendered strings, so any change to number,
        // currency or wording format fails here.
        assertNotNull(findText(root, "8.50 €"));
        assertNotNull(findText(root, "Only 3 left"));
        // The test expects items of other categories to stay in the view tree after Pizza is
        // chosen.
        assertNotNull(findText(root, "Lemonade"));
    }

    /** Taps the menu card of the item (a second after the last tap, as the card ignores quicker ones). */
    static void selectItem(View root, String name) {
        // Advancing the paused main looper by a second also runs any main-thread tasks posted with
        // a delay inside that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View card = findText(root, name);
        while (card.findViewById(R.id.item_selectionView) == null) card = (View) card.getParent();
        click(card.findViewById(R.id.item_selectionView));
    }

    @Test
    public void itemWithModifiersGoesToTheCart() throws Exception {
        OpenHours.openAllDay(server);
        StoreMenuActivity activity = openMenu("s1");
        View root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Drinks") != null));
        click(findText(root, "Pizza"));
        assertTrue(await(() -> findText(root, "Margherita") != null));
        selectItem(root, "Margherita");
        // A one-element array lets the lambda hand the found fragment back to the test.
        MenuItemDetailsFragment[] details = new MenuItemDetailsFragment[1];
        // If the fragment never shows, details[0] stays null and the next line throws.
        await(() -> (details[0] = findFragment(activity.getSupportFragmentManager(), MenuItemDetailsFragment.class)) != null
                && details[0].getView() != null);
        assertTrue(details[0].getDialog().isShowing());
        // The add button in the details dialog leads to the modifier choice, which appears in the
        // activity's own window, so root finds "Mozzarella".
        click(details[0].getView().findViewById(R.id.add_button));
        assertTrue(await(() -> findText(root, "Mozzarella") != null));
        View row = findText(root, "Mozzarella");
        while (row.findViewById(R.id.commonModifierAdd) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.commonModifierAdd));
        click(activity.findViewById(R.id.doneModifiersChoiceButton));
        TextView badge = activity.findViewById(R.id.toolbar_cartQuantity);
        // contentEquals compares the badge's CharSequence directly. After one item with its
        // modifier, the count must read 1.
        assertTrue(await(() -> "1".contentEquals(badge.getText())));
        // The modifier choice has to close and hand control back to the item list before the draft
        // is checked.
        assertTrue(await(() -> findText(root, "Mozzarella") == null && findText(root, "Margherita") != null));
        // The chosen modifier has to be stored on the draft's first line, as its first compound
        // modifier, with id m1.
        assertEquals("m1", Application.getAppComponent().orderModel().findRecentDraft("s1", true).orderItems.get(0).compoundModifiers.get(0).modifierId);
    }

    @Test
    public void addButtonCountsLinesAndTheCartButtonOpensTheStoresOrder() throws Exception {
        OpenHours.openAllDay(server);
        StoreMenuActivity menu = openMenu("s1");
        View root = menu.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Drinks") != null));
        click(findText(root, "Pizza"));
        assertTrue(await(() -> findText(root, "Diavola") != null));
        View card = findText(root, "Diavola");
        while (card.findViewById(R.id.item_addToCartButton) == null) card = (View) card.getParent();
        // Two taps on the card's own add button put Diavola in the cart twice without opening a
        // details dialog.
        click(card.findViewById(R.id.item_addToCartButton));
        click(card.findViewById(R.id.item_addToCartButton));
        TextView badge = menu.findViewById(R.id.toolbar_cartQuantity);
        // The badge is expected to read 2 after the two taps on the same item.
        assertTrue(await(() -> "2".contentEquals(badge.getText())));
        // The menu stays in place after adding, so the other items are still shown.
        assertNotNull(findText(root, "Margherita"));
        click(menu.findViewById(R.id.toolbar_cartButton));
        // getNextStartedActivity removes the recorded intent and returns it; Robolectric does not
        // launch OrderActivity itself.
        Intent order = shadowOf(menu).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen reads the store id under "store_id", which is a different key from the
        // menu's "extra_store_id".
        assertEquals("s1", order.getStringExtra("store_id"));
    }

    @Test
    public void backFromACategoryThenAnotherShowsTheOthersItems() throws Exception {
        StoreMenuActivity menu = openMenu("s1");
        View root = menu.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Drinks") != null));
        click(findText(root, "Pizza"));
        assertTrue(await(() -> findText(root, "Margherita") != null));
        // Back from a category's items has to return to the category list rather than close the
        // menu.
        menu.onBackPressed();
        assertTrue(await(() -> findText(root, "Margherita") == null && findText(root, "Drinks") != null));
        click(findText(root, "Drinks"));
        assertTrue(await(() -> findText(root, "Lemonade") != null));
        // requireView throws when the fragment has no view, so this also proves the categories
        // fragment is still alive.
        ChipGroup chips = findFragment(menu.getSupportFragmentManager(), MenuItemsAndCategoriesFragment.class).requireView().findViewById(R.id.menu_categories_list);
        // The checked chip has to follow the second choice, Drinks, and not the earlier Pizza.
        assertEquals("Drinks", ((Chip) chips.findViewById(chips.getCheckedChipId())).getText().toString());
    }

    /** A date chosen on the menu's date row, on an opaque date screen, closes it and shows the menu for that date. */
    @Test
    public void aFutureDateReloadsTheMenu() throws Exception {
        OpenHours.openAllDay(server);
        StoreMenuActivity menu = openMenu("s2");
        View root = menu.getWindow().getDecorView();
        // "Now" is the label on the date row before any date is picked.
        assertTrue(await(() -> findText(root, "Coffee") != null && findText(root, "Now") != null));
        click(findText(root, "Now"));
        app.ui.picker.EditTimeFragment[] time = new app.ui.picker.EditTimeFragment[1];
        assertTrue(await(() -> (time[0] = findFragment(menu.getSupportFragmentManager(), app.ui.picker.EditTimeFragment.class)) != null
                && time[0].getView() != null));
        android.graphics.drawable.Drawable background = time[0].requireView().getBackground();
        // getOpacity returns a PixelFormat constant, and only OPAQUE means nothing from behind
        // shows through the date screen.
        assertTrue(background != null && background.getOpacity() == android.graphics.PixelFormat.OPAQUE);
        click(time[0].requireView().findViewById(R.id.order_date));
        // The order date field opens a DatePickerDialog, which is taken as the newest dialog
        // shown.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so on 31 December this yields 1 January of
        // the next year.
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog.updateDate expects, so
        // no shift is needed.
        picker.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        click(time[0].requireView().findViewById(R.id.order_timeDone));
        // The expected label comes from the app's own formatter, so the test follows whatever date
        // format the app uses.
        String date = app.network.AddressFormatter.formatDate(tomorrow.getTime());
        assertTrue(await(() -> findFragment(menu.getSupportFragmentManager(), app.ui.picker.EditTimeFragment.class) == null
                && findText(root, date) != null && findText(root, "Coffee") != null));
    }

    @Test
    public void aWeighedItemTakesItsAmountOnItsSheetAndIsPricedByIt() throws Exception {
        OpenHours.openAllDay(server);
        StoreMenuActivity menu = openMenu("s2");
        View root = menu.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Coffee") != null));
        click(findText(root, "Coffee"));
        assertTrue(await(() -> findText(root, "Coffee beans") != null));
        View card = findText(root, "Coffee beans");
        while (card.findViewById(R.id.item_addToCartButton) == null) card = (View) card.getParent();
        // On a weighed item, the add button opens the measure sheet instead of adding to the cart
        // directly.
        click(card.findViewById(R.id.item_addToCartButton));
        MenuItemMeasureFragment[] sheet = new MenuItemMeasureFragment[1];
        assertTrue(await(() -> (sheet[0] = findFragment(menu.getSupportFragmentManager(), MenuItemMeasureFragment.class)) != null
                && sheet[0].getView() != null));
        ((EditText) sheet[0].requireView().findViewById(R.id.measureAmount)).setText("0.5");
        click(sheet[0].requireView().findViewById(R.id.measureDone));
        // The draft is read straight after the tap without waiting, so the done handler must store
        // the line synchronously.
        OrderItemDto line = Application.getAppComponent().orderModel().findRecentDraft("s2", true).findItem("i8");
        // BigDecimal.compareTo ignores scale, so 0.50 or 0.500 would pass as well, whereas equals
        // would reject them.
        assertEquals(0, new BigDecimal("0.5").compareTo(line.weight));
        // The line's price must equal 12.00 when the amount is 0.5.
        assertEquals(0, new BigDecimal("12.00").compareTo(line.price));
        assertTrue(await(() -> findFragment(menu.getSupportFragmentManager(), MenuItemMeasureFragment.class) == null));
        assertNotNull(findText(root, "Coffee beans"));
    }

    /** A search that cannot reach the server empties its list instead of crashing. */
    @Test
    public void aSearchThatCannotLoadShowsNoItems() throws Exception {
        StoreMenuActivity menu = openMenu("s1");
        assertTrue(await(() -> findText(menu.getWindow().getDecorView(), "Drinks") != null));
        androidx.appcompat.widget.SearchView search = menu.findViewById(R.id.searchView);
        search.findViewById(R.id.search_src_text).requestFocus();
        // The query is set without submitting, so the results come from the text change alone.
        search.setQuery("Lemon", false);
        MenuItemsFragment[] found = new MenuItemsFragment[1];
        // The first search has to show Lemonade while the server is still up, which proves the
        // search path works before the failure case.
        assertTrue(await(() -> (found[0] = findFragment(menu.getSupportFragmentManager(), MenuItemsFragment.class)) != null
                && found[0].getView() != null && findText(found[0].requireView(), "Lemonade") != null));
        // Once the server is stopped, the next query's load fails. The list must then be emptied
        // rather than keep the old results.
        server.stop();
        search.setQuery("Lemona", false);
        assertTrue(await(() -> findText(found[0].requireView(), "Lemonade") == null));
    }

    /** A modifier's sheet brought back with a restored menu closes on a tap instead of crashing. */
    @Test
    public void aRestoredModifierSheetClosesOnATap() throws Exception {
        OpenHours.openAllDay(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMenuActivity.class).putExtra("extra_store_id", "s1");
        // The controller is kept, not only the activity, because its state has to be saved and the
        // activity destroyed later on.
        org.robolectric.android.controller.ActivityController<StoreMenuActivity> controller = Robolectric.buildActivity(StoreMenuActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Drinks") != null));
        click(findText(root, "Pizza"));
        assertTrue(await(() -> findText(root, "Margherita") != null));
        selectItem(root, "Margherita");
        MenuItemDetailsFragment[] details = new MenuItemDetailsFragment[1];
        await(() -> (details[0] = findFragment(controller.get().getSupportFragmentManager(), MenuItemDetailsFragment.class)) != null
                && details[0].getView() != null);
        click(details[0].getView().findViewById(R.id.add_button));
        assertTrue(await(() -> findText(root, "Mozzarella") != null));
        View row = findText(root, "Mozzarella");
        while (row.findViewById(R.id.commonModifierAdd) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.modifier_icon));
        assertTrue(await(() -> findFragment(controller.get().getSupportFragmentManager(), ModifierItemFragment.class) != null));
        android.os.Bundle state = new android.os.Bundle();
        // State is saved before the activity is torn down, as Android does, so the bundle records
        // the open sheet.
        controller.saveInstanceState(state).pause().stop().destroy();
        // setup(state) builds a new activity from the same intent and restores its fragments,
        // including the sheet, from the bundle.
        StoreMenuActivity restored = Robolectric.buildActivity(StoreMenuActivity.class, intent).setup(state).get();
        ModifierItemFragment[] sheet = new ModifierItemFragment[1];
        assertTrue(await(() -> (sheet[0] = findFragment(restored.getSupportFragmentManager(), ModifierItemFragment.class)) != null
                && sheet[0].getView() != null));
        // The add button on the restored sheet has to close it, even though it is now attached to
        // a new activity.
        click(sheet[0].requireView().findViewById(R.id.menuItemAdd));
        assertTrue(await(() -> findFragment(restored.getSupportFragmentManager(), ModifierItemFragment.class) == null));
    }
}
