package app.store.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.yumasoft.ypos.aist.customer.R;

import com.mirotra.customer.core.main.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.section.AppSection;
import app.store.StoreTestBase;

@RunWith(RobolectricTestRunner.class)
public class StoreListTest extends StoreTestBase {

    @Test
    public void browseShowsTheStoresOfTheServer() throws Exception {
        MainActivity activity = openSection(AppSection.BROWSE);
        View root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Old Town Take-out") != null));
        assertNotNull(findText(root, "Riverside Bistro"));
    }

    @Test
    public void searchByNameKeepsOnlyTheMatchingStores() throws Exception {
        MainActivity activity = openSection(AppSection.BROWSE);
        View root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Riverside Bistro") != null));
        SearchView search = activity.findViewById(R.id.searchView);
        search.setQuery("old town", false);
        assertTrue(await(() -> findText(root, "Riverside Bistro") == null));
        assertNotNull(findText(root, "Old Town Take-out"));
    }

    @Test
    public void filterByServiceTypeReloadsTheList() throws Exception {
        MainActivity activity = openSection(AppSection.BROWSE);
        View root = activity.getWindow().getDecorView();
        assertTrue(await(() -> findText(root, "Riverside Bistro") != null));
        activity.findViewById(R.id.filterButton).performClick();
        assertTrue(await(() -> findText(root, "Takeout") != null));
        click(findText(root, "Takeout"));
        assertTrue(await(() -> findText(root, "Riverside Bistro") == null && findText(root, "Takeout") == null));
        assertNotNull(findText(root, "Old Town Take-out"));
        assertNull(findText(root, "Station Fridge"));
    }
}
