package com.mirotra.customer.core.main.activities;

import static com.mirotra.customer.StandInSession.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.StandInSession;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.promo.activities.PromoActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.common.section.AppSection;
import app.network.IntentNavigator;
import app.promo.ui.PromoListContainerFragment;
import app.ui.picker.ChoosingRefrigeratorFragment;
import history.ui.HistoryFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInSession session;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        session = new StandInSession();
    }

    @After
    public void tearDown() {
        session.stop();
        ShadowChoreographer.setPaused(false);
    }

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The first activity started since the last look whose class is {@code type}. */
    private static Intent started(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(Application.getInstance()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    @Test
    public void opensOnTheFridgeQrScreenOnAPhone() throws Exception {
        MainActivity activity = launch(new Intent(Application.getInstance(), MainActivity.class));
        // the tenant the navigator asks for arrives, and the phone's start screen stays
        java.util.concurrent.atomic.AtomicReference<Object> tenant = new java.util.concurrent.atomic.AtomicReference<>();
        Application.getAppComponent().serviceTenantProvider().getTenantObservable().subscribe(tenant::set, tenant::set);
        assertTrue(poll(() -> tenant.get() != null));
        poll(() -> !(activity.getCurrentFragment() instanceof ChoosingRefrigeratorFragment));
        assertTrue(activity.getCurrentFragment() instanceof ChoosingRefrigeratorFragment);
        TextView hint = activity.findViewById(R.id.text_tap_qr);
        assertEquals(activity.getString(R.string.tap_refrigerator_code), hint.getText().toString());
        // the scan and close controls, the only ways on, have art and so a size a user can tap
        for (int id : new int[] {R.id.image_qr, R.id.cancel_btn}) {
            View control = activity.findViewById(id);
            control.measure(0, 0);
            assertTrue(control.getMeasuredWidth() > 0 && control.getMeasuredHeight() > 0);
        }
    }

    @Test
    public void drawerOpensTheChosenSection() throws Exception {
        MainActivity start = launch(new Intent(Application.getInstance(), MainActivity.class));
        IntentNavigator.openMainDrawer(start, AppSection.PROMO);
        Intent drawerIntent = started(MainActivity.class);
        assertEquals(AppSection.PROMO.navDrawerId, drawerIntent.getIntExtra("extra_show_profile", -1));

        MainActivity activity = launch(drawerIntent);
        assertTrue(poll(() -> activity.getCurrentFragment() instanceof PromoListContainerFragment));
        RecyclerView list = activity.findViewById(R.id.left_drawer);
        String history = activity.getString(R.string.navDrawer_history);
        assertTrue(poll(() -> rowLabelled(list, history) != null));
        rowLabelled(list, history).performClick();

        assertTrue(poll(() -> activity.getCurrentFragment() instanceof HistoryFragment));
        assertEquals(AppSection.HISTORY.tag, activity.getCurrentFragment().getTag());
    }

    private static View rowLabelled(RecyclerView list, String label) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_label);
            if (text != null && label.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void promoDeeplinkOpensThePromo() {
        String id = "3f2c1a9e-4b7d-4e21-9c3a-0d5e6f7a8b9c";
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ypos://promo?promoId=" + id)));
        Intent opened = started(PromoActivity.class);
        assertEquals(id, opened.getStringExtra("ex_promo_id"));
    }

    @Test
    public void malformedPromoDeeplinkOpensThePromoSection() {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ypos://promo?promoId=p1")));
        Intent opened = started(MainActivity.class);
        assertEquals(AppSection.PROMO.navDrawerId, opened.getIntExtra("extra_show_profile", -1));
    }

    @Test
    public void forcedLogoutRestartsMainInAFreshTask() {
        MainActivity activity = launch(new Intent(Application.getInstance(), MainActivity.class));
        activity.logout(new PosErrorContainer(ErrorCode.STORE_CLOSED, "closed", null));
        Intent restart = started(MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(restart.getBooleanExtra("logout", false));
        assertEquals(ErrorCode.STORE_CLOSED, restart.getSerializableExtra("error_code"));

        // a lost sign-in is not reported as an error
        activity.logout(new PosErrorContainer(ErrorCode.USER_NOT_LOGGED_IN, "", null));
        Intent quiet = started(MainActivity.class);
        assertTrue(quiet.getBooleanExtra("logout", false));
        assertFalse(quiet.hasExtra("error_code"));
        assertNull(quiet.getStringExtra("error_class_simple_name"));
    }
}
