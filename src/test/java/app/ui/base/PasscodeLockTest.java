package app.ui.base;

import static com.mirotra.customer.StandInSession.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotra.customer.StandInSession;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.client.customer.core.common.utils.PasscodeManager;
import app.profile.address.SetPasscodeFragment;
import app.ui.pin.TextWatchers;

@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {
    private StandInSession session;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        session = new StandInSession();
    }

    @After
    public void tearDown() {
        PasscodeManager.passcode = "";
        PasscodeManager.isLocked = false;
        PasscodeManager.backMinimizesApp = false;
        PasscodeManager.lastPauseTime = 0;
        session.stop();
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void lockedAppShowsThePadAndOnlyTheRightCodeUnlocks() throws Exception {
        PasscodeManager.passcode = "1234";
        PasscodeManager.isLocked = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup pin = activity.findViewById(R.id.pin_container);
        assertTrue(pin.getChildAt(0) instanceof TextWatchers);
        TextWatchers pad = (TextWatchers) pin.getChildAt(0);
        assertTrue(PasscodeManager.backMinimizesApp);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertEquals("the pad covers the screen", 1280, pad.getHeight());
        View logout = pad.getChildAt(pad.getChildCount() - 1);
        int[] at = new int[2];
        logout.getLocationInWindow(at);
        assertTrue("Log out is on screen", "Log out".contentEquals(((TextView) logout).getText())
                && logout.getHeight() > 0 && at[1] + logout.getHeight() <= 1280);

        press(pad, "1239");
        assertTrue(poll(() -> input(pad).length() == 0));
        assertTrue(PasscodeManager.isLocked);

        press(pad, "1234");
        assertFalse(PasscodeManager.isLocked);
        assertFalse(PasscodeManager.backMinimizesApp);
    }

    @Test
    public void lockRule() {
        PasscodeManager.autolockInterval = PasscodeManager.AutolockInterval.ONE_MINUTE.msValue;
        PasscodeManager.lastPauseTime = System.currentTimeMillis() - 61_000;
        assertFalse("no passcode, no lock", Application.isSessionExpired());
        PasscodeManager.passcode = "1234";
        assertTrue("the interval has passed", Application.isSessionExpired());
        PasscodeManager.lastPauseTime = System.currentTimeMillis() - 30_000;
        assertFalse("within the interval", Application.isSessionExpired());
        PasscodeManager.isLocked = true;
        assertTrue("a locked app stays locked", Application.isSessionExpired());
        PasscodeManager.isLocked = false;
        PasscodeManager.autolockInterval = 0;
        PasscodeManager.lastPauseTime = 1;
        assertFalse("interval 0 turns the timer off", Application.isSessionExpired());
    }

    @Test
    public void settingsTurnTheLockOnWithARepeatedCode() throws Exception {
        PasscodeActivty activity = Robolectric.buildActivity(PasscodeActivty.class).setup().get();
        activity.findViewById(R.id.passcode_lockRow).performClick();
        assertTrue(poll(() -> activity.getCurrentFragment() instanceof SetPasscodeFragment));
        EditText code = activity.findViewById(R.id.passcode_edit);
        EditText repeat = activity.findViewById(R.id.passcode_repeatEdit);
        View submit = activity.findViewById(R.id.submit);

        code.setText("1234");
        repeat.setText("5678");
        submit.performClick();
        assertNotNull(repeat.getError());
        assertEquals("", PasscodeManager.passcode);

        repeat.setText("1234");
        submit.performClick();
        PasscodeManager.passcode = "";
        PasscodeManager.refresh();
        assertEquals("1234", PasscodeManager.passcode);
    }

    private static void press(TextWatchers pad, String keys) {
        for (char key : keys.toCharArray()) {
            findKey(pad, String.valueOf(key)).performClick();
        }
    }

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

    private static CharSequence input(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) return ((EditText) group.getChildAt(i)).getText();
        }
        return null;
    }
}
