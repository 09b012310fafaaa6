/*
 * Checks how Auth renews and judges a session. Each test gets a fresh StandInSession that is
 * stopped afterwards, and stored accounts are built with an access expiry one second in the past.
 * Restarting the Application, or calling validateSession, then shows whether a refresh token lets
 * the session go on.
 */
package com.mirotra.customer.core.auth;

import static com.mirotra.customer.StandInSession.poll;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mirotra.customer.ScreensTestBase;
import com.mirotra.customer.StandInSession;
import com.mirotra.customer.core.auth.error.RefreshTokenMissingError;
import com.mirotra.customer.core.auth.model.AuthAccount;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private StandInSession session;

    @Before
    public void setUp() {
        session = new StandInSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void openingTheAppRefreshesAnExpiredAccessToken() throws Exception {
        AuthAccount signedIn = session.signIn();
        // Only the access expiry is moved into the past; the refresh token and its expiry from the
        // real sign-in stay, so the account can still be renewed.
        Auth.storeAccount(new Auth(StandInSession.PHONE), new AuthAccount(signedIn.accessToken,
                new Date(System.currentTimeMillis() - 1000), signedIn.refreshToken, signedIn.refreshExpiresAt), Application.getInstance());
        Application.getInstance().onCreate();
        // The ticket must differ from the signed-in access token, which shows that the refresh
        // replaced it.
        assertTrue("new tokens are stored", poll(() -> Auth.isLoggedIn() && !signedIn.accessToken.equals(Auth.getTicket())));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Application.getInstance(), MainActivity.class)
                .putExtra("extra_show_profile", R.id.navDrawer_promo)).setup().get();
        assertTrue("the profile loads with them", poll(() -> "Signed in".equals(ScreensTestBase.drawerHeader(activity))));
        assertTrue(Auth.isLoggedIn());
    }

    @Test(expected = RefreshTokenMissingError.class)
    public void anExpiredAccessTokenWithoutARefreshTokenCannotBeRenewed() {
        Date past = new Date(System.currentTimeMillis() - 1000);
        Auth.storeAccount(new Auth(StandInSession.PHONE), new AuthAccount("old", past, null, null), Application.getInstance());
        // Blocking on the first value makes the validation error surface from the test method
        // itself.
        Auth.validateSession().toBlocking().first();
    }

    @Test
    public void sessionRule() {
        // Zero means no expiry, and an expiry equal to now already counts as past: with now at
        // 1,000,000, an access expiry of 1,000,001 is alive but 1,000,000 is not, and a refresh
        // expiry of 1,000,000 also fails.
        long now = 1_000_000;
        assertTrue("no expiry given", Auth.isSessionValid(now, 0, null, 0));
        assertTrue("access token alive", Auth.isSessionValid(now, now + 1, null, 0));
        assertFalse("expired, no refresh token", Auth.isSessionValid(now, now, null, 0));
        assertTrue("expired, refresh token alive", Auth.isSessionValid(now, now - 1, "r", now + 1));
        assertTrue("expired, refresh token without expiry", Auth.isSessionValid(now, now - 1, "r", 0));
        assertFalse("both expired", Auth.isSessionValid(now, now - 1, "r", now));
    }
}
