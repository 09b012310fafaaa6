package app.store.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.mirotra.customer.core.store.activities.StoreOnMapActivity;

import java.util.concurrent.atomic.AtomicReference;
import android.widget.TextView;

import com.yumasoft.ypos.aist.customer.R;

import com.mirotra.customer.core.store.activities.StoreInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.store.StoreTestBase;

@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest extends StoreTestBase {

    /** Opens the store's info the way IntentNavigator.openStoreInfo does. */
    private View open(String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)
                .putExtra("extra_store_id", storeId).putExtra("extra_store_name", "Store");
        return Robolectric.buildActivity(StoreInfoActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void storeInfoShowsAddressHoursAndReviews() throws Exception {
        View root = open("s1");
        assertTrue(await(() -> findText(root, "Slow delivery, hot pizza") != null));
        assertNotNull(findText(root, "2 reviews"));
        assertNotNull(findText(root, "12 Quay Road"));
        assertNotNull(findText(root, "08:00 - 22:00"));
        assertNotNull(findText(root, "10:00 - 23:00"));
    }

    @Test
    public void anUnknownStoreShowsTheServersError() throws Exception {
        View root = open("nope");
        TextView[] label = new TextView[1];
        assertTrue(await(() -> (label[0] = root.findViewById(R.id.error_label)) != null && label[0].length() > 0));
        assertTrue(label[0].getText().toString().contains("no store nope"));
    }

    @Test
    public void theAddressOpensTheStoreOnItsMapWithItsDeliveryArea() throws Exception {
        View root = open("s1");
        assertTrue(await(() -> findText(root, "12 Quay Road") != null));
        click(root.findViewById(R.id.store_infoAddressClickable));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StoreOnMapActivity onMap = Robolectric.buildActivity(StoreOnMapActivity.class, started).setup().get();
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        assertTrue(await(() -> {
            SupportMapFragment maps = findFragment(onMap.getSupportFragmentManager(), SupportMapFragment.class);
            if (maps != null) maps.getMapAsync(map::set);
            return map.get() != null && map.get().getPolygons().size() == 1 && map.get().getMarkers().size() == 1;
        }));
    }
}
