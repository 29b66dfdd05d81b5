/*
 * Robolectric tests that drive the Mine tab, its settings pages, the finance screens and the
 * messages tab through their real views, against a local HTTP server that is started in setUp and
 * stopped in tearDown. Each test logs in, reaches a screen through the helpers, then types and
 * taps on views found by their shown text. Because requests run asynchronously, the tests wait
 * with Screens.waitFor for toasts and page text. Many of them then read state back from the server
 * through the app's own API client, to confirm that a change was stored. The server's port is also
 * used to download the uploaded avatar and to read the SMS codes it sent.
 */
package com.melvotia.lpt.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.data.model.User;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.mine.AccoutBalanceActivity;
import com.melvotia.lpt.ui.activity.mine.ChangePhoneActivity;
import com.melvotia.lpt.ui.activity.mine.MineActivity;
import com.melvotia.lpt.ui.activity.mine.SpreadActivity;
import com.melvotia.lpt.ui.activity.newsdetails.NewsDetailsActivity;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import server.ShopServer;

import static com.melvotia.lpt.Screens.login;
import static com.melvotia.lpt.Screens.shown;
import static com.melvotia.lpt.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, its settings, the finance screens and the messages tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class MineTest {

    /**
     * Each test gets its own server; sms and the avatar download build their URLs from its port.
     */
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

    // ---- MINE ----

    /** MINE-1: the Mine tab shows the profile and a plain user's menu; 消息管理 opens the messages tab. */
    @Test
    public void mine1ShowsProfileAndMenu() {
        HomeActivity home = mineTab("zhangsan");
        // texts joins the shown texts with newlines, so this contains check asserts the order of
        // the menu entries as well as their presence.
        String shown = Screens.texts(home.findViewById(R.id.container));
        assertTrue(shown, shown.contains("zhangsan\n13800000001\n我的收藏\n我的订单\n我的店铺\n店铺入驻\n我的评论\n消息管理\n联系客服\n我的投诉\n申诉列表\n"));
        assertFalse(shown, shown.contains("商品发布") || shown.contains("店铺审核"));
        click(home.findViewById(R.id.container), "消息管理");
        // waitFor polls the condition until it holds, because the messages list is loaded from the
        // server after the tab opens.
        Screens.waitFor("the messages", () -> shown(home).contains("端午节配送安排"));
    }

    /** MINE-1 roles: an agent who owns the agency sees publishing and audit, but no shop or application. */
    @Test
    public void mine1MenuFollowsTheRole() {
        HomeActivity home = mineTab("agent");
        String shown = Screens.texts(home.findViewById(R.id.container));
        // An agent's menu puts 商品发布 between 我的投诉 and 申诉列表 and adds 店铺审核 at the end.
        assertTrue(shown, shown.contains("我的评论\n消息管理\n联系客服\n我的投诉\n商品发布\n申诉列表\n店铺审核\n"));
        assertFalse(shown, shown.contains("我的店铺") || shown.contains("店铺入驻"));
    }

    /** MINE-2: avatar from the gallery, uploaded; user name and e-mail with their checks. */
    @Test
    public void mine2EditsPersonalInfo() throws Exception {
        MineActivity settings = settings("zhangsan");
        click(top(settings), "个人信息");
        // Without the storage and camera permissions the picker does not open; asking for them is no refusal.
        ShadowToast.reset();
        tap(top(settings).findViewById(R.id.logo));
        assertEquals(0, ShadowToast.shownToastCount());
        // With both permissions granted, the same tap now opens the picture popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(top(settings).findViewById(R.id.logo));
        tap(Screens.latestPopup().findViewById(R.id.pick_album));
        // Robolectric records the gallery intent instead of starting it; the test answers it below
        // with the file written here.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // The source image is 300 by 200, and the checks below expect the image held on the server
        // to be 200 by 200.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The wait ends once the user info held on the device no longer shows the initial avatar
        // path, which means the upload's answer has been stored.
        Screens.waitFor("the upload", () -> !"upload/yhtx/u0001.png".equals(UserUtils.getUserInfo().yh_tx));
        String path = userInfo().yh_tx;
        assertEquals(path, UserUtils.getUserInfo().yh_tx);
        // The image is fetched from the server under the path it returned, then decoded to check
        // its size.
        Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(new URL("http://127.0.0.1:" + server.port() + "/" + path).openStream());
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());

        // User name: an empty one sends nothing; one taken by another user is refused by the server.
        Dialog dialog = openDialog(top(settings), "昵称");
        // With the field empty, the dialog stays open and nothing is sent.
        tap(dialog.findViewById(R.id.yes));
        assertTrue(dialog.isShowing());
        // The name dialog's input field has the id `email`.
        type(dialog, R.id.email, "lisi");
        // "lisi" is already taken on the server, so only the server can refuse it; the wait is for
        // its toast.
        toastAfter(() -> tap(dialog.findViewById(R.id.yes)), "用户名已存在");
        Dialog again = openDialog(top(settings), "昵称");
        type(again, R.id.email, "zhangsan2");
        toastAfter(() -> tap(again.findViewById(R.id.yes)), "更新用户名成功");
        assertTrue(Screens.texts(top(settings)).contains("昵称\nzhangsan2"));
        // E-mail: the format is checked before sending.
        Dialog mail = openDialog(top(settings), "邮箱");
        // The local format check rejects this value before any request is made, so the latest
        // toast can be read right after the tap, without waiting.
        type(mail, R.id.email, "zhang@san");
        tap(mail.findViewById(R.id.yes));
        assertEquals("请输入正确邮箱格式", ShadowToast.getTextOfLatestToast());
        type(mail, R.id.email, "z2@example.com");
        toastAfter(() -> tap(mail.findViewById(R.id.yes)), "更新邮箱成功");
        // Both values are read back from the server to prove they were saved, not only displayed.
        UserInfoBean held = userInfo();
        assertEquals("zhangsan2", held.username);
        assertEquals("z2@example.com", held.mailbox);
        // The phone change asks its code under the new name.
        click(top(settings), "手机号");
        // code waits until the gateway holds a code for the old number; if no SMS was sent, the
        // wait fails.
        code(top(Screens.next(settings, ChangePhoneActivity.class)).findViewById(R.id.btn_get_code), "13800000001");
    }

    /** MINE-2 for a user without avatar: 个人信息 opens. */
    @Test
    public void mine2OpensWithoutAvatar() {
        MineActivity settings = settings("wangwu");
        click(top(settings), "个人信息");
        // This checks only that the page opens and shows the name for a user who has no avatar
        // path.
        assertTrue(Screens.texts(top(settings)).contains("昵称\nwangwu"));
    }

    /** MINE-3: the old phone is verified by SMS, then the new one is bound with its own code. */
    @Test
    public void mine3ChangesThePhone() throws Exception {
        MineActivity settings = settings("zhangsan");
        click(top(settings), "个人信息");
        click(top(settings), "手机号");
        ChangePhoneActivity change = Screens.next(settings, ChangePhoneActivity.class);
        View page = top(change);
        tap(page.findViewById(R.id.btn_next));
        // An empty code is refused locally, so the toast is read directly.
        assertEquals("短信验证码不能为空！", ShadowToast.getTextOfLatestToast());
        String code = code(page.findViewById(R.id.btn_get_code), "13800000001");
        // The wrong code is chosen so it can never equal the real one: "111111" if the real code
        // is "000000", otherwise "000000".
        type(page, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        toastAfter(() -> tap(page.findViewById(R.id.btn_next)), "验证码错误");
        type(page, R.id.edt_code, code);
        tap(page.findViewById(R.id.btn_next));
        // The second page is recognised by its title text once the server has accepted the old
        // phone's code.
        Screens.waitFor("the new phone page", () -> Screens.texts(top(change)).contains("更换手机号"));
        View next = top(change);
        tap(next.findViewById(R.id.btn_get_code));
        assertEquals("请输入新的手机号码！", ShadowToast.getTextOfLatestToast());
        // A phone bound to another user is refused.
        type(next, R.id.edt_new_phone, "13800000002");
        // 13800000002 belongs to another account, so the server refuses it even with a valid code.
        type(next, R.id.edt_code, code(next.findViewById(R.id.btn_get_code), "13800000002"));
        toastAfter(() -> tap(next.findViewById(R.id.btn_confirm)), "该手机号已被绑定");
        type(next, R.id.edt_new_phone, "13900000009");
        // The wait for the new number's code happens in sms, which polls the gateway until it
        // holds a code for 13900000009.
        tap(next.findViewById(R.id.btn_get_code));
        type(next, R.id.edt_code, sms("13900000009"));
        toastAfter(() -> tap(next.findViewById(R.id.btn_confirm)), "更新手机号成功");
        // On success the activity finishes itself; Robolectric does not return to the caller, so
        // returnTo delivers the result.
        assertTrue(change.isFinishing());
        returnTo(settings, change);
        // The settings row and the server both have to show the new number.
        assertTrue(Screens.texts(top(settings)).contains("手机号\n13900000009"));
        assertEquals("13900000009", userInfo().phone);
    }

    /** MINE-4 without security questions: the button waits for valid input; the server checks the old password. */
    @Test
    public void mine4ChangesThePassword() throws Exception {
        MineActivity settings = settings("zhangsan");
        click(top(settings), "修改密码");
        View page = top(settings);
        type(page, R.id.old_pass, "1234567");
        type(page, R.id.new_pass, "abc12");
        type(page, R.id.again, "abc12");
        // A five-character new password leaves the button disabled; six characters enable it once
        // both fields match.
        assertFalse(page.findViewById(R.id.next).isEnabled());
        type(page, R.id.new_pass, "abc123");
        type(page, R.id.again, "abc124");
        assertFalse(page.findViewById(R.id.next).isEnabled());
        type(page, R.id.again, "abc123");
        assertTrue(page.findViewById(R.id.next).isEnabled());
        // The server checks the old password: 1234567 is refused, and 123456 is accepted on the
        // next attempt.
        toastAfter(() -> tap(page.findViewById(R.id.next)), "原密码错误");
        type(page, R.id.old_pass, "123456");
        toastAfter(() -> tap(page.findViewById(R.id.next)), "密码更新成功");
        // Logging in through the API with the new password, encrypted the same way the app does
        // it, must return the same "00" code as a successful login.
        assertEquals("00", RetrofitClient.getApiService().appLogin("zhangsan", EncryptUtils.encrypt("abc123"), null).blockingFirst().returnCode);
    }

    /** MINE-4 with a security question: its answer replaces the old password, and the user is logged out. */
    @Test
    public void mine4ChangesThePasswordByTheAnswer() throws Exception {
        MineActivity settings = settings("zhangsan");
        setQuestion(settings, "您的出生地是？", "武汉");
        // Popping the question page returns to the settings list before 修改密码 is opened.
        settings.getSupportFragmentManager().popBackStackImmediate();
        click(top(settings), "修改密码");
        View page = top(settings);
        Screens.waitFor("the question", () -> Screens.texts(page).contains("您的出生地是？"));
        // Any text in the old password field is accepted here, but the button stays disabled until
        // the answer field is filled.
        type(page, R.id.old_pass, "whatever");
        type(page, R.id.new_pass, "abc123");
        type(page, R.id.again, "abc123");
        assertFalse(page.findViewById(R.id.next).isEnabled());
        type(page, R.id.qusetion_edit, "北京");
        toastAfter(() -> tap(page.findViewById(R.id.next)), "密保答案错误");
        type(page, R.id.qusetion_edit, "武汉");
        toastAfter(() -> tap(page.findViewById(R.id.next)), "密码更新成功");
        assertFalse(UserUtils.isLogin());
        // After the change the user is logged out and the login screen is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("00", RetrofitClient.getApiService().appLogin("zhangsan", EncryptUtils.encrypt("abc123"), null).blockingFirst().returnCode);
    }

    /** MINE-5: two questions from the catalogue, each with the SMS code; the server refuses a wrong code and a repeat. */
    @Test
    public void mine5SetsSecurityQuestions() throws Exception {
        MineActivity settings = settings("zhangsan");
        setQuestion(settings, "您母亲的姓名是？", "王芳");
        View page = top(settings);
        // A wrong code and the same question twice are refused.
        Dialog dialog = addQuestionDialog(page, "您母亲的姓名是？", "李娜");
        // Each code check asks the gateway for the real code and types a different one, so the
        // server's refusal is certain.
        type(dialog, R.id.validation_code, "999999".equals(sms("13800000001")) ? "888888" : "999999");
        toastAfter(() -> tap(dialog.findViewById(R.id.yes)), "验证码错误");
        // With a valid code, the server refuses only because 您母亲的姓名是？ is already set.
        Dialog same = addQuestionDialog(page, "您母亲的姓名是？", "李娜");
        type(same, R.id.validation_code, sms("13800000001"));
        toastAfter(() -> tap(same.findViewById(R.id.yes)), "不能设置相同的密保问题");
        Dialog last = questionDialog(page); // the question picked after the answer and the code
        type(last, R.id.answer, "蓝色");
        sendCode(last);
        type(last, R.id.validation_code, sms("13800000001"));
        pickQuestion(last, "您最喜欢的颜色是？");
        tap(last.findViewById(R.id.yes));
        Screens.waitFor("the question saved", () -> Screens.texts(top(settings)).contains("答案：蓝色"));
        String shown = Screens.texts(top(settings));
        // The two set questions appear in order, and the add button is gone once two are set.
        assertTrue(shown, shown.contains("问题一\n修改\n您母亲的姓名是？\n答案：王芳\n问题二\n修改\n您最喜欢的颜色是？\n答案：蓝色"));
        assertFalse(shown.contains("添加密保问题"));
    }

    /** MINE-6: customer service offers QQ (not installed here: the code's toast) and a call to the service line. */
    @Test
    public void mine6ContactsCustomerService() {
        HomeActivity home = mineTab("zhangsan");
        click(home.findViewById(R.id.container), "联系客服");
        // Robolectric has no such chat client installed, so the first option shows the app's toast
        // instead of opening anything.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.qq));
        assertEquals("您还没有安装QQ，请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        // The call permission is granted first, so the phone option starts ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(home.findViewById(R.id.container), "联系客服");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.phone));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:012345678900", call.getDataString());
    }

    // ---- SET ----

    /** SET-1: settings show the installed version, mark the newer one the server offers and open its download. */
    @Test
    public void set1OffersTheNewVersion() {
        // With the offered version installed, nothing is marked.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "1.1";
        HomeActivity home = mineTab("zhangsan");
        tap(home.findViewById(R.id.setting));
        MineActivity current = Screens.next(home, MineActivity.class);
        // settle lets the version request finish before the mark is checked, so a hidden mark
        // can't just mean "not loaded yet".
        Screens.settle();
        assertFalse(current.findViewById(R.id.check_update).findViewById(R.id.tv_version).isShown());
        // An installed 1.0 is older than the server's 1.1, so the second settings screen shows the
        // mark.
        installed.versionName = "1.0";
        tap(home.findViewById(R.id.setting));
        MineActivity settings = Screens.next(home, MineActivity.class);
        View row = settings.findViewById(R.id.check_update);
        Screens.waitFor("the update mark", () -> row.findViewById(R.id.tv_version).isShown());
        assertTrue(Screens.texts(row).contains("有新版本"));
        // The row shows the installed version next to the mark.
        assertTrue(Screens.texts(row).contains("1.0"));
        tap(row);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://shop.example/download/lpt-1.1.apk", open.getDataString());
    }

    /** SET-2: the cache size is shown, and clearing it (after the question) deletes the files. */
    @Test
    public void set2ClearsTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 * 1024 = 3,145,728 bytes, which the row shows as "3.00MB" after dividing by
            // 1024 twice.
            out.write(new byte[3 * 1024 * 1024]);
        }
        MineActivity settings = settings("zhangsan");
        View row = settings.findViewById(R.id.clear_cache);
        assertTrue(Screens.texts(row), Screens.texts(row).contains("3.00MB"));
        tap(row);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存", ((TextView) ask.findViewById(R.id.hint)).getText().toString());
        tap(ask.findViewById(R.id.yes));
        assertFalse(cached.exists());
        // After the confirm dialog's yes, the file is deleted and the row recomputes the size as
        // "0.00KB".
        assertTrue(Screens.texts(row), Screens.texts(row).contains("0.00KB"));
    }

    /** SET-3: about us shows the app and its version. */
    @Test
    public void set3ShowsAboutUs() {
        MineActivity settings = settings("zhangsan");
        click(top(settings), "关于我们");
        // The expected "1.0" is the version set on the test package; this test does not change it.
        assertTrue(Screens.texts(top(settings)).contains("关于我们\n" + settings.getString(R.string.app_name) + "\n版本号：1.0"));
    }

    // ---- FIN ----

    /** FIN-1: the balance, the part that can be withdrawn, and the balance history, newest first. */
    @Test
    public void fin1ShowsBalanceAndHistory() {
        AccoutBalanceActivity account = account();
        // The total is 100.00, of which 80.00 can be withdrawn.
        assertTrue(Screens.texts(top(account)).contains("100.00\n可提现余额：80.00"));
        click(top(account), "余额明细");
        Screens.waitFor("the history", () -> Screens.texts(top(account)).contains("推广奖励"));
        String shown = Screens.texts(top(account));
        // Newest first: the +30.00 settlement that brought the balance to 100.00 sits above the
        // +70.00 reward that left it at 70.00 (70.00 + 30.00 = 100.00).
        assertTrue(shown, shown.contains("订单结算\n+30.00\n2024-06-04 10:00:00\n余额：100.00\n鲜果超市订单\n推广奖励\n+70.00\n2024-06-02 09:00:00\n余额：70.00"));
    }

    /** FIN-2: the amount limits, password and code are checked; the withdrawal leaves the rest on the profile. */
    @Test
    public void fin2Withdraws() throws Exception {
        MineActivity settings = settings("zhangsan");
        click(top(settings), "个人信息");
        click(top(settings), "账户");
        AccoutBalanceActivity account = Screens.next(settings, AccoutBalanceActivity.class);
        click(top(account), "提现");
        View page = top(account);
        // The local checks run in order: amount at least 0.1, amount at most the 80.00
        // withdrawable, then password, then code. Each toast is read right after its tap because
        // no request is made.
        type(page, R.id.edt_deposite_money, "0.05");
        tap(page.findViewById(R.id.btn_confirm));
        assertEquals("最低提现金额0.1元！请重新输入", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edt_deposite_money, "80.01");
        tap(page.findViewById(R.id.btn_confirm));
        assertEquals("最大提现金额80.00！请重新输入", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edt_deposite_money, "50");
        tap(page.findViewById(R.id.btn_confirm));
        assertEquals("请输入登陆密码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edt_psw, "654321");
        tap(page.findViewById(R.id.btn_confirm));
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edt_code, code(page.findViewById(R.id.btn_get_code), "13800000001"));
        // The wrong password is only detected by the server, once every local check has passed.
        toastAfter(() -> tap(page.findViewById(R.id.btn_confirm)), "登录密码错误");
        type(page, R.id.edt_psw, "123456");
        toastAfter(() -> tap(page.findViewById(R.id.btn_confirm)), "提现成功！");
        assertTrue(account.isFinishing());
        returnTo(settings, account);
        // 100.00 minus the 50 withdrawn leaves 50.00, both on the profile row and on the server.
        assertTrue(Screens.texts(top(settings)).contains("账户\n50.00"));
        assertEquals("50.00", userInfo().acount);
    }

    /** FIN-3: the withdrawal records with their results and reasons. */
    @Test
    public void fin3ShowsWithdrawalRecords() {
        AccoutBalanceActivity account = account();
        click(top(account), "提现");
        click(top(account), "提现记录");
        Screens.waitFor("the records", () -> Screens.texts(top(account)).contains("提现金额：￥30.00"));
        assertTrue(Screens.texts(top(account)).contains("提现金额：￥30.00\n提现时间：2024-06-03 12:00:00\n提现结果：失败\n失败原因：银行卡信息有误"));
    }

    /** FIN-4: the promotion QR code holds the server's text and is saved to the gallery. */
    @Test
    public void fin4ShowsAndSavesThePromotionQrCode() throws Exception {
        MineActivity settings = settings("zhangsan");
        click(top(settings), "个人信息");
        click(top(settings), "推广二维码");
        SpreadActivity spread = Screens.next(settings, SpreadActivity.class);
        ImageView image = spread.findViewById(R.id.erweima);
        Screens.waitFor("the QR code", () -> image.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels copies the image into an ARGB int array, which is the input RGBLuminanceSource
        // takes for ZXing to decode.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded text must equal what the server returns for this user's promotion code.
        assertEquals("dptgEwm#u0001##0001", text);
        // The host's media store answers where it put the copy.
        shadowOf(spread.getContentResolver()).setCursor(new BaseCursor() {
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return new File(Environment.getExternalStorageDirectory(), "Pictures/qr.jpg").getPath(); }
            @Override public void close() { }
        });
        tap(spread.findViewById(R.id.save));
        assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
        // Saving writes exactly one non-empty .jpg into myQrcode on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "myQrcode").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    // ---- MSG ----

    /** MSG-1: messages newest first; a thread; a reply where it is allowed (an empty one is refused). */
    @Test
    public void msg1ReadsAndReplies() {
        // Logging in before the activity is set up means the messages tab loads as this user.
        login("zhangsan");
        HomeActivity home = home();
        tap(home.findViewById(R.id.tab_news));
        Screens.waitFor("the messages", () -> shown(home).contains("欢迎使用"));
        // The list is ordered newest first, and each entry shows its title followed by its text.
        assertTrue(shown(home), shown(home).contains("您的订单已备好\n您在鲜果超市的订单已备好，可到店自提。\n端午节配送安排"));
        // A platform notice can't be answered.
        click(home.findViewById(R.id.container), "端午节配送安排");
        NewsDetailsActivity notice = Screens.next(home, NewsDetailsActivity.class);
        Screens.waitFor("the notice", () -> Screens.texts(top(notice)).contains("端午节期间各店铺正常营业"));
        // A platform notice hides the reply button.
        assertFalse(notice.findViewById(R.id.revert).isShown());
        click(home.findViewById(R.id.container), "您的订单已备好");
        NewsDetailsActivity thread = Screens.next(home, NewsDetailsActivity.class);
        Screens.waitFor("the thread", () -> Screens.texts(top(thread)).contains("您在鲜果超市的订单已备好，可到店自提。"));
        tap(thread.findViewById(R.id.revert));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty reply is refused with a toast, and the dialog is then reused for the real
        // reply.
        toastAfter(() -> tap(dialog.findViewById(R.id.yes)), "回复内容不能为空");
        type(dialog, R.id.content, "好的，马上到");
        toastAfter(() -> tap(dialog.findViewById(R.id.yes)), "回复成功");
        Screens.waitFor("the reply", () -> Screens.texts(top(thread)).contains("zhangsan：好的，马上到"));
        assertTrue(thread.findViewById(R.id.revert).isShown());
        // After logging in as the thread's sender, his list fetched through the API must contain
        // the same thread.
        login("lisi"); // the thread's sender is a party: his list holds it
        assertTrue(Screens.api().getNewsList("1", "10").blockingFirst().body.stream().anyMatch(n -> "您的订单已备好".equals(n.bt)));
    }

    // ---- helpers ----

    private HomeActivity home() {
        // setupActivity takes the activity through its lifecycle to the resumed state before
        // returning it.
        return Robolectric.setupActivity(HomeActivity.class);
    }

    private HomeActivity mineTab(String account) {
        login(account);
        HomeActivity home = home();
        tap(home.findViewById(R.id.tab_mine));
        // The profile counts as loaded only when both the menu and the account name are shown.
        Screens.waitFor("the profile", () -> shown(home).contains("联系客服") && shown(home).contains(account));
        return home;
    }

    private MineActivity settings(String account) {
        HomeActivity home = mineTab(account);
        tap(home.findViewById(R.id.setting));
        return Screens.next(home, MineActivity.class);
    }

    private AccoutBalanceActivity account() {
        MineActivity settings = settings("zhangsan");
        click(top(settings), "个人信息");
        click(top(settings), "账户");
        return Screens.next(settings, AccoutBalanceActivity.class);
    }

    /** Adds a security question through 密保问题 and its dialog, with the SMS code. */
    private void setQuestion(MineActivity settings, String question, String answer) throws Exception {
        // The question page is opened only when its add button is not already showing, so this
        // works both from the settings list and on the open page.
        if (!Screens.texts(top(settings)).contains("添加密保问题")) click(top(settings), "密保问题");
        View page = top(settings);
        Dialog dialog = addQuestionDialog(page, question, answer);
        type(dialog, R.id.validation_code, sms("13800000001"));
        tap(dialog.findViewById(R.id.yes));
        Screens.waitFor("the question saved", () -> Screens.texts(top(settings)).contains("答案：" + answer));
    }

    private Dialog addQuestionDialog(View page, String question, String answer) {
        Dialog dialog = questionDialog(page);
        pickQuestion(dialog, question);
        type(dialog, R.id.answer, answer);
        sendCode(dialog);
        return dialog;
    }

    private static void sendCode(Dialog dialog) {
        View get = dialog.findViewById(R.id.get_check_code);
        tap(get);
        // The button turns disabled once the code request has gone out, which is what the wait
        // checks.
        Screens.waitFor("the code sent", () -> !get.isEnabled());
    }

    private Dialog questionDialog(View page) {
        // The click is repeated on each poll, because an early tap may show only the loading
        // dialog while the catalogue is still loading.
        Screens.waitFor("the catalogue", () -> {
            click(page, "添加密保问题");
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.question) != null; // not the loading dialog
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void pickQuestion(Dialog dialog, String question) {
        tap(dialog.findViewById(R.id.question));
        // The wait ends once the question list, loaded after the tap, shows the wanted entry.
        Screens.waitFor("the list", () -> Screens.texts(dialog.getWindow().getDecorView()).contains(question));
        click(dialog.findViewById(R.id.recycle_view), question);
    }

    /** The view of the fragment shown last in the activity's container. */
    private static View top(AppCompatActivity activity) {
        Screens.waitFor("the page", () -> true);
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The test treats the container's current fragment as the page; if no fragment is there, f
        // is null and getView fails.
        return f.getView();
    }

    /** Clicks the clickable view that holds the shown text. */
    private static void click(View root, String label) {
        View v = find(root, label);
        // The error message lists the shown texts so a missing label can be traced.
        if (v == null) throw new AssertionError("no \"" + label + "\" in\n" + Screens.texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    private static View find(View view, String label) {
        // Hidden subtrees are skipped, so labels on pages that are not shown can't match; the
        // first match in depth-first order wins.
        if (!view.isShown()) return null;
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog openDialog(View page, String row) {
        click(page, row);
        // The latest dialog is taken to be the one the row opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Runs the action and waits until it brings the toast. */
    private static void toastAfter(Runnable action, String toast) {
        // Resetting first ensures an earlier toast with the same text can't end the wait.
        ShadowToast.reset();
        action.run();
        Screens.waitFor("the toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the server now holds for the logged-in user (the profile call the Mine tab makes). */
    private static UserInfoBean userInfo() {
        // blockingFirst waits for the network reply on the test thread.
        return RetrofitClient.getApiService().getUserInfo(UserUtils.getUserId(null)).blockingFirst().returnData.body;
    }

    /** Asks for a code with the button and reads what the SMS gateway sent, once the app has the answer. */
    private String code(View button, String phone) throws Exception {
        tap(button);
        // The disabled button shows that the request has gone out; sms then polls the gateway for
        // the code.
        Screens.waitFor("the code sent", () -> !button.isEnabled());
        return sms(phone);
    }

    /** The code the SMS gateway sent to the phone, once it is there. */
    private String sms(String phone) throws Exception {
        String[] code = new String[1];
        Screens.waitFor("the SMS to " + phone, () -> {
            // Until the test endpoint on the server answers, opening the stream throws and the
            // poll retries; the first token of the answer is the code.
            try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/test/sms?phone=" + phone).openStream()) {
                code[0] = new Scanner(in, "UTF-8").next();
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        return code[0];
    }

    /** The activity finished with a result: the one that started it gets it, as the system would do. */
    private static void returnTo(Activity parent, Activity child) {
        // The parent receives the child's result code and data under the intent that started the
        // child, as Robolectric would not pass it on by itself.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.waitFor("the result", () -> true);
    }
}
