/*
 * Robolectric tests of the buyer's order screens against a shop server that each test starts and
 * stops. setUp logs zhangsan in through the Mine tab and adds one delivery address. Each test then
 * places orders through the app's API client and checks the order list, the details, comments,
 * complaints, returns and appeals on screen and at the server. The helpers move an order on by API
 * calls, switching the shared client's login to the seller lisi and back to zhangsan. So any
 * helper that calls as("lisi") must end with as("zhangsan") before the buyer's screens load again.
 */
package com.melvotia.lpt.order;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.data.model.PlacrOrderPostBean;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.manage.GoodsManageActivity;
import com.melvotia.lpt.ui.activity.manage.MyCommentActivity;
import com.melvotia.lpt.ui.activity.manage.MyComplanActivity;
import com.melvotia.lpt.ui.activity.manage.MySsActivity;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.unionpay.uppay.PayActivity;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

import static com.melvotia.lpt.Screens.api;
import static com.melvotia.lpt.Screens.click;
import static com.melvotia.lpt.Screens.clickRow;
import static com.melvotia.lpt.Screens.find;
import static com.melvotia.lpt.Screens.json;
import static com.melvotia.lpt.Screens.ok;
import static com.melvotia.lpt.Screens.order;
import static com.melvotia.lpt.Screens.row;
import static com.melvotia.lpt.Screens.shown;
import static com.melvotia.lpt.Screens.tap;
import static com.melvotia.lpt.Screens.view;
import static com.melvotia.lpt.Screens.waitShown;
import static com.melvotia.lpt.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders after checkout: list, details, cancel, receipt, rating, comments, complaints, returns and appeals (ORD-8..12, CRA-1..5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyOrdersTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private ShopServer server;
    /**
     * The logged-in home screen whose Mine tab open() starts the other screens from.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Screens.clearAppState();
        server = Screens.startServer();
        Screens.locate(30.5, 114.3);
        home = Robolectric.setupActivity(HomeActivity.class);
        // A guest tapping Mine is sent to the login page, which Screens.next takes as the next
        // started activity.
        click(home, R.id.tab_mine);
        LoginActivity login = Screens.next(home, LoginActivity.class);
        // Switches the login page to account and password entry before both fields are filled.
        click(login, R.id.tv_change);
        ((EditText) view(login, R.id.account)).setText("zhangsan");
        ((EditText) view(login, R.id.pass_word)).setText("123456");
        click(login, R.id.next);
        // Robolectric does not destroy the finished login or deliver its result, so both are done
        // by hand. The login is removed from the Navigator stack and RESULT_OK is handed to home.
        Screens.waitFor("the login", login::isFinishing);
        Navigator.getInstance().removeActivity(login);
        shadowOf(home).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        // The phone number on the Mine tab shows that the profile of the logged-in user has
        // loaded.
        waitShown(home, "13800000001");
        // The stored street keeps "&" between street and door number; the details expect it joined
        // without it, as 武昌区友谊大道8号5栋. placeOrder uses the first address the server returns.
        Map<String, Object> address = new HashMap<>();
        address.put("lxr", "张三");
        address.put("lxdh", "13800000001");
        address.put("jtdz", "武昌区友谊大道8号&5栋");
        ok(api().addAddr(json(address)).blockingFirst());
    }

    @After
    public void tearDown() {
        Screens.stop(server);
    }

    /** ORD-8 (and ORD-6 b): the list by state, paged by 7, paying from it; the grid expands; the details of a paid order. */
    @Test
    public void ord8ListsMyOrdersByStateAndShowsTheDetails() {
        // Eight orders: the list pages by 7 and shows the newest first, so the oldest is alone on
        // the second page.
        String oldest = placeOrder();
        for (int i = 0; i < 6; i++) placeOrder();
        String first = placeOrder();
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        waitShown(orders, "订单编号：" + first);
        // The status grid starts collapsed behind 展开; 退款/售后 only appears after expand_btn.
        assertTrue(shown(orders), shown(orders).contains("订单管理\n全部\n待付款\n待发货\n待收货\n待评价\n展开\n海南香蕉\n"));
        // The subtotal is 4 × 6.50 = 26.0 plus 5.0 freight, giving 31.0.
        assertTrue(shown(orders), shown(orders).contains("海南香蕉\n￥6.50\nx4\n鲜果超市\n订单编号：" + first + "\n待付款\n共计1件商品 小计￥31.0(含运费￥5.0)\n立即付款\n查看详情\n取消订单"));
        RecyclerView list = (RecyclerView) view(orders, R.id.goods_list);
        list.scrollToPosition(6);
        // Scrolling to the seventh row loads the second page; a count of 8 shows it arrived.
        Screens.waitFor("the second page", () -> list.getAdapter().getItemCount() == 8);
        list.scrollToPosition(7);
        waitShown(orders, "订单编号：" + oldest);
        list.scrollToPosition(0);
        pay(orders, first);
        tab(orders, "待发货");
        waitShown(orders, "订单编号：" + first + "\n待发货");
        // count finds exactly one order number, so the 待发货 tab holds only the paid order.
        assertEquals(1, count(shown(orders), "订单编号："));
        tab(orders, "待付款");
        waitShown(orders, "立即付款");
        assertFalse(shown(orders).contains(first));
        click(orders, R.id.expand_btn);
        assertTrue(shown(orders), shown(orders).contains("待评价\n退款/售后\n"));
        tab(orders, "待发货");
        waitShown(orders, first);
        // The details open inside the same activity, so later reads still go through orders.
        tap(row(orders, "订单编号：" + first).findViewById(R.id.detail_text));
        waitShown(orders, "订单详情");
        assertTrue(shown(orders), shown(orders).contains("收件人：张三  13800000001\n海南香蕉\n￥6.50\nx4\n￥5.0\n"
                + "共计1件商品 小计￥31.0(含运费￥5.0)\n运费\n鲜果超市\n订单编号：" + first + "\n下单时间："));
        // The order is not shipped yet, so 配送人 is empty, and the details end with the complaint
        // button.
        assertTrue(shown(orders), shown(orders).endsWith("配送人：\n地址：武昌区友谊大道8号5栋\n投诉\n"));
    }

    /** ORD-9: cancel from the list and, after asking, from the details; the server cancels unpaid orders only. */
    @Test
    public void ord9CancelsAnUnpaidOrder() {
        String first = placeOrder(), second = placeOrder();
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        waitShown(orders, first);
        // From the list an unpaid order is cancelled with no question asked; the details below ask
        // first.
        tap(row(orders, "订单编号：" + first).findViewById(R.id.remove_text));
        waitToast("订单取消成功");
        Screens.waitFor("the reloaded list", () -> shown(orders).contains("已取消"));
        // A cancelled row ends at its subtotal and offers no buttons.
        assertEquals("海南香蕉\n￥6.50\nx4\n鲜果超市\n订单编号：" + first + "\n已取消\n共计1件商品 小计￥31.0(含运费￥5.0)\n",
                Screens.texts(row(orders, "订单编号：" + first)));
        // Forgets the first cancel's toast, so the wait at the second cancel can only be met by a
        // new one.
        ShadowToast.reset();
        tap(row(orders, "订单编号：" + second).findViewById(R.id.detail_text));
        click(orders, R.id.cancel_order);
        View dialog = latestDialog();
        assertTrue(Screens.texts(dialog).contains("确定要取消订单吗？"));
        dialog.findViewById(R.id.yes).performClick();
        waitToast("订单取消成功");
        waitShown(orders, "订单管理");
        // The server refuses to cancel the order again.
        assertEquals("已取消", order(second).ddztName);
        assertEquals("订单已支付，不能取消", api().cancelDd(order(second).ddid).blockingFirst().returnMsg);
    }

    /** ORD-6 from the details: UnionPay's result reaches the details on screen only, so they say once that the order is paid; 确定 goes back to a list that shows it paid. */
    @Test
    public void ord6PaysFromTheDetailsOnce() {
        String ddbh = placeOrder();
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        waitShown(orders, ddbh);
        tap(row(orders, "订单编号：" + ddbh).findViewById(R.id.detail_text));
        click(orders, R.id.now_order);
        View dialog = Screens.payDialog();
        // The UnionPay stub's answer must be set before its screen is started.
        PayActivity.answerNextForTest("success");
        dialog.findViewById(R.id.unionpay).performClick();
        dialog.findViewById(R.id.yes).performClick();
        Screens.waitFor("the UnionPay screen", () -> shadowOf(orders).peekNextStartedActivity() != null);
        PayActivity pay = Screens.next(orders, PayActivity.class);
        // Hands the stub's result back to the order screen by hand, because Robolectric does not
        // return it.
        shadowOf(orders).receiveResult(pay.getIntent(), Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        Screens.waitFor("the paid dialog", () -> paidDialogs() > 0);
        // Exactly one paid dialog must be showing, not one per result handler.
        assertEquals(1, paidDialogs());
        assertEquals("待发货", order(ddbh).ddztName);
        tap(latestDialog().findViewById(R.id.yes));
        waitShown(orders, "订单编号：" + ddbh + "\n待发货");
    }

    /**
     * Counts the dialogs still showing that hold the paid message, among all dialogs shown in this
     * test.
     */
    private static long paidDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && Screens.texts(d.getWindow().getDecorView()).contains("你已支付成功，正在联系商家发货")).count();
    }

    /** ORD-10: only a shipped order is received: the server refuses before, the details say 未送达 of others; the details confirm it. */
    @Test
    public void ord10ConfirmsReceiptOfAShippedOrderOnly() {
        String shipped = placeOrder(), cancelled = placeOrder();
        // Cancelled through the API, so the details below are of an order that was never shipped.
        ok(api().cancelDd(order(cancelled).ddid).blockingFirst());
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        pay(orders, shipped);
        // "3" is the status receivedOrder later sends to mark receipt; before shipping the server
        // refuses it.
        assertEquals("订单未发货，不能确认收货", api().upDdStatus(order(shipped).ddid, "3").blockingFirst().returnMsg);
        tap(row(orders, "订单编号：" + cancelled).findViewById(R.id.detail_text));
        // The details answer 未送达 for an order that was not shipped.
        click(orders, R.id.sure_get_order);
        waitToast("未送达");
        orders.onBackPressed();
        ship(shipped);
        tab(orders, "待收货");
        waitShown(orders, "订单编号：" + shipped + "\n已发货");
        assertEquals(1, count(shown(orders), "订单编号："));
        tap(row(orders, "订单编号：" + shipped).findViewById(R.id.detail_text));
        // The details show the delivery man and time that ship() set.
        waitShown(orders, "配送人：王师傅\n配送时间：2024-06-01 10:00:00\n");
        click(orders, R.id.sure_get_order);
        waitToast("收货成功");
        tab(orders, "待评价");
        waitShown(orders, "订单编号：" + shipped + "\n已收货");
        // A received row offers 评论 in pay_text and 退货 in remove_text, which ord11 and cra3 tap.
        assertTrue(shown(orders), shown(orders).contains("评论\n查看详情\n退货"));
    }

    /** ORD-11: every choice and the text are required; rated once (the server refuses a second; the reloaded list says so). */
    @Test
    public void ord11RatesAReceivedOrderOnce() {
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        String ddbh = receivedOrder(orders);
        tab(orders, "待评价");
        waitShown(orders, ddbh);
        // In the 待评价 tab pay_text opens the rating form.
        tap(row(orders, "订单编号：" + ddbh).findViewById(R.id.pay_text));
        waitShown(orders, "订单编号：" + ddbh);
        click(orders, R.id.next);
        waitToast("评论内容不能为空");
        View bar = view(orders, R.id.rating_bar);
        // An ACTION_UP at 84% of the bar's width sets the score from where the touch lands.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, bar.getWidth() * 0.84f, 5, 0));
        click(orders, R.id.good_manner);
        click(orders, R.id.centre_send);
        ((EditText) view(orders, R.id.content)).setText("香蕉很新鲜");
        ShadowToast.reset();
        click(orders, R.id.next);
        // Service and delivery are chosen but quality is not, so the same refusal comes back.
        waitToast("评论内容不能为空");
        click(orders, R.id.difference_quality);
        click(orders, R.id.next);
        waitToast("评论成功");
        waitShown(orders, "订单管理");
        // if_pl becomes "1" once the order is rated.
        assertEquals("1", order(ddbh).if_pl);
        assertEquals("不可重复评论", api().saveOrderReview(order(ddbh).ddid, "5", "1", "1", "1", "好").blockingFirst().returnMsg);
        tab(orders, "待评价");
        waitShown(orders, ddbh);
        tap(row(orders, "订单编号：" + ddbh).findViewById(R.id.pay_text));
        // Tapping again after the list reloads is refused on screen, as the server refused above.
        waitToast("不可重复评论");
    }

    /** ORD-12: Mine → 我的评论 lists my comments with the shop, score and ratings. */
    @Test
    public void ord12ListsMyComments() {
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        String ddbh = receivedOrder(orders);
        // Ratings "1", "2" and "3" are shown as 好, 中 and 差 on the list below, with the score 4.5.
        ok(api().saveOrderReview(order(ddbh).ddid, "4.5", "1", "2", "3", "香蕉很新鲜").blockingFirst());
        // Finishing the order list brings back home's Mine tab, so open() can use it again.
        back(orders);
        MyCommentActivity comments = open("我的评论", MyCommentActivity.class);
        waitShown(comments, "订单号：" + ddbh);
        // The date and time are matched by pattern, since they come from the server's clock.
        assertTrue(shown(comments), shown(comments).matches("(?s)我的评论\n鲜果超市\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n订单号：" + ddbh
                + "\n评分：4.5\n服务态度：好    配送：中    商品质量：差\n香蕉很新鲜\n"));
    }

    /** CRA-1: a complaint from the details: the text is required; no second one, on the screen nor at the server. */
    @Test
    public void cra1ComplainsAboutAnOrderOnce() {
        String ddbh = placeOrder();
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        pay(orders, ddbh);
        tap(row(orders, "订单编号：" + ddbh).findViewById(R.id.detail_text));
        click(orders, R.id.complaints_order);
        // The empty complaint is refused; the button is tapped again for a fresh dialog.
        latestDialog().findViewById(R.id.yes).performClick();
        waitToast("请输入投诉内容");
        click(orders, R.id.complaints_order);
        View dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("送货太慢");
        dialog.findViewById(R.id.yes).performClick();
        waitToast("投诉成功");
        click(orders, R.id.complaints_order);
        // The second tap is refused at once, before any dialog.
        waitToast("不可重复投诉");
        // if_ts becomes "1" once the order has a complaint.
        assertEquals("1", order(ddbh).if_ts);
        assertEquals("不可重复投诉", api().addTs("又慢", order(ddbh).ddid).blockingFirst().returnMsg);
    }

    /** CRA-2: Mine → 我的投诉: the list, the thread with the shop's answer, a reply (not empty), and the order it is about. */
    @Test
    public void cra2FollowsMyComplaintAndReplies() {
        String ddbh = placeOrder();
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        pay(orders, ddbh);
        back(orders);
        ok(api().addTs("送货太慢", order(ddbh).ddid).blockingFirst());
        // The first complaint on page "1" of size "7" is the only one, so its tsid is the new
        // complaint.
        String tsid = api().getBuyerTs("1", "7").blockingFirst().body.get(0).tsid;
        // The seller answers under its own login; the buyer's login is restored before the screen
        // loads.
        as("lisi");
        ok(api().replyTs("已催促配送员", tsid, "2").blockingFirst());
        as("zhangsan");
        MyComplanActivity complaints = open("我的投诉", MyComplanActivity.class);
        waitShown(complaints, "订单编号：" + ddbh + "\n投诉人：zhangsan\n");
        assertTrue(shown(complaints), shown(complaints).contains("投诉内容：送货太慢"));
        // Opening the row shows the thread with the shop's answer under its name.
        clickRow(complaints, "订单编号：" + ddbh);
        waitShown(complaints, "鲜果超市：已催促配送员");
        assertTrue(shown(complaints), shown(complaints).contains("投诉人：zhangsan\n投诉内容：送货太慢\n鲜果超市：已催促配送员\n"));
        click(complaints, R.id.revert);
        latestDialog().findViewById(R.id.yes).performClick();
        waitToast("内容不能为空");
        // After the empty reply is refused, the reply dialog is still the latest, so the text goes
        // into it.
        View dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("还没到");
        dialog.findViewById(R.id.yes).performClick();
        waitToast("回复成功");
        waitShown(complaints, "鲜果超市：已催促配送员\nzhangsan：还没到\n");
        // order_num_layout opens the order's details from the complaint.
        click(complaints, R.id.order_num_layout);
        waitShown(complaints, "收件人：");
        assertTrue(shown(complaints), shown(complaints).contains("收件人：张三  13800000001\n地址：武昌区友谊大道8号5栋\n海南香蕉\n￥6.50\nx4\n"));
        assertTrue(shown(complaints), shown(complaints).contains("订单编号：" + ddbh + "\n下单时间："));
    }

    /** CRA-3: a received order's 退货 wants a reason; the request moves it to 退款/售后 as 已申请; no second request. */
    @Test
    public void cra3RequestsAReturn() {
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        String ddbh = receivedOrder(orders);
        tab(orders, "待评价");
        waitShown(orders, ddbh);
        // In the 待评价 tab remove_text is 退货.
        tap(row(orders, "订单编号：" + ddbh).findViewById(R.id.remove_text));
        // With no reason the request is refused and the dialog stays latest, so the reason is
        // typed into it.
        latestDialog().findViewById(R.id.yes).performClick();
        waitToast("请输入退货原因");
        View dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("有坏果");
        dialog.findViewById(R.id.yes).performClick();
        waitToast("申请成功");
        // 退款/售后 is hidden until the grid is expanded.
        click(orders, R.id.expand_btn);
        tab(orders, "退款/售后");
        waitShown(orders, "订单编号：" + ddbh + "\n已申请\n共计1件商品 小计￥31.0(含运费￥5.0)\n查看详情");
        // The same request body sent again is refused by the server.
        assertEquals("不可重复申请退货", api().reqTh(json(refund(ddbh))).blockingFirst().returnMsg);
    }

    /** CRA-4: the seller refuses the return; the list offers 申诉, once (the reloaded list and the server refuse a second). */
    @Test
    public void cra4AppealsARefusedReturnOnce() {
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        String ddbh = refusedReturn(orders);
        click(orders, R.id.expand_btn);
        tab(orders, "退款/售后");
        waitShown(orders, "订单编号：" + ddbh + "\n已拒绝");
        // A row refused by the seller offers 申诉 in ssTextView.
        tap(row(orders, "订单编号：" + ddbh).findViewById(R.id.ssTextView));
        waitToast("申诉成功");
        // Tapping the tab reloads the list, so the second tap works on the updated row.
        tab(orders, "退款/售后");
        waitShown(orders, ddbh);
        tap(row(orders, "订单编号：" + ddbh).findViewById(R.id.ssTextView));
        waitToast("不可重复申诉");
        assertEquals("不可重复申诉", api().tcss(order(ddbh).ddid, null).blockingFirst().returnMsg);
    }

    /** CRA-5: Mine → 申诉列表 shows my appeal, awaiting the seller's reply. */
    @Test
    public void cra5ListsMyAppeals() {
        GoodsManageActivity orders = open("我的订单", GoodsManageActivity.class);
        String ddbh = refusedReturn(orders);
        // The appeal is made through the API; only its listing is checked on screen.
        ok(api().tcss(order(ddbh).ddid, null).blockingFirst());
        back(orders);
        MySsActivity appeals = open("申诉列表", MySsActivity.class);
        waitShown(appeals, "订单编号：" + ddbh);
        assertTrue(shown(appeals), shown(appeals).contains("我的申诉\n订单编号：" + ddbh + "\n投诉人：zhangsan\n申诉状态:    待卖家回复\n"));
        assertTrue(shown(appeals), shown(appeals).contains("处理结果："));
    }

    // ---- orders in later states: paid through Alipay from the list, shipped and refused by the seller (lisi, shop org001) ----

    /** A new unpaid order of 4 海南香蕉 at 鲜果超市, placed as the checkout screen does; its number. */
    private static String placeOrder() {
        // Puts 4 of the goods into the cart. The first line of the first shop group is read back,
        // so earlier orders must have taken their lines out of the cart.
        Map<String, Object> line = new HashMap<>();
        line.put("dpspid", "dpsp002");
        line.put("sl", "4");
        ok(api().addGwc(json(line)).blockingFirst());
        String gwcmxid = api().getGwcInfo("1", "20").blockingFirst().body.get(0).spList.get(0).gwcmxid;
        // The first address, the one setUp added.
        String dzid = api().getAddrs("").blockingFirst().body.get(0).psdzid;
        // One comma-joined entry per shop, starting with the shop id, the cart line id and the
        // quantity 4; the order number ddbh is returned.
        return api().submitOrder(new PlacrOrderPostBean(null, new String[]{"org001," + gwcmxid + ",4,,0,0, "}, "1", dzid)).blockingFirst().body.ddbh;
    }

    /** Pays the order with Alipay from the list's 立即付款; Alipay's notice to the server confirms it. */
    private static void pay(GoodsManageActivity orders, String ddbh) {
        // 全部 lists the order whatever tab the caller was on.
        tab(orders, "全部");
        waitShown(orders, ddbh);
        tap(row(orders, "订单编号：" + ddbh).findViewById(R.id.pay_text));
        View dialog = Screens.payDialog();
        // Arms the Alipay stub before the pay button starts it.
        PayTask.payNextForTest();
        dialog.findViewById(R.id.pay).performClick();
        dialog.findViewById(R.id.yes).performClick();
        // The row turning to 待发货 shows the payment was confirmed and the list reloaded.
        waitShown(orders, "订单编号：" + ddbh + "\n待发货");
    }

    /** The seller ships the order with its delivery man and time, as its order screen does. */
    private static void ship(String ddbh) {
        // The order id is looked up before switching to the seller, under the buyer's login.
        String ddid = order(ddbh).ddid;
        as("lisi");
        ok(api().upPsinfo("2024-06-01 10:00:00", ddid, "王师傅").blockingFirst());
        as("zhangsan");
    }

    /**
     * Places, pays, ships and marks received with status "3", the same call ord10 shows refused
     * before shipping. The number is returned.
     */
    private static String receivedOrder(GoodsManageActivity orders) {
        String ddbh = placeOrder();
        pay(orders, ddbh);
        ship(ddbh);
        ok(api().upDdStatus(order(ddbh).ddid, "3").blockingFirst());
        return ddbh;
    }

    /** A received order whose return the seller refused, found in its return list as its screen does. */
    private static String refusedReturn(GoodsManageActivity orders) {
        String ddbh = receivedOrder(orders);
        // The buyer asks for the return, then the seller finds it among shop org001's requests
        // with sqzt "1".
        ok(api().reqTh(json(refund(ddbh))).blockingFirst());
        String ddid = order(ddbh).ddid;
        as("lisi");
        Map<String, Object> query = new HashMap<>();
        query.put("sqzt", "1");
        query.put("orgid", "org001");
        String thsqid = api().reqThList(json(query)).blockingFirst().body.get(0).thsqid;
        Map<String, Object> refusal = new HashMap<>();
        refusal.put("ddid", ddid);
        // sqzt 3 with a reason (clms) and an empty refund amount (tkje) is the refusal the list
        // shows as 已拒绝.
        refusal.put("sqzt", 3);
        refusal.put("thsqid", thsqid);
        refusal.put("clms", "已食用，不予退货");
        refusal.put("tkje", "");
        ok(api().upthstate(json(refusal)).blockingFirst());
        as("zhangsan");
        return ddbh;
    }

    /**
     * The return request body, also sent twice by cra3 to check that a second request is refused.
     */
    private static Map<String, Object> refund(String ddbh) {
        Map<String, Object> m = new HashMap<>();
        m.put("ddid", order(ddbh).ddid);
        m.put("orgid", "org001");
        m.put("ddbh", ddbh);
        m.put("thyy", "有坏果");
        return m;
    }

    /** Logs the app's API client in as the user (the seller's device and the buyer's share it here). */
    private static void as(String user) {
        // Logs in with the encrypted password; ok fails the test if the server refuses.
        ok(api().appLogin(user, EncryptUtils.encrypt("123456"), "").blockingFirst());
    }

    // ---- the way in, reading and clicking ----

    /** Opens the Mine tab's entry and the screen it starts. */
    private <T extends Activity> T open(String entry, Class<T> screen) {
        // Waits for the entry, so a click is not lost before the Mine tab is drawn.
        waitShown(home, entry);
        clickRow(home, entry);
        return Screens.next(home, screen);
    }

    /**
     * Finishes the screen and removes it from the Navigator stack, as the system would destroy it.
     */
    private static void back(Activity a) {
        a.finish();
        Navigator.getInstance().removeActivity(a);
    }

    /** Taps the status title in the order list's grid, once the list's last load has ended. */
    private static void tab(Activity a, String title) {
        // Waits before and after the tap, so the tap is not lost to a loading dialog and the
        // caller reads a finished list.
        settle();
        GridView grid = (GridView) view(a, R.id.title);
        View cell = find(grid, title);
        // Clicks the cell at its own position, as a user's tap on that status title would.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        settle();
    }

    /** Waits until no loading dialog shows (no request of the screen is running). */
    private static void settle() {
        Screens.waitFor("the loads to end", () -> {
            // Any LoadingDialog still showing means a request of the screen is still running.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialog && d.isShowing()) return false;
            return true;
        });
    }

    private static View latestDialog() {
        // The decor view of the most recent dialog, for finding its buttons and fields by id.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    private static int count(String text, String part) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end counts. "x订单编号：y订单编号："
        // splits into 3 pieces, giving 2.
        return text.split(part, -1).length - 1;
    }
}
