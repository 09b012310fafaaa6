/*
 * Checks that the news request's URL is built from the host set on ApiProvider, and from the app's
 * URL source once that host is cleared.
 */
package app.client.shared.core.data.api;

import static org.junit.Assert.assertEquals;

import com.mirotra.customer.core.common.application.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiProviderTest {

    @After
    public void tearDown() {
        // Clears the host so later tests build their URLs from the URL source.
        ApiProvider.setBaseUrl(null);
    }

    @Test
    public void requestsGoToTheSetHostOrElseTheUrlSource() {
        ApiProvider.setBaseUrl("http://127.0.0.1:9/api");
        assertEquals("http://127.0.0.1:9/api/global/GetNewsList",
                ApiProvider.getNewsApi().getNews().request().url().toString());

        ApiProvider.setBaseUrl(null);
        String source = Application.getAppComponent().urlSource().getApiUrl();
        // Trims one trailing slash from the source, so a source ending in "/api/" expects
        // ".../api/global/GetNewsList".
        assertEquals(source.replaceAll("/$", "") + "/global/GetNewsList",
                ApiProvider.getNewsApi().getNews().request().url().toString());
    }
}
