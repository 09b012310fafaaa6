/*
 * Drives the news, messages and legal screens against the in-process server under Robolectric and
 * checks what they show and which screen a click opens. Every wait goes through await, which idles
 * the main looper until a view with the expected text is visible. The visible texts of the window
 * serve as each failure message, so a failed wait shows what the screen held instead.
 */
package com.mirotra.customer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.legal.activity.LegalInformationActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news and messages sections, and the legal documents. */
@RunWith(RobolectricTestRunner.class)
public class ContentListsTest extends SignedInTestBase {

    @Test
    public void newsSectionListsTheNewsAndOpensOne() {
        MainActivity activity = main(R.id.navDrawer_news);
        // The row text comes from the server's data, so the wait gives its answer time to reach
        // the main looper. Clicking the row must then start NewsActivity with that item's id as an
        // extra.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Riverside terrace opens")));
        clickRow(activity, "Riverside terrace opens");
        assertEquals("n1", started(activity, NewsActivity.class).getStringExtra("ex_news_id"));
    }

    @Test
    public void messagesSectionShowsTheCustomersMessagesAndPromoCode() {
        // Messages belong to a customer, so sign-in comes before the section opens. The promo code
        // is checked once the message shows, with no further wait.
        signIn();
        MainActivity activity = main(R.id.navDrawer_messages);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Thanks for joining.")));
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), shows(activity, "PIZZA10"));
    }

    @Test
    public void messagesNeedSignIn() {
        MainActivity activity = main(R.id.navDrawer_messages);
        // Without sign-in the section shows the server's refusal text, and no message appears
        // alongside it.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "a valid Auth token is required")));
        assertFalse(shows(activity, "Thanks for joining."));
    }

    @Test
    public void legalInformationListsTheDocumentsAndTheStandInServesOne() {
        LegalInformationActivity activity = Robolectric.buildActivity(LegalInformationActivity.class).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Privacy policy")));
        assertTrue(shows(activity, "Terms of service"));
        viewWith(activity.getWindow().getDecorView(), "Terms of service").performClick();
        // Clicking a document adds a fragment tagged legal_document. The log line shows that the
        // page itself was fetched from the server under its legal path.
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("legal_document") != null));
        assertTrue("the document is served here", await(() -> logged("GET /legal/terms-of-use-agreement.html -> 200")));
    }
}
