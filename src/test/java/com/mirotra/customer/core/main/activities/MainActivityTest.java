/*
 * Drives MainActivity under Robolectric, with a new StandInSession for each test. The tests cover
 * the phone start screen, drawer navigation, the app-open analytics report, logout from the drawer
 * and after the server forgets the session, the deprecated-version screen, the fallback for a
 * malformed promo link and the forced-logout restart. Started activities are read from the
 * application's shadow queue through started, which uses up entries as it goes. Later lookups
 * therefore only see what was started after them. The choreographer is paused for each test and
 * restored after it.
 */
package com.mirotra.customer.core.main.activities;

import static com.mirotra.customer.StandInSession.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;

import com.mirotra.customer.ScreensTestBase;
import com.mirotra.customer.StandInSession;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.activities.AppDeprecatedActivity;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.services.PushTokenRemoveService;
import com.yandex.metrica.YandexMetrica;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.common.section.AppSection;
import app.config.AppConfig;
import app.network.IntentNavigator;
import app.order.OrderTestKit;
import app.promo.ui.PromoListContainerFragment;
import app.ui.picker.ChoosingRefrigeratorFragment;
import history.ui.HistoryFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInSession session;

    @Before
    public void setUp() {
        // Paused before the session or any activity exists, so frame callbacks wait for the looper
        // clock instead of running at once.
        ShadowChoreographer.setPaused(true);
        session = new StandInSession();
    }

    @After
    public void tearDown() {
        // The session is stopped first, then the choreographer is unpaused, so the paused setting
        // does not leak into other test classes.
        session.stop();
        ShadowChoreographer.setPaused(false);
    }

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** MainActivity on a drawer section (its screen sets up the drawer). */
    private static Intent section(AppSection section) {
        // The section's drawer id goes in "extra_show_profile", the same extra that openMainDrawer
        // sets.
        return new Intent(Application.getInstance(), MainActivity.class).putExtra("extra_show_profile", section.navDrawerId);
    }

    /** The first activity started since the last look whose class is {@code type}. */
    private static Intent started(Class<?> type) {
        // Takes entries until one matches type and drops those that don't; it returns null once
        // the queue is empty.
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
        // Both the value and an error go to tenant, so either outcome ends the wait.
        Application.getAppComponent().serviceTenantProvider().getTenantObservable().subscribe(tenant::set, tenant::set);
        assertTrue(poll(() -> tenant.get() != null));
        // The result is ignored on purpose: this poll only gives the screen time to move away, and
        // it is expected to run out. The assertion after it then shows the start screen stayed.
        poll(() -> !(activity.getCurrentFragment() instanceof ChoosingRefrigeratorFragment));
        assertTrue(activity.getCurrentFragment() instanceof ChoosingRefrigeratorFragment);
        TextView hint = activity.findViewById(R.id.text_tap_qr);
        assertEquals(activity.getString(R.string.tap_refrigerator_code), hint.getText().toString());
        // the scan and close controls, the only ways on, have art and so a size a user can tap
        for (int id : new int[] {R.id.image_qr, R.id.cancel_btn}) {
            View control = activity.findViewById(id);
            // A measure spec of 0 is UNSPECIFIED, so the measured size comes only from the
            // control's own art and padding; without art it would measure 0.
            control.measure(0, 0);
            assertTrue(control.getMeasuredWidth() > 0 && control.getMeasuredHeight() > 0);
        }
    }

    @Test
    public void drawerOpensTheChosenSection() throws Exception {
        MainActivity start = launch(new Intent(Application.getInstance(), MainActivity.class));
        // The drawer starts a new MainActivity for the section instead of switching in place, so
        // its intent is taken from the queue and launched.
        IntentNavigator.openMainDrawer(start, AppSection.PROMO);
        Intent drawerIntent = started(MainActivity.class);
        assertEquals(AppSection.PROMO.navDrawerId, drawerIntent.getIntExtra("extra_show_profile", -1));

        MainActivity activity = launch(drawerIntent);
        assertTrue(poll(() -> activity.getCurrentFragment() instanceof PromoListContainerFragment));
        RecyclerView list = activity.findViewById(R.id.left_drawer);
        String history = activity.getString(R.string.navDrawer_history);
        // Drawer rows are bound later, so the test waits until the History row can be found before
        // clicking it.
        assertTrue(poll(() -> ScreensTestBase.drawerRow(list, history) != null));
        ScreensTestBase.drawerRow(list, history).performClick();

        assertTrue(poll(() -> activity.getCurrentFragment() instanceof HistoryFragment));
        // The fragment shown for a section is added under that section's tag.
        assertEquals(AppSection.HISTORY.tag, activity.getCurrentFragment().getTag());
    }


    @Test
    public void openingTheAppReportsToAnalytics() {
        // Clearing earlier reports means only this launch can supply the app_open report.
        YandexMetrica.clearReports();
        launch(new Intent(Application.getInstance(), MainActivity.class));
        assertTrue(YandexMetrica.getReports().toString(),
                YandexMetrica.getReports().stream().anyMatch(r -> r.kind.equals("app_open") && r.name.equals(MainActivity.class.getName())));
    }

    @Test
    public void logOutFromTheDrawerAsksThenEndsTheSessionAndRemovesThePushToken() throws Exception {
        session.signIn();
        // The push id is read before logout, so its deletion shows up as a changed id.
        String pushId = FirebaseInstanceId.getInstance().getId();
        MainActivity activity = launch(section(AppSection.PROMO));
        RecyclerView list = activity.findViewById(R.id.left_drawer);
        String logOut = activity.getString(R.string.navDrawer_logout);
        assertTrue(poll(() -> ScreensTestBase.drawerRow(list, logOut) != null));
        ScreensTestBase.drawerRow(list, logOut).performClick();

        // The logout row opens a confirmation dialog; only the positive button goes on to end the
        // session.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Log out of your account?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(poll(() -> !Auth.isLoggedIn()));
        // Logout asks for PushTokenRemoveService. Robolectric only records the start, so the
        // service is built here and given a start command with flags 0 and start id 1.
        Intent removal = shadowOf(Application.getInstance()).getNextStartedService();
        assertEquals(PushTokenRemoveService.class.getName(), removal.getComponent().getClassName());
        Robolectric.buildService(PushTokenRemoveService.class, removal).create().startCommand(0, 1);
        assertTrue("the push token is deleted", poll(() -> !pushId.equals(FirebaseInstanceId.getInstance().getId())));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOutToTheSignInScreen() throws Exception {
        session.signIn();
        // the server restarts and forgets its tokens
        session.stop();
        session = new StandInSession();
        launch(section(AppSection.PROMO));
        assertTrue(poll(() -> !Auth.isLoggedIn()));
        Intent restart = started(MainActivity.class);
        // The rejected session makes MainActivity restart itself with the "logout" extra set to
        // true.
        assertTrue(restart.getBooleanExtra("logout", false));

        MainActivity guest = launch(restart);
        // peek leaves the entry in the queue; the restarted guest screen must go on to start
        // AuthActivity.
        assertTrue("the sign-in screen opens", poll(() -> shadowOf(guest).peekNextStartedActivity() != null
                && shadowOf(guest).peekNextStartedActivity().getComponent().getClassName().equals(AuthActivity.class.getName())));
    }

    @Test
    public void aVersionTheServerNoLongerServesOpensTheDeprecatedScreenOnceAtEachOpen() throws Exception {
        // A minimum one above AppConfig.VERSION_CODE makes this build too old. The finally block
        // clears the property whatever happens, so other tests see no minimum.
        String minVersion = String.valueOf(AppConfig.VERSION_CODE + 1);
        System.setProperty("server.minAppVersion", minVersion);
        try {
            // a guest: the fridge screen opens the sign-in screen, and the deprecated screen is started over it
            launch(new Intent(Application.getInstance(), MainActivity.class));
            assertTrue(poll(() -> shadowOf(Application.getInstance()).peekNextStartedActivity() != null && shadowOf(Application.getInstance())
                    .peekNextStartedActivity().getComponent().getClassName().equals(AppDeprecatedActivity.class.getName())));
            // started uses up the queue up to the deprecated screen, so the next lookup only finds
            // a sign-in start queued after it.
            Intent opened = started(AppDeprecatedActivity.class);
            assertNotNull(started(AuthActivity.class));
            // signed in, the next screen's calls are refused too, and open no second one nor anything over it
            System.clearProperty("server.minAppVersion");
            session.signIn();
            System.setProperty("server.minAppVersion", minVersion);
            launch(section(AppSection.PROMO));
            // assertFalse needs poll to run out with nothing queued: the refused calls start
            // neither a second deprecated screen nor anything else.
            assertFalse(poll(() -> shadowOf(Application.getInstance()).peekNextStartedActivity() != null));
            // the screen says why, and asks to update
            AppDeprecatedActivity screen = Robolectric.buildActivity(AppDeprecatedActivity.class, opened).setup().get();
            View root = screen.getWindow().getDecorView();
            assertTrue(ScreensTestBase.onScreen(screen.findViewById(R.id.deprecated_update)));
            View message = OrderTestKit.find(root, "This version of the app is no longer supported. Please update the app to go on using it.");
            assertTrue(String.valueOf(message), message != null && ScreensTestBase.onScreen(message));
            // Back closes the app; opened again, signed in and then as a guest, the screen is in front again
            for (boolean guest : new boolean[] {false, true}) {
                screen.onBackPressed();
                if (guest) Auth.logout();
                launch(new Intent(Application.getInstance(), MainActivity.class));
                assertTrue(poll(() -> shadowOf(Application.getInstance()).peekNextStartedActivity() != null && shadowOf(Application.getInstance())
                        .peekNextStartedActivity().getComponent().getClassName().equals(AppDeprecatedActivity.class.getName())));
                screen = Robolectric.buildActivity(AppDeprecatedActivity.class, started(AppDeprecatedActivity.class)).setup().get();
            }
            // Closes the last deprecated screen built in the loop.
            screen.onBackPressed();
        } finally {
            System.clearProperty("server.minAppVersion");
        }
    }

    @Test
    public void malformedPromoDeeplinkOpensThePromoSection() {
        // With promoId "p1", MainActivity does not open a promo and instead restarts on the promo
        // section of the drawer.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ypos://promo?promoId=p1")));
        Intent opened = started(MainActivity.class);
        assertEquals(AppSection.PROMO.navDrawerId, opened.getIntExtra("extra_show_profile", -1));
    }

    @Test
    public void forcedLogoutRestartsMainInAFreshTask() {
        MainActivity activity = launch(new Intent(Application.getInstance(), MainActivity.class));
        // A forced logout with a STORE_CLOSED error. The restart must carry exactly NEW_TASK |
        // CLEAR_TASK, the logout flag and the error code.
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
