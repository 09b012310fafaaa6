package com.mirotra.customer.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.mirotra.customer.ServerTestBase;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in by phone and SMS code, and registration, through AuthActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestBase {

    private AuthActivity start() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.home_phone_edit) != null);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void proceed(Activity activity) {
        activity.findViewById(R.id.auth_bottomButton).performClick();
    }

    @Test
    public void knownCustomerSignsInWithSmsCode() {
        Auth.logout();
        AuthActivity activity = start();
        type(activity, R.id.home_phone_edit, "+447700900123");
        proceed(activity);
        assertTrue("the SMS code is sent", await(() -> codeSentTo("+447700900123") != null));
        assertNotNull(activity.findViewById(R.id.password_edit));
        type(activity, R.id.password_edit, codeSentTo("+447700900123"));
        proceed(activity);
        assertTrue(await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Auth.isLoggedIn());
    }

    @Test
    public void newPhoneRegistersThenSignsInWithTheSmsCode() {
        AuthActivity activity = start();
        type(activity, R.id.home_phone_edit, "+447700900555");
        proceed(activity);
        assertTrue("the register form", await(() -> activity.findViewById(R.id.first_name_edit) != null));
        type(activity, R.id.first_name_edit, "Bob");
        type(activity, R.id.password_edit, "secret12");
        proceed(activity);
        assertTrue("the SMS code is sent", await(() -> codeSentTo("+447700900555") != null));
        assertTrue(await(() -> activity.findViewById(R.id.info_about_sms_code) != null));
        type(activity, R.id.password_edit, codeSentTo("+447700900555"));
        proceed(activity);
        assertTrue(await(activity::isFinishing));
        assertTrue(Auth.isLoggedIn());
    }

    @Test
    public void wrongCodeKeepsTheScreenAndSignsNobodyIn() {
        Auth.logout();
        AuthActivity activity = start();
        type(activity, R.id.home_phone_edit, "+447700900123");
        proceed(activity);
        assertTrue(await(() -> codeSentTo("+447700900123") != null));
        String wrong = codeSentTo("+447700900123").equals("0000") ? "1111" : "0000";
        type(activity, R.id.password_edit, wrong);
        proceed(activity);
        assertTrue("the error hides the progress",
                await(() -> activity.findViewById(R.id.loading_ui).getVisibility() != android.view.View.VISIBLE));
        assertFalse(activity.isFinishing());
        assertFalse(Auth.isLoggedIn());
    }
}
