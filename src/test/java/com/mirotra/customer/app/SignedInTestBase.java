package com.mirotra.customer.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mirotra.customer.ScreensTestBase;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/** Sign-in of the seed customer, a drawer section, and the screen a screen starts. */
public abstract class SignedInTestBase extends ScreensTestBase {

    /** Signs the seed customer in through AuthActivity with the SMS code. */
    protected void signIn() {
        signIn(() -> codeSentTo("+447700900123"));
    }

    /** Signs the seed customer in through AuthActivity with the SMS code that code reads (null until sent). */
    public static void signIn(Supplier<String> code) {
        Auth.logout();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await(() -> auth.findViewById(R.id.home_phone_edit) != null);
        ((EditText) auth.findViewById(R.id.home_phone_edit)).setText("+447700900123");
        auth.findViewById(R.id.auth_bottomButton).performClick();
        assertTrue(await(() -> code.get() != null && auth.findViewById(R.id.password_edit) != null));
        ((EditText) auth.findViewById(R.id.password_edit)).setText(code.get());
        auth.findViewById(R.id.auth_bottomButton).performClick();
        assertTrue(await(Auth::isLoggedIn));
    }

    public static MainActivity main(int drawerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_show_profile", drawerId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The last activity of that class the screen started. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        assertNotNull(type.getSimpleName() + " started", intent);
        return intent;
    }

    /** The activity of that class the screen started, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }
}
