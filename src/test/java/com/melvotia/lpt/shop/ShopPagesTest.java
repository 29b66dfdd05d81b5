/*
 * Robolectric tests that drive the app's search, shop, goods and favourites screens against a
 * ShopServer started afresh for every test. setUp starts the server, fixes the device location and
 * clears app state, and tearDown stops the server, so no test sees another's favourites or login.
 * Each test taps views, waits through the Screens helpers until the expected text shows, and then
 * checks the screen or asks the server directly through RetrofitClient calls that block until the
 * reply arrives. The private helpers at the end open screens, pick the search type or sort tab,
 * count result rows and count favourites.
 */
package com.melvotia.lpt.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.base.MapActivity;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.details.PhotoActivity;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.manage.CollectManageActivity;
import com.melvotia.lpt.ui.activity.search.MoreGoodsActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.utils.BarcodeUtils;
import com.melvotia.lpt.utils.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

import static com.melvotia.lpt.Screens.home;
import static com.melvotia.lpt.Screens.login;
import static com.melvotia.lpt.Screens.shown;
import static com.melvotia.lpt.Screens.tap;
import static com.melvotia.lpt.Screens.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, the shop and goods pages and favourites, from HomeActivity through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so each test talks to its own server.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // The favourites helper sends these same coordinates when it lists favourites.
        Screens.locate(30.5, 114.3);
        // Without this, a login or default shop stored by an earlier test could change what the
        // home screen opens or shows.
        Screens.clearAppState();
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    /** SRCH-1: hot tags, the empty-keyword toast, a tag's search, the four sort tabs and paging by 7. */
    @Test
    public void srch1SearchesGoodsByKeyword() {
        SearchActivity search = openSearch(home());
        // The expected strings join texts with newlines, so this waits for the four tags to appear
        // next to each other in this order.
        waitShown(search, "水果\n食品\n矿泉水\n大米");
        // Nothing has been typed yet, so this search has an empty keyword and gives the toast
        // checked next.
        search.findViewById(R.id.search_text).performClick();
        assertEquals("输入搜索内容", ShadowToast.getTextOfLatestToast());
        tap(search, "食品");
        // count returns -1 until the list and its adapter exist, so this also waits for the list
        // itself; the first page holds 7 rows.
        Screens.waitFor("7 goods", () -> count(search) >= 7);
        ((RecyclerView) search.findViewById(R.id.shop_recycler_view)).scrollToPosition(6);
        // Scrolling to row 6, the last row of the first page, makes the list ask for the next
        // page, which brings the total to 11.
        Screens.waitFor("the second page", () -> count(search) >= 11);
        // Exactly 11 shows that only the second page was appended.
        assertEquals(11, count(search));
        // Cheapest first puts the 2.00 water with 890 sales at the top and another water with 12
        // sales second.
        sortBy(search, "价格从低到高", "矿泉水\n销量：890\n距离：0.51km\n￥ 2.00\n矿泉水\n销量：12");
        sortBy(search, "销量优先", "矿泉水\n销量：890\n距离：0.51km\n￥ 2.00\n红富士苹果\n销量：520");
        sortBy(search, "距离优先", "矿泉水\n销量：890\n距离：0.51km\n￥ 2.00\n薯片");
        // Back in the default order the apple leads again.
        sortBy(search, "综合排序", "红富士苹果");
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("大米");
        search.findViewById(R.id.search_text).performClick();
        // Waiting for exactly one row also waits for the eleven earlier rows to be replaced.
        Screens.waitFor("rice only", () -> count(search) == 1);
        tap(search, "东北大米");
        waitShown(Screens.next(search, GoodsDetailsActivity.class), "东北大米");
    }

    /** SRCH-2: the type popup switches to shops (its own tags); an empty name lists every shop in each sort. */
    @Test
    public void srch2SearchesShops() {
        SearchActivity search = openSearch(home());
        waitShown(search, "水果\n食品\n矿泉水\n大米"); // the goods tags come first, or they would overwrite the shop tags
        // chooseType opens the type popup and picks the shop option, which loads the shop tags in
        // place of the goods tags.
        chooseType(search, R.id.shop);
        waitShown(search, "超市\n便利店\n五金");
        // The keyword is still empty, but in shop mode this lists every shop instead of giving the
        // toast SRCH-1 checks.
        search.findViewById(R.id.search_text).performClick();
        waitShown(search, "鲜果超市");
        sortBy(search, "距离优先", "便民便利店\n距离：0.51km");
        sortBy(search, "销量优先", "鲜果超市");
        ((EditText) search.findViewById(R.id.search_edit)).setText("五金");
        search.findViewById(R.id.search_text).performClick();
        waitShown(search, "社区五金店");
        // The keyword filter drops shops whose names do not match it.
        assertFalse(shown(search).contains("鲜果超市"));
        tap(search, "社区五金店");
        // Only the next intent is read here, so the shop page is never built; the row must pass
        // the shop's id as orgid.
        assertEquals("org004", shadowOf(search).getNextStartedActivity().getStringExtra("orgid"));
    }

    /** When the location lookup fails, the first search still lists goods, then shops (SRCH-1, SRCH-2); the shop and goods pages, favourites and 更多 still load. */
    @Test
    public void pagesLoadWithoutALocation() {
        login("zhangsan");
        // The favourite is added through the API before the home screen opens, so 我的收藏 has an
        // entry at the end of the test.
        RetrofitClient.getApiService().addCollection("org002", "1").blockingFirst();
        HomeActivity home = home();
        LocationManager manager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // All three providers are turned off, so the location lookup fails before the search
        // screen opens.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        SearchActivity search = openSearch(home);
        waitShown(search, "水果\n食品\n矿泉水\n大米");
        tap(search, "食品");
        Screens.waitFor("the goods", () -> count(search) >= 7);
        chooseType(search, R.id.shop);
        ((EditText) search.findViewById(R.id.search_edit)).setText("");
        search.findViewById(R.id.search_text).performClick();
        waitShown(search, "鲜果超市");
        // openShop taps the shop's name on the home screen, which still holds its rows while
        // search is on top.
        openShop(home, "鲜果超市");
        tap(home, "红富士苹果");
        waitShown(Screens.next(home, GoodsDetailsActivity.class), "红富士苹果\n￥ 12.8");
        // The 更多 link is looked up inside the home screen's goods list, not in the goods page that
        // was just opened.
        tap(home.findViewById(R.id.goods_recycler_view).findViewById(R.id.tv_more_shops));
        waitShown(Screens.next(home, MoreGoodsActivity.class), "热销商品\n矿泉水");
        home.findViewById(R.id.tab_mine).performClick();
        waitShown(home, "我的收藏");
        tap(home, "我的收藏");
        // org002 is 便民便利店, the shop favourited at the start of this test.
        waitShown(Screens.next(home, CollectManageActivity.class), "便民便利店");
    }

    /** SRCH-3: inside a shop, goods by name and by barcode only there; a scanned barcode finds every shop's goods. */
    @Test
    public void srch3SearchesInAShopAndByBarcode() {
        HomeActivity home = home();
        ShopDetailsActivity shop = openShop(home, "鲜果超市");
        // The search opened from inside a shop only finds that shop's goods, so one water with 12
        // sales shows, not the one with 890.
        shop.findViewById(R.id.layout).performClick();
        SearchActivity search = Screens.next(shop, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("矿泉水");
        search.findViewById(R.id.search_text).performClick();
        Screens.waitFor("this shop's water", () -> count(search) == 1);
        assertTrue(shown(search), shown(search).contains("矿泉水\n销量：12"));
        Screens.settle(); // the list's empty next page comes in before the user searches again
        // Barcode search inside the shop still finds only this shop's goods, hence the single row
        // checked next.
        chooseType(search, R.id.code);
        ((EditText) search.findViewById(R.id.search_edit)).setText("6900000000011");
        search.findViewById(R.id.search_text).performClick();
        waitShown(search, "红富士苹果");
        assertEquals(1, count(search));

        // The static cameraFrame must be set before the capture activity is built, because the
        // scanner decodes this bitmap.
        NewCaptureActivity.cameraFrame = BarcodeUtils.createBarcode(home, "6900000000042", 600, 200, false);
        home.findViewById(R.id.q_r_code).performClick();
        // The scan activity is built from the intent the button started, and its result intent is
        // handed back to home as RESULT_OK, as a camera scan would.
        Intent scan = shadowOf(home).getNextStartedActivity();
        NewCaptureActivity capture = Robolectric.buildActivity(NewCaptureActivity.class, scan).setup().get();
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        SearchActivity byCode = Screens.next(home, SearchActivity.class);
        // A code scanned from home searches every shop, so one water row from each of the two
        // shops shows.
        Screens.waitFor("both shops' water", () -> count(byCode) == 2);
        assertTrue(shown(byCode), shown(byCode).contains("条形码"));
    }

    /** SHOP-1: header, goods grids, categories with 促销 first, category goods, the cart bar and the map. */
    @Test
    public void shop1ShowsTheShop() {
        login("zhangsan");
        ShopDetailsActivity shop = openShop(home(), "鲜果超市");
        waitShown(shop, "差 20.00 元起送");
        waitShown(shop, "矿泉水\n店长推荐"); // the categories come in their own reply
        waitShown(shop, "店内新品\n+\n葡萄");
        // The page text is read once, after all three replies have been waited for.
        String page = shown(shop);
        assertTrue(page, page.contains("鲜果超市\n电话：13800000002\n距离：1.13km"));
        assertTrue(page, page.contains("08:00-22:00"));
        // 促销 comes first in the categories, and the default goods list begins with the apple.
        assertTrue(page, page.contains("促销\n苹果梨桃\n热带水果\n柑橘橙柚\n葡萄浆果\n西瓜蜜瓜\n矿泉水\n店长推荐\n+\n红富士苹果"));
        assertTrue(page, page.contains("店内新品\n+\n葡萄"));
        // A user who has just logged in starts with an empty cart.
        assertEquals("0", ((TextView) shop.findViewById(R.id.tv_number)).getText().toString());
        // Tapping a category replaces the goods with that category's: grapes and kiwi show and the
        // apple is gone.
        tap(shop, "葡萄浆果");
        waitShown(shop, "葡萄\n销量：30");
        assertTrue(shown(shop).contains("猕猴桃"));
        assertFalse(shown(shop).contains("红富士苹果"));
        tap(shop, "促销");
        waitShown(shop, "红富士苹果");
        // The promotion list shows both 12.80 and 10.24 for the apple.
        assertTrue(shown(shop), shown(shop).contains("￥12.80") && shown(shop).contains("￥10.24"));
        shop.findViewById(R.id.shop_map).performClick();
        waitShown(Screens.next(shop, MapActivity.class), "纬度：30.5052\n经度：114.3101");
    }

    /** SHOP-3: the goods page, its picture, barcode and nearby shops, and the spec popup's price look-up and stock checks. */
    @Test
    public void shop3ShowsGoodsAndChoosesASpec() throws Exception {
        HomeActivity home = home();
        waitShown(home, "红富士苹果");
        tap(home, "红富士苹果");
        GoodsDetailsActivity goods = Screens.next(home, GoodsDetailsActivity.class);
        waitShown(goods, "红富士苹果\n￥ 12.8");
        waitShown(goods, "鲜果超市\n距离：1.13km"); // the nearby shops come in their own reply
        String page = shown(goods);
        assertTrue(page, page.contains("销量：520") && page.contains("当日送达") && page.contains("鲜果超市\n距离：1.13km"));
        // The barcode view must hold a BitmapDrawable, or this cast fails.
        Bitmap bars = ((BitmapDrawable) ((ImageView) goods.findViewById(R.id.bar_code)).getDrawable()).getBitmap();
        NewCaptureActivity.cameraFrame = bars;
        NewCaptureActivity scanner = Robolectric.buildActivity(NewCaptureActivity.class).setup().get();
        // The scanner is built with no intent and decodes the page's own barcode picture; it must
        // give the apple's barcode, the same one SRCH-3 searches by.
        assertEquals("6900000000011", shadowOf(scanner).getResultIntent().getStringExtra("result_string"));
        // The banner's clickable child is not known by id, so the first view with a listener is
        // found and clicked.
        clickFirstClickable(goods.findViewById(R.id.banner));
        assertTrue(Screens.next(goods, PhotoActivity.class).getIntent().getStringExtra("url").endsWith("upload/sp/sp001.png"));

        goods.findViewById(R.id.select).performClick();
        View popup = Screens.latestPopup();
        // The popup's values come in their own reply, so the test waits for both rows of specs.
        Screens.waitFor("the spec values", () -> Screens.texts(popup).contains("规格\n500g\n2.5kg\n产地\n山东\n陕西"));
        popup.findViewById(R.id.next).performClick();
        // next is refused while any spec row has no choice.
        assertEquals("属性未完善", ShadowToast.getTextOfLatestToast());
        java.util.List<Throwable> crashes = new java.util.ArrayList<>(); // what would close the app
        // Errors sent to this handler are collected instead of ending the test run, and the
        // handler is reset straight after the wait.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        tap(popup, "陕西"); // the second row alone: no value of row 0 keeps the price
        Screens.waitFor("the price from 陕西", () -> Screens.texts(popup).contains("￥13.50\n库存 78"));
        io.reactivex.plugins.RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
        tap(popup, "2.5kg");
        // For 2.5kg from 陕西 the stock is 0, so next is refused below.
        Screens.waitFor("the price of 2.5kg from 陕西", () -> Screens.texts(popup).contains("￥60.00") && Screens.texts(popup).contains("库存 0"));
        popup.findViewById(R.id.next).performClick();
        assertEquals("商品库存数量不足", ShadowToast.getTextOfLatestToast());
        tap(popup, "山东");
        Screens.waitFor("the price of 2.5kg from 山东", () -> Screens.texts(popup).contains("￥58.00\n库存 2"));
        // Starting from 1, the first add reaches the stock of 2 and the second is refused, so the
        // label below shows 2.
        popup.findViewById(R.id.add).performClick();
        popup.findViewById(R.id.add).performClick();
        assertEquals("商品库存数量不足", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.next).performClick();
        // The select label now lists the chosen specs and the quantity.
        assertEquals("请选择商品属性  2.5kg 山东 2", ((TextView) goods.findViewById(R.id.select)).getText().toString());
    }

    /** FAV-1: a guest is sent to log in; a user favourites the shop and takes it back. */
    @Test
    public void fav1FavouritesAShop() {
        ShopDetailsActivity shop = openShop(home(), "鲜果超市");
        // A guest's tap opens the login page with login set to "1" and favourites nothing.
        shop.findViewById(R.id.shop_collect).performClick();
        assertEquals("1", Screens.next(shop, LoginActivity.class).getIntent().getStringExtra("login"));
        // The same shop page stays open, so after logging in its next tap favourites the shop.
        login("zhangsan");
        shop.findViewById(R.id.shop_collect).performClick();
        Screens.waitFor("收藏成功", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // favourites("1") counts shop favourites; goods are counted with "2".
        assertEquals(1, favourites("1"));
        shop.findViewById(R.id.shop_collect).performClick();
        Screens.waitFor("取消成功", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, favourites("1"));
    }

    /** FAV-1 refusals: a favourite taken back on another device is "not in favourites"; one added there twice is refused. */
    @Test
    public void fav1RefusalsShowTheMessages() {
        login("zhangsan");
        // Favourited before the page opens, so the page starts in the favourited state.
        RetrofitClient.getApiService().addCollection("org001", "1").blockingFirst();
        ShopDetailsActivity shop = openShop(home(), "鲜果超市");
        String scid = RetrofitClient.getApiService().listCollections("1", "1", "7", "", "", "", "").blockingFirst().body.get(0).scid;
        // The favourite is removed on the server behind the page's back, so the page's tap tries
        // to remove it and the server refuses with 未收藏该店铺.
        RetrofitClient.getApiService().delSc(scid).blockingFirst();
        shop.findViewById(R.id.shop_collect).performClick();
        Screens.waitFor("未收藏该店铺", () -> "未收藏该店铺".equals(ShadowToast.getTextOfLatestToast()));
        ShopDetailsActivity again = openShop(home(), "鲜果超市");
        // This page opened unfavourited, and the favourite is added behind its back, so its tap
        // tries to add again and is refused.
        RetrofitClient.getApiService().addCollection("org001", "1").blockingFirst();
        again.findViewById(R.id.shop_collect).performClick();
        Screens.waitFor("已收藏该店铺", () -> "已收藏该店铺".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add leaves a single favourite.
        assertEquals(1, favourites("1"));
    }

    /** FAV-2: the same for goods on their page. */
    @Test
    public void fav2FavouritesGoods() {
        HomeActivity home = home();
        waitShown(home, "海南香蕉");
        tap(home, "海南香蕉");
        GoodsDetailsActivity goods = Screens.next(home, GoodsDetailsActivity.class);
        waitShown(goods, "海南香蕉");
        goods.findViewById(R.id.collection).performClick();
        // Only the start of the login page is checked; the user is then logged in directly.
        Screens.next(goods, LoginActivity.class);
        login("zhangsan");
        goods.findViewById(R.id.collection).performClick();
        Screens.waitFor("收藏成功", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, favourites("2"));
        goods.findViewById(R.id.collection).performClick();
        Screens.waitFor("取消成功", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, favourites("2"));
    }

    /** FAV-3 and HOME-2: Mine → 收藏 lists, filters and removes favourites; the default shop opens at the next start. */
    @Test
    public void fav3ManagesFavouritesAndHome2OpensTheDefaultShop() {
        login("zhangsan");
        RetrofitClient.getApiService().addCollection("org002", "1").blockingFirst();
        // One shop and one goods favourite, so the first tab lists 2 rows.
        RetrofitClient.getApiService().addCollection("dpsp008", "2").blockingFirst();
        HomeActivity home = home();
        home.findViewById(R.id.tab_mine).performClick();
        waitShown(home, "我的收藏");
        tap(home, "我的收藏");
        CollectManageActivity collect = Screens.next(home, CollectManageActivity.class);
        waitShown(collect, "螺丝刀套装");
        RecyclerView list = collect.findViewById(R.id.recycle_view);
        assertEquals(2, list.getAdapter().getItemCount());
        TabLayout tabs = collect.findViewById(R.id.tab_layout);
        // Tab 1 shows goods favourites only.
        tabs.getTabAt(1).select();
        Screens.waitFor("goods only", () -> list.getAdapter().getItemCount() == 1 && shown(collect).contains("螺丝刀套装"));
        // With one row left, findViewById reaches that row's remove button.
        collect.findViewById(R.id.remove_collect).performClick();
        Screens.waitFor("an empty list", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, favourites("2"));
        Screens.settle(); // the list's reload after the removal comes in before the user switches tabs
        // Tab 2 shows shop favourites only.
        tabs.getTabAt(2).select();
        waitShown(collect, "便民便利店");
        collect.findViewById(R.id.check_box).performClick();
        // getMrdp reads the stored default shop from the server.
        Screens.waitFor("the default shop", () -> "org002".equals(RetrofitClient.getApiService().getMrdp(null).blockingFirst().body));

        home.findViewById(R.id.tab_home).performClick();
        // A new HomeActivity stands for the next start of the app; it should open the default shop
        // by itself.
        HomeActivity again = Robolectric.setupActivity(HomeActivity.class);
        Screens.waitFor("the default shop opens", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("org002", Screens.next(again, ShopDetailsActivity.class).getIntent().getStringExtra("orgid"));
    }

    /** FAV-3: after the default shop is removed from the favourites, ticking another shop makes it the default. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp")
    public void fav3TicksADefaultAfterTheDefaultIsRemoved() {
        login("zhangsan");
        RetrofitClient.getApiService().addCollection("org001", "1").blockingFirst();
        RetrofitClient.getApiService().addCollection("org002", "1").blockingFirst();
        HomeActivity home = home();
        home.findViewById(R.id.tab_mine).performClick();
        waitShown(home, "我的收藏");
        tap(home, "我的收藏");
        CollectManageActivity collect = Screens.next(home, CollectManageActivity.class);
        waitShown(collect, "鲜果超市");
        // Two shops are listed, so Screens.row picks the row holding this name before its check
        // box is tapped.
        tap(Screens.row(collect, "鲜果超市").findViewById(R.id.check_box));
        Screens.waitFor("the default shop", () -> "org001".equals(RetrofitClient.getApiService().getMrdp(null).blockingFirst().body));
        waitShown(collect, "鲜果超市");
        tap(Screens.row(collect, "鲜果超市").findViewById(R.id.remove_collect));
        // Waits until the removed shop's name is gone from the whole window.
        Screens.waitFor("one shop left", () -> Screens.find(collect.getWindow().getDecorView(), "鲜果超市") == null);
        waitShown(collect, "便民便利店");
        // With the old default gone, ticking the other shop must make it the default.
        tap(Screens.row(collect, "便民便利店").findViewById(R.id.check_box));
        Screens.waitFor("the new default shop", () -> "org002".equals(RetrofitClient.getApiService().getMrdp(null).blockingFirst().body));
    }

    // ---- helpers ----

    private static SearchActivity openSearch(HomeActivity home) {
        home.findViewById(R.id.search).performClick();
        // Screens.next returns the activity the click started.
        return Screens.next(home, SearchActivity.class);
    }

    private static ShopDetailsActivity openShop(HomeActivity home, String name) {
        tap(home, name);
        ShopDetailsActivity shop = Screens.next(home, ShopDetailsActivity.class);
        // Waits for the header's name followed by the phone label, so the returned page has loaded
        // its shop.
        waitShown(shop, name + "\n电话：");
        return shop;
    }

    /** How many favourites of this kind the logged-in user holds on the server. */
    private static int favourites(String sclx) {
        // blockingFirst waits for the server's reply, so the count includes every change the tests
        // waited for.
        return RetrofitClient.getApiService().listCollections(sclx, "1", "100", "", "", "114.3", "30.5").blockingFirst().body.size();
    }

    private static void chooseType(SearchActivity search, int radio) {
        search.findViewById(R.id.search_layout).performClick();
        Screens.latestPopup().findViewById(radio).performClick();
        // Idling the main looper runs the work posted by the radio click before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sortBy(Activity activity, String tab, String first) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by their tag, not their text; when no tag matches nothing is
            // selected and the wait below fails.
            if (tab.equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
        }
        RecyclerView list = activity.findViewById(R.id.shop_recycler_view);
        try {
            Screens.waitFor(tab, () -> Screens.texts(list).startsWith(first));
        } catch (AssertionError e) {
            // On timeout the list's actual text is added to the failure message.
            throw new AssertionError(tab + " shows\n" + Screens.texts(list), e);
        }
    }

    /** The rows of the shown result list, -1 before it is there. */
    private static int count(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.shop_recycler_view);
        // -1 tells a list that is not there yet from an empty one.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static boolean clickFirstClickable(View v) {
        // The parent is tried before its children, so the first view with a listener in
        // depth-first order is clicked.
        if (v.hasOnClickListeners()) {
            v.performClick();
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickFirstClickable(((ViewGroup) v).getChildAt(i))) return true;
        }
        // No view in this subtree has a listener, so nothing was clicked.
        return false;
    }
}
