/*
 * Reads from NewsServiceImpl against the session's server: hasNews for tenant "t1" and the details
 * of news "n2". Both calls are subscribed before the single wait, so they run at the same time,
 * and the session is stopped after each test.
 */
package com.mirotra.customer.core.news.network;

import static com.mirotra.customer.StandInSession.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.StandInSession;
import com.mirotra.customer.core.news.network.list.NewsDetailsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NewsServiceImplTest {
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
    public void readsTheNewsListAndOneItem() throws Exception {
        NewsServiceImpl news = new NewsServiceImpl();
        AtomicReference<Object> hasNews = new AtomicReference<>();
        // Success and error go into the same reference, so a failure also ends the wait and shows
        // up in the assertions that follow.
        news.hasNews("t1").subscribe(hasNews::set, hasNews::set);
        AtomicReference<Object> details = new AtomicReference<>();
        news.getNewsDetails("n2", "t1").subscribe(details::set, details::set);

        // Waits until both calls have answered in either way.
        assertTrue(poll(() -> hasNews.get() != null && details.get() != null));
        assertEquals(Boolean.TRUE, hasNews.get());
        // If details received an error instead, this cast fails with a ClassCastException.
        NewsDetailsResponse item = (NewsDetailsResponse) details.get();
        assertEquals("n2", item.data.newsId);
        assertEquals("New oat milk", item.data.title);
        assertEquals("Ask for oat milk in any coffee.", item.data.body);
    }
}
