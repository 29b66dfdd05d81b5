/*
 * Starts the app against a fresh ShopServer at a set location and checks that the home tab shows
 * the server's hot shops, its hot goods and its nearby shops, with the nearest shop first.
 */
package com.melvotia.lpt.home;

import com.melvotia.lpt.Screens;
import com.melvotia.lpt.ui.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.clearAppState();
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    /** HOME-1: the home tab shows the hot shops, hot goods and nearby shops that the server holds, nearest first. */
    @Test
    public void home1ShowsWhatTheServerHolds() {
        // The location has to be set before the activity is created.
        Screens.locate(30.5, 114.3);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        Screens.waitFor("the home lists", () -> Screens.texts(activity.getWindow().getDecorView()).contains("螺丝刀套装"));
        String shown = Screens.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("热销店铺\n更多 >\n鲜果超市"));
        // The nearby part is the text from the shop count onward, so names earlier in the hot
        // lists don't affect the distance order check.
        String near = shown.substring(shown.indexOf("已入住店铺数4"));
        assertTrue(shown, near.indexOf("便民便利店\n距离：0.51km") < near.indexOf("粮油副食店\n距离：3.72km"));
        assertTrue(shown, shown.contains("商城\n特惠"));
    }
}
