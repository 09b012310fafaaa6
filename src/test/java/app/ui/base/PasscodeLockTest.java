/*
 * Tests the passcode lock, whose state lives in PasscodeManager's static fields. The tests cover
 * the keypad that a locked MainActivity shows, the expiry rule in Application.isSessionExpired,
 * and the settings screen reached from the profile. Because the fields are static and shared
 * across tests, tearDown resets them after each test. The settings tests clear the field and call
 * refresh before asserting, so the check sees the value refresh loads and not the one left behind
 * by typing.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotra.customer.app.SignedInTestBase;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.client.customer.core.common.utils.PasscodeManager;
import app.profile.address.SetPasscodeFragment;
import app.ui.pin.TextWatchers;

@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest extends SignedInTestBase {

    @After
    public void tearDown() {
        PasscodeManager.passcode = "";
        PasscodeManager.isLocked = false;
        PasscodeManager.backMinimizesApp = false;
        PasscodeManager.lastPauseTime = 0;
    }

    @Test
    public void lockedAppShowsThePadAndOnlyTheRightCodeUnlocks() throws Exception {
        // The lock state is set before the activity is built, so MainActivity starts locked.
        PasscodeManager.passcode = "1234";
        PasscodeManager.isLocked = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup pin = activity.findViewById(R.id.pin_container);
        assertTrue(pin.getChildAt(0) instanceof TextWatchers);
        TextWatchers pad = (TextWatchers) pin.getChildAt(0);
        // While the pad is shown, back is expected to minimise the app.
        assertTrue(PasscodeManager.backMinimizesApp);
        View root = activity.getWindow().getDecorView();
        // Heights and positions only mean something after a layout pass, so the window is measured
        // and laid out at a fixed 720 by 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertEquals("the pad covers the screen", 1280, pad.getHeight());
        // The pad's last child must be the log-out button.
        View logout = pad.getChildAt(pad.getChildCount() - 1);
        int[] at = new int[2];
        logout.getLocationInWindow(at);
        // The button's bottom edge must stay on screen: at a top of 1200 with a height of 100, the
        // bottom is 1300, which fails against 1280.
        assertTrue("Log out is on screen", "Log out".contentEquals(((TextView) logout).getText())
                && logout.getHeight() > 0 && at[1] + logout.getHeight() <= 1280);

        // A wrong code must clear the field and leave the app locked.
        press(pad, "1239");
        assertTrue(await(() -> input(pad).length() == 0));
        assertTrue(PasscodeManager.isLocked);

        // The right code unlocks at once, without waiting, and also turns off back-minimising.
        press(pad, "1234");
        assertFalse(PasscodeManager.isLocked);
        assertFalse(PasscodeManager.backMinimizesApp);
    }

    @Test
    public void lockRule() {
        PasscodeManager.autolockInterval = PasscodeManager.AutolockInterval.ONE_MINUTE.msValue;
        // The last pause was 61 000 ms ago, which the test expects to lie past the one-minute
        // interval; 30 000 ms ago lies within it.
        PasscodeManager.lastPauseTime = System.currentTimeMillis() - 61_000;
        // With no passcode there is nothing to lock, whatever time has passed.
        assertFalse("no passcode, no lock", Application.isSessionExpired());
        PasscodeManager.passcode = "1234";
        assertTrue("the interval has passed", Application.isSessionExpired());
        PasscodeManager.lastPauseTime = System.currentTimeMillis() - 30_000;
        assertFalse("within the interval", Application.isSessionExpired());
        PasscodeManager.isLocked = true;
        // A lock that is already set stays in force even inside the interval.
        assertTrue("a locked app stays locked", Application.isSessionExpired());
        PasscodeManager.isLocked = false;
        PasscodeManager.autolockInterval = 0;
        // A pause time of 1 lies far in the past, so only the zero interval can explain a false
        // result here.
        PasscodeManager.lastPauseTime = 1;
        assertFalse("interval 0 turns the timer off", Application.isSessionExpired());
    }

    /** The passcode settings, opened from the profile's Passcode row, with that passcode set ("": none). */
    private PasscodeActivty settings(String passcode) {
        // The passcode is set after sign-in and before the profile opens, so the settings screen
        // shows that state.
        signIn();
        PasscodeManager.passcode = passcode;
        MainActivity profile = main(R.id.navDrawer_profile);
        View root = profile.getWindow().getDecorView();
        // The profile has loaded once the user's name appears. Only then is the Passcode row
        // tapped.
        assertTrue(await(() -> shows(profile, "Ann Lee")));
        tap(root, "Passcode");
        // next returns the PasscodeActivty that the profile started.
        return next(profile, PasscodeActivty.class);
    }

    /** Types the code twice and taps the toolbar's check mark. */
    private static void setCode(PasscodeActivty activity, String code, String repeat) {
        assertTrue(await(() -> activity.getCurrentFragment() instanceof SetPasscodeFragment));
        EditText first = activity.findViewById(R.id.passcode_edit);
        EditText second = activity.findViewById(R.id.passcode_repeatEdit);
        // Each field is tapped before its text is set, so it has focus just as it would when a
        // user types.
        tap(first);
        first.setText(code);
        tap(second);
        second.setText(repeat);
        tap(activity.findViewById(R.id.submit));
    }

    @Test
    public void settingsTurnTheLockOnWithARepeatedCode() throws Exception {
        PasscodeActivty activity = settings("");
        tap(activity.getWindow().getDecorView(), "Passcode lock");
        // Different entries must put an error on the repeat field and save nothing, so the
        // passcode stays "".
        setCode(activity, "1234", "5678");
        assertNotNull(((EditText) activity.findViewById(R.id.passcode_repeatEdit)).getError());
        assertEquals("", PasscodeManager.passcode);

        setCode(activity, "1234", "1234");
        PasscodeManager.passcode = "";
        PasscodeManager.refresh();
        assertEquals("1234", PasscodeManager.passcode);
    }

    @Test
    public void passcodeIsChanged() throws Exception {
        PasscodeActivty activity = settings("1234");
        tap(activity.getWindow().getDecorView(), "Change passcode");
        setCode(activity, "5678", "5678");
        PasscodeManager.passcode = "";
        PasscodeManager.refresh();
        assertEquals("5678", PasscodeManager.passcode);
    }

    @Test
    public void autolockIntervalIsChosen() throws Exception {
        PasscodeActivty activity = settings("1234");
        View root = activity.getWindow().getDecorView();
        tap(root, "Lock after");
        // "Lock after" opens a popup window, and the choice is tapped inside that popup's content.
        tap(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "After 1 minute");
        assertEquals(PasscodeManager.AutolockInterval.ONE_MINUTE.msValue, PasscodeManager.autolockInterval);
        // The chosen label must then be shown on the settings screen.
        assertTrue(onScreen(viewWith(root, "After 1 minute")));
    }

    private static void press(TextWatchers pad, String keys) {
        for (char key : keys.toCharArray()) {
            // Each character is pressed as the key whose label matches it; a character with no key
            // makes findKey return null, and the click then throws.
            findKey(pad, String.valueOf(key)).performClick();
        }
    }

    /**
     * Searches depth first and returns the first Button whose text equals the label, or null.
     */
    private static View findKey(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) return child;
            if (child instanceof ViewGroup) {
                View found = findKey((ViewGroup) child, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only direct children are searched. The result is the text of the first EditText found, or
     * null if there is none.
     */
    private static CharSequence input(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) return ((EditText) group.getChildAt(i)).getText();
        }
        return null;
    }
}
