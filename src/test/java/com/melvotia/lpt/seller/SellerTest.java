/*
 * Robolectric tests that drive the seller screens end to end against a local ShopServer. They
 * cover applying for a shop, the dashboard, the open state, settings, the category tree, goods
 * publishing and the server's refusals. Each test logs a user in, reaches the Mine tab through
 * mine(), then follows taps with open(), which turns each started intent into a real activity and
 * records its controller in started. Assertions read both the screens and the server, the latter
 * through RetrofitClient calls made blocking with blockingFirst(). setUp resets state, starts the
 * server and fixes the device location; tearDown destroys every recorded activity in reverse order
 * and stops the server.
 */
package com.melvotia.lpt.seller;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.data.model.OrgInfoBean;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.manage.ShopEnterActivity;
import com.melvotia.lpt.ui.activity.mine.MyShopActivity;
import com.melvotia.lpt.ui.activity.myshop.ParcelActivity;
import com.melvotia.lpt.ui.fragment.home.MineFragment;
import com.melvotia.lpt.utils.NavigationHelper;
import com.melvotia.lpt.utils.RetrofitClient;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static com.melvotia.lpt.Screens.find;
import static com.melvotia.lpt.Screens.get;
import static com.melvotia.lpt.Screens.loginForMine;
import static com.melvotia.lpt.Screens.post;
import static com.melvotia.lpt.Screens.tap;
import static com.melvotia.lpt.Screens.waitRow;
import static com.melvotia.lpt.Screens.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give a 360dp by 1600dp screen, so long forms and RecyclerView lists bind more
 * rows at once for the lookups by text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SellerTest {

    /**
     * Started fresh in setUp and handed to Screens.stop in tearDown.
     */
    private ShopServer server;
    /**
     * Controllers of every activity built by mine() and open(), in start order; tearDown walks it
     * backwards so screens opened later are destroyed before the ones that opened them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // State is cleared before the server starts, so nothing left by an earlier test reaches
        // this one.
        Screens.clearAppState();
        server = Screens.startServer();
        // Latitude first, longitude second: sell1 later expects this place as "坐标：114.31,30.52",
        // longitude first.
        Screens.locate(30.52, 114.31);
        // Both permissions are granted up front so the gallery and camera flows in sell1, sell5
        // and sell7 pass their permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // MineFragment is one instance for every HomeActivity: destroying ours frees it for the next test.
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        // The current tab is reset through NavigationHelper rather than through the destroyed
        // activities, so the next test's HomeActivity starts from tab 0.
        NavigationHelper.setCurrentTab(0);
        Screens.stop(server);
    }

    /** SELL-1: a user without a shop applies (regions, location, a licence photo from the gallery); an agent's audit opens the shop. */
    @Test
    public void sell1AppliesForAShop() throws Exception {
        loginForMine("wangwu");
        Activity home = mine();
        Activity enter = open(home, "店铺入驻", ShopEnterActivity.class);
        View form = enter.findViewById(R.id.container);
        tap(form.findViewById(R.id.zero));
        // Next with no region chosen is refused at once, so the toast is read directly instead of
        // waited for.
        tap(form.findViewById(R.id.next));
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        pickRegion(form, R.id.province_layout, "湖北省");
        pickRegion(form, R.id.city_layout, "武汉市");
        pickRegion(form, R.id.area_layout, "武昌区");
        tap(form.findViewById(R.id.coordinate));
        // The coordinate is the setUp location, shown longitude first.
        Screens.waitFor("the location", () -> Screens.texts(form).contains("坐标：114.31,30.52"));
        type(form, R.id.address, "中南路1号");
        type(form, R.id.info, "王五水果店有限公司");
        type(form, R.id.legal_name, "王五");
        type(form, R.id.id_card, "420106199001011234");
        type(form, R.id.pay_num, "6222020000000000");
        tap(form.findViewById(R.id.next));
        // Every text field is filled, so the refusal left is the missing licence picture.
        waitToast("请上传营业执照");
        // A colour of its own gives this licence bytes unlike the other tests' images, tying the
        // byte comparison below to this upload.
        byte[] licence = png(0x3366CC);
        pickFromGallery(enter, form.findViewById(R.id.code_image), licence);
        // The wait ends once the licence view has a drawable, i.e. the picked picture has been
        // handled.
        Screens.waitFor("the upload", () -> ((android.widget.ImageView) form.findViewById(R.id.code_image)).getDrawable() != null);
        tap(form.findViewById(R.id.next));
        waitToast("提交成功，请等待审核");
        assertTrue(enter.isFinishing());

        OrgInfoBean applied = orgInfo();
        assertEquals("1", applied.shzt);
        assertEquals("13800000004", applied.lxrsjh);
        assertEquals("420106", applied.dpqy);
        // Fetching the stored yyzz path returns exactly the PNG picked from the gallery, byte for
        // byte.
        assertArrayEquals(licence, get(applied.yyzz));
        // The audit endpoint is sent shzt=3 for the new orgid; its reply must contain "00".
        assertTrue(post("/test/auditOrg", "orgid=" + applied.orgid + "&shzt=3").contains("\"00\""));
        // Back on the Mine tab, which reloads the user when it shows again.
        tap(home.findViewById(R.id.tab_home));
        tap(home.findViewById(R.id.tab_mine));
        // organizationid stays null until the reloaded user belongs to the shop just audited.
        Screens.waitFor("the shop owner", () -> UserUtils.getUserInfo().organizationid != null);
        Activity shop = open(home, "我的店铺", MyShopActivity.class);
        // The dashboard shows the name typed into the info field above.
        Screens.waitFor("the dashboard", () -> Screens.texts(shop.getWindow().getDecorView()).contains("王五水果店有限公司"));
        // SELL-2: a new shop has no name or logo yet, so it cannot publish.
        clickText(shop, "商品发布");
        assertEquals("请先设置店铺名称及店铺Logo", ShadowToast.getTextOfLatestToast());
    }

    /** SELL-2: the shop owner's dashboard shows the shop, its menu and no new-order badge without new orders. */
    @Test
    public void sell2ShowsTheDashboard() {
        loginForMine("lisi");
        Activity shop = open(mine(), "我的店铺", MyShopActivity.class);
        Screens.waitFor("the dashboard", () -> Screens.texts(shop.getWindow().getDecorView()).contains("鲜果超市"));
        String shown = Screens.texts(shop.getWindow().getDecorView());
        // The four labels must sit next to each other in this order, separated by newlines in the
        // joined text.
        assertTrue(shown, shown.contains("营业状态\n申请信息\n店铺设置\n商品发布"));
        // menu_notice is the new-order badge, hidden here.
        assertFalse(shop.findViewById(R.id.menu_notice).isShown());
    }

    /** SELL-3: the owner rests the shop with the header switch and opens it again; the server keeps the state. */
    @Test
    public void sell3OpensAndClosesTheShop() {
        loginForMine("lisi");
        Activity shop = open(mine(), "我的店铺", MyShopActivity.class);
        Screens.waitFor("the dashboard", () -> shop.findViewById(R.id.business_switch) != null);
        android.widget.CompoundButton open = shop.findViewById(R.id.business_switch);
        // The switch starts checked; the two taps below show checked matching business_state "0"
        // and unchecked "1".
        assertTrue(open.isChecked());
        tap(open);
        waitToast("设置成功");
        assertEquals("1", orgInfo().business_state);
        tap(open);
        // The second change is awaited on the server, not by toast, since "设置成功" is already the
        // latest toast from the first tap.
        Screens.waitFor("open again", () -> "0".equals(orgInfo().business_state));
    }

    /** SELL-4: the application info page shows the stored application, placed by the geocoder from its coordinates. */
    @Test
    public void sell4ShowsTheApplication() {
        loginForMine("lisi");
        Activity shop = open(mine(), "我的店铺", MyShopActivity.class);
        Activity info = open(shop, "申请信息", ParcelActivity.class);
        // The place names appear once the geocoder has placed the stored coordinates, so the page
        // is awaited on "湖北" before reading.
        Screens.waitFor("the place", () -> Screens.texts(info.getWindow().getDecorView()).contains("湖北"));
        String shown = Screens.texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("鲜果超市"));
        assertTrue(shown, shown.contains("湖北省\n") && shown.contains("武汉市\n") && shown.contains("武昌区\n") && shown.contains("中南路\n"));
        // These coordinates differ from the setUp location (114.31,30.52), so the page shows the
        // application's place, not the device's.
        assertTrue(shown, shown.contains("坐标：114.3101,30.5052"));
        // The page is read-only: its next button stays disabled.
        assertFalse(info.findViewById(R.id.next).isEnabled());
    }

    /** SELL-5: the owner edits the settings (required fields, a logo from the camera, opening time) and the dashboard reloads them. */
    @Test
    public void sell5EditsTheSettings() throws Exception {
        loginForMine("lisi");
        Activity shop = open(mine(), "我的店铺", MyShopActivity.class);
        Activity settings = open(shop, "店铺设置", ParcelActivity.class);
        View page = settings.findViewById(R.id.container);
        tap(page.findViewById(R.id.edit));
        // An empty shop name is enough for the save to be refused at once.
        type(page, R.id.shop_name, "");
        tap(page.findViewById(R.id.next));
        assertEquals("资料未完善", ShadowToast.getTextOfLatestToast());
        type(page, R.id.shop_name, "鲜果超市旗舰店");
        type(page, R.id.pay_num, "BOC");
        type(page, R.id.weixin_num, "6222020000000001");
        android.widget.ImageView logo = page.findViewById(R.id.shop_logo);
        // The current drawable is kept so the wait below can tell, by identity, when the uploaded
        // logo replaces it.
        Object oldLogo = logo.getDrawable();
        tap(logo);
        tap(Screens.latestPopup().findViewById(R.id.take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its picture into the file behind the uri it was given.
        Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The picture is written in the cache's image_pick folder under the uri's last path
        // segment, where the result handler reads it back.
        java.nio.file.Files.write(new java.io.File(new java.io.File(settings.getCacheDir(), "image_pick"), output.getLastPathSegment()).toPath(), png(0xE53935));
        // No data intent is returned, as the picture comes through the output file.
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.waitFor("the logo upload", () -> logo.getDrawable() != oldLogo);
        tap(page.findViewById(R.id.tv_open_time));
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(9, 30) and the positive button must yield "09:30:00", zero-padded with
        // seconds.
        picker.updateTime(9, 30);
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("09:30:00", ((TextView) page.findViewById(R.id.tv_open_time)).getText().toString());
        tap(page.findViewById(R.id.next));
        waitToast("保存成功");
        OrgInfoBean saved = orgInfo();
        assertEquals("鲜果超市旗舰店", saved.dpmc);
        assertEquals("09:30:00", saved.business_time);
        // dplog must be a server path under upload/file/ whose fetched contents are not empty; the
        // path itself is the failure message.
        assertTrue(saved.dplog, saved.dplog.startsWith("upload/file/") && get(saved.dplog).length > 0);
        // The dashboard is handed a RESULT_OK for a ParcelActivity intent, as when the settings
        // screen returns, and reloads on it.
        shadowOf(shop).receiveResult(new Intent(shop, ParcelActivity.class), Activity.RESULT_OK, null);
        Screens.waitFor("the dashboard reloaded", () -> Screens.texts(shop.getWindow().getDecorView()).contains("鲜果超市旗舰店"));
    }

    /** SELL-6: the owner sorts, disables and adds categories: platform children and a class of the shop's own. */
    @Test
    public void sell6SetsUpTheCategories() {
        loginForMine("lisi");
        Activity tree = open(open(mine(), "我的店铺", MyShopActivity.class), "分类设置", ParcelActivity.class);
        View tools = waitRow(tree, "五金");
        tap(tools.findViewById(R.id.level));
        type(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.email, "x");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // A non-numeric sort number is refused and the dialog stays, so the next steps use the
        // latest dialog again.
        waitToast("排序号必须是数字");
        type(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.email, "0");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // (?s) lets . match newlines, so 五金 must come before 食品 anywhere in the joined screen
        // text.
        Screens.waitFor("the new order", () -> Screens.texts(tree.getWindow().getDecorView()).matches("(?s).*五金.*食品.*"));

        View food = waitRow(tree, "食品");
        tap(food.findViewById(R.id.remove));
        // The label changes on the tap itself; the server's zt for "01" is awaited separately.
        assertEquals("禁用", ((TextView) food.findViewById(R.id.remove)).getText().toString());
        Screens.waitFor("disabled", () -> "0".equals(category("01").zt));

        // Expanding 食品 and then 生鲜 brings 水果 into view; its add button opens the new-class dialog.
        tap(waitRow(tree, "食品").findViewById(R.id.image));
        tap(waitRow(tree, "生鲜").findViewById(R.id.image));
        tap(waitRow(tree, "水果").findViewById(R.id.add));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog.findViewById(R.id.yes));
        // An empty name is refused at once.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.twoLevel, "车厘子");
        tap(dialog.findViewById(R.id.yes));
        waitRow(tree, "车厘子");
        // The class added under 水果 is stored with code 01010106 and the typed name.
        assertEquals("01010106", category("01010106").zldm);
        assertEquals("车厘子", category("01010106").zlmc);

        tap(Screens.row(tree.findViewById(R.id.level_list), "食品").findViewById(R.id.add));
        // The picker fills from the server, so it is awaited until its list holds 休闲零食.
        Screens.waitFor("the platform's children", () -> ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view) != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "休闲零食") != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 生鲜, already a child of 食品 in the shop's tree, is not offered; the picker text is the
        // failure message.
        assertTrue(Screens.texts(picker), find(picker, "生鲜") == null);
        tap(find(picker, "休闲零食"));
        tap(picker.findViewById(R.id.yes));
        waitRow(tree, "休闲零食");
    }

    /** SELL-6: a cancelled sort number is not sent for the next row; the level popups follow the tree. */
    @Test
    public void sell6KeepsDialogsAndPopupsToTheirRow() {
        loginForMine("lisi");
        Activity tree = open(open(mine(), "我的店铺", MyShopActivity.class), "分类设置", ParcelActivity.class);
        // The px of "02" before the dialogs, compared once they have been used.
        int order = category("02").px;
        tap(waitRow(tree, "食品").findViewById(R.id.level));
        type(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.email, "7");
        // 7 is typed into 食品's dialog and then cancelled.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.no));
        tap(waitRow(tree, "五金").findViewById(R.id.level));
        // 五金's dialog is confirmed without typing; the px of "02" must stay as it was.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // settle lets any request the confirm started finish before the server is read.
        Screens.settle();
        assertEquals(order, category("02").px);

        // one_checkBox opens the first-level popup, where 食品 is picked, and 食品 is then expanded in
        // the list.
        tap(tree.findViewById(R.id.one_checkBox));
        tap(Screens.latestPopup(), "食品");
        tap(Screens.row(tree.findViewById(R.id.level_list), "食品").findViewById(R.id.image));
        tap(tree.findViewById(R.id.two_checkBox));
        // The second-level popup must hold no 生鲜 entry; its joined text is the failure message.
        assertNull(Screens.texts(Screens.latestPopup()), find(Screens.latestPopup(), "生鲜"));
    }

    /** SELL-7: the owner publishes an item (barcode scan, category, a photo); it is then on the shop page and found by search. */
    @Test
    public void sell7PublishesGoods() {
        loginForMine("lisi");
        Activity post = open(open(mine(), "我的店铺", MyShopActivity.class), "商品发布", com.melvotia.lpt.ui.activity.manage.GoodsPostActivity.class);
        View form = post.findViewById(R.id.container);
        type(form, R.id.goods_name, "阳光玫瑰葡萄");
        type(form, R.id.edt_code, "P100");
        type(form, R.id.goods_old_money, "9.90");
        ((TextView) form.findViewById(R.id.goods_old_money)).getEditableText().insert(0, "3");
        assertEquals("39.90", ((TextView) form.findViewById(R.id.goods_old_money)).getText().toString());
        type(form, R.id.goods_money, "29.9");
        type(form, R.id.goods_factory, "云南果园");
        type(form, R.id.goods_commodity, "香甜无籽");
        type(form, R.id.goods_specification, "500g");
        type(form, R.id.goods_num, "50");
        scan(post, "6900000000011");
        // An existing barcode is refused; the next scan uses a new one.
        waitToast("条形码已经存在");
        scan(post, "6900000000134");
        tap(form.findViewById(R.id.edit));
        // Category and picture are both missing; the refusal names the picture.
        assertEquals("资料未完善,最少一张图片", ShadowToast.getTextOfLatestToast());

        pickCategory(form, "葡萄浆果");
        assertEquals("葡萄浆果", ((TextView) form.findViewById(R.id.goods_classify)).getText().toString());
        RecyclerView photos = form.findViewById(R.id.recycle_view);
        // The first child of the photo list is the one tapped to add a picture.
        pickFromGallery(post, photos.getChildAt(0), png(0x8E24AA));
        // Two adapter items show the picture has joined the list.
        Screens.waitFor("the photo", () -> photos.getAdapter().getItemCount() == 2);
        tap(form.findViewById(R.id.edit));
        waitToast("发布成功");

        // The shop page as read near the setUp location, newest goods first in newSpList.
        com.melvotia.lpt.data.model.OrgDetailsBean page = RetrofitClient.getApiService().getOrgDetail("org001", "114.31", "30.52").blockingFirst().body;
        assertEquals("阳光玫瑰葡萄", page.newSpList.get(0).spmc);
        List<com.melvotia.lpt.data.model.IndexBean.CommendSpListBean> found = RetrofitClient.getApiService()
                .searchGoods("0", "1", "10", "", "", "玫瑰", "", "", "30.52", "114.31").blockingFirst().returnData.body;
        assertEquals(1, found.size());
        // The price is stored as typed, "29.9", not padded to two decimals.
        assertEquals("29.9", found.get(0).spdj);
    }

    /** SELL-8: an agent scans a library item's barcode, which fills the form, and publishes it back with a new price. */
    @Test
    public void sell8PublishesToTheLibrary() {
        loginForMine("agent");
        Activity home = mine();
        Activity post = open(home, "商品发布", com.melvotia.lpt.ui.activity.manage.GoodsPostActivity.class);
        View form = post.findViewById(R.id.container);
        // For this agent the original-price field is hidden.
        assertFalse(form.findViewById(R.id.goods_old_money).isShown());
        scan(post, "6900000000127");
        // A library barcode fills the form from the library item, name and category.
        Screens.waitFor("the library item", () -> "哈密瓜".equals(((TextView) form.findViewById(R.id.goods_name)).getText().toString()));
        assertEquals("西瓜蜜瓜", ((TextView) form.findViewById(R.id.goods_classify)).getText().toString());
        scan(post, "");
        // An empty scan is reported at once; after settling the form still holds the library item.
        assertEquals("无法识别", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        assertEquals("哈密瓜", ((TextView) form.findViewById(R.id.goods_name)).getText().toString());
        type(form, R.id.goods_money, "16.5");
        tap(form.findViewById(R.id.edit));
        waitToast("发布成功");
        com.melvotia.lpt.data.model.CheckBaseCodeBean.ApkSp item = RetrofitClient.getApiService()
                .checkBarcodeSpk("6900000000127", UserUtils.getOnlineSign(null)).blockingFirst().apksp.get(0);
        assertEquals("sp012", item.spid);
        // Publishing as the agent updates library item sp012 with the new price.
        assertEquals("16.5", item.spdj);

        // A barcode the library lacks, scanned after a library item's, makes a new item in its own category.
        Activity again = open(home, "商品发布", com.melvotia.lpt.ui.activity.manage.GoodsPostActivity.class);
        View blank = again.findViewById(R.id.container);
        scan(again, "6900000000127");
        Screens.waitFor("the library item", () -> "哈密瓜".equals(((TextView) blank.findViewById(R.id.goods_name)).getText().toString()));
        scan(again, "6900000000999");
        // The unknown barcode clears what the library item had filled.
        Screens.waitFor("the form emptied", () -> ((TextView) blank.findViewById(R.id.goods_name)).getText().length() == 0);
        type(blank, R.id.goods_name, "白兰瓜");
        type(blank, R.id.goods_money, "8.8");
        tap(blank.findViewById(R.id.edit));
        // Without a category the new item is refused.
        assertEquals("资料未完善", ShadowToast.getTextOfLatestToast());
        pickCategory(blank, "西瓜蜜瓜");
        tap(blank.findViewById(R.id.edit));
        waitToast("发布成功");
        // The library item keeps its name and the new barcode has an item of its own.
        assertEquals("哈密瓜", RetrofitClient.getApiService().checkBarcodeSpk("6900000000127", UserUtils.getOnlineSign(null)).blockingFirst().apksp.get(0).spmc);
        assertEquals("白兰瓜", RetrofitClient.getApiService().checkBarcodeSpk("6900000000999", UserUtils.getOnlineSign(null)).blockingFirst().apksp.get(0).spmc);
    }

    /** Picks 生鲜, 水果 and then the named leaf in the form's category tree. */
    private static void pickCategory(View form, String leaf) {
        // One popup serves all three levels; each name is awaited since its level loads after the
        // previous tap.
        tap(form.findViewById(R.id.goods_classify));
        View popup = Screens.latestPopup();
        for (String name : new String[]{"生鲜", "水果", leaf}) {
            Screens.waitFor(name, () -> find(popup, name) != null);
            View row = find(popup, name);
            while (row.getId() != R.id.layout) row = (View) row.getParent();
            tap(row);
        }
    }

    /** The server's refusals behind the seller jobs: one shop a user, audits, others' shops, disabled and duplicate categories. */
    @Test
    public void sellerRefusals() throws Exception {
        loginForMine("lisi");
        // One api instance serves both logins below.
        com.melvotia.lpt.data.api.ShopApi api = RetrofitClient.getApiService();
        // This user already owns a shop, so a second application is refused.
        assertEquals("您已入驻店铺", api.applyOrg(json("{\"dplx\":\"1\"}")).blockingFirst().returnMsg);
        // org001 is not under review, so auditing it is refused.
        assertTrue(post("/test/auditOrg", "orgid=org001&shzt=3").contains("该店铺不在审核中"));
        assertEquals("无权操作该店铺", api.saveDpRestFlag("org002", "1").blockingFirst().returnMsg);
        // A rest flag of "2" is refused; sell3 stores "0" and "1".
        assertEquals("营业状态无效", api.saveDpRestFlag("org001", "2").blockingFirst().returnMsg);
        // A name already under 010101 is refused; the next call names a code the tree lacks.
        assertEquals("分类已存在", api.addSpzl("苹果梨桃", "", "010101", "org001").blockingFirst().returnMsg);
        assertEquals("分类不存在", api.addSpzl("", "01020101,", "010101", "org001").blockingFirst().returnMsg);
        // Code 0101 is disabled here; the goods below name it as zldm_two and are refused.
        assertEquals("00", api.updateSpStatus(category("0101").dpzlid, "0").blockingFirst().returnCode);
        String goods = "{\"dpspid\":\"x1\",\"spmc\":\"a\",\"spdj\":\"1\",\"spyj\":\"2\",\"kcsl\":\"1\",\"code\":\"c\",\"txm\":\"690\","
                + "\"tpdz_one\":\"upload/sp/sp001.png\",\"zldm_two\":\"0101\",\"zldm_three\":\"010101\",\"zldm_four\":\"01010101\"}";
        assertEquals("商品分类不存在", api.publishGoods(json(goods)).blockingFirst().returnMsg);
        // Three decimals in spdj get a message of their own.
        assertEquals("价格格式不正确", api.publishGoods(json(goods.replace("\"spdj\":\"1\"", "\"spdj\":\"1.234\""))).blockingFirst().returnMsg);
        // A shop owner may not publish library item sp001.
        assertEquals("无权发布商品库商品", api.publishGood(json("{\"spid\":\"sp001\"}")).blockingFirst().returnMsg);
        loginForMine("wangwu");
        // This user has no audited shop, so reading org001's tree is refused.
        assertEquals("您还没有通过审核的店铺", api.getSpzl("org001").blockingFirst().returnMsg);
        // These region codes are refused with the same text the form shows.
        assertEquals("请选择省市区", api.applyOrg(json("{\"dplx\":\"1\",\"dpsf\":\"420000\",\"dpcs\":\"110100\",\"dpqy\":\"110105\"}")).blockingFirst().returnMsg);
    }

    // ---- helpers ----

    /** HomeActivity on the Mine tab, with the menu for this user. */
    private Activity mine() {
        // setup() takes the activity through create, start, resume and visible before the tab is
        // tapped.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(home);
        tap(home.get().findViewById(R.id.tab_mine));
        // Both conditions are needed: the user must be loaded and the menu must show its entries.
        Screens.waitFor("the mine menu", () -> UserUtils.getUserInfo() != null && Screens.texts(home.get().getWindow().getDecorView()).contains("我的评论"));
        return home.get();
    }

    /** Taps the entry with this text and follows the screen it starts. */
    private <T extends Activity> T open(Activity from, String text, Class<T> expected) {
        // Every queued intent is dropped, so the one read after the tap below is the one it
        // started.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier starts were followed already
        }
        clickText(from, text);
        // peek waits without consuming, so the next line still gets the intent.
        Screens.waitFor(text, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is printed when the started screen is not the expected class.
        assertEquals(intent.toString(), expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the real intent, so it sees the extras the tap set.
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Finds the text, then climbs to the first clickable ancestor, stopping at a direct child of a
     * RecyclerView (a row) or where the parent is no longer a View (the window's top).
     */
    private static void clickText(Activity activity, String text) {
        Screens.waitFor(text, () -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView) && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The node of lisi's shop tree with this code, as the category screen loads it. */
    private static com.melvotia.lpt.data.model.ShopClassifyBean category(String zldm) {
        // Read fresh from the server on each call, so asserts see the stored state.
        List<com.melvotia.lpt.data.model.ShopClassifyBean> level = RetrofitClient.getApiService().getSpzl("org001").blockingFirst().body;
        // Breadth-first: for "01010106" the loop checks 食品's level, then 生鲜's, then 水果's, and
        // finds it among the fourth level's nodes; an exhausted tree throws.
        while (!level.isEmpty()) {
            List<com.melvotia.lpt.data.model.ShopClassifyBean> next = new ArrayList<>();
            for (com.melvotia.lpt.data.model.ShopClassifyBean c : level) {
                if (zldm.equals(c.zldm)) return c;
                next.addAll(c.childList);
            }
            level = next;
        }
        throw new AssertionError("no category " + zldm);
    }

    /**
     * Sets the text in one step; an empty string clears the field, as sell5 does.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Opens a region row and picks the named region from the list dialog. */
    private static void pickRegion(View form, int row, String name) {
        // The earlier dialog is kept so the wait cannot be met by the previous row's AlertDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(form.findViewById(row));
        Screens.waitFor(name, () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog() != before);
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched with equals against the name; the click passes the position as
            // both position and id.
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Taps the photo view, chooses 相册 and hands the image back as the gallery would. */
    private static void pickFromGallery(Activity activity, View photo, byte[] image) {
        tap(photo);
        View popup = Screens.latestPopup();
        tap(popup.findViewById(R.id.pick_album));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // The uri ends with the image's byte count, so images of different sizes get different
        // uris.
        Uri picked = Uri.parse("content://media/external/images/media/" + image.length);
        ((org.robolectric.shadows.ShadowContentResolver) org.robolectric.shadow.api.Shadow.extract(activity.getContentResolver())).registerInputStream(picked, new ByteArrayInputStream(image));
        // The result carries the uri as data, as a gallery pick does, and the app reads the
        // registered bytes from it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Taps the scan button and returns the barcode as the scanner screen does. */
    private static void scan(Activity activity, String barcode) {
        tap(activity.findViewById(R.id.q_r_code));
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An empty barcode is a failed scan.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result_type", barcode.isEmpty() ? 2 : 3).putExtra("result_string", barcode));
        // Idling the main looper runs the work the result posted before the caller continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static okhttp3.RequestBody json(String body) {
        // Sent as the JSON body of the api calls in sellerRefusals.
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), body);
    }

    private static byte[] png(int rgb) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The colour is made opaque: 0x3366CC becomes 0xFF3366CC.
        bitmap.eraseColor(0xFF000000 | rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect and the bytes compare exactly after
        // upload.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The caller's shop as the server holds it (the call the dashboard makes). */
    private static OrgInfoBean orgInfo() {
        // Passes null and reads the body of the first response.
        return RetrofitClient.getApiService().getOrgInfo(null).blockingFirst().body;
    }
}
