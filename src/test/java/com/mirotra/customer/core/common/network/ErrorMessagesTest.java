/*
 * Checks that ErrorMessages.getMessage turns failures from NewsServiceImpl, and errors built by
 * hand, into text for the user. A server refusal keeps the server's own text, a stopped server
 * gives NoConnectionError and a general network message, and errors with no text fall back to
 * general strings. Each test gets a new StandInSession, which is stopped after the test.
 */
package com.mirotra.customer.core.common.network;

import static com.mirotra.customer.StandInSession.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mirotra.customer.StandInSession;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ErrorCode;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.news.network.NewsServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {
    private StandInSession session;
    /**
     * The application context that getMessage uses to resolve its general strings.
     */
    private final Context context = Application.getInstance();

    @Before
    public void setUp() {
        session = new StandInSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Subscribes to the call, keeps only its error and waits for one. If the call succeeds, or
     * poll gives up before any error arrives, assertTrue fails.
     */
    private static Throwable failureOf(rx.Single<?> call) throws InterruptedException {
        AtomicReference<Throwable> error = new AtomicReference<>();
        call.subscribe(value -> { }, error::set);
        assertTrue(poll(() -> error.get() != null));
        return error.get();
    }

    @Test
    public void serverRefusalAndLostConnectionReachTheUserAsText() throws Exception {
        // Asking for news "n9" is refused, and the server's text "no news n9" must reach the user
        // unchanged.
        Throwable refused = failureOf(new NewsServiceImpl().getNewsDetails("n9", "t1"));
        assertTrue(refused instanceof PosErrorContainer);
        assertEquals("no news n9", ErrorMessages.getMessage(refused, context));

        // Only the server is stopped, so the next request fails to connect at all instead of
        // getting a reply.
        session.server.stop();
        Throwable offline = failureOf(new NewsServiceImpl().getNewsDetails("n1", "t1"));
        assertTrue(offline instanceof NoConnectionError);
        assertEquals("Network error", ErrorMessages.getMessage(offline, context));
    }

    @Test
    public void errorsWithoutTextGetTheGeneralOnes() {
        // A PosErrorContainer with a null message gets "Server error"; a throwable of any other
        // type, here IllegalStateException, gets "Unknown error".
        assertEquals("Server error", ErrorMessages.getMessage(new PosErrorContainer(ErrorCode.STORE_CLOSED, null, null), context));
        assertEquals("Unknown error", ErrorMessages.getMessage(new IllegalStateException(), context));
    }
}
