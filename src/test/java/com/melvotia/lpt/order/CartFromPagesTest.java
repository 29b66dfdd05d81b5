package com.melvotia.lpt.order;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.data.model.ShoppingCarBean;
import com.melvotia.lpt.ui.activity.details.GoodsDetailsActivity;
import com.melvotia.lpt.ui.activity.details.ShopDetailsActivity;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.shoppingmall.PlacrOrderActivity;
import com.melvotia.lpt.utils.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;

import static com.melvotia.lpt.Screens.addAddress;
import static com.melvotia.lpt.Screens.addToCart;
import static com.melvotia.lpt.Screens.home;
import static com.melvotia.lpt.Screens.login;
import static com.melvotia.lpt.Screens.row;
import static com.melvotia.lpt.Screens.shown;
import static com.melvotia.lpt.Screens.tap;
import static com.melvotia.lpt.Screens.waitShown;
import static com.melvotia.lpt.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart and buy-now from the goods page and the shop page's cart bar (ORD-1, ORD-2, ORD-5). */
@RunWith(RobolectricTestRunner.class)
public class CartFromPagesTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        Screens.clearAppState();
        server = Screens.startServer();
        Screens.locate(30.5, 114.3);
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    /** ORD-1: a guest is sent to log in; the spec popup takes the values and quantity, then the line is in the cart at its price. */
    @Test
    public void ord1AddsGoodsToTheCartFromTheGoodsPage() {
        GoodsDetailsActivity goods = goodsPage("红富士苹果");
        click(goods, R.id.add_shop_car);
        logIn(goods);
        click(goods, R.id.add_shop_car);
        View popup = Screens.latestPopup();
        Screens.waitFor("the spec values", () -> Screens.texts(popup).contains("500g"));
        tap(popup, "500g");
        Screens.waitFor("the stock of 500g", () -> Screens.texts(popup).contains("库存 198"));
        tap(popup, "山东");
        Screens.waitFor("the stock and cart price of 500g from 山东", () -> Screens.texts(popup).contains("库存 120") && Screens.texts(popup).contains("￥10.24"));
        popup.findViewById(R.id.add).performClick();
        popup.findViewById(R.id.next).performClick();
        waitToast("添加购物车成功");
        assertEquals("请选择商品属性", ((TextView) goods.findViewById(R.id.select)).getText().toString());
        ShoppingCarBean.SpListBean line = cart("org001").get(0).spList.get(0);
        assertEquals("红富士苹果 2 10.24 500g 山东", line.spmc + " " + line.sl + " " + line.spdj + " " + line.xssxs.get(0).sxzmc + " " + line.xssxs.get(1).sxzmc);
    }

    /** ORD-2: quick add from a grid, with the spec popup and in 促销; the cart panel's +/-; settle; clear. */
    @Test
    public void ord2UsesTheShopPagesCartBar() {
        login("zhangsan");
        ShopDetailsActivity shop = shopPage();
        waitShown(shop, "差 20.00 元起送");
        tapAdd(shop, "海南香蕉");
        waitBar(shop, "1", "6.50", "差 13.50 元起送");
        tapAdd(shop, "红富士苹果");
        View popup = Screens.latestPopup();
        tap(popup, "500g");
        tap(popup, "山东");
        popup.findViewById(R.id.spec_add_cart).performClick();
        waitBar(shop, "2", "16.74", "差 3.26 元起送");
        assertFalse(shop.findViewById(R.id.tv_settlement).isClickable());
        click(shop, R.id.view);
        Screens.waitFor("the cart panel", () -> Screens.texts(shop.findViewById(R.id.rv_gwc_info)).contains("红富士苹果"));
        tap(row(shop.findViewById(R.id.rv_gwc_info), "海南香蕉").findViewById(R.id.iv_add));
        waitBar(shop, "3", "23.24", "结算");
        Screens.waitFor("the panel reloaded", () -> Screens.texts(shop.findViewById(R.id.rv_gwc_info)).contains("海南香蕉\n￥13.00\n-\n2"));
        tap(row(shop.findViewById(R.id.rv_gwc_info), "红富士苹果").findViewById(R.id.iv_minus));
        waitBar(shop, "2", "13.00", "差 7.00 元起送");
        tap(shop, "促销");
        waitShown(shop, "红富士苹果\n销量：520");
        tapAdd(shop, "红富士苹果");
        waitBar(shop, "3", "23.24", "结算");
        click(shop, R.id.tv_settlement);
        PlacrOrderActivity order = next(shop, PlacrOrderActivity.class);
        waitShown(order, "鲜果超市\n海南香蕉\n￥6.50\nx2\n红富士苹果\n￥10.24\n500g\nx1");
        assertEquals("23.24", order.getIntent().getStringExtra("money"));
        click(shop, R.id.tv_clear_gwc);
        waitToast("清空购物车成功");
        assertEquals("0", ((TextView) shop.findViewById(R.id.tv_number)).getText().toString());
        assertTrue(cart("org001").isEmpty());
    }

    /** ORD-2 with specs: every group needs a value; each goods item opens its own popup; back on the page the bar shows the cart as it is now. */
    @Test
    public void ord2GivesEachGoodsItsOwnSpecs() {
        login("zhangsan");
        HomeActivity home = home();
        tap(home, "鲜果超市");
        ActivityController<ShopDetailsActivity> page = Robolectric.buildActivity(ShopDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ShopDetailsActivity shop = page.get();
        waitShown(shop, "店长推荐");
        tapAdd(shop, "红富士苹果");
        View apple = Screens.latestPopup();
        tap(apple, "山东");
        apple.findViewById(R.id.spec_add_cart).performClick();
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());
        tap(apple, "500g");
        apple.findViewById(R.id.spec_add_cart).performClick();
        waitBar(shop, "1", "10.24", "差 9.76 元起送");
        tapAdd(shop, "猕猴桃");
        View kiwi = Screens.latestPopup();
        tap(kiwi, "2kg");
        kiwi.findViewById(R.id.spec_add_cart).performClick();
        waitBar(shop, "2", "32.24", "结算");
        page.pause().stop(); // the goods page adds to the same cart
        addToCart("dpsp002", 1);
        page.start().resume();
        waitBar(shop, "3", "38.74", "结算");
    }

    /** ORD-2 checks: a resting shop (its owner's switch, SELL-3's call) refuses to settle; a cleared cart is below the minimum again; an empty cart says so. */
    @Test
    public void ord2RefusesARestingShopAndAnEmptyCart() {
        login("lisi");
        assertEquals("00", RetrofitClient.getApiService().saveDpRestFlag("org001", "1").blockingFirst().returnCode);
        login("zhangsan");
        addToCart("dpsp002", 4);
        ShopDetailsActivity shop = shopPage();
        waitBar(shop, "4", "26.00", "结算");
        assertTrue(shown(shop), shown(shop).contains("鲜果超市\n休息中"));
        click(shop, R.id.tv_settlement);
        waitToast("店铺休息，不能购买");
        assertNull(shadowOf(shop).getNextStartedActivity());
        click(shop, R.id.tv_clear_gwc);
        waitToast("清空购物车成功");
        assertEquals("差 20.0", ((TextView) shop.findViewById(R.id.tv_settlement)).getText().toString());
        assertFalse(shop.findViewById(R.id.tv_settlement).isClickable());
        click(shop, R.id.view);
        waitToast("还没有添加商品到购物车哦");
    }

    /** ORD-5: buy now with the spec popup opens checkout for that one line (the goods page closes); placing it offers payment. */
    @Test
    public void ord5BuysNowFromTheGoodsPage() {
        login("zhangsan");
        addAddress("张三", "13800000001", "武昌区友谊大道8号&5栋");
        GoodsDetailsActivity goods = goodsPage("红富士苹果");
        click(goods, R.id.pay_now);
        View popup = Screens.latestPopup();
        Screens.waitFor("the spec values", () -> Screens.texts(popup).contains("2.5kg"));
        tap(popup, "2.5kg");
        tap(popup, "山东");
        Screens.waitFor("the price of 2.5kg from 山东", () -> Screens.texts(popup).contains("￥58.00\n库存 2"));
        popup.findViewById(R.id.next).performClick();
        PlacrOrderActivity order = next(goods, PlacrOrderActivity.class);
        assertTrue(goods.isFinishing());
        waitShown(order, "实际付款：￥63.00");
        assertTrue(shown(order), shown(order).contains("鲜果超市\n红富士苹果\n￥58.00\n2.5kg;山东\nx1"));
        assertTrue(cart("org001").isEmpty());
        click(order, R.id.place_order);
        Screens.waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("￥63.00"));
    }

    // ---- the ways in ----

    private static GoodsDetailsActivity goodsPage(String name) {
        HomeActivity home = home();
        waitShown(home, name);
        tap(home, name);
        GoodsDetailsActivity goods = next(home, GoodsDetailsActivity.class);
        waitShown(goods, name + "\n￥ ");
        return goods;
    }

    private static ShopDetailsActivity shopPage() {
        HomeActivity home = home();
        tap(home, "鲜果超市");
        ShopDetailsActivity shop = next(home, ShopDetailsActivity.class);
        waitShown(shop, "鲜果超市\n");
        waitShown(shop, "店长推荐");
        return shop;
    }

    /** Logs zhangsan in on the login page that {@code from} started, with account and password. */
    private static void logIn(Activity from) {
        LoginActivity login = next(from, LoginActivity.class);
        click(login, R.id.tv_change);
        ((EditText) login.findViewById(R.id.account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.pass_word)).setText("123456");
        click(login, R.id.next);
        Screens.waitFor("the login", login::isFinishing);
    }

    // ---- what other screens would have put on the server, and what it holds, by the app's own API ----

    private static List<ShoppingCarBean> cart(String orgid) {
        return RetrofitClient.getApiService().getShoppingCart(orgid).blockingFirst().body;
    }

    // ---- reading and clicking ----

    /** The screen {@code from} starts once its request is answered. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Screens.waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from, expected);
    }

    /** Waits for the cart bar's count, sum and settle button. */
    private static void waitBar(Activity shop, String count, String sum, String settle) {
        View bar = shop.findViewById(R.id.rl_parent);
        TextView n = bar.findViewById(R.id.tv_number), m = bar.findViewById(R.id.tv_money), s = bar.findViewById(R.id.tv_settlement);
        try {
            Screens.waitFor("the cart bar", () -> count.equals(n.getText().toString()) && sum.equals(m.getText().toString())
                    && settle.equals(s.getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("bar shows " + n.getText() + " " + m.getText() + " " + s.getText() + "; toast " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** The add button of the first goods tile showing the name. */
    private static void tapAdd(Activity shop, String name) {
        tap(row(shop.getWindow().getDecorView(), name).findViewById(R.id.iv_add));
    }

    private static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }
}
