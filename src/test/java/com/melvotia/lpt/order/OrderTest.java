package com.melvotia.lpt.order;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.base.SimpleResponse;
import com.melvotia.lpt.data.model.SubmitQDBean;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.home.SpecialGoodsActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.mine.MineActivity;
import com.melvotia.lpt.ui.activity.myshop.ParcelActivity;
import com.melvotia.lpt.ui.activity.shoppingmall.PlacrOrderActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

import static com.melvotia.lpt.Screens.addAddress;
import static com.melvotia.lpt.Screens.addToCart;
import static com.melvotia.lpt.Screens.byId;
import static com.melvotia.lpt.Screens.click;
import static com.melvotia.lpt.Screens.clickRow;
import static com.melvotia.lpt.Screens.find;
import static com.melvotia.lpt.Screens.json;
import static com.melvotia.lpt.Screens.row;
import static com.melvotia.lpt.Screens.shown;
import static com.melvotia.lpt.Screens.tap;
import static com.melvotia.lpt.Screens.texts;
import static com.melvotia.lpt.Screens.view;
import static com.melvotia.lpt.Screens.waitShown;
import static com.melvotia.lpt.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, checkout, payment, grab-order publishing and delivery addresses (ORD-3, 4, 6, 7, ADDR-1, 2, HOME-6). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.locate(30.5, 114.3);
        Screens.clearAppState();
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    /** HOME-6: special offers show the discounted price; a guest's buy goes to log in; buying adds the line at that price. */
    @Test
    public void home6AddsASpecialOfferToTheCart() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        waitShown(home, "特惠");
        clickRow(root(home), "特惠");
        SpecialGoodsActivity offers = Screens.next(home, SpecialGoodsActivity.class);
        waitShown(offers, "红富士苹果");
        assertTrue(shown(offers), shown(offers).contains("￥12.80\n去购买\n红富士苹果\n500g\n￥10.24"));
        tap(row(root(offers), "红富士苹果").findViewById(R.id.tv_to_buy));
        logIn(offers, false);
        tap(row(root(offers), "红富士苹果").findViewById(R.id.tv_to_buy));
        waitToast("添加购物车成功");
        click(home, R.id.tab_car);
        waitShown(home, "红富士苹果");
        assertTrue(shown(home), shown(home).contains("鲜果超市\n红富士苹果\n500g\n￥10.24\nx1"));
    }

    /** ORD-3: the cart tab by shop; buying with nothing ticked, editing a quantity, deleting, buying the ticked shop. */
    @Test
    public void ord3EditsTheCartAndBuysTheTickedLines() {
        HomeActivity home = cartTab();
        addToCart("dpsp002", 2);
        addToCart("dpsp004", 3);
        reloadCart(home, "矿泉水");
        click(home, R.id.buy);
        waitToast("先选择商品");
        click(home, R.id.edit);
        tap(row(root(home), "海南香蕉").findViewById(R.id.goods_plus));
        click(home, R.id.edit);
        tap(row(root(home), "矿泉水").findViewById(R.id.goods_check));
        assertEquals("合计：6.00", ((TextView) view(home, R.id.all_money)).getText().toString());
        click(home, R.id.edit);
        click(home, R.id.buy);
        Screens.waitFor("the cart reloaded without the deleted line", () -> !shown(home).contains("矿泉水") && shown(home).contains("海南香蕉"));
        click(home, R.id.edit);
        assertTrue(shown(home), shown(home).contains("鲜果超市\n海南香蕉\n￥6.50\nx3"));
        tap(row(root(home), "鲜果超市").findViewById(R.id.shop_check));
        assertEquals("合计：19.50", ((TextView) view(home, R.id.all_money)).getText().toString());
        click(home, R.id.buy);
        PlacrOrderActivity order = Screens.next(home, PlacrOrderActivity.class);
        assertTrue(shown(order), shown(order).contains("鲜果超市\n海南香蕉"));
    }

    /** ORD-4: default address, freight per shop, the minimum order per shop; submitDd makes the order and takes the lines out of the cart. */
    @Test
    public void ord4PlacesTheOrderOfTheTickedShops() throws Exception {
        HomeActivity home = cartTab();
        addAddress("王五", "13900000003", "武昌区中北路1号&2栋");
        addAddress("张三", "13800000001", "武昌区友谊大道8号&5栋");
        addToCart("dpsp002", 1);
        addToCart("dpsp004", 5);
        reloadCart(home, "矿泉水");
        click(home, R.id.all_selecter);
        click(home, R.id.buy);
        PlacrOrderActivity order = Screens.next(home, PlacrOrderActivity.class);
        waitShown(order, "实际付款：￥24.50");
        assertTrue(shown(order), shown(order).contains("收件人：王五    13900000003\n地址：武昌区中北路1号2栋"));
        assertTrue(shown(order), shown(order).contains("鲜果超市\n海南香蕉\n￥6.50\nx1\n运费：￥5.00"));
        click(order, R.id.place_order);
        waitToast("商品价格不满足商家起送金额");
        back(order);
        click(home, R.id.all_selecter);
        tap(row(root(home), "便民便利店").findViewById(R.id.shop_check));
        click(home, R.id.buy);
        PlacrOrderActivity second = Screens.next(home, PlacrOrderActivity.class);
        waitShown(second, "实际付款：￥13.00");
        click(second, R.id.place_order);
        View dialog = Screens.payDialog();
        assertTrue(texts(dialog).contains("￥13.00"));
        unionPay(second, dialog, "cancel");
        waitToast("用户取消了支付");
        assertEquals("00", confirm(submitted(second)).returnCode);
        reloadCart(home, "海南香蕉");
        assertFalse(shown(home), shown(home).contains("矿泉水"));
    }

    /** ORD-6: the pay dialog wants a way; WeChat is not installed here; UnionPay cancelled or failed leaves the order unpaid; UnionPay and
     *  Alipay paid (each confirmed by its notice to the server) pay the order. */
    @Test
    public void ord6PaysOnlyThroughAConfirmedPayment() throws Exception {
        HomeActivity home = cartTab();
        addAddress("张三", "13800000001", "武昌区友谊大道8号&5栋");
        addToCart("dpsp004", 5);
        PlacrOrderActivity order = checkout(home, "矿泉水");
        waitShown(order, "实际付款：￥13.00");
        click(order, R.id.place_order);
        View dialog = Screens.payDialog();
        dialog.findViewById(R.id.yes).performClick();
        waitToast("选择支付方式");
        dialog.findViewById(R.id.weixin).performClick();
        dialog.findViewById(R.id.yes).performClick();
        waitToast("当前设备没有安装微信客户端");
        String ddid = submitted(order);
        for (String answer : new String[]{"cancel", "fail"}) {
            unionPay(order, dialog, answer);
            waitToast("cancel".equals(answer) ? "用户取消了支付" : "支付失败！");
            assertEquals("00", confirm(ddid).returnCode);
        }
        unionPay(order, dialog, "success");
        Screens.waitFor("the paid dialog", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你已支付成功，正在联系商家发货"));
        assertEquals("待发货", RetrofitClient.getApiService().getUserOrderList("2", "1", "10").blockingFirst().body.get(0).ddztName);
        assertEquals("订单不存在或已支付", confirm(ddid).returnMsg);

        addToCart("dpsp004", 5);
        order = checkout(home, "矿泉水");
        waitShown(order, "实际付款：￥13.00");
        click(order, R.id.place_order);
        dialog = Screens.payDialog();
        ddid = submitted(order);
        PayTask.payNextForTest();
        dialog.findViewById(R.id.pay).performClick();
        dialog.findViewById(R.id.yes).performClick();
        Screens.waitFor("the payment to end the checkout", order::isFinishing);
        assertEquals("订单不存在或已支付", confirm(ddid).returnMsg);
    }

    /** ORD-7: a grab order refuses discounted lines and wants a contact name and phone; it takes the lines out of the cart. */
    @Test
    public void ord7PublishesAGrabOrder() {
        HomeActivity home = cartTab();
        addAddress("张三", "13800000001", "武昌区友谊大道8号&5栋");
        addToCart("dpsp002", 4);
        addToCart("dpsp001", 1, "sx001", "规格", "sxz001", "500g");
        PlacrOrderActivity order = checkout(home, "红富士苹果");
        waitShown(order, "实际付款：￥");
        click(order, R.id.rob_order);
        waitToast("红富士苹果为折扣商品，不能发布抢单！");
        back(order);
        click(home, R.id.all_selecter);
        tap(row(root(home), "海南香蕉").findViewById(R.id.goods_check));
        click(home, R.id.buy);
        order = Screens.next(home, PlacrOrderActivity.class);
        waitShown(order, "实际付款：￥");
        click(order, R.id.rob_order);
        assertTrue(ShadowToast.getTextOfLatestToast() + shown(order), ShadowDialog.getLatestDialog().findViewById(R.id.name) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.name)).setText("张三");
        dialog.findViewById(R.id.yes).performClick();
        waitToast("信息未完善");
        ((EditText) dialog.findViewById(R.id.phone)).setText("13800000001");
        dialog.findViewById(R.id.yes).performClick();
        Screens.waitFor("the published dialog", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("抢单发布成功"));
        reloadCart(home, "红富士苹果");
        assertFalse(shown(home), shown(home).contains("海南香蕉"));
    }

    /** ADDR-1: the address book from settings: the form's checks and the server's, add with the region pickers, edit, set the default, delete. */
    @Test
    public void addr1ManagesTheAddressBook() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        click(home, R.id.tab_mine);
        logIn(home, true);
        Screens.waitFor("the profile", () -> {
            click(home, R.id.setting);
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        MineActivity settings = Screens.next(home, MineActivity.class);
        click(settings, R.id.address);
        click(settings, R.id.add_address);
        click(settings, R.id.edit);
        waitToast("请输入收货人");
        ((EditText) field(settings, R.id.name)).setText("李四");
        ((EditText) field(settings, R.id.phone)).setText("1380000");
        click(settings, R.id.city_layout);
        waitToast("请先选择省份");
        click(settings, R.id.edit);
        waitToast("请选择省市区");
        pick(settings, R.id.province_layout, "湖北省");
        pick(settings, R.id.city_layout, "武汉市");
        pick(settings, R.id.area_layout, "洪山区");
        ((EditText) field(settings, R.id.address)).setText("珞喻路1号");
        ((EditText) field(settings, R.id.address_hao)).setText("3栋");
        click(settings, R.id.edit);
        waitToast("请输入正确的手机号码");
        ((EditText) field(settings, R.id.phone)).setText("13800000002");
        click(settings, R.id.edit);
        waitShown(settings, "湖北省武汉市洪山区珞喻路1号3栋");
        assertTrue(shown(settings), shown(settings).contains("李四\n13800000002\n湖北省武汉市洪山区珞喻路1号3栋\n默认地址"));

        click(settings, R.id.add_address);
        ((EditText) field(settings, R.id.name)).setText("王五");
        ((EditText) field(settings, R.id.phone)).setText("13900000003");
        pick(settings, R.id.province_layout, "北京市");
        pick(settings, R.id.city_layout, "北京市");
        pick(settings, R.id.area_layout, "朝阳区");
        ((EditText) field(settings, R.id.address)).setText("建国路2号");
        ((EditText) field(settings, R.id.address_hao)).setText("1单元");
        click(settings, R.id.edit);
        waitShown(settings, "王五\n13900000003\n北京市北京市朝阳区建国路2号1单元");
        tap(row(root(settings), "北京市北京市朝阳区建国路2号1单元").findViewById(R.id.edit_text));
        ((EditText) field(settings, R.id.name)).setText("王六");
        pick(settings, R.id.province_layout, "湖北省"); // a new region: the street box held the old one
        pick(settings, R.id.city_layout, "武汉市");
        pick(settings, R.id.area_layout, "武昌区");
        click(settings, R.id.edit);
        waitToast("请输入详细地址");
        ((EditText) field(settings, R.id.address)).setText("中北路2号");
        click(settings, R.id.edit);
        waitShown(settings, "王六\n13900000003\n湖北省武汉市武昌区中北路2号1单元");
        tap(row(root(settings), "王六").findViewById(R.id.set_default));
        Screens.waitFor("the new default", () -> shown(settings).contains("王六\n13900000003\n湖北省武汉市武昌区中北路2号1单元\n默认地址"));
        tap(row(root(settings), "王六").findViewById(R.id.remove_text));
        Screens.waitFor("the deleted address to go", () -> !shown(settings).contains("王六"));
        assertTrue(shown(settings), shown(settings).contains("李四\n13800000002\n湖北省武汉市洪山区珞喻路1号3栋\n默认地址"));
    }

    /** ADDR-2: with no address checkout refuses; the address row picks (and adds) one, which checkout then uses. */
    @Test
    public void addr2ChoosesTheDeliveryAddressAtCheckout() {
        HomeActivity home = cartTab();
        addToCart("dpsp004", 5);
        PlacrOrderActivity order = checkout(home, "矿泉水");
        click(order, R.id.place_order);
        waitToast("请先设置收货地址");
        click(order, R.id.rob_order);
        waitToast("请先设置收货地址");
        addAddress("王五", "13900000003", "武昌区中北路1号&2栋");
        click(order, R.id.address_layout);
        ParcelActivity book = Screens.next(order, ParcelActivity.class);
        waitShown(book, "王五");
        click(book, R.id.add_address);
        ((EditText) field(book, R.id.name)).setText("张三");
        ((EditText) field(book, R.id.phone)).setText("13800000001");
        pick(book, R.id.province_layout, "湖北省");
        pick(book, R.id.city_layout, "武汉市");
        pick(book, R.id.area_layout, "武昌区");
        ((EditText) field(book, R.id.address)).setText("友谊大道8号");
        click(book, R.id.edit);
        waitToast("请输入门牌号");
        ((EditText) field(book, R.id.address_hao)).setText("5栋");
        click(book, R.id.edit);
        waitShown(book, "湖北省武汉市武昌区友谊大道8号5栋");
        clickRow(root(book), "湖北省武汉市武昌区友谊大道8号5栋");
        Screens.waitFor("the pick to close the book", book::isFinishing);
        shadowOf(order).receiveResult(book.getIntent(), Activity.RESULT_OK, null);
        waitShown(order, "实际付款：￥13.00");
        assertTrue(shown(order), shown(order).contains("收件人：张三    13800000001\n地址：湖北省武汉市武昌区友谊大道8号5栋"));
    }

    // ---- the ways in ----

    /** HomeActivity with zhangsan logged in through the login page the cart tab sends a guest to. */
    private HomeActivity cartTab() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        click(home, R.id.tab_car);
        logIn(home, true);
        Screens.waitFor("the cart tab", () -> byId(root(home), R.id.all_selecter) != null);
        return home;
    }

    /** Logs zhangsan in on the login page that {@code from} started, with account and password. */
    private void logIn(Activity from, boolean forResult) {
        LoginActivity login = Screens.next(from, LoginActivity.class);
        click(login, R.id.tv_change);
        ((EditText) view(login, R.id.account)).setText("zhangsan");
        ((EditText) view(login, R.id.pass_word)).setText("123456");
        click(login, R.id.next);
        Screens.waitFor("the login", login::isFinishing);
        if (forResult) {
            shadowOf(from).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        }
    }

    /** Ticks the shop of the line in the cart tab and buys. */
    private PlacrOrderActivity checkout(HomeActivity home, String goods) {
        reloadCart(home, goods);
        click(home, R.id.all_selecter);
        click(home, R.id.buy);
        return Screens.next(home, PlacrOrderActivity.class);
    }

    /** Pays through UnionPay, whose screen gives this answer; its result comes back to the checkout. */
    private static void unionPay(PlacrOrderActivity order, View dialog, String answer) {
        PayActivity.answerNextForTest(answer);
        dialog.findViewById(R.id.unionpay).performClick();
        dialog.findViewById(R.id.yes).performClick();
        Screens.waitFor("the UnionPay screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayActivity pay = Screens.next(order, PayActivity.class);
        shadowOf(order).receiveResult(pay.getIntent(), Activity.RESULT_OK, shadowOf(pay).getResultIntent());
    }

    /** The back key; the finished screen is then destroyed, as the system does. */
    private static void back(Activity a) {
        a.onBackPressed();
        assertTrue(a.isFinishing());
        Navigator.getInstance().removeActivity(a);
    }

    /** Leaves the cart tab and comes back, which reloads it; the list then asks for its next page behind a loading dialog, which takes the taps until it closes. */
    private void reloadCart(HomeActivity home, String expected) {
        click(home, R.id.tab_home);
        click(home, R.id.tab_car);
        waitShown(home, expected);
        Screens.waitFor("the cart's loading", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    // ---- what other screens (the goods page, the address book) would have put on the server, by the app's own API ----

    /** The main id of the order the checkout submitted (what its pay dialog pays). */
    private static String submitted(PlacrOrderActivity order) throws Exception {
        Object fragment = order.getSupportFragmentManager().findFragmentById(R.id.container);
        Field result = fragment.getClass().getDeclaredField("submitResult");
        result.setAccessible(true);
        return ((SubmitQDBean) result.get(fragment)).ddid;
    }

    /** What the order list's pay button asks first (submitCfmDd): refused once the order is paid. */
    private static SimpleResponse<SubmitQDBean> confirm(String ddid) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("ddid", ddid);
        return RetrofitClient.getApiService().submitConfirmOrder(json(bean)).blockingFirst();
    }

    // ---- reading and clicking ----

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A view of the screen's top fragment (the form shown over the list). */
    private static View field(Activity a, int id) {
        java.util.List<android.support.v4.app.Fragment> fragments = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView().findViewById(id);
    }

    /** Opens a region picker and picks the named region. */
    private static void pick(Activity a, int picker, String name) {
        click(a, picker);
        Screens.waitFor("the region " + name, () -> byId(root(a), R.id.recycle_view) != null && find(view(a, R.id.recycle_view), name) != null);
        clickRow(view(a, R.id.recycle_view), name);
    }
}

