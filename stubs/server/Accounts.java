// Stand-in for the shop backend: accounts, log-in sessions and the SMS gateway.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import server.ShopServer.Empty;
import server.ShopServer.Fail;

/**
 * Log-in by SMS code (signing up new phones, with an optional promoter), by account and password,
 * the single-session rule ("03" 用户已经登录! with the other session), log-out, setting and
 * resetting the password, and the user's profile.
 */
class Accounts {

    static void register(ShopServer s, Store st) {
        s.postHeadBody("/app/user/captcha", Empty.OBJECT, r -> sendCaptcha(st, r));
        s.post("/app/user/captchaByUser", Empty.STRING, r -> captchaByUser(st, r));
        s.post("/appLoginCtl/phoneLogin", Empty.OBJECT, r -> phoneLogin(st, r));
        s.post("/appLoginCtl/applogin", Empty.OBJECT, r -> appLogin(st, r));
        s.post("/appLoginCtl/applogout", Empty.OBJECT, r -> logout(st, r));
        s.post("/app/user/updateUserPassword", Empty.STRING, r -> setPassword(st, r));
        s.post("/app/user/uppassByTel", Empty.STRING, r -> resetPassword(st, r));
        s.postHeadBody("/app/user/userinfo", Empty.OBJECT, r -> Store.without(me(st, r), "password", "mbda1", "mbda2", "mbda3", "mrdp"));
    }

    // ---- who calls ----

    /** The caller's live session: by the session cookie, else by the onlineSign/onlignSign token. */
    static Store.Session session(Store st, Req r) {
        Store.Session s = st.session(r.cookie);
        if (s == null) s = st.session(r.f("onlineSign"));
        if (s == null) s = st.session(r.f("onlignSign"));
        return s;
    }

    /** True when the caller sent no session at all (a guest, not a timed-out user). */
    static boolean guest(Req r) {
        return r.cookie == null && r.f("onlineSign").isEmpty() && r.f("onlignSign").isEmpty();
    }

    /** The calling user; "02" when there is no live session. */
    static JsonObject me(Store st, Req r) {
        Store.Session s = session(st, r);
        JsonObject u = s == null ? null : st.user(s.userid);
        if (u == null) throw new Fail("02", "登陆超时，请重新登陆");
        return u;
    }

    // ---- SMS ----

    private static JsonElement sendCaptcha(Store st, Req r) {
        String phone = r.f("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("01", "请输入正确的手机号码");
        st.sendCode(phone);
        JsonObject body = new JsonObject();
        body.addProperty("string", "验证码已发送");
        return body;
    }

    private static JsonElement captchaByUser(Store st, Req r) {
        JsonObject u = st.userByAccount(r.f("username"));
        if (u == null) throw new Fail("01", "用户不存在");
        String phone = Store.str(u, "phone");
        if (phone.length() < 7) throw new Fail("01", "该用户未绑定手机号码");
        st.sendCode(phone);
        return new JsonPrimitive("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
    }

    // ---- log-in / log-out ----

    private static JsonElement phoneLogin(Store st, Req r) {
        String phone = r.f("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("01", "请输入正确的手机号码");
        String problem = st.codeProblem(phone, r.f("captcha"));
        if (problem != null) throw new Fail("01", problem);
        JsonObject u = st.userByPhone(phone);
        if (u != null) refuseIfOnline(st, r, u);
        st.useUp(phone);
        if (u == null) u = st.createUser(phone, r.f("tgorgid"), r.f("tgrgh"));
        return signIn(st, r, u);
    }

    private static JsonElement appLogin(Store st, Req r) {
        String account = r.f("username"), password = r.f("password");
        if (account.isEmpty() || password.isEmpty()) throw new Fail("01", "请输入账号和密码");
        JsonObject u = st.userByAccount(account);
        if (u == null || Store.str(u, "password").isEmpty() || !Store.str(u, "password").equals(password)) {
            throw new Fail("01", "账号或密码错误");
        }
        refuseIfOnline(st, r, u);
        return signIn(st, r, u);
    }

    /** One live session per user: another one is answered with "03" and that session's sign. */
    private static void refuseIfOnline(Store st, Req r, JsonObject u) {
        Store.Session other = st.otherSession(Store.str(u, "userid"), st.session(r.cookie));
        if (other != null) throw new Fail("03", "用户已经登录!", loginBean(u, other));
    }

    /** Ends this device's earlier session, opens a new one and sets its cookie. */
    private static JsonElement signIn(Store st, Req r, JsonObject u) {
        if (r.cookie != null) st.logout(r.cookie);
        Store.Session s = st.login(Store.str(u, "userid"));
        r.setCookies.add(Req.COOKIE + "=" + s.token + "; Path=/; HttpOnly");
        return loginBean(u, s);
    }

    /** LoginBean; password only tells whether one is set (empty: not yet). */
    private static JsonObject loginBean(JsonObject u, Store.Session s) {
        JsonObject b = new JsonObject();
        b.addProperty("userid", Store.str(u, "userid"));
        b.addProperty("username", Store.str(u, "username"));
        b.addProperty("onlineSign", s.token);
        b.addProperty("loginDatetime", s.loginDatetime);
        b.addProperty("password", Store.str(u, "password").isEmpty() ? "" : "******");
        return b;
    }

    /** Ends the session named by onlineSign (forcing another device off), else the caller's own. */
    private static JsonElement logout(Store st, Req r) {
        String sign = r.f("onlineSign");
        if (sign.isEmpty()) sign = r.cookie == null ? "" : r.cookie;
        st.logout(sign);
        if (sign.equals(r.cookie)) r.setCookies.add(Req.COOKIE + "=; Path=/; Max-Age=0");
        JsonObject body = new JsonObject();
        body.addProperty("string", "退出成功");
        return body;
    }

    // ---- passwords (in the form EncryptUtils.encrypt gives) ----

    /** The first password of a user signed up by SMS. */
    private static JsonElement setPassword(Store st, Req r) {
        JsonObject u = me(st, r);
        String password = r.f("userPassword");
        if (password.isEmpty()) throw new Fail("01", "请输入密码");
        if (!Store.str(u, "password").isEmpty()) throw new Fail("01", "密码已设置，请使用修改密码");
        u.addProperty("password", password);
        return new JsonPrimitive("设置成功");
    }

    /** A forgotten password, reset with the SMS code sent by captchaByUser. */
    private static JsonElement resetPassword(Store st, Req r) {
        JsonObject u = st.userByAccount(r.f("username"));
        if (u == null) throw new Fail("01", "用户不存在");
        String password = r.f("password");
        if (password.isEmpty()) throw new Fail("01", "请输入新密码");
        String phone = Store.str(u, "phone");
        String problem = st.codeProblem(phone, r.f("captcha"));
        if (problem != null) throw new Fail("01", problem);
        st.useUp(phone);
        u.addProperty("password", password);
        return new JsonPrimitive("密码修改成功");
    }
}
