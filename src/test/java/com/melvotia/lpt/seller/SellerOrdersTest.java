/*
 * Robolectric tests that drive the seller, grab-order and agent-audit screens against a local
 * ShopServer. They check the toasts and text on screen, and then the server's state through api().
 * Each test logs users in and out through Screens helpers. The private helpers build fixtures
 * (paid orders, returns, addresses, cart lines, shop applications) through api() as whoever is
 * logged in at the time, so the order of logins around each call decides whose data is read or
 * written. Screens are reached through open(), which taps an entry, follows the intent it started
 * and records the controller in started. tearDown destroys everything in started and then stops
 * the server that setUp started.
 */
package com.melvotia.lpt.seller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.data.model.OrgOdListBean;
import com.melvotia.lpt.data.model.PlacrOrderPostBean;
import com.melvotia.lpt.data.model.RetailerBean;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.mine.MyShopActivity;
import com.melvotia.lpt.ui.activity.myshop.ParcelActivity;
import com.melvotia.lpt.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.ShopServer;

import static com.melvotia.lpt.Screens.api;
import static com.melvotia.lpt.Screens.find;
import static com.melvotia.lpt.Screens.json;
import static com.melvotia.lpt.Screens.loginForMine;
import static com.melvotia.lpt.Screens.ok;
import static com.melvotia.lpt.Screens.order;
import static com.melvotia.lpt.Screens.tap;
import static com.melvotia.lpt.Screens.waitRow;
import static com.melvotia.lpt.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller's jobs, part 2: lisi (shop org001) handles orders, returns, goods, comments, complaints, appeals and after-sales; grab orders; the agent's audits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SellerOrdersTest {

    /**
     * Started fresh by setUp for every test and stopped by tearDown once all screens are gone.
     */
    private ShopServer server;
    /**
     * Every controller built by open(), mine() or a test directly; tearDown walks it backwards so
     * a screen is torn down before the screen that started it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screens.clearAppState();
        server = Screens.startServer();
        // The same coordinates applied() sends as org_lat/org_lon when its located flag is true.
        Screens.locate(30.52, 114.31);
    }

    @After
    public void tearDown() {
        // Runs pause, stop, destroy in lifecycle order on each controller, newest first.
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        // The server stops only after every recorded screen is destroyed.
        Screens.stop(server);
    }

    /** SELL-12: the owner finds a paid order under 待发货, ships it (delivery man and time required) and reads it in its details; Back shows the list as it is now. */
    @Test
    public void sell12ShipsAnOrder() {
        // paidOrder leaves zhangsan logged in, so the seller must log in before the shop menu is
        // opened.
        String ddbh = paidOrder();
        loginForMine("lisi");
        Activity orders = open(shop(), "订单管理", ParcelActivity.class);
        // Waiting for the order on the first list means its load has finished before the status
        // tab changes.
        waitRow(orders, "订单编号：" + ddbh);
        // Grid position 2; the row check below confirms that the order shows 待发货 there.
        tab(orders, 2);
        View row = waitRow(orders, "订单编号：" + ddbh);
        assertTrue(Screens.texts(row), Screens.texts(row).contains("待发货"));
        tap(row.findViewById(R.id.pay_text));
        Dialog ship = ShadowDialog.getLatestDialog();
        // With no delivery man entered, yes is refused with a toast and the dialog stays open for
        // the next steps.
        tap(ship.findViewById(R.id.yes));
        assertEquals("内容填写不完整", ShadowToast.getTextOfLatestToast());
        ((TextView) ship.findViewById(R.id.delivery_man)).setText("王师傅");
        tap(ship.findViewById(R.id.delivery_time));
        // Confirming the picker unchanged still fills the field, and the text must have the
        // yyyy-MM-dd HH:mm:ss shape.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        String time = ((TextView) ship.findViewById(R.id.delivery_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        tap(ship.findViewById(R.id.yes));
        waitToast("发货成功");
        // Read back as lisi; the first row must be this order, carrying the delivery man and the
        // exact time text the dialog showed.
        OrgOdListBean shipped = api().getOrgOrderList("5", "1", "7", "", "", "").blockingFirst().body.get(0);
        assertEquals(ddbh, shipped.ddbh);
        assertEquals("王师傅", shipped.psy);
        assertEquals(time, shipped.pssj);

        // Shipping reloads the current tab, which no longer holds the order.
        Screens.waitFor("the list reloaded", () -> find(orders.getWindow().getDecorView(), "订单编号：" + ddbh) == null);
        tab(orders, 3);
        // Tapping the row replaces the list in R.id.container with the details fragment, which the
        // next lines read from.
        tap(waitRow(orders, "订单编号：" + ddbh).findViewById(R.id.order_layout));
        Screens.waitFor("the details", () -> Screens.texts(orders.getWindow().getDecorView()).contains("配送时间：" + time));
        ImageView picture = ((AppCompatActivity) orders).getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.goods_logo);
        Screens.waitFor("the goods picture", () -> picture.getDrawable() != null);
        // As the buyer, zhangsan moves the order to status 3 behind the seller's back, so the list
        // under tab 3 has changed before Back is pressed.
        Screens.login("zhangsan");
        ok(api().upDdStatus(shipped.ddid, "3").blockingFirst());
        // The seller is logged in again so the reload after Back reads lisi's list.
        Screens.login("lisi");
        orders.onBackPressed();
        // Back must drop the details and reload, not restore the old rows: the order marked
        // received must be gone from the list.
        Screens.waitFor("the list reloaded", () -> !Screens.texts(orders.getWindow().getDecorView()).contains("配送时间：")
                && find(orders.getWindow().getDecorView(), "订单编号：" + ddbh) == null);
    }

    /** SELL-13: the owner agrees to one return (amount and reason required) and refuses another (reason required). */
    @Test
    public void sell13HandlesReturns() {
        // Two separate paid orders, each with its own return request, so one can be agreed and the
        // other refused.
        String agreed = returnAsked(), refused = returnAsked();
        loginForMine("lisi");
        Activity returns = open(shop(), "退货管理", ParcelActivity.class);
        // The tab strip is the first child of tab_layout; the tab at index 1 lists the requests
        // this test handles.
        tap(((ViewGroup) ((ViewGroup) returns.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1));
        tap(waitRow(returns, "订单编号：" + agreed).findViewById(R.id.agree));
        Dialog agree = ShadowDialog.getLatestDialog();
        tap(agree.findViewById(R.id.yes));
        // Checks run amount first, then reason; an amount of "." is refused like an empty one even
        // after the reason is given.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((TextView) agree.findViewById(R.id.money)).setText("12.5");
        tap(agree.findViewById(R.id.yes));
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        ((TextView) agree.findViewById(R.id.content)).setText("坏果属实");
        ((TextView) agree.findViewById(R.id.money)).setText(".");
        tap(agree.findViewById(R.id.yes));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((TextView) agree.findViewById(R.id.money)).setText("12.5");
        tap(agree.findViewById(R.id.yes));
        waitToast("退货申请，处理成功");
        // A handled request leaves this tab once the list reloads.
        Screens.waitFor("the list reloaded", () -> find(returns.getWindow().getDecorView(), "订单编号：" + agreed) == null);
        tap(waitRow(returns, "订单编号：" + refused).findViewById(R.id.reject));
        Dialog reject = ShadowDialog.getLatestDialog();
        tap(reject.findViewById(R.id.yes));
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        ((TextView) reject.findViewById(R.id.content)).setText("已食用，不予退货");
        tap(reject.findViewById(R.id.yes));
        waitToast("退货申请，处理成功");
        Screens.waitFor("the list reloaded", () -> find(returns.getWindow().getDecorView(), "订单编号：" + refused) == null);

        // The tab at index 3 shows the refused request with its status and the reason typed above.
        tap(((ViewGroup) ((ViewGroup) returns.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(3));
        View row = waitRow(returns, "订单编号：" + refused);
        assertTrue(Screens.texts(row), Screens.texts(row).contains("已拒绝\n") && Screens.texts(row).contains("拒绝原因：已食用，不予退货"));
        // sqzt is read as the buyer: 2 for the agreed return, 3 for the refused one.
        loginForMine("zhangsan");
        assertEquals("2", order(agreed).sqzt);
        assertEquals("3", order(refused).sqzt);
    }

    /** AUD-1: the agent rejects one application (an opinion is required) and passes another, whose owner's 我的店铺 then opens the dashboard. */
    @Test
    public void aud1AuditsShopApplications() {
        // zhangsan's application carries coordinates and wangwu's has empty ones; both helpers
        // leave wangwu logged in until the agent logs in.
        String rejected = applied("zhangsan", "张三百货有限公司", "13800000001", true), passed = applied("wangwu", "王五水果店有限公司", "13800000004", false);
        loginForMine("agent");
        Activity home = mine();
        Activity audits = open(home, "店铺审核", com.melvotia.lpt.ui.activity.mine.ShopAuditsActivity.class);
        tap(waitRow(audits, "张三百货有限公司").findViewById(R.id.retailer_audit));
        Screens.waitFor("the audit page", () -> find(audits.getWindow().getDecorView(), "审核操作") != null);
        // On this page tv_back rejects, and it is refused while the opinion field is empty.
        tap(audits.findViewById(R.id.tv_back));
        assertEquals("请填写审核意见", ShadowToast.getTextOfLatestToast());
        ((TextView) audits.findViewById(R.id.edit)).setText("营业执照不清晰");
        tap(audits.findViewById(R.id.tv_back));
        Screens.waitFor("back on the list", () -> find(audits.getWindow().getDecorView(), "审核操作") == null);
        tap(waitRow(audits, "王五水果店有限公司").findViewById(R.id.retailer_audit));
        Screens.waitFor("the audit page", () -> find(audits.getWindow().getDecorView(), "13800000004") != null);
        // tv_conform passes the application with no opinion typed.
        tap(audits.findViewById(R.id.tv_conform));
        Screens.waitFor("back on the list", () -> find(audits.getWindow().getDecorView(), "审核操作") == null);
        // As the agent's audit list shows it: shzt 2 with sbyy holding the opinion for the
        // rejected shop, 3 for the passed one.
        assertEquals("2", shop(rejected).shzt);
        assertEquals("营业执照不清晰", shop(rejected).sbyy);
        assertEquals("3", shop(passed).shzt);

        loginForMine("wangwu");
        // Back on the Mine tab, which reloads the user when it shows again.
        tap(home.findViewById(R.id.tab_home));
        tap(home.findViewById(R.id.tab_mine));
        // The dashboard opens for wangwu only because his shop has now passed.
        Activity dashboard = open(home, "我的店铺", MyShopActivity.class);
        Screens.waitFor("the dashboard", () -> Screens.texts(dashboard.getWindow().getDecorView()).contains("王五水果店有限公司"));
        Activity info = open(dashboard, "申请信息", ParcelActivity.class);
        Screens.waitFor("the application", () -> Screens.texts(info.getWindow().getDecorView()).contains("王五水果店有限公司"));
    }

    /** GRAB-1: lisi tries zhangsan's grab orders: goods his shop lacks, more than its stock, then one he gets, which becomes zhangsan's order from his shop. */
    @Test
    public void grab1GrabsAGrabOrder() {
        // zhangsan is logged in for the cart and grab-order calls that follow.
        String dzid = address();
        // Three grab orders: one unit of dpsp006, then 200 and 2 units of dpsp004; each string has
        // the form "<cart line id>-<count>;张三,13800000001,<address id>".
        for (String[] g : new String[][]{{"dpsp006", "1"}, {"dpsp004", "200"}, {"dpsp004", "2"}}) {
            ok(api().submitQd(inCart(g[0], 1) + "-" + g[1] + ";张三,13800000001," + dzid).blockingFirst());
        }
        loginForMine("lisi");
        Activity grab = open(shop(), "抢单", ParcelActivity.class);
        // The 东北大米 order names goods lisi's shop does not carry.
        tap(rowWith(grab, R.id.goods_list, "东北大米").findViewById(R.id.rob_order));
        waitToast("商家店铺中无一种或多种商品");
        // The 2-unit order shows 小计￥4.00, so each unit is 2.00 and the 200-unit order shows 200 ×
        // 2.00 = ￥400.00, more than the shop holds.
        tap(rowWith(grab, R.id.goods_list, "小计￥400.00").findViewById(R.id.rob_order));
        waitToast("商家店铺的某一种商品库存量不足");
        tap(rowWith(grab, R.id.goods_list, "小计￥4.00").findViewById(R.id.rob_order));
        // The hint dialog comes after the server replies, so the test waits for a dialog that has
        // R.id.hint.
        Screens.waitFor("the hint", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.hint) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("您已抢到这个单，可以在订单管理中查看", ((TextView) hint.findViewById(R.id.hint)).getText().toString());
        tap(hint.findViewById(R.id.yes));
        // A grabbed order leaves the grab list once it reloads.
        Screens.waitFor("the list reloaded", () -> !Screens.texts(grab.getWindow().getDecorView()).contains("小计￥4.00"));
        // Read as lisi: the newest shop order totals 4.40, its line refers to dpsp012 rather than
        // the dpsp004 zhangsan put in his cart, and its contact is 张三.
        OrgOdListBean got = api().getOrgOrderList("1", "1", "7", "", "", "").blockingFirst().body.get(0);
        assertEquals("4.40", got.ddhjje);
        assertEquals("dpsp012", got.orderDetails.get(0).dpspid);
        assertEquals("张三", got.lxr);
    }

    /** SELL-9: the owner finds 赣南脐橙 by keyword, cannot edit it while listed, delists and recommends it, sets a new price and stock, and lists it again (its goods code, which the form requires and locks, comes from the server). */
    @Test
    public void sell9MaintainsGoods() {
        loginForMine("lisi");
        Activity goods = open(shop(), "商品维护", ParcelActivity.class);
        ((TextView) goods.findViewById(R.id.et_search)).setText("脐橙");
        tap(goods.findViewById(R.id.btn_search));
        Screens.waitFor("the search", () -> find(goods.getWindow().getDecorView(), "红富士苹果") == null);
        View row = waitRow(goods, "赣南脐橙");
        tap(row.findViewById(R.id.edit));
        // Edit on a listed item is refused on the screen with a toast.
        assertEquals("上架商品不可编辑", ShadowToast.getTextOfLatestToast());
        // The up button toggles listing; once delisted its label reads 上架.
        tap(row.findViewById(R.id.up));
        Screens.waitFor("delisted", () -> "上架".equals(((TextView) waitRow(goods, "赣南脐橙").findViewById(R.id.up)).getText().toString()));
        tap(waitRow(goods, "赣南脐橙").findViewById(R.id.recommend));
        Screens.waitFor("recommended", () -> "已推荐".equals(((TextView) waitRow(goods, "赣南脐橙").findViewById(R.id.recommend)).getText().toString()));
        // Server flags after the two taps: if_sj 0 and if_tj 1.
        assertEquals("0", goods("dpsp003").if_sj);
        assertEquals("1", goods("dpsp003").if_tj);

        tap(waitRow(goods, "赣南脐橙").findViewById(R.id.edit));
        // Edit starts GoodsPostActivity for a result; the test builds that screen from the
        // captured intent and tracks it for tearDown.
        Intent edit = shadowOf(goods).getNextStartedActivityForResult().intent;
        ActivityController<com.melvotia.lpt.ui.activity.manage.GoodsPostActivity> post = Robolectric.buildActivity(com.melvotia.lpt.ui.activity.manage.GoodsPostActivity.class, edit).setup();
        started.add(post);
        View form = post.get().findViewById(R.id.container);
        // The goods name is locked while the price stays editable.
        assertTrue(!form.findViewById(R.id.goods_name).isEnabled() && form.findViewById(R.id.goods_money).isEnabled());
        ((TextView) form.findViewById(R.id.goods_money)).setText("5.8");
        ((TextView) form.findViewById(R.id.goods_num)).setText("99");
        tap(form.findViewById(R.id.edit));
        waitToast("更新成功");
        // The result is handed back by hand, which makes the list reload; 5.8 then shows as ￥
        // 5.80.
        shadowOf(goods).receiveResult(edit, Activity.RESULT_OK, null);
        Screens.waitFor("the new price", () -> Screens.texts(waitRow(goods, "赣南脐橙")).contains("￥ 5.80"));
        tap(waitRow(goods, "赣南脐橙").findViewById(R.id.up));
        Screens.waitFor("listed", () -> "1".equals(goods("dpsp003").if_sj));
        // The stock typed into the form reached the server.
        assertEquals(99, goods("dpsp003").kcsl);
    }

    /** SELL-10: the owner searches the goods library by barcode and by name, claims 哈密瓜 (an item must be ticked) and reads its details. */
    @Test
    public void sell10ClaimsLibraryGoods() {
        loginForMine("lisi");
        Activity library = open(shop(), "商品引用", ParcelActivity.class);
        // The tick box is hidden for 红富士苹果, which the shop already holds, and shown for 哈密瓜, which
        // it does not.
        assertTrue(!waitRow(library, "红富士苹果").findViewById(R.id.check_box).isShown() && waitRow(library, "哈密瓜").findViewById(R.id.check_box).isShown());
        tap(library.findViewById(R.id.edit));
        // Claiming with nothing ticked is refused with a toast.
        assertEquals("请选择未引用商品", ShadowToast.getTextOfLatestToast());
        search(library, R.id.code, "6900000000011");
        // A barcode search leaves 红富士苹果 and drops 哈密瓜.
        Screens.waitFor("the barcode search", () -> find(library.getWindow().getDecorView(), "哈密瓜") == null);
        waitRow(library, "红富士苹果");
        Screens.settle(); // each search's empty next page comes in before the next search
        search(library, R.id.code, "6900000000999");
        // A barcode with no match ends in the 暂无数据 toast.
        waitToast("暂无数据");
        Screens.settle();
        search(library, R.id.goods, "哈密");
        tap(waitRow(library, "哈密瓜").findViewById(R.id.check_box));
        tap(library.findViewById(R.id.edit));
        waitToast("添加成功");
        // As lisi, the first item this query returns is the one just claimed, sp012 哈密瓜.
        com.melvotia.lpt.data.model.GoodsQueryBean claimed = api().queryGoods("0", "", "", "org001", "1", "50", null).blockingFirst().body.get(0);
        assertEquals("sp012", claimed.spid);
        assertEquals("哈密瓜", claimed.spmc);

        tap(waitRow(library, "哈密瓜"));
        // The details show the category, the unit and the barcode.
        Screens.waitFor("the details", () -> find(library.getWindow().getDecorView(), "6900000000127") != null); // after the title, the reply
        String shown = Screens.texts(library.getWindow().getDecorView());
        assertTrue(shown, shown.contains("西瓜蜜瓜") && shown.contains("1个") && shown.contains("6900000000127"));
    }

    /** SELL-14: the owner reads the comments on his shop's orders. */
    @Test
    public void sell14ShowsTheShopsComments() {
        String ddbh = receivedOrder();
        // zhangsan, still logged in from receivedOrder, leaves the review text that the seller's
        // list must show next to his user name.
        ok(api().saveOrderReview(order(ddbh).ddid, "5", "1", "1", "1", "香蕉很新鲜").blockingFirst());
        loginForMine("lisi");
        Activity comments = open(shop(), "评论管理", ParcelActivity.class);
        View row = waitRow(comments, "订单号：" + ddbh);
        assertTrue(Screens.texts(row), Screens.texts(row).contains("zhangsan\n") && Screens.texts(row).contains("香蕉很新鲜"));
    }

    /** SELL-15: the owner reads a complaint against his shop, replies (text required) and opens its order. */
    @Test
    public void sell15RepliesToComplaints() {
        String ddbh = paidOrder();
        // zhangsan files the complaint while he is still logged in from paidOrder.
        ok(api().addTs("香蕉送晚了", order(ddbh).ddid).blockingFirst());
        loginForMine("lisi");
        Activity complaints = open(shop(), "投诉管理", ParcelActivity.class);
        tap(waitRow(complaints, "订单编号：" + ddbh));
        Screens.waitFor("the thread", () -> find(complaints.getWindow().getDecorView(), "我的投诉详情") != null);
        tap(complaints.findViewById(R.id.revert));
        // An empty reply is refused; the reply dialog is opened again afterwards for the real
        // text.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        tap(complaints.findViewById(R.id.revert));
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.content)).setText("抱歉，已提醒配送员");
        tap(reply.findViewById(R.id.yes));
        waitToast("回复成功");
        // The reply shows in the thread prefixed with the shop name 鲜果超市.
        Screens.waitFor("the reply", () -> find(complaints.getWindow().getDecorView(), "鲜果超市：抱歉，已提醒配送员") != null);
        // The order number in the thread opens that order's details.
        tap(complaints.findViewById(R.id.order_num_layout));
        Screens.waitFor("the order", () -> find(complaints.getWindow().getDecorView(), "订单详情") != null);
    }

    /** SELL-16: the owner replies to zhangsan's appeal against a refused return; it shows as replied. */
    @Test
    public void sell16RepliesToAppeals() {
        String ddbh = refusedReturn();
        // As zhangsan, an appeal is raised against the refused return.
        ok(api().tcss(order(ddbh).ddid, null).blockingFirst());
        loginForMine("lisi");
        Activity appeals = open(shop(), "申诉列表", ParcelActivity.class);
        View row = waitRow(appeals, "订单编号：" + ddbh);
        assertTrue(Screens.texts(row), Screens.texts(row).contains("待卖家回复"));
        tap(row.findViewById(R.id.yes));
        // The reply form is the fragment added under the back-stack tag 回复.
        View page = page(appeals, "回复");
        ((TextView) page.findViewById(R.id.reply_content)).setText("已与买家协商");
        tap(page.findViewById(R.id.edit));
        waitToast("回复成功");
        loginForMine("zhangsan");
        // Read as the buyer, sszt is 2 once the seller has replied.
        assertEquals("2", order(ddbh).sszt);
    }

    /** SELL-17: the owner edits an after-sales entry, adds one (title and description required, an icon from the gallery) and deletes the first. */
    @Test
    public void sell17ManagesAfterSalesEntries() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        loginForMine("lisi");
        Activity services = open(shop(), "售后管理", ParcelActivity.class);
        tap(waitRow(services, "当日送达").findViewById(R.id.edit_text));
        // The edit form opens prefilled with the entry's title.
        View edit = page(services, "编辑");
        assertEquals("当日送达", ((TextView) edit.findViewById(R.id.sh_title)).getText().toString());
        ((TextView) edit.findViewById(R.id.sh_content)).setText("下午五点前下单，当日送达");
        tap(edit.findViewById(R.id.next));
        waitToast("保存成功");

        // add_address opens the page for a new after-sales entry.
        tap(services.findViewById(R.id.add_address));
        View add = page(services, "新增售后");
        // Title is checked before description.
        tap(add.findViewById(R.id.next));
        assertEquals("请输入服务名称", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.sh_title)).setText("七天无理由退换");
        tap(add.findViewById(R.id.next));
        assertEquals("请输入服务说明", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.sh_content)).setText("签收后七天内可退换");
        tap(add.findViewById(R.id.logo));
        tap(Screens.latestPopup().findViewById(R.id.pick_album));
        // The picker's intent is captured, the content resolver is made to serve a generated PNG
        // for the picked URI, and the result is handed back with that URI.
        Intent gallery = shadowOf(services).getNextStartedActivityForResult().intent;
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        ((org.robolectric.shadows.ShadowContentResolver) org.robolectric.shadow.api.Shadow.extract(services.getContentResolver()))
                .registerInputStream(picked, new java.io.ByteArrayInputStream(png()));
        shadowOf(services).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Screens.waitFor("the icon", () -> ((android.widget.ImageView) add.findViewById(R.id.logo)).getDrawable() != null);
        tap(add.findViewById(R.id.next));
        waitToast("保存成功");

        // Removing 当日送达 reloads the list, which must still hold the new entry.
        tap(waitRow(services, "当日送达").findViewById(R.id.remove_text));
        waitRow(services, "七天无理由退换");
        // One entry is left, the new one, and its icon was stored under upload/shfw/.
        List<com.melvotia.lpt.data.model.ShListBean> left = api().getShfwList("org001").blockingFirst().body;
        assertEquals(1, left.size());
        assertEquals("签收后七天内可退换", left.get(0).content);
        assertTrue(left.get(0).logourl, left.get(0).logourl.startsWith("upload/shfw/"));
    }

    /** SELL-11: the owner must give the price of a row he lists and lists 哈密瓜 with a new price and stock; must choose a row; picks a category; one-key publishes the rest. */
    @Test
    public void sell11ReleasesLibraryGoods() {
        loginForMine("lisi");
        Activity dashboard = shop();
        Activity batch = open(dashboard, "批量发布", com.melvotia.lpt.ui.activity.manage.GoodsBatchReleaseActivity.class);
        // Waiting for 火龙果 means the release list has loaded before 哈密瓜's row is read.
        rowWith(batch, R.id.rv_goods_result, "火龙果");
        View melon = rowWith(batch, R.id.rv_goods_result, "哈密瓜"); // the row above 火龙果
        ((TextView) melon.findViewById(R.id.et_price)).setText("");
        tap(batch.findViewById(R.id.tv_send));
        assertEquals("请输入要上架商品价格", ShadowToast.getTextOfLatestToast());
        ((TextView) melon.findViewById(R.id.et_price)).setText("16.8");
        ((TextView) melon.findViewById(R.id.et_stock)).setText("20");
        // tv_sj ticks the row for listing at the price and stock typed above.
        tap(melon.findViewById(R.id.tv_sj));
        tap(batch.findViewById(R.id.tv_send));
        waitToast("发布成功");
        // Read back as listed goods: price 16.8 and stock 20.
        com.melvotia.lpt.data.model.GoodsQueryBean listed = api().queryGoods("1", "", "", "org001", "1", "50", "哈密瓜").blockingFirst().body.get(0);
        assertEquals("16.8", listed.spdj);
        assertEquals(20, listed.kcsl);

        // open() drains earlier starts, so a second release screen opens from the same dashboard.
        Activity again = open(dashboard, "批量发布", com.melvotia.lpt.ui.activity.manage.GoodsBatchReleaseActivity.class);
        rowWith(again, R.id.rv_goods_result, "火龙果");
        // With no row ticked, send is refused.
        tap(again.findViewById(R.id.tv_send));
        assertEquals("请选择要发布上线的商品", ShadowToast.getTextOfLatestToast());
        // The rows on screen still work: a tap, then a frame that lays the list out again, keeps them.
        tap(rowWith(again, R.id.rv_goods_result, "火龙果").findViewById(R.id.tv_sj));
        // One frame of main-looper time lets the list lay out again after the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(Screens.texts(again.findViewById(R.id.rv_goods_result)).contains("火龙果"));
        tap(rowWith(again, R.id.rv_goods_result, "火龙果").findViewById(R.id.tv_xj)); // a tick taken back is no change
        // The earlier toast had the same text, so it is cleared for the assert to read a new one.
        ShadowToast.reset();
        tap(again.findViewById(R.id.tv_send));
        assertEquals("请选择要发布上线的商品", ShadowToast.getTextOfLatestToast());
        tap(again.findViewById(R.id.tv_leibie));
        // Choosing a category starts ClassifyAllActivity for a result; the test builds that screen
        // from the captured intent and tracks it.
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        ActivityController<com.melvotia.lpt.ui.activity.classifyall.ClassifyAllActivity> classify = Robolectric.buildActivity(
                com.melvotia.lpt.ui.activity.classifyall.ClassifyAllActivity.class, pick).setup();
        started.add(classify);
        Screens.waitFor("the categories", () -> find(classify.get().getWindow().getDecorView(), "西瓜蜜瓜") != null);
        View cell = find(classify.get().getWindow().getDecorView(), "西瓜蜜瓜");
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        tap(cell);
        // The category screen's own result code and intent are handed back to the release screen.
        shadowOf(again).receiveResult(pick, shadowOf(classify.get()).getResultCode(), shadowOf(classify.get()).getResultIntent());
        // The list reloads with that category's goods only, which leaves out 火龙果.
        Screens.waitFor("the category's goods", () -> !Screens.texts(again.getWindow().getDecorView()).contains("火龙果"));
        assertEquals("西瓜蜜瓜", ((TextView) again.findViewById(R.id.tv_leibie)).getText().toString());
        ShadowToast.reset();
        // tv_one_key needs no tick; afterwards 火龙果 reads as listed at 9.90.
        tap(again.findViewById(R.id.tv_one_key));
        waitToast("发布成功");
        assertEquals("9.90", api().queryGoods("1", "", "", "org001", "1", "50", "火龙果").blockingFirst().body.get(0).spdj);
    }

    /** The server's refusals behind these jobs: grab orders gone, taken or for a shop without goods; audits; listed goods; claimed library goods. */
    @Test
    public void sellerOrdersRefusals() {
        String dzid = address();
        // Two grab orders of dpsp004, 2 and 3 units, from zhangsan.
        ok(api().submitQd(inCart("dpsp004", 1) + "-2;张三,13800000001," + dzid).blockingFirst());
        ok(api().submitQd(inCart("dpsp004", 1) + "-3;张三,13800000001," + dzid).blockingFirst());
        // wangwu's application is left under audit until the agent acts below.
        String wangwu = applied("wangwu", "王五水果店有限公司", "13800000004", true);
        loginForMine("lisi");
        // lisi reads the open grab orders once; their keys are reused for the later commits.
        List<com.melvotia.lpt.data.model.RobOrderListBean> open = api().getQdInfos(null).blockingFirst().body;
        // An unknown key returns code 04; grabbing the same order twice returns 05 on the second
        // try.
        assertEquals("04", api().commitQd("1", "qd-none").blockingFirst().returnCode);
        ok(api().commitQd("1", open.get(0).key).blockingFirst());
        assertEquals("05", api().commitQd("1", open.get(0).key).blockingFirst().returnCode);
        // The seller may not audit shops.
        assertEquals("无权审核店铺", api().updateShzt(null, "3", "", wangwu).blockingFirst().returnMsg);
        Map<String, Object> edit = new HashMap<>();
        edit.put("dpspid", "dpsp001");
        edit.put("spdj", "9.9");
        edit.put("kcsl", "10");
        // Editing the listed dpsp001 is refused by the server as well.
        assertEquals("上架商品不可编辑", api().goodsMaint(json(edit)).blockingFirst().returnMsg);
        // sp001 is already in the shop, so claiming it is refused.
        assertEquals("请选择未引用商品", api().spkLead("sp001").blockingFirst().returnMsg);
        assertEquals("申诉不存在", api().mjHfss("id-none", "好").blockingFirst().returnMsg);
        loginForMine("agent");
        // org001 is not under audit; a reject with an empty opinion is refused, and a pass then
        // goes through.
        assertEquals("该店铺不在审核中", api().updateShzt(null, "3", "", "org001").blockingFirst().returnMsg);
        assertEquals("请填写审核意见", api().updateShzt(null, "2", "", wangwu).blockingFirst().returnMsg);
        ok(api().updateShzt(null, "3", "", wangwu).blockingFirst());
        loginForMine("wangwu");
        // wangwu's newly passed shop gets code 06 on the second grab order.
        assertEquals("06", api().commitQd("1", open.get(1).key).blockingFirst().returnCode);
    }

    // ---- orders made by the buyer zhangsan at lisi's shop ----

    /** zhangsan orders 4 海南香蕉 at 鲜果超市 and pays with Alipay (its test hook makes the payment); the order number. */
    private String paidOrder() {
        String dzid = address();
        String gwcmxid = inCart("dpsp002", 4);
        // One shop line for org001 that uses the cart line of 4 units, delivered to the new
        // address.
        com.melvotia.lpt.data.model.SubmitQDBean order = api().submitOrder(new PlacrOrderPostBean(null,
                new String[]{"org001," + gwcmxid + ",4,,0,0, "}, "1", dzid)).blockingFirst().body;
        Map<String, Object> pay = new HashMap<>();
        pay.put("ddid", order.ddid);
        pay.put("zffs", "0");
        pay.put("zfSubject", "批量商品支付");
        // confirmPay returns the order string that PayTask takes.
        String orderInfo = api().confirmPay(json(pay)).blockingFirst().body;
        // The test hook makes the next payV2 call succeed; 9000 is Alipay's success status.
        PayTask.payNextForTest();
        assertEquals("9000", new PayTask(null).payV2(orderInfo, true).get("resultStatus"));
        return order.ddbh;
    }

    /** A paid order of zhangsan's whose return he has asked for; its number. */
    private String returnAsked() {
        String ddbh = paidOrder();
        Map<String, Object> m = new HashMap<>();
        // order() is read as zhangsan, who is still logged in from paidOrder.
        m.put("ddid", order(ddbh).ddid);
        m.put("orgid", "org001");
        m.put("ddbh", ddbh);
        m.put("thyy", "有坏果");
        ok(api().reqTh(json(m)).blockingFirst());
        return ddbh;
    }

    /** A paid order of zhangsan's that lisi has shipped and zhangsan has received (zhangsan logged in); its number. */
    private String receivedOrder() {
        String ddbh = paidOrder(), ddid = order(ddbh).ddid;
        loginForMine("lisi");
        // As lisi, the delivery time and delivery man are set.
        ok(api().upPsinfo("2026-06-01 10:00:00", ddid, "王师傅").blockingFirst());
        loginForMine("zhangsan");
        // As zhangsan, status 3 marks the order received.
        ok(api().upDdStatus(ddid, "3").blockingFirst());
        return ddbh;
    }

    /** A paid order of zhangsan's whose return lisi refused (zhangsan logged in); its number. */
    private String refusedReturn() {
        String ddbh = returnAsked(), ddid = order(ddbh).ddid;
        loginForMine("lisi");
        Map<String, Object> query = new HashMap<>();
        // Lists org001's requests with sqzt 1 and refuses the first; this is valid only while this
        // order's request is the shop's only one.
        query.put("sqzt", "1");
        query.put("orgid", "org001");
        Map<String, Object> refusal = new HashMap<>();
        refusal.put("ddid", ddid);
        // sqzt 3, the value that sell13 reads back for a refused return.
        refusal.put("sqzt", 3);
        refusal.put("thsqid", api().reqThList(json(query)).blockingFirst().body.get(0).thsqid);
        refusal.put("clms", "已食用，不予退货");
        ok(api().upthstate(json(refusal)).blockingFirst());
        loginForMine("zhangsan");
        return ddbh;
    }

    /** The user applies for a shop (a licence photo uploaded, then the form SELL-1 sends); its orgid. */
    private static String applied(String user, String company, String phone, boolean located) {
        loginForMine(user);
        // A three-byte JPEG part named yyzz.jpg; the path that the upload returns goes into yyzz.
        okhttp3.MultipartBody photo = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "yyzz.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        Map<String, Object> m = new HashMap<>();
        m.put("dplx", "1");
        m.put("dpsf", "420000");
        m.put("dpcs", "420100");
        m.put("dpqy", "420106");
        m.put("dpyjdz", "中南路1号");
        m.put("org_lat", located ? "30.52" : "");
        m.put("org_lon", located ? "114.31" : "");
        m.put("qymc", company);
        m.put("fddbrxm", "法人");
        m.put("fddbrsfz", "420106199001011234");
        m.put("lxrsjh", phone);
        m.put("yyzz", api().uploadFile(photo).blockingFirst().body);
        ok(api().applyOrg(json(m)).blockingFirst());
        // getOrgInfo with null returns the logged-in applicant's own shop, whose orgid is
        // returned.
        return api().getOrgInfo(null).blockingFirst().body.orgid;
    }

    /** The shop as the agent's audit list has it. */
    private static RetailerBean shop(String orgid) {
        // Scans only the first 50 retailers; a shop beyond them fails like a missing one, with an
        // AssertionError.
        for (RetailerBean b : api().getRetailers(null, 1, 50).blockingFirst().body) if (orgid.equals(b.orgid)) return b;
        throw new AssertionError("no shop " + orgid);
    }

    /** zhangsan, logged in, with a delivery address; its id. */
    private static String address() {
        loginForMine("zhangsan");
        Map<String, Object> address = new HashMap<>();
        address.put("lxr", "张三");
        address.put("lxdh", "13800000001");
        address.put("jtdz", "武昌区友谊大道8号&5栋");
        ok(api().addAddr(json(address)).blockingFirst());
        // Takes the first address in the list, which is taken to be the one just added.
        return api().getAddrs("").blockingFirst().body.get(0).psdzid;
    }

    /** The goods put in the (empty) cart; the cart line's id. */
    private static String inCart(String dpspid, int sl) {
        Map<String, Object> line = new HashMap<>();
        line.put("dpspid", dpspid);
        line.put("sl", String.valueOf(sl));
        ok(api().addGwc(json(line)).blockingFirst());
        // Takes the first line of the first cart group, which is the new line only while the cart
        // held nothing before.
        return api().getGwcInfo("1", "20").blockingFirst().body.get(0).spList.get(0).gwcmxid;
    }

    /** lisi's goods item as his goods list has it. */
    private static com.melvotia.lpt.data.model.GoodsQueryBean goods(String dpspid) {
        // Empty filters and the first 50 items, listed or not; a missing id ends in an
        // AssertionError.
        for (com.melvotia.lpt.data.model.GoodsQueryBean g : api().queryGoods("", "", "", "org001", "1", "50", null).blockingFirst().body) {
            if (dpspid.equals(g.dpspid)) return g;
        }
        throw new AssertionError("no goods " + dpspid);
    }

    // ---- the way in ----

    /** HomeActivity on the Mine tab, with the menu for the logged-in user. */
    private Activity mine() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(home);
        tap(home.get().findViewById(R.id.tab_mine));
        // Waits until the user info has been loaded, so the menu matches the login.
        Screens.waitFor("the mine menu", () -> UserUtils.getUserInfo() != null);
        return home.get();
    }

    /** The Mine tab's 我的店铺: the shop dashboard. */
    private Activity shop() {
        return open(mine(), "我的店铺", MyShopActivity.class);
    }

    /** Taps the entry with this text and follows the screen it starts. */
    private <T extends Activity> T open(Activity from, String text, Class<T> expected) {
        // Drains earlier starts so that the peek below sees only the start this tap causes.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier starts were followed already
        }
        Screens.waitFor(text, () -> find(from.getWindow().getDecorView(), text) != null);
        View view = find(from.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView) && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
        Screens.waitFor(text, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the intent's text if the tap started some other screen.
        assertEquals(intent.toString(), expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        started.add(c);
        return c.get();
    }

    // ---- reading and tapping ----

    /** Taps the status grid's cell once no list load runs (a late page of the old status would empty the new list). */
    private static void tab(Activity a, int position) {
        // A showing LoadingDialog means a load is still running; the wait holds until none shows.
        Screens.waitFor("the loads", () -> !(ShadowDialog.getLatestDialog() instanceof com.melvotia.lpt.ui.view.LoadingDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
        AdapterView<?> grid = a.findViewById(R.id.title);
        // Clicks through the grid's listener with a fresh view from the adapter for that position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Runs the work the click posted before the caller reads the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view of the page the screen added under this back-stack tag, once it is there. */
    private static View page(Activity a, String tag) {
        android.support.v4.app.FragmentManager fragments = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager();
        // Both the fragment and its view must exist before the view is returned.
        Screens.waitFor(tag, () -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
        return fragments.findFragmentByTag(tag).getView();
    }

    /**
     * Returns a 40×30 bitmap filled with one opaque colour, encoded as PNG; the quality value has
     * no effect on PNG.
     */
    private static byte[] png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Chooses the search type (R.id.goods or R.id.code) in its popup and searches for the text. */
    private static void search(Activity a, int type, String text) {
        tap(a.findViewById(R.id.search_layout));
        // The popup item picks the search type before the text is entered.
        tap(Screens.latestPopup().findViewById(type));
        ((TextView) a.findViewById(R.id.search_edit)).setText(text);
        tap(a.findViewById(R.id.search_text));
    }

    /** The row of the screen's list whose texts hold this text. */
    private static View rowWith(Activity a, int listId, String text) {
        // Waits for the text anywhere on screen, then looks only among the list's attached
        // children; a row scrolled off screen ends in an AssertionError.
        Screens.waitFor(text, () -> Screens.texts(a.getWindow().getDecorView()).contains(text));
        RecyclerView list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }
}
