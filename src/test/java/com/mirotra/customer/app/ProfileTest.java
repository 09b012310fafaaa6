/*
 * Opens the signed-in customer's profile and drives the screens it leads to: editing the name and
 * birthday, adding addresses from the map or by search, editing an address, and adding, changing
 * and removing contacts. Every tap goes through tap, which first lays the window out at 720x1280
 * and asserts that the view fits, so a row pushed off screen fails the test. Child screens are
 * taken with next from the parent's started intents. Each child's result code and intent are then
 * handed back through receiveResult before the parent is checked for the new text. Data that a
 * test needs beforehand is stored straight through the app's profile service and awaited with
 * done.
 */
package com.mirotra.customer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.activities.EditProfileActivity;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.profile.adapters.PlacesAdapter;
import app.store.browse.StoreListTest;
import rx.Observable;

/** The seed customer's profile at the start's 720x1280: its rows and the jobs behind them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends SignedInTestBase {

    /**
     * Signs in before opening the section so the profile loads the customer's data. Tests that
     * must change server data first call signIn and shownProfile separately, with their own setup
     * in between.
     */
    private MainActivity profile() {
        signIn();
        return shownProfile();
    }

    private static MainActivity shownProfile() {
        MainActivity activity = main(R.id.navDrawer_profile);
        // Waiting for the customer's name makes sure the profile answer arrived before any row is
        // inspected.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Ann Lee")));
        return activity;
    }

    @Test
    public void everyRowIsOnScreenOrScrollsIntoView() {
        MainActivity activity = profile();
        View root = activity.getWindow().getDecorView();
        // The points row and the personal promos row get a wait of their own before the layout
        // checks, beyond the name already awaited.
        assertTrue(texts(root).toString(), await(() -> shows(activity, "150") && shows(activity, "For you")));
        // onScreen scrolls through requestRectangleOnScreen. A row below the fold therefore passes
        // only if the screen can bring it fully into view at 720x1280, not merely if it exists.
        for (String row : new String[] {"Card 7700123456", "150", "For you", "Ann Lee", "Birthday", "+44 7700 900123",
                "Add contact", "Passcode", "My addresses", "Delete account"}) {
            assertTrue(row, onScreen(viewWith(root, row)));
        }
    }

    @Test
    public void drawerHeaderTellsTheVisitorFromTheSignedInCustomer() {
        MainActivity visitor = main(R.id.navDrawer_news);
        // drawerHeader lays the drawer list out before reading it, so it is polled until the
        // header has bound. The same check after sign-in must switch to the signed-in line.
        assertTrue(await(() -> "Not signed in".equals(drawerHeader(visitor))));
        MainActivity customer = profile();
        assertTrue(await(() -> "Signed in".equals(drawerHeader(customer))));
    }

    @Test
    public void personalPromosOpenFromTheProfile() {
        MainActivity activity = profile();
        assertTrue(await(() -> shows(activity, "For you")));
        // The text must be fully visible and clickable, either itself or through a parent. The
        // screen it opens then shows the personal promos.
        tap(activity.getWindow().getDecorView(), "For you");
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Welcome back")));
    }

    @Test
    public void editedNameIsSavedAndShown() {
        MainActivity activity = profile();
        // The edit button has to fit on screen at 720x1280; the screen it starts is then taken
        // with next.
        tap(activity.findViewById(R.id.edit));
        EditProfileActivity edit = next(activity, EditProfileActivity.class);
        assertTrue("titled by what it does", shows(edit, "Edit profile"));
        assertTrue(await(() -> edit.findViewById(R.id.first_name_edit) != null));
        EditText name = edit.findViewById(R.id.first_name_edit);
        tap(name);
        name.setText("Anna");
        // the stored birthday keeps its year through the picker
        assertTrue(onScreen(edit.findViewById(R.id.birthday_edit)));
        // Focusing the birthday field opens the date picker. Confirming it unchanged must keep the
        // stored date, so the expected text checks that the year survives the round trip.
        edit.findViewById(R.id.birthday_edit).requestFocus();
        // the picker's calendar cannot be laid out under Robolectric: its OK is clicked unmeasured
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("21.07.1988", ((EditText) edit.findViewById(R.id.birthday_edit)).getText().toString());
        tap(edit.findViewById(R.id.profile_save));
        assertTrue(await(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result is handed to the profile by hand with the edit screen's code and intent. Only
        // after that does the profile show the new name.
        shadowOf(activity).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Anna Lee")));
    }

    @Test
    public void addressPickedOnTheMapIsAddedWithItsFlatAndIntercom() {
        ProfileAddressesActivity addresses = addresses(profile());
        tap(addresses.findViewById(R.id.addButton));
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        assertTrue("titled by what it does", shows(add, "Add address"));
        assertEquals("Address", String.valueOf(((EditText) add.findViewById(R.id.profile_fullAddress)).getHint()));
        // The map sits inside another fragment, so mapOf searches the child fragment managers. A
        // height above 1000 px out of the 1280 px window shows that the map fills the screen.
        assertTrue(await(() -> mapOf(add) != null));
        assertTrue("the map fills its screen", onScreen(mapOf(add).getView()) && mapOf(add).getView().getHeight() > 1000);
        GoogleMap[] map = new GoogleMap[1];
        mapOf(add).getMapAsync(m -> map[0] = m);
        assertTrue(await(() -> map[0] != null));
        // A click at these coordinates makes the screen turn them into a street address. That
        // address must appear before Continue is used.
        map[0].click(new LatLng(51.5072, -0.1276));
        assertTrue(texts(add.getWindow().getDecorView()).toString(), await(() -> shows(add, "12 Quay Road")));
        // The bottom button moves from the map to the details form. The form's save button exists
        // only after this step, hence the wait.
        tap(add.findViewById(R.id.profile_bottomButton));
        assertTrue(await(() -> add.findViewById(R.id.profile_saveAddress) != null));
        // Before any typing, every details field must be labelled and on screen, and the flat and
        // intercom fields must be empty.
        assertLabelled(add, "", "");
        tap(add.findViewById(R.id.profile_addressApt));
        ((EditText) add.findViewById(R.id.profile_addressApt)).setText("4");
        tap(add.findViewById(R.id.profile_addressIntercom));
        ((EditText) add.findViewById(R.id.profile_addressIntercom)).setText("41");
        assertLabelled(add, "4", "41");
        // Tapping the row, not the switch itself, must toggle the default flag.
        tap(add.findViewById(R.id.profile_defaultRow));
        assertTrue(((android.widget.Checkable) add.findViewById(R.id.profile_defaultSwitch)).isChecked());
        // The layout is checked again at the display's own size before saving, because a smaller
        // window could clip fields that fit at 720x1280.
        assertReadableOnTheDefaultScreen(add);
        tap(add.findViewById(R.id.profile_saveAddress));
        assertTrue(await(add::isFinishing));
        shadowOf(addresses).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(texts(addresses.getWindow().getDecorView()).toString(), await(() -> shows(addresses, "12 Quay Road")));
        // Reopening the saved address must bring back its flat and intercom. This shows they were
        // saved with the address and not only kept on the form.
        tap(addresses.getWindow().getDecorView(), "12 Quay Road");
        AddAddressActivity edit = next(addresses, AddAddressActivity.class);
        assertTrue(await(() -> edit.findViewById(R.id.profile_bottomButton).isEnabled()));
        tap(edit.findViewById(R.id.profile_bottomButton));
        assertTrue(await(() -> edit.findViewById(R.id.profile_saveAddress) != null));
        assertLabelled(edit, "4", "41");
    }

    /** Each field of the address details is on screen with its label, empty or filled; the flat and intercom hold these texts. */
    private static void assertLabelled(Activity form, String flat, String intercom) {
        int[] fields = {R.id.profile_addressCountry, R.id.profile_addressCity, R.id.profile_fullAddress, R.id.profile_addressZip,
                R.id.profile_addressApt, R.id.profile_addressEntrance, R.id.profile_addressFloor, R.id.profile_addressIntercom, R.id.profile_addressComment};
        String[] labels = {"Country", "City", "Address", "Postal code", "Flat", "Entrance", "Floor", "Intercom", "Comment"};
        for (int i = 0; i < fields.length; i++) {
            View field = form.findViewById(fields[i]);
            while (field != null && !(field instanceof TextInputLayout)) field = field.getParent() instanceof View ? (View) field.getParent() : null;
            assertTrue(labels[i], field != null && labels[i].contentEquals(((TextInputLayout) field).getHint()) && onScreen(field));
        }
        assertEquals(flat, ((EditText) form.findViewById(R.id.profile_addressApt)).getText().toString());
        assertEquals(intercom, ((EditText) form.findViewById(R.id.profile_addressIntercom)).getText().toString());
    }

    /**
     * On the host's default screen (320x470 dp), each field of the address details scrolls into sight whole at its full
     * height (its text drawn), and so does Save.
     */
    private static void assertReadableOnTheDefaultScreen(Activity form) {
        View root = form.getWindow().getDecorView();
        // The window is measured at the display's pixel size here rather than at 720x1280.
        int width = form.getResources().getDisplayMetrics().widthPixels, height = form.getResources().getDisplayMetrics().heightPixels;
        Runnable layOut = () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        };
        for (int id : new int[] {R.id.profile_addressCountry, R.id.profile_addressCity, R.id.profile_fullAddress, R.id.profile_addressZip,
                R.id.profile_addressApt, R.id.profile_addressEntrance, R.id.profile_addressFloor, R.id.profile_addressIntercom,
                R.id.profile_addressComment, R.id.profile_saveAddress}) {
            View view = form.findViewById(id);
            layOut.run();
            // Measuring the view alone, at its laid-out width with no height limit, gives the
            // height it needs to draw its whole text. The window is laid out again afterwards
            // because this measure overwrites the real layout.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            int full = view.getMeasuredHeight();
            layOut.run();
            // After scrolling and a fresh layout, the view passes only if its laid-out height
            // reaches the full height and it lies between the top and the window height. For
            // example, a 120 px field placed at y 400 in a 470 px window fails, because 400 + 120
            // = 520 > 470.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            layOut.run();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(form.getResources().getResourceEntryName(id) + " at " + at[1] + ", " + view.getHeight() + " of " + full + " high",
                    view.getHeight() >= full && at[1] >= 0 && at[1] + view.getHeight() <= height);
        }
    }

    @Test
    public void addressFoundBySearchIsAdded() throws Exception {
        ProfileAddressesActivity addresses = addresses(profile());
        tap(addresses.findViewById(R.id.addButton));
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        ClearableAutoCompleteTextView search = add.findViewById(R.id.profile_fullAddress);
        tap(search);
        // typed as the field's own filter runs it: suggestions in the tenant's country (GB)
        search.setText("Market", false);
        StoreListTest.type(((PlacesAdapter) search.getAdapter()).getFilter(), "Market");
        search.showDropDown();
        // The suggestions live in a popup window, not in the activity's view tree, so they are
        // reached through the application's latest popup.
        View suggestions = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(onScreen(suggestions));
        tap(suggestions, "3 Market Lane");
        assertTrue(await(() -> add.findViewById(R.id.profile_bottomButton).isEnabled()));
        // saveAddress continues past the map, saves the details form and hands the result to the
        // address list.
        saveAddress(addresses, add);
        assertTrue(texts(addresses.getWindow().getDecorView()).toString(), await(() -> shows(addresses, "3 Market Lane")));
    }

    @Test
    public void addressIsEdited() {
        // The address is stored through the profile service before the profile opens, so the
        // address list already holds it. The constructor takes only the coordinates; the texts are
        // set afterwards.
        CustomerAddress address = new CustomerAddress(51.5401, -0.1002);
        address.fullAddress = "7 Elm Grove, London N1 2AB";
        address.country = "United Kingdom";
        address.city = "London";
        signIn();
        done(Application.getAppComponent().serviceProfileNetwork().updateProfileDetails(address));
        ProfileAddressesActivity addresses = addresses(shownProfile());
        assertTrue(await(() -> shows(addresses, "7 Elm Grove")));
        tap(addresses.getWindow().getDecorView(), "7 Elm Grove");
        AddAddressActivity edit = next(addresses, AddAddressActivity.class);
        assertTrue("titled by what it does", shows(edit, "Edit address"));
        assertTrue(await(() -> edit.findViewById(R.id.profile_bottomButton).isEnabled()));
        tap(edit.findViewById(R.id.profile_bottomButton));
        assertTrue(await(() -> edit.findViewById(R.id.profile_saveAddress) != null));
        EditText full = edit.findViewById(R.id.profile_fullAddress);
        tap(full);
        // The replaced text must take the old entry's place in the list. The check looks for its
        // new flat prefix.
        full.setText("Flat 4, 7 Elm Grove, London N1 2AB");
        tap(edit.findViewById(R.id.profile_saveAddress));
        assertTrue(await(edit::isFinishing));
        shadowOf(addresses).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(texts(addresses.getWindow().getDecorView()).toString(), await(() -> shows(addresses, "Flat 4")));
    }

    @Test
    public void contactAddedFromTheProfileGetsItsCode() {
        MainActivity activity = profile();
        tap(activity.getWindow().getDecorView(), "Add contact");
        AddInfoActivity add = next(activity, AddInfoActivity.class);
        assertTrue("titled by what it does", shows(add, "Add contact"));
        tap(add.findViewById(R.id.infoType));
        // The contact type picker opens as a popup. Choosing Phone swaps in the phone field, hence
        // the wait for it.
        tap(shadowOf(add.getApplication()).getLatestPopupWindow().getContentView(), "Phone");
        assertTrue(await(() -> add.findViewById(R.id.profile_phoneText) != null));
        // typed in the tenant's country
        EditText phone = add.findViewById(R.id.profile_phoneText);
        tap(phone);
        // A national number is typed without its country code. The check below looks for the code
        // under the +44 form, so the number must be converted before it is sent.
        phone.setText("07700 900456");
        tap(((android.view.ViewGroup) add.findViewById(R.id.toolbarArea)).getChildAt(0));
        assertTrue(await(add::isFinishing));
        // codeSentTo reads the server's log. This confirms the server received the number in
        // international form and issued a code to it.
        assertNotNull("the code goes to the new contact", codeSentTo("+447700900456"));
        // The result is handed back by hand; the profile must then list the contact in the spaced
        // international format.
        shadowOf(activity).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "+44 7700 900456")));
    }

    @Test
    public void editedNationalPhoneShowsInTheTenantsFormat() {
        MainActivity activity = profileWithContact("+447700900456");
        tap(activity.getWindow().getDecorView(), "+44 7700 900456");
        AddInfoActivity edit = next(activity, AddInfoActivity.class);
        EditText phone = edit.findViewById(R.id.profile_phoneText);
        tap(phone);
        phone.setText("07700 900457");
        tap(((android.view.ViewGroup) edit.findViewById(R.id.toolbarArea)).getChildAt(0));
        assertTrue(await(edit::isFinishing));
        assertNotNull("the code goes to the changed contact", codeSentTo("+447700900457"));
        shadowOf(activity).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "+44 7700 900457")));
    }

    @Test
    public void contactIsRemovedFromItsMenu() {
        MainActivity activity = profileWithContact("+447700900456");
        View contact = viewWith(activity.getWindow().getDecorView(), "+44 7700 900456");
        while (!contact.isLongClickable()) contact = (View) contact.getParent();
        assertTrue(onScreen(contact));
        contact.performLongClick();
        // The long click opens a dialog menu, and choosing remove opens a confirmation. Only after
        // its positive button does the row go away while the name stays.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.remove_contact));
        tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(await(() -> shows(activity, "Ann Lee") && !shows(activity, "+44 7700 900456")));
    }

    /** The profile once the customer has a second phone, not yet verified. */
    private MainActivity profileWithContact(String phone) {
        signIn();
        Contact contact = new Contact();
        contact.contactValue = phone;
        contact.contactType = Contact.ContactType.PHONE;
        // The contact is added through the profile service before the profile opens, so the
        // profile already lists it.
        done(Application.getAppComponent().serviceProfileNetwork().addContact(contact));
        MainActivity activity = shownProfile();
        assertTrue(await(() -> shows(activity, "+44 7700 900456")));
        return activity;
    }

    private static void done(Observable<?> call) {
        boolean[] done = new boolean[1];
        // The call runs only once subscribed. The flag set by its first item lets await wait for
        // it, and the test fails if no item comes within await's bound.
        call.subscribe(result -> done[0] = true);
        assertTrue(await(() -> done[0]));
    }

    private static ProfileAddressesActivity addresses(MainActivity activity) {
        tap(activity.getWindow().getDecorView(), "My addresses");
        ProfileAddressesActivity addresses = next(activity, ProfileAddressesActivity.class);
        // The title check confirms that the tap opened the address list and not another screen.
        assertEquals("My addresses", String.valueOf(addresses.getTitle()));
        return addresses;
    }

    /** Continue on the map screen, then Save address on the details form; the list gets the result. */
    private static void saveAddress(ProfileAddressesActivity addresses, AddAddressActivity add) {
        tap(add.findViewById(R.id.profile_bottomButton));
        assertTrue(await(() -> add.findViewById(R.id.profile_saveAddress) != null));
        tap(add.findViewById(R.id.profile_saveAddress));
        assertTrue(await(add::isFinishing));
        shadowOf(addresses).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static SupportMapFragment mapOf(FragmentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Looks only one level deep: the map is found in a top-level fragment's child manager
            // under the map container id. The result stays null until that fragment has added it.
            androidx.fragment.app.Fragment map = f.getChildFragmentManager().findFragmentById(R.id.mapContainer);
            if (map != null) return (SupportMapFragment) map;
        }
        return null;
    }
}
