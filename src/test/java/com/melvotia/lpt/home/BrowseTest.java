/*
 * Drives HomeActivity and the screens it opens through Robolectric, against a ShopServer that each
 * test starts and stops, on a tall screen so whole lists show. Each test sets a location, waits
 * for the server's data to appear as text, taps views and checks the order of that text and the
 * class and extras of the intents that get started. The helpers do the shared steps. click runs
 * the main looper after every tap. scan builds the capture screen with a chosen frame and hands
 * its result back to HomeActivity. assertStarted and assertOrder check what opened and in what
 * order text appears.
 */
package com.melvotia.lpt.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.ui.activity.classifyall.ClassifyGoodsListActivity;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.home.MoreShopsActivity;
import com.melvotia.lpt.ui.activity.home.NewCaptureActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.search.MoreGoodsActivity;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.ui.activity.shoppingmall.ShoppingMallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and browsing jobs beyond the home page (jobs.md 3.2), on a tall screen so whole lists show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BrowseTest {

    /**
     * One server per test, created in setUp and stopped in tearDown.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the app state is cleared, and both happen before any
        // activity is built.
        server = Screens.startServer();
        Screens.clearAppState();
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    /** HOME-3: the Near tab lists the shops nearest first; a shop opens its page. */
    @Test
    public void home3NearTabListsShopsByDistance() {
        // The location is set before setupActivity, so it is already in place when HomeActivity is
        // created and resumed.
        Screens.locate(30.5, 114.3);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        click(home.findViewById(R.id.tab_near));
        // The Near tab is a fragment found by its tag, and its view is read only after the tab was
        // clicked.
        View near = tab(home, "near").getView();
        // The list loads in the background, so the test waits for the last shop in the expected
        // order before it reads any of it.
        Screens.waitFor("the near shops", () -> Screens.texts(near).contains("粮油副食店"));
        assertTrue(Screens.texts(near), Screens.texts(near).contains("附近\n便民便利店\n距离：0.51km"));
        assertOrder(Screens.texts(near), "便民便利店", "鲜果超市", "社区五金店", "粮油副食店");
        // The child at index 1 of the near list is the one expected to open org001.
        click(((RecyclerView) near.findViewById(R.id.near_shop)).getChildAt(1));
        assertStarted(ShopDetailsActivity.class, "orgid", "org001");
    }

    /** HOME-4: "更多" on the hot goods lists every goods item once, best selling first, page after page. */
    @Test
    public void home4MoreGoodsListsHotGoodsPaged() {
        HomeActivity home = locatedHome();
        click(home.findViewById(R.id.goods_recycler_view).findViewById(R.id.tv_more_shops));
        MoreGoodsActivity more = Screens.next(home, MoreGoodsActivity.class);
        View root = more.getWindow().getDecorView();
        Screens.waitFor("the hot goods", () -> Screens.texts(root).contains("螺丝刀套装"));
        String shown = Screens.texts(root);
        assertOrder(shown, "热销商品", "矿泉水", "红富士苹果", "海南香蕉", "薯片", "赣南脐橙", "东北大米", "花生油", "螺丝刀套装");
        // The first and last index of the same name are equal only if the item is listed once, so
        // a later page did not repeat it.
        assertEquals(shown, shown.indexOf("矿泉水"), shown.lastIndexOf("矿泉水"));
        click(((RecyclerView) more.findViewById(R.id.shop_recycler_view)).getChildAt(0));
        assertStarted(GoodsDetailsActivity.class, "dpspid", "dpsp004");
    }

    /** HOME-5: "更多" on the hot shops lists the shops by orders with their distance; a shop opens its page. */
    @Test
    public void home5MoreShopsListsHotShops() {
        HomeActivity home = locatedHome();
        click(home.findViewById(R.id.shop_recycler_view).findViewById(R.id.tv_more_shops));
        MoreShopsActivity more = Screens.next(home, MoreShopsActivity.class);
        View root = more.getWindow().getDecorView();
        Screens.waitFor("the hot shops", () -> Screens.texts(root).contains("社区五金店"));
        String shown = Screens.texts(root);
        assertTrue(shown, shown.contains("热销店铺\n鲜果超市\n距离：1.13km\n订单量：326"));
        assertOrder(shown, "鲜果超市", "便民便利店", "粮油副食店", "社区五金店");
        click(((RecyclerView) more.findViewById(R.id.shop_recycler_view)).getChildAt(3));
        assertStarted(ShopDetailsActivity.class, "orgid", "org004");
    }

    /** HOME-7: the mall's category tree leads to a category's goods, which the sort tabs reorder. */
    @Test
    public void home7CategoryMallListsAndSortsACategorysGoods() {
        HomeActivity home = locatedHome();
        click(((RecyclerView) home.findViewById(R.id.classify_recycler_view)).getChildAt(0));
        ShoppingMallActivity mall = Screens.next(home, ShoppingMallActivity.class);
        View root = mall.getWindow().getDecorView();
        Screens.waitFor("the categories", () -> Screens.texts(root).contains("苹果梨桃"));
        // The expected text has the left category column first, then the right pane of the first
        // category.
        assertTrue(Screens.texts(root), Screens.texts(root).contains("生鲜\n饮料\n休闲零食\n粮油\n水果\n苹果梨桃\n热带水果\n柑橘橙柚\n葡萄浆果\n西瓜蜜瓜"));
        RecyclerView left = mall.findViewById(R.id.left_classify_recycler_view);
        click(left.getChildAt(1));
        // endsWith checks that the right pane now ends with the second category's rows, so its
        // content was replaced rather than appended to.
        Screens.waitFor("the second category", () -> Screens.texts(root).endsWith("饮用水\n矿泉水\n"));
        click(left.getChildAt(3));
        Screens.waitFor("the fourth category", () -> Screens.texts(root).endsWith("米面\n大米\n食用油\n食用油\n"));
        RecyclerView right = mall.findViewById(R.id.right_classify_recycler_view);
        click(right.getChildAt(1)); // the row's title opens the row's own category
        assertEquals("食用油", assertStarted(ClassifyGoodsListActivity.class, "code", "010402").getStringExtra("title"));
        click(left.getChildAt(0));
        Screens.waitFor("the first category again", () -> Screens.texts(root).endsWith("水果\n苹果梨桃\n热带水果\n柑橘橙柚\n葡萄浆果\n西瓜蜜瓜\n"));
        // Each right-hand row holds its own detail_classify list, and its fourth child is the
        // sub-category that gets opened.
        click(((RecyclerView) right.getChildAt(0).findViewById(R.id.detail_classify)).getChildAt(3));

        ClassifyGoodsListActivity list = Screens.next(mall, ClassifyGoodsListActivity.class);
        View listRoot = list.getWindow().getDecorView();
        Screens.waitFor("the category's goods", () -> Screens.texts(listRoot).contains("猕猴桃"));
        // assertOrder also checks that the list's title and default sort tab come before the
        // goods, and the next line checks that goods from another category are absent.
        assertOrder(Screens.texts(listRoot), "葡萄浆果", "综合排序", "葡萄", "猕猴桃");
        assertFalse(Screens.texts(listRoot), Screens.texts(listRoot).contains("红富士苹果"));
        Screens.settle(); // the empty second page comes in before the user sorts
        // The TabLayout's child 0 is the strip that holds the tab views, so getChildAt(2) on it is
        // the third tab.
        ViewGroup tabs = (ViewGroup) ((TabLayout) list.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(2));
        // (?s) lets . match the line breaks in the text dump, so the pattern holds once kiwi comes
        // anywhere before grape.
        Screens.waitFor("goods by price", () -> Screens.texts(listRoot).matches("(?s).*猕猴桃.*葡萄.*"));
        assertOrder(Screens.texts(listRoot), "猕猴桃\n销量：25\n距离：1.13km\n￥ 12.00", "葡萄");
        click(((RecyclerView) list.findViewById(R.id.shop_recycler_view)).getChildAt(1));
        // This start is read from the list activity's shadow, and the next lines check two extras
        // rather than one.
        Intent goods = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("sp009", goods.getStringExtra("goodId"));
        assertEquals("dpsp009", goods.getStringExtra("dpspid"));
    }

    /** HOME-8: the home tab's scanner reads a shop's QR code and opens that shop. */
    @Test
    public void home8ScanningAShopCodeOpensTheShop() throws Exception {
        HomeActivity home = locatedHome();
        click(home.findViewById(R.id.q_r_code));
        // 901 is the request code the home tab's scan is expected to use, and scan asserts it.
        scan(home, 901, code("dpEwm#org003", BarcodeFormat.QR_CODE));
        assertStarted(ShopDetailsActivity.class, "orgid", "org003");
    }

    /** HOME-8: barcodes search, promoter codes go to sign-up, unreadable frames say so; on Near and News a shop code asks to log in. */
    @Test
    public void home8ScanResultsByKindAndTab() throws Exception {
        HomeActivity home = locatedHome();
        click(home.findViewById(R.id.q_r_code));
        scan(home, 901, code("6900000000042", BarcodeFormat.CODE_128));
        Intent search = assertStarted(SearchActivity.class, "goodsType", "6900000000042");
        assertEquals("", search.getStringExtra("orgid"));

        click(home.findViewById(R.id.q_r_code));
        scan(home, 901, code("dptgEwm#org001", BarcodeFormat.QR_CODE));
        Intent signUp = assertStarted(LoginActivity.class, "login", "0");
        assertEquals("org001", signUp.getStringExtra("generalizeId"));

        click(home.findViewById(R.id.q_r_code));
        // A blank 200×200 frame holds no code, so the scanner has nothing to decode.
        scan(home, 901, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertEquals("无法识别", ShadowToast.getTextOfLatestToast());
        // After the toast, home has started the capture screen again, and that start is checked on
        // home's own shadow.
        assertEquals(NewCaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(home.findViewById(R.id.tab_near));
        click(tab(home, "near").getView().findViewById(R.id.q_r_code));
        // Each tab starts the scanner with its own request code, and scan checks 902 here and 903
        // for the News tab.
        scan(home, 902, code("dpEwm#org002", BarcodeFormat.QR_CODE));
        Intent login = assertStarted(LoginActivity.class, "login", "1");
        assertEquals("org002", login.getStringExtra("orgid"));

        click(home.findViewById(R.id.tab_news));
        click(tab(home, "news").getView().findViewById(R.id.q_r_code));
        scan(home, 903, code("dpEwm#org004", BarcodeFormat.QR_CODE));
        assertEquals("org004", assertStarted(LoginActivity.class, "login", "1").getStringExtra("orgid"));
    }

    /** HOME-9: the toolbar menu of another screen goes back to HomeActivity on the chosen tab. */
    @Test
    public void home9MenuSwitchesTheHomeTab() {
        Screens.locate(30.5, 114.3);
        // The controller is kept so that the test can pause and resume the same HomeActivity
        // later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Screens.waitFor("the home lists", () -> Screens.texts(home.getWindow().getDecorView()).contains("螺丝刀套装"));
        click(((RecyclerView) home.findViewById(R.id.classify_recycler_view)).getChildAt(0));
        ShoppingMallActivity mall = Screens.next(home, ShoppingMallActivity.class);
        click(mall.findViewById(R.id.toolbar_menu));
        // The toolbar menu is a PopupWindow, taken as the latest one the application's shadow has
        // seen.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        click(menu.getContentView().findViewById(R.id.news));
        assertTrue(mall.isFinishing());
        assertFalse(menu.isShowing());
        // The tab checks come after a pause and resume of home, so they see the choice once home
        // is back in front.
        controller.pause().resume();
        assertTrue(tab(home, "news").isVisible());
        assertFalse(tab(home, "home").isVisible());
        assertTrue(home.findViewById(R.id.tab_news).isSelected());
    }

    /** A denied location permission: the home tab says "未获取权限" and loads nothing; the Near tab stays empty. */
    @Test
    public void deniedLocationLoadsNothing() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The home tab asks for the location permission as it starts, and this denies that first
        // request.
        deny(home);
        assertEquals("未获取权限", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.tab_near));
        // Opening the Near tab asks again, so the new request is denied too.
        deny(home);
        Screens.settle();
        String shown = Screens.texts(home.getWindow().getDecorView());
        assertFalse(shown, shown.contains("鲜果超市"));
        // The Near list's adapter must hold no rows at all, not just show no shop names.
        assertEquals(0, ((RecyclerView) tab(home, "near").getView().findViewById(R.id.near_shop)).getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static HomeActivity locatedHome() {
        Screens.locate(30.5, 114.3);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The test waits until the last hot goods item shows, which is taken as the sign that the
        // home lists have loaded.
        Screens.waitFor("the home lists", () -> Screens.texts(home.getWindow().getDecorView()).contains("螺丝刀套装"));
        return home;
    }

    private static Fragment tab(HomeActivity home, String tag) {
        // Tags used in these tests are "home", "near" and "news".
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    private static void click(View view) {
        // performClick returns true only when a click listener handled the tap, so a view with no
        // listener fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission request the way a user who refuses does. */
    private static void deny(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, each set to PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** A QR code or barcode as the camera would see it: black bars on white, with a margin. */
    private static Bitmap code(String text, BarcodeFormat format) throws Exception {
        // QR codes are encoded at 240×240, and any other format at 300×120, which leaves room for
        // a wide barcode.
        BitMatrix m = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 240 : 300, format == BarcodeFormat.QR_CODE ? 240 : 120);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // BitMatrix.get(x, y) is true for a dark module, which becomes a black pixel on a
                // white ground.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    /** The scanner the tab started for requestCode sees the frame; its answer goes back to the tab. */
    private static void scan(HomeActivity home, int requestCode, Bitmap frame) {
        // The scanner must have been started for a result, from the expected class and with the
        // given request code.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewCaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The static frame has to be set before setup, because the capture screen reads it while
        // starting and is already finishing when setup returns.
        NewCaptureActivity.cameraFrame = frame;
        ActivityController<NewCaptureActivity> capture = Robolectric.buildActivity(NewCaptureActivity.class, started.intent).setup();
        assertTrue(capture.get().isFinishing());
        // The capture screen's result code and intent go back to home as the answer to the started
        // intent.
        shadowOf(home).receiveResult(started.intent, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
        capture.destroy();
    }

    private static Intent assertStarted(Class<? extends Activity> expected, String extra, String value) {
        // Takes the next start from the application's shadow, which removes it, so two calls in a
        // row check two different starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
        return intent;
    }

    /**
     * Checks that each part appears in shown, in the given order and after the one before. Each
     * part is searched from one character past the previous match. A part that is missing gives -1
     * and fails, because at starts at -1 and only grows. For example, in "xbxa" the parts "b" then
     * "a" match at 1 and 3, and passing "b" twice needs two separate occurrences.
     */
    private static void assertOrder(String shown, String... parts) {
        int at = -1;
        for (String part : parts) {
            int next = shown.indexOf(part, at + 1);
            assertTrue(part + " out of order in:\n" + shown, next > at);
            at = next;
        }
    }
}
