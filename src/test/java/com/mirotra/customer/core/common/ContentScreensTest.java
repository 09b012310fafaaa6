/*
 * Opens the promo list, a promo deep link and a news item under Robolectric and checks that the
 * expected texts appear. It also checks that tapping a promo row or following a promo link starts
 * PromoActivity with the PIZZA_PROMO id. The helpers texts, await, shows and clickRow come from
 * ScreensTestBase. Each wait uses every text under the decor view as its failure message, so a
 * failed wait prints what was on screen.
 */
package com.mirotra.customer.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.mirotra.customer.ScreensTestBase;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.promo.activities.PromoActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest extends ScreensTestBase {
    /** The seed's "Ten percent off pizza". */
    private static final String PIZZA_PROMO = "7c1e4b2a-3d5f-4e6a-8b9c-0a1b2c3d4e51";

    /**
     * Builds MainActivity on the drawer section whose id goes in the "extra_show_profile" extra;
     * setup() takes it through create, start and resume and makes it visible.
     */
    private MainActivity main(int drawerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_show_profile", drawerId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void promoListOpensAPromo() {
        MainActivity activity = main(R.id.navDrawer_promo);
        // await keeps checking until the promo title is shown, because the list fills in after the
        // activity is set up.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Ten percent off pizza")));
        clickRow(activity, "Ten percent off pizza");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other activities may be queued before the promo screen, so entries are taken and dropped
        // until PromoActivity turns up; when the queue runs dry next is null, and assertNotNull
        // catches that.
        while (next != null && !next.getComponent().getClassName().equals(PromoActivity.class.getName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(PromoActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row must pass its promo's id to PromoActivity in the "ex_promo_id" extra.
        assertEquals(PIZZA_PROMO, next.getStringExtra("ex_promo_id"));
    }

    @Test
    public void promoLinkOpensTheSeedPromoWithItsDetails() {
        // A view intent whose promoId query parameter carries the PIZZA_PROMO id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ypos://promo?promoId=" + PIZZA_PROMO));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(PromoActivity.class.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the promo opened", next);
        // Robolectric only records started activities, so the PromoActivity intent that
        // MainActivity forwarded is built and set up here.
        PromoActivity activity = Robolectric.buildActivity(PromoActivity.class, next).setup().get();
        // "10% off your Riverside order" differs from the list title, so finding it shows that the
        // promo's details were loaded for that id.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "10% off your Riverside order")));
    }

    @Test
    public void newsShowsItsBody() {
        // Only the item id and title are passed, so the body text has to come from loading item
        // "n1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("ex_news_id", "n1").putExtra("ex_news_name", "Riverside terrace opens");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Our terrace is open from today.")));
    }
}
