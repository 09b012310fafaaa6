package com.mirotra.customer.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

    private MainActivity main(int drawerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_show_profile", drawerId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void promoListOpensAPromo() {
        MainActivity activity = main(R.id.navDrawer_promo);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Ten percent off pizza")));
        clickRow(activity, "Ten percent off pizza");
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(PromoActivity.class.getName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(PromoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("ex_promo_id"));
    }

    @Test
    public void promoShowsItsDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromoActivity.class)
                .putExtra("ex_promo_id", "p1").putExtra("ex_promo_name", "Ten percent off pizza");
        PromoActivity activity = Robolectric.buildActivity(PromoActivity.class, intent).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "10% off your Riverside order")));
    }

    @Test
    public void newsShowsItsBody() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("ex_news_id", "n1").putExtra("ex_news_name", "Riverside terrace opens");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Our terrace is open from today.")));
    }
}
