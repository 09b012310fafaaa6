/*
 * Drives a PosFcmListenerService created through Robolectric. onMessageReceived must turn a push
 * of a supported type into a notification on CHANNEL_ID with the push's title and message, and
 * must drop an unknown type. onNewToken must send the token to the server only while a user is
 * signed in. The test reads that from the log lines under the "PosFcmListenerService" tag.
 */
package com.mirotra.customer.core.common.services;

import static com.mirotra.customer.StandInSession.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.StandInSession;
import com.mirotra.customer.core.common.application.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PosFcmListenerServiceTest {
    private StandInSession session;
    private PosFcmListenerService service;

    @Before
    public void setUp() {
        session = new StandInSession();
        // create() runs only onCreate, which is enough for the test to call the service's
        // callbacks directly.
        service = Robolectric.buildService(PosFcmListenerService.class).create().get();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void supportedPushBecomesANotificationOnTheAppChannel() {
        NotificationManager manager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // A push of type "99" must leave the notification manager empty.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("type", "99").build());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("type", "5").addData("title", "Pizza week").addData("message", "Ten percent off").build());
        // The rejected push added nothing, so index 0 is the type "5" push.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(PosFcmListenerService.CHANNEL_ID, shown.getChannelId());
        assertEquals("Pizza week", shadowOf(shown).getContentTitle().toString());
        assertEquals("Ten percent off", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void newTokenReachesTheServerOnlyWhenSignedIn() throws Exception {
        // Signed out, a token refresh only logs that the user is logged out. The negative check
        // runs once that line has appeared, so no register attempt was logged by then.
        service.onNewToken("token-1");
        assertTrue(poll(() -> logged("user is logged out on push token refresh")));
        assertFalse(logged("push token register"));

        // After signIn the same callback must register the token; poll waits for the success line
        // because the call completes later.
        session.signIn();
        service.onNewToken("token-2");
        assertTrue(poll(() -> logged("push token register success")));
    }

    /**
     * Matches log messages by prefix, so "push token register" also matches the success line.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("PosFcmListenerService").stream().anyMatch(l -> l.msg.startsWith(start));
    }
}
