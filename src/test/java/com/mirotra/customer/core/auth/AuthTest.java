package com.mirotra.customer.core.auth;

import static com.mirotra.customer.StandInSession.poll;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.StandInSession;
import com.mirotra.customer.core.auth.model.AuthAccount;
import com.mirotra.customer.core.common.application.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    public void startResetsASessionThatCanNoLongerGoOn() throws Exception {
        Date past = new Date(System.currentTimeMillis() - 1000);
        // the start's own check runs on a computation thread and may already reset it: no precondition here
        Auth.storeAccount(new Auth(StandInSession.PHONE), new AuthAccount("old", past, null, null), Application.getInstance());
        Application.getInstance().onCreate();
        assertTrue(poll(() -> !Auth.isLoggedIn()));
    }

    @Test
    public void sessionRule() {
        long now = 1_000_000;
        assertTrue("no expiry given", Auth.isSessionValid(now, 0, null, 0));
        assertTrue("access token alive", Auth.isSessionValid(now, now + 1, null, 0));
        assertFalse("expired, no refresh token", Auth.isSessionValid(now, now, null, 0));
        assertTrue("expired, refresh token alive", Auth.isSessionValid(now, now - 1, "r", now + 1));
        assertTrue("expired, refresh token without expiry", Auth.isSessionValid(now, now - 1, "r", 0));
        assertFalse("both expired", Auth.isSessionValid(now, now - 1, "r", now));
    }
}
