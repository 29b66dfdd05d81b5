package com.melvotia.lpt.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.Screens;
import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.activity.login.LoginActivity;
import com.melvotia.lpt.ui.activity.mine.MineActivity;
import com.melvotia.lpt.ui.fragment.login.ForgetFragment;
import com.melvotia.lpt.ui.fragment.login.LoginFragment2;
import com.melvotia.lpt.ui.fragment.login.SetPwdFragment;
import com.melvotia.lpt.ui.fragment.home.MineFragment;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import server.ShopServer;

import static com.melvotia.lpt.Screens.get;
import static com.melvotia.lpt.Screens.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs ACC-1 to ACC-6, from HomeActivity through the login screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new server is started for each test in setUp and stopped in tearDown.
     */
    private ShopServer server;
    /**
     * Set only by startHome and null otherwise. It is kept so a test can reach HomeActivity again
     * later and run its lifecycle through pause and resume.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        // Starting the server sets the system properties that point the app at it. This comes
        // before the app state is cleared, so every screen the test opens talks to this test's
        // server.
        server = Screens.startServer();
        Screens.clearAppState();
    }

    @After
    public void tearDown() {
        // Runs the main looper briefly before stopping, so replies still arriving don't reach the
        // next test.
        Screens.stop(server);
    }

    /** ACC-1: a guest taps 我的, logs in with an SMS code sent to his phone and lands on the Mine tab. */
    @Test
    public void acc1LogsInWithSmsCode() throws Exception {
        HomeActivity home = startHome();
        LoginActivity login = openLogin(home);
        Fragment page = top(login);
        smsLogin(page, "13800000001");
        // LoginActivity finishing is taken as the sign that the login went through.
        Screens.waitFor("the login", login::isFinishing);
        assertEquals("zhangsan", UserUtils.getLoginUser(login).username);
        // Without handing the result back, HomeActivity would not learn that the login asked for
        // by the 我的 tab has finished.
        backTo(home, login);
        // Waits until the logged-in user's phone number shows on the home window.
        Screens.waitFor("the Mine tab", () -> Screens.texts(home.getWindow().getDecorView()).contains("13800000001"));
        assertTrue(MineFragment.getInstance().isVisible());
    }

    /** ACC-2: a new phone signs up under the promoter of the scanned code; the server keeps the promoter on the user. */
    @Test
    public void acc2SignsUpUnderPromoter() throws Exception {
        // Extras as a scanned promoter code would give them. The assertion below expects the
        // server to store org001 as tg_orgid and u0002 as tgrgh.
        Intent intent = new Intent().putExtra("login", "0").putExtra("generalizeId", "#org001#u0002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        smsLogin(top(login), "13900000002");
        Screens.waitFor("the set-password page", () -> top(login) instanceof SetPwdFragment);
        // Asks the server directly for the new user's record, using the session sign the app
        // saved.
        String me = post("/app/user/userinfo", "onlineSign=" + UserUtils.getOnlineSign(login));
        assertTrue(me, me.contains("\"tg_orgid\":\"org001\"") && me.contains("\"tgrgh\":\"u0002\""));
    }

    /** ACC-3: log in by account and password while another device holds the session: force it offline, then in. */
    @Test
    public void acc3LogsInWithPasswordForcingTheOtherOffline() throws Exception {
        // Logs zhangsan in over HTTP first, so the server already holds a session when the app
        // tries to log in.
        String other = post("/appLoginCtl/applogin", "username=zhangsan&password=" + EncryptUtils.encrypt("123456"));
        // Takes the onlineSign value out of the JSON text. If the pattern does not match,
        // replaceAll returns the whole reply unchanged.
        String otherSign = other.replaceAll(".*\"onlineSign\":\"([^\"]+)\".*", "$1");
        HomeActivity home = startHome();
        LoginActivity login = openLogin(home);
        Fragment page = top(login);
        // tv_change switches the page from SMS login to account-and-password login.
        click(page, R.id.tv_change);
        type(page, R.id.account, "zhangsan");
        type(page, R.id.pass_word, "123456");
        click(page, R.id.next);
        Screens.waitFor("the force-offline question", () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已登陆，是否强制下线"));
        // Answers yes to the force-offline question.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Screens.waitFor("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The older session must be gone and the app's new one live.
        assertFalse(signedIn(otherSign));
        assertTrue(signedIn(UserUtils.getOnlineSign(login)));
    }

    /** ACC-4: the first SMS login of a new phone asks for a password; it is stored and then logs in. */
    @Test
    public void acc4SetsPasswordAfterFirstSmsLogin() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        smsLogin(top(login), "13900000004");
        Screens.waitFor("the set-password page", () -> top(login) instanceof SetPwdFragment);
        Fragment page = top(login);
        type(page, R.id.et_pwd, "abc123");
        type(page, R.id.et_pwd_again, "abc123");
        click(page, R.id.next);
        Screens.waitFor("the saved password", login::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Ends the session the app opened before logging in by the new password directly over
        // HTTP.
        post("/appLoginCtl/applogout", "onlineSign=" + UserUtils.getOnlineSign(login));
        // The password is encrypted the same way the app's login sends it.
        String again = post("/appLoginCtl/applogin", "username=13900000004&password=" + EncryptUtils.encrypt("abc123"));
        assertTrue(again, again.contains("\"returnCode\":\"00\""));
    }

    /** ACC-5: 忘记密码 from the password login: a code to the account's phone resets the password, which then logs in. */
    @Test
    public void acc5ResetsForgottenPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Fragment page = top(login);
        click(page, R.id.tv_change);
        click(page, R.id.forget);
        Screens.waitFor("the forget page", () -> top(login) instanceof ForgetFragment);
        Fragment forget = top(login);
        type(forget, R.id.account, "lisi");
        click(forget, R.id.get_check_code);
        Screens.waitFor("the SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.validation_code, sms("13800000002"));
        type(forget, R.id.pass_word, "newpw1");
        type(forget, R.id.pass_word_again, "newpw1");
        click(forget, R.id.next);
        Screens.waitFor("the login page again", () -> top(login) instanceof LoginFragment2);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Types into page, the fragment found before the forget page opened, now that the login
        // page is back on top.
        type(page, R.id.account, "lisi");
        type(page, R.id.pass_word, "newpw1");
        click(page, R.id.next);
        Screens.waitFor("the login", login::isFinishing);
    }

    /** ACC-6: Mine tab -> settings -> 退出登录 ends the session and leaves a guest on the home tab. */
    @Test
    public void acc6LogsOutFromSettings() throws Exception {
        // startHome also stores the controller in the home field, which is used below.
        LoginActivity login = openLogin(startHome());
        Fragment page = top(login);
        click(page, R.id.tv_change);
        type(page, R.id.account, "lisi");
        type(page, R.id.pass_word, "123456");
        click(page, R.id.next);
        Screens.waitFor("the login", login::isFinishing);
        String token = UserUtils.getOnlineSign(login);
        // Delivers the login's result to HomeActivity so it shows the Mine tab.
        backTo(home.get(), login);
        // 13800000002 is lisi's phone, the same number acc5 reads lisi's code for.
        Screens.waitFor("the Mine tab", () -> Screens.texts(home.get().getWindow().getDecorView()).contains("13800000002"));
        home.get().findViewById(R.id.setting).performClick();
        MineActivity settings = Screens.next(home.get(), MineActivity.class);
        settings.findViewById(R.id.login_out).performClick();
        Screens.waitFor("the logout", settings::isFinishing);
        assertFalse(UserUtils.isLogin());
        assertFalse(signedIn(token));
        // Puts HomeActivity through onPause and onResume, as leaving the settings screen would,
        // and then waits for the fragment tagged home to be visible.
        home.pause().resume();
        Screens.waitFor("the home tab", () -> home.get().getSupportFragmentManager().findFragmentByTag("home").isVisible());
    }

    /** The login page's checks and the server's refusals: empty phone, wrong SMS code, wrong password. */
    @Test
    public void loginRefusesEmptyPhoneWrongCodeWrongPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Fragment page = top(login);
        // On the SMS page R.id.forget is the get-code button. With no phone typed, the page
        // refuses with a toast before any request is made.
        click(page, R.id.forget);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.account, "13800000001");
        click(page, R.id.forget);
        Screens.waitFor("the SMS code", () -> !"获取验证码".equals(text(page, R.id.forget)));
        // Picks a code that must differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(page, R.id.pass_word, sms("13800000001").equals("000000") ? "111111" : "000000");
        click(page, R.id.next);
        Screens.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(page, R.id.tv_change);
        type(page, R.id.account, "zhangsan");
        type(page, R.id.pass_word, "654321");
        click(page, R.id.next);
        Screens.waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login saves no user and leaves the login screen open.
        assertNull(UserUtils.getLoginUser(login));
        assertFalse(login.isFinishing());
    }

    /** Passwords that differ are refused on the forget and set-password pages; a reset without a code by the server. */
    @Test
    public void refusesPasswordsThatDiffer() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(top(login), R.id.tv_change);
        click(top(login), R.id.forget);
        Screens.waitFor("the forget page", () -> top(login) instanceof ForgetFragment);
        Fragment forget = top(login);
        type(forget, R.id.account, "lisi");
        // A code is typed although none was requested, so only the server can refuse the reset.
        type(forget, R.id.validation_code, "123456");
        type(forget, R.id.pass_word, "newpw1");
        type(forget, R.id.pass_word_again, "newpw2");
        click(forget, R.id.next);
        // Checked at once, without running the looper, because the page itself compares the two
        // fields before any request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.pass_word_again, "newpw1");
        click(forget, R.id.next);
        Screens.waitFor("the refusal", () -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));

        // A second LoginActivity in the same test checks the same rule on the set-password page.
        LoginActivity first = Robolectric.setupActivity(LoginActivity.class);
        smsLogin(top(first), "13900000007");
        Screens.waitFor("the set-password page", () -> top(first) instanceof SetPwdFragment);
        Fragment set = top(first);
        type(set, R.id.et_pwd, "abc123");
        type(set, R.id.et_pwd_again, "abc124");
        click(set, R.id.next);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
    }

    // ---- the user's hands ----

    private HomeActivity startHome() {
        // setup takes the activity through create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return home.get();
    }

    /** Taps 我的 as a guest: HomeActivity asks for a login (request 3), which the system then starts. */
    private static LoginActivity openLogin(HomeActivity home) {
        home.findViewById(R.id.tab_mine).performClick();
        // Peeks without taking the entry, so Screens.next can still find the started activity.
        IntentForResult asked = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(HomeActivity.REQUEST_LOGIN, asked.requestCode);
        return Screens.next(home, LoginActivity.class);
    }

    /** Hands the finished login's result back to HomeActivity, as the system does. */
    private static void backTo(HomeActivity home, LoginActivity login) {
        // receiveResult hands the login's result code and data to HomeActivity under the request
        // it was started for.
        IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** Gets an SMS code for the phone (read from the gateway) and logs in with it. */
    private void smsLogin(Fragment page, String phone) throws Exception {
        type(page, R.id.account, phone);
        click(page, R.id.forget);
        // The get-code button's text leaves 获取验证码 once a code has been requested, so the code can
        // then be read.
        Screens.waitFor("the SMS code", () -> !"获取验证码".equals(text(page, R.id.forget)));
        type(page, R.id.pass_word, sms(phone));
        click(page, R.id.next);
    }

    private static Fragment top(FragmentActivity activity) {
        // The fragment now in the container is the page the user sees. Callers look it up again
        // after each page change.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Sets the text directly, with no key events, as if the user had typed it.
     */
    private static void type(Fragment page, int id, String text) {
        ((TextView) page.getView().findViewById(id)).setText(text);
    }

    private static void click(Fragment page, int id) {
        // Runs the main looper once after the click, so posted work runs and ButterKnife takes the
        // next tap.
        page.getView().findViewById(id).performClick();
        Screens.waitFor("the click", () -> true);
    }

    private static String text(Fragment page, int id) {
        // Reads the current text of a view on the page, for example the get-code button's label.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    // ---- what the SMS gateway and the server hold ----

    /** Whether the server holds a live session under this sign. */
    private boolean signedIn(String sign) throws Exception {
        // The session counts as live when the server's userinfo reply contains a code of 00.
        return post("/app/user/userinfo", "onlineSign=" + sign).contains("\"code\":\"00\"");
    }

    private String sms(String phone) throws Exception {
        // The server's test path answers with the last code sent to the phone, as the body text.
        return new String(get("/test/sms?phone=" + phone), StandardCharsets.UTF_8);
    }
}
