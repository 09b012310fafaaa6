/*
 * Drives AuthActivity through each sign-in route, reading sent SMS codes with codeSentTo and the
 * request log with logged. Each test opens the screen with start, or with startApp when the
 * tenant's settings must be loaded first. Fields are filled with type, and each step advances with
 * proceed, which lays the window out at 720x1280 so that a button pushed off-screen fails the
 * test. startAppAt sets the server.tenant system property to pick another seed tenant, and
 * clearTenant removes it after every test so the next one starts at the default tenant.
 */
package com.mirotra.customer.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.ServerTestBase;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in by phone and SMS code, password reset, registration and Facebook, through AuthActivity against
 * the stand-in server; the tenant's settings as the app loaded them at start.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestBase {

    /**
     * The first form may appear only after setup returns, so this waits for the phone field; the
     * wait's result is not asserted, so a missing field fails at the first type call.
     */
    private AuthActivity start() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.home_phone_edit) != null);
        return activity;
    }

    /** The app starts (its start screen loads the tenant), then the sign-in screen. */
    private AuthActivity startApp() {
        // Setting up the main activity is enough to trigger the tenant load, and the assertion
        // waits until the tenant provider holds settings.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("the tenant is loaded", await(() -> Application.getAppComponent().serviceTenantProvider().getSettings() != null));
        return start();
    }

    /** The start with the setting server.tenant naming one of the seed's other tenants (as -Dserver.tenant does). */
    private AuthActivity startAppAt(String tenant) {
        // The property must be set before startApp so that the tenant loaded at start is this one.
        System.setProperty("server.tenant", tenant);
        return startApp();
    }

    @After
    public void clearTenant() {
        System.clearProperty("server.tenant");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the bottom button, once it is seen on the start's 720x1280 screen. */
    private static void proceed(Activity activity) {
        // Measuring the decor view with EXACTLY specs and laying it out at 0,0,720,1280 gives the
        // button real bounds; its bottom, window y plus height, must be at most 1280, so a
        // 120-pixel button at y 1200 ends at 1320 and fails.
        android.view.View root = activity.getWindow().getDecorView(), button = activity.findViewById(R.id.auth_bottomButton);
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        assertTrue("the button is seen", button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && at[1] + button.getHeight() <= 1280);
        button.performClick();
    }

    @Test
    public void knownCustomerSignsInWithSmsCode() {
        // Logging out first keeps a session left by an earlier test from making Auth.isLoggedIn
        // true before the code is entered.
        Auth.logout();
        AuthActivity activity = start();
        type(activity, R.id.home_phone_edit, "+447700900123");
        proceed(activity);
        assertTrue("the SMS code is sent", await(() -> codeSentTo("+447700900123") != null));
        assertNotNull(activity.findViewById(R.id.password_edit));
        type(activity, R.id.password_edit, codeSentTo("+447700900123"));
        proceed(activity);
        assertTrue(await(activity::isFinishing));
        // Besides finishing with RESULT_OK, sign-in must post the push token, which the log
        // records with a 200 status.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Auth.isLoggedIn());
        assertTrue("the current push token is registered", await(() -> logged("POST /Push/RegisterToken -> 200")));
    }

    @Test
    public void aCustomerWithoutAConfirmedEmailCompletesTheFormFirst() {
        Auth.logout();
        AuthActivity activity = start();
        type(activity, R.id.home_phone_edit, "+447700900124");
        proceed(activity);
        // The seed customer at +447700900124 gets the register form, prefilled with the first name
        // Dan, instead of a code prompt.
        assertTrue("the register form", await(() -> activity.findViewById(R.id.first_name_edit) != null));
        assertEquals("Dan", ((EditText) activity.findViewById(R.id.first_name_edit)).getText().toString());
    }

    @Test
    public void newPhoneRegistersThenSignsInWithTheSmsCode() {
        AuthActivity activity = start();
        type(activity, R.id.home_phone_edit, "+447700900555");
        proceed(activity);
        assertTrue("the register form", await(() -> activity.findViewById(R.id.first_name_edit) != null));
        // the form is the server's field list: labelled, the first name required
        TextInputLayout firstName = activity.findViewById(R.id.first_name_layout);
        assertEquals(activity.getString(R.string.first_name_hint), String.valueOf(firstName.getHint()));
        // Proceeding with the form still empty must set an error on the required first name
        // instead of submitting.
        proceed(activity);
        assertNotNull(firstName.getError());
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
    public void withSmsOffANewPhoneRegistersThenSignsInWithItsPassword() {
        // Tenant t4 has SMS off, so after registration the screen asks for the password just
        // chosen instead of a code.
        AuthActivity activity = startAppAt("t4");
        type(activity, R.id.home_phone_edit, "+447700900557");
        proceed(activity);
        assertTrue("the register form", await(() -> activity.findViewById(R.id.first_name_edit) != null));
        type(activity, R.id.first_name_edit, "Di");
        type(activity, R.id.password_edit, "secret12");
        proceed(activity);
        // The register form is gone once first_name_edit is null, while password_edit stays for
        // the sign-in step.
        assertTrue("the password screen", await(() -> activity.findViewById(R.id.first_name_edit) == null && activity.findViewById(R.id.password_edit) != null));
        type(activity, R.id.password_edit, "secret12");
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
        // Always differs from the sent code: 1111 when the real code is 0000, otherwise 0000.
        String wrong = codeSentTo("+447700900123").equals("0000") ? "1111" : "0000";
        type(activity, R.id.password_edit, wrong);
        proceed(activity);
        // The progress view leaving VISIBLE shows that the failed request finished; the screen
        // must then still be open, with nobody signed in.
        assertTrue("the error hides the progress",
                await(() -> activity.findViewById(R.id.loading_ui).getVisibility() != android.view.View.VISIBLE));
        assertFalse(activity.isFinishing());
        assertFalse(Auth.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // In tenant t4 the known phone is asked for a password, which is where the
        // forgotten-password link shows.
        AuthActivity activity = startAppAt("t4");
        type(activity, R.id.home_phone_edit, "+447700900123");
        proceed(activity);
        assertTrue(await(() -> activity.findViewById(R.id.forgetPassword_text) != null));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.forgetPassword_text).getVisibility());
        activity.findViewById(R.id.forgetPassword_text).performClick();
        // auth_alreadyHaveResetCode appearing marks the reset request screen, where the phone is
        // entered again.
        assertTrue(await(() -> activity.findViewById(R.id.auth_alreadyHaveResetCode) != null));
        type(activity, R.id.home_phone_edit, "+447700900123");
        proceed(activity);
        assertTrue("the reset form", await(() -> activity.findViewById(R.id.confirmation_code_edit) != null));
        // The reset code is sent by the previous proceed, which already waited for the reset form,
        // so it is read without a further wait.
        assertNotNull(codeSentTo("+447700900123"));
        type(activity, R.id.confirmation_code_edit, codeSentTo("+447700900123"));
        type(activity, R.id.password_edit, "newpass12");
        type(activity, R.id.repeat_password_edit, "newpass12");
        proceed(activity);
        assertTrue(await(activity::isFinishing));
        assertTrue(Auth.isLoggedIn());
    }

    @Test
    public void simpleFormRegistersWithoutAPassword() {
        AuthActivity activity = startAppAt("t5");
        type(activity, R.id.home_phone_edit, "+447700900556");
        proceed(activity);
        assertTrue("the register form", await(() -> activity.findViewById(R.id.first_name_edit) != null));
        // Tenant t5 uses the short form with no password field, and the SMS code alone signs the
        // customer in.
        assertNull("no password asked", activity.findViewById(R.id.password_input_layout));
        type(activity, R.id.first_name_edit, "Cy");
        proceed(activity);
        assertTrue("the SMS code is sent", await(() -> codeSentTo("+447700900556") != null));
        assertTrue(await(() -> activity.findViewById(R.id.info_about_sms_code) != null));
        type(activity, R.id.password_edit, codeSentTo("+447700900556"));
        proceed(activity);
        assertTrue(await(activity::isFinishing));
        assertTrue(Auth.isLoggedIn());
    }

    @Test
    public void facebookSignInAsksForThePhoneOnceThenSignsIn() {
        Auth.logout();
        AuthActivity activity = start();
        activity.findViewById(R.id.facebook_login_button).performClick();
        // The Facebook button starts an activity for result; that intent is set up as a
        // FacebookActivity, and its result code and data are fed back into the sign-in screen by
        // hand.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, login).setup().get();
        shadowOf(activity).receiveResult(login, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        // After Facebook, PhoneEnterFormFragment asks for the phone with the homephone hint; one
        // proceed with the seed phone then finishes sign-in without an SMS code.
        assertTrue("the phone form", await(() -> activity.getCurrentFragment() instanceof com.mirotra.customer.core.auth.fragments.PhoneEnterFormFragment));
        TextInputLayout phone = activity.getCurrentFragment().getView().findViewById(R.id.home_phone_input_layout);
        assertEquals(activity.getString(R.string.homephone_hint), String.valueOf(phone.getHint()));
        type(activity, R.id.home_phone_edit, "+447700900123");
        proceed(activity);
        assertTrue(await(activity::isFinishing));
        assertTrue(Auth.isLoggedIn());
    }

    @Test
    public void phoneIsReadInTheTenantsRegion() {
        Auth.logout();
        AuthActivity activity = startApp();
        // With the tenant loaded, a national number is formatted in the tenant's region, so
        // 07700900123 shows as 07700 900123 and reaches the seed customer as +447700900123.
        type(activity, R.id.home_phone_edit, "07700900123");
        assertEquals("07700 900123", ((EditText) activity.findViewById(R.id.home_phone_edit)).getText().toString());
        proceed(activity);
        assertTrue("the seed customer's phone", await(() -> codeSentTo("+447700900123") != null));
    }
}
