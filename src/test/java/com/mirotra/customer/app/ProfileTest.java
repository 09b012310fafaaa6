package com.mirotra.customer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.activities.EditProfileActivity;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The seed customer's profile: load, edit, addresses, personal promos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ProfileTest extends SignedInTestBase {

    private MainActivity profile() {
        signIn();
        MainActivity activity = main(R.id.navDrawer_profile);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Ann Lee")));
        return activity;
    }

    @Test
    public void profileShowsTheCustomerAndPoints() {
        MainActivity activity = profile();
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "150")));
        assertTrue("the loyalty card", shows(activity, "Card 7700123456"));
        assertTrue(shows(activity, "+44 7700 900123"));
    }

    @Test
    public void drawerHeaderTellsTheVisitorFromTheSignedInCustomer() {
        MainActivity visitor = main(R.id.navDrawer_news);
        assertTrue(await(() -> "Not signed in".equals(drawerHeader(visitor))));
        MainActivity customer = profile();
        assertTrue(await(() -> "Signed in".equals(drawerHeader(customer))));
    }

    private static String drawerHeader(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.left_drawer);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        TextView account = list.findViewById(R.id.navDrawerHeader_account);
        return account == null ? null : String.valueOf(account.getText());
    }

    @Test
    public void editAndAddScreensAreTitledByWhatTheyDo() {
        MainActivity activity = profile();
        activity.findViewById(R.id.edit).performClick();
        EditProfileActivity edit = next(activity, EditProfileActivity.class);
        assertTrue(texts(edit.getWindow().getDecorView()).toString(), shows(edit, "Edit profile"));
        clickText(activity, "Add contact");
        AddInfoActivity contact = next(activity, AddInfoActivity.class);
        assertTrue(texts(contact.getWindow().getDecorView()).toString(), shows(contact, "Add contact"));
        clickText(activity, "My addresses");
        ProfileAddressesActivity addresses = next(activity, ProfileAddressesActivity.class);
        addresses.findViewById(R.id.addButton).performClick();
        AddAddressActivity address = next(addresses, AddAddressActivity.class);
        assertTrue(texts(address.getWindow().getDecorView()).toString(), shows(address, "Add address"));
    }

    @Test
    public void personalPromosOpenFromTheProfile() {
        MainActivity activity = profile();
        assertTrue(await(() -> shows(activity, "For you")));
        android.view.View row = viewWith(activity.getWindow().getDecorView(), "For you");
        ((android.view.View) row.getParent()).performClick();
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Welcome back")));
    }

    @Test
    public void editedNameIsSavedAndShown() {
        MainActivity activity = profile();
        activity.findViewById(R.id.edit).performClick();
        EditProfileActivity edit = next(activity, EditProfileActivity.class);
        assertTrue(await(() -> edit.findViewById(R.id.first_name_edit) != null));
        ((EditText) edit.findViewById(R.id.first_name_edit)).setText("Anna");
        // the stored birthday keeps its year through the picker
        edit.findViewById(R.id.birthday_edit).requestFocus();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("21.07.1988", ((EditText) edit.findViewById(R.id.birthday_edit)).getText().toString());
        edit.findViewById(R.id.profile_save).performClick();
        assertTrue(await(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(activity).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Anna Lee")));
    }

    @Test
    public void addressPickedOnTheMapIsAdded() {
        MainActivity activity = profile();
        clickText(activity, "My addresses");
        ProfileAddressesActivity addresses = next(activity, ProfileAddressesActivity.class);
        assertEquals("My addresses", String.valueOf(addresses.getTitle()));
        addresses.findViewById(R.id.addButton).performClick();
        AddAddressActivity add = next(addresses, AddAddressActivity.class);
        GoogleMap[] map = new GoogleMap[1];
        assertTrue(await(() -> mapOf(add) != null));
        mapOf(add).getMapAsync(m -> map[0] = m);
        assertTrue(await(() -> map[0] != null));
        map[0].click(new LatLng(51.5072, -0.1276));
        assertTrue(texts(add.getWindow().getDecorView()).toString(), await(() -> shows(add, "12 Quay Road")));
        add.findViewById(R.id.profile_bottomButton).performClick();
        assertTrue(await(() -> add.findViewById(R.id.profile_saveAddress) != null));
        add.findViewById(R.id.profile_saveAddress).performClick();
        assertTrue(await(add::isFinishing));
        shadowOf(addresses).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(texts(addresses.getWindow().getDecorView()).toString(), await(() -> shows(addresses, "12 Quay Road")));
    }

    @Test
    public void contactAddedFromTheProfileGetsItsCodeAndAMenu() {
        MainActivity activity = profile();
        clickText(activity, "Add contact");
        AddInfoActivity add = next(activity, AddInfoActivity.class);
        add.findViewById(R.id.infoType).performClick();
        android.view.View popup = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView types = (android.widget.ListView) popup;
        types.performItemClick(types.getChildAt(0), 0, 0);
        assertTrue(await(() -> add.findViewById(R.id.profile_phoneText) != null));
        // typed in the tenant's country
        ((EditText) add.findViewById(R.id.profile_phoneText)).setText("07700 900456");
        ((android.view.ViewGroup) add.findViewById(R.id.toolbarArea)).getChildAt(0).performClick();
        assertTrue(await(add::isFinishing));
        assertNotNull("the code goes to the new contact", codeSentTo("+447700900456"));
        shadowOf(activity).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "+44 7700 900456")));
        android.view.View contact = viewWith(activity.getWindow().getDecorView(), "+44 7700 900456");
        while (!contact.isLongClickable()) contact = (android.view.View) contact.getParent();
        contact.performLongClick();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the contact menu", menu.isShowing());
        assertEquals(activity.getString(R.string.remove_contact), menu.getListView().getAdapter().getItem(0));
    }

    private static SupportMapFragment mapOf(FragmentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            androidx.fragment.app.Fragment map = f.getChildFragmentManager().findFragmentById(R.id.mapContainer);
            if (map != null) return (SupportMapFragment) map;
        }
        return null;
    }

    private static void clickText(Activity activity, String text) {
        android.view.View view = viewWith(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (android.view.View) view.getParent();
        view.performClick();
    }
}
