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

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** The news and messages sections, and the legal documents. */
@RunWith(RobolectricTestRunner.class)
public class ContentListsTest extends SignedInTestBase {

    @Test
    public void newsSectionListsTheNewsAndOpensOne() {
        MainActivity activity = main(R.id.navDrawer_news);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Riverside terrace opens")));
        clickRow(activity, "Riverside terrace opens");
        assertEquals("n1", started(activity, NewsActivity.class).getStringExtra("ex_news_id"));
    }

    @Test
    public void messagesSectionShowsTheCustomersMessagesAndPromoCode() {
        signIn();
        MainActivity activity = main(R.id.navDrawer_messages);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Thanks for joining.")));
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), shows(activity, "PIZZA10"));
    }

    @Test
    public void messagesNeedSignIn() {
        MainActivity activity = main(R.id.navDrawer_messages);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "a valid Auth token is required")));
        assertFalse(shows(activity, "Thanks for joining."));
    }

    @Test
    public void legalInformationListsTheDocumentsAndOpensOne() {
        // The document's fetch never leaves this machine: asked for any host but 127.0.0.1, the
        // proxy selector refuses (the JDK would fall back to a direct connection after a failed
        // proxy). It stays set, since the screen fetches again on each composition.
        List<URI> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("127.0.0.1".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
                asked.add(uri);
                throw new IllegalStateException("no outside host in a test: " + uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        LegalInformationActivity activity = Robolectric.buildActivity(LegalInformationActivity.class).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Privacy policy")));
        assertTrue(shows(activity, "Terms of service"));
        viewWith(activity.getWindow().getDecorView(), "Terms of service").performClick();
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("legal_document") != null));
        assertTrue("the document's URL is fetched", await(() -> asked.contains(URI.create("https://www.pos-vendor-uk.example/terms-of-use-agreement.html"))));
    }
}
