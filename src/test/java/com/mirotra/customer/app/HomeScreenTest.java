package com.mirotra.customer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.yumasoft.ypos.aist.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's rows from the server. A tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeScreenTest extends SignedInTestBase {

    @Test
    public void homeScreenShowsTheServerRowsAndOpensANews() {
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Riverside terrace opens")));
        assertTrue(shows(activity, "Ten percent off pizza"));
        assertTrue("signed out: the sign-in row", shows(activity, "Sign in"));
        clickRow(activity, "Riverside terrace opens");
        assertEquals("n1", started(activity, NewsActivity.class).getStringExtra("ex_news_id"));
    }

    @Test
    public void signedInHomeShowsPointsAndPersonalPromos() {
        signIn();
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Welcome back")));
        assertTrue(shows(activity, "150"));
        assertFalse(shows(activity, "Sign in"));
    }

    @Test
    public void failedLoadShowsTheErrorPanel() {
        server.stop();
        MainActivity activity = main(R.id.navDrawer_homescreen);
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), await(() -> shows(activity, "Network error")));
        assertFalse(shows(activity, "Riverside terrace opens"));
    }
}
