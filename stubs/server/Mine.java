// Stand-in for the shop backend: the Mine tab's own jobs (profile, phone, password, security questions, money, messages).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.ShopServer.Empty;
import server.ShopServer.Fail;

/**
 * User name, e-mail and avatar; the bound phone (the old one verified by SMS first); the password
 * by the old one or by the security answers; the security questions; balance changes, withdrawals
 * and their records; the promotion QR text; message threads and replies.
 */
class Mine {

    static void register(ShopServer s, Store st) {
        List<JsonObject> yue = copy(st, "balanceRecords"), cash = copy(st, "cashRecords");
        Set<String> verified = new HashSet<>();
        s.post("/app/user/updateUserName", Empty.STRING, r -> userName(st, r));
        s.post("/app/user/updateMailbox", Empty.OBJECT, r -> mailbox(st, r));
        s.post("/app/user/editYhtx", Empty.STRING, r -> avatar(st, r));
        s.post("/app/user/authCapByUser", Empty.STRING, r -> verifyOldPhone(st, r, verified));
        s.post("/app/user/updatePhone", Empty.OBJECT, r -> phone(st, r, verified));
        s.post("/app/user/updatePassword", Empty.STRING, r -> password(st, r));
        s.post("/app/user/uppassByMb", Empty.STRING, r -> passwordByAnswers(st, r));
        s.post("/app/user/getAllMb", Empty.LIST, r -> st.seed.getAsJsonArray("questions"));
        s.post("/app/user/mbByUser", Empty.OBJECT, r -> questionsOf(st, r));
        s.post("/app/user/setMb", Empty.STRING, r -> setQuestions(st, r));
        s.post("/app/cash/getYueList", Empty.LIST, r -> mine(st, r, yue));
        s.post("/app/cash/getCashList", Empty.LIST, r -> mine(st, r, cash));
        s.post("/app/user/toCashAccount", Empty.STRING, r -> withdraw(st, r, yue, cash));
        s.post("/app/user/getUserQrcode", Empty.STRING, r -> qrCode(st, r));
        s.post("/appXxCtl/viewXx", Empty.LIST, r -> thread(st, r));
        s.post("/appXxCtl/replyXx", Empty.OBJECT, r -> reply(st, r));
    }

    private static List<JsonObject> copy(Store st, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray(key)) list.add(e.getAsJsonObject().deepCopy());
        return list;
    }

    private static JsonObject string(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("string", text);
        return body;
    }

    // ---- profile ----

    private static JsonElement userName(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        String name = r.f("userName");
        if (name.isEmpty()) throw new Fail("01", "用户名不能为空");
        JsonObject other = st.userByAccount(name);
        if (other != null && other != u) throw new Fail("01", "用户名已存在");
        u.addProperty("username", name);
        return new JsonPrimitive("更新成功");
    }

    private static JsonElement mailbox(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        String mailbox = r.f("mailbox");
        if (!mailbox.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("01", "邮箱格式不正确");
        u.addProperty("mailbox", mailbox);
        return string("更新成功");
    }

    /** The multipart part yh_tx, kept under upload/yhtx/ and served from there. */
    private static JsonElement avatar(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        byte[] file = part(r, "yh_tx");
        if (file == null || file.length == 0) throw new Fail("01", "请选择头像图片");
        String path = "upload/yhtx/" + Store.str(u, "userid") + "_" + System.currentTimeMillis() + ".jpg";
        st.uploads.put(path, file);
        u.addProperty("yh_tx", path);
        return new JsonPrimitive(path);
    }

    /** The content of the named part of a multipart/form-data body, else null. */
    static byte[] part(Req r, String name) {
        if (r.type == null || !r.type.contains("boundary=")) return null;
        String boundary = "--" + r.type.substring(r.type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(boundary); at >= 0; at = text.indexOf(boundary, at + 1)) {
            int head = at + boundary.length(), start = text.indexOf("\r\n\r\n", head), end = text.indexOf("\r\n" + boundary, head);
            if (start < 0 || end < 0 || start > end) break;
            if (text.substring(head, start).contains("name=\"" + name + "\"")) {
                return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    // ---- phone ----

    private static JsonElement verifyOldPhone(Store st, Req r, Set<String> verified) {
        JsonObject u = Accounts.me(st, r);
        String phone = Store.str(u, "phone"), problem = st.codeProblem(phone, r.f("captcha"));
        if (problem != null) throw new Fail("01", problem);
        st.useUp(phone);
        verified.add(Store.str(u, "userid"));
        return new JsonPrimitive("验证成功");
    }

    private static JsonElement phone(Store st, Req r, Set<String> verified) {
        JsonObject u = Accounts.me(st, r);
        if (!verified.contains(Store.str(u, "userid"))) throw new Fail("01", "请先验证原手机号");
        String phone = r.f("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("01", "请输入正确的手机号码");
        JsonObject other = st.userByPhone(phone);
        if (other != null && other != u) throw new Fail("01", "该手机号已被绑定");
        String problem = st.codeProblem(phone, r.f("captchaStr"));
        if (problem != null) throw new Fail("01", problem);
        st.useUp(phone);
        verified.remove(Store.str(u, "userid"));
        u.addProperty("phone", phone);
        return string("更新成功");
    }

    // ---- password and security questions (passwords in the form EncryptUtils.encrypt gives) ----

    private static JsonElement password(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        if (r.f("password").isEmpty()) throw new Fail("01", "请输入新密码");
        if (!Store.str(u, "password").equals(r.f("passwordPre"))) throw new Fail("01", "原密码错误");
        u.addProperty("password", r.f("password"));
        return new JsonPrimitive("密码修改成功");
    }

    private static JsonElement passwordByAnswers(Store st, Req r) {
        JsonObject u = st.userByAccount(r.f("username"));
        if (u == null) throw new Fail("01", "用户不存在");
        if (r.f("password").isEmpty()) throw new Fail("01", "请输入新密码");
        for (String slot : new String[]{"1", "2"}) {
            String mbid = Store.str(u, "mbid" + slot);
            if (!mbid.isEmpty() && (!mbid.equals(r.f("mbid" + slot)) || !Store.str(u, "mbda" + slot).equals(r.f("mbda" + slot)))) {
                throw new Fail("01", "密保答案错误");
            }
        }
        u.addProperty("password", r.f("password"));
        return new JsonPrimitive("密码修改成功");
    }

    /** The user's questions; the answers only to the user. */
    private static JsonElement questionsOf(Store st, Req r) {
        JsonObject u = st.userByAccount(r.f("username"));
        if (u == null) throw new Fail("01", "用户不存在");
        Store.Session s = Accounts.session(st, r);
        boolean own = s != null && s.userid.equals(Store.str(u, "userid"));
        JsonObject body = new JsonObject();
        body.addProperty("userid", Store.str(u, "userid"));
        body.addProperty("username", Store.str(u, "username"));
        for (String slot : new String[]{"1", "2"}) {
            body.addProperty("mbid" + slot, Store.str(u, "mbid" + slot));
            body.addProperty("mbwt" + slot, Store.str(u, "mbwt" + slot));
            if (own) body.addProperty("mbda" + slot, Store.str(u, "mbda" + slot));
        }
        return body;
    }

    /** Fills slot 1 and/or slot 2 with a catalogue question and its answer, after the SMS code. */
    private static JsonElement setQuestions(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        String phone = Store.str(u, "phone"), problem = st.codeProblem(phone, r.f("captcha"));
        if (problem != null) throw new Fail("01", problem);
        boolean any = false;
        for (String slot : new String[]{"1", "2"}) {
            String mbid = r.f("mbid" + slot), other = Store.str(u, "mbid" + ("1".equals(slot) ? "2" : "1"));
            if (mbid.isEmpty() && r.f("mbda" + slot).isEmpty()) continue;
            String question = null;
            for (JsonElement q : st.seed.getAsJsonArray("questions")) {
                if (mbid.equals(Store.str(q.getAsJsonObject(), "mbid"))) question = Store.str(q.getAsJsonObject(), "mbwt");
            }
            if (question == null) throw new Fail("01", "请选择密保问题");
            if (mbid.equals(other)) throw new Fail("01", "不能设置相同的密保问题");
            if (r.f("mbda" + slot).isEmpty()) throw new Fail("01", "请输入密保答案");
            u.addProperty("mbid" + slot, mbid);
            u.addProperty("mbwt" + slot, question);
            u.addProperty("mbda" + slot, r.f("mbda" + slot));
            any = true;
        }
        if (!any) throw new Fail("01", "请选择密保问题");
        st.useUp(phone);
        return new JsonPrimitive("设置成功");
    }

    // ---- money ----

    /** The caller's records, newest first. */
    private static JsonElement mine(Store st, Req r, List<JsonObject> records) {
        String userid = Store.str(Accounts.me(st, r), "userid");
        List<JsonObject> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (userid.equals(Store.str(records.get(i), "userid"))) list.add(records.get(i));
        }
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 10)));
    }

    /** Checks code, password and the available balance; deducts the amount and records it as pending. */
    private static JsonElement withdraw(Store st, Req r, List<JsonObject> yue, List<JsonObject> cash) {
        JsonObject u = Accounts.me(st, r);
        String phone = Store.str(u, "phone"), problem = st.codeProblem(phone, r.f("authId"));
        if (problem != null) throw new Fail("01", problem);
        if (!Store.str(u, "password").equals(r.f("password"))) throw new Fail("01", "登录密码错误");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.f("moneyId")).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (NumberFormatException e) {
            throw new Fail("01", "请输入正确的提现金额");
        }
        BigDecimal balance = new BigDecimal(Store.str(u, "acount")), able = balance.subtract(new BigDecimal(Store.str(u, "freezecnt")));
        if (amount.compareTo(new BigDecimal("0.1")) < 0) throw new Fail("01", "最低提现金额0.1元");
        if (amount.compareTo(able) > 0) throw new Fail("01", "可提现余额不足");
        st.useUp(phone);
        String left = balance.subtract(amount).toPlainString(), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        u.addProperty("acount", left);
        JsonObject c = new JsonObject();
        c.addProperty("userid", Store.str(u, "userid"));
        c.addProperty("txje", amount.toPlainString());
        c.addProperty("txsj", now);
        c.addProperty("txjg", "处理中");
        c.addProperty("sbyy", "");
        cash.add(c);
        JsonObject y = new JsonObject();
        y.addProperty("userid", Store.str(u, "userid"));
        y.addProperty("changeTypeStr", "提现");
        y.addProperty("changeAcount", "-" + amount.toPlainString());
        y.addProperty("leftAcount", left);
        y.addProperty("changeTime", now);
        y.addProperty("comment", "");
        yue.add(y);
        return new JsonPrimitive("提现申请已提交");
    }

    /** dptgEwm#userid#orgid#gh: the scanner strips the prefix and reads the orgid and the number. */
    private static JsonElement qrCode(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        String orgid = Store.str(u, "orgid").isEmpty() ? Store.str(u, "organizationid") : Store.str(u, "orgid");
        return new JsonPrimitive("dptgEwm#" + Store.str(u, "userid") + "#" + orgid + "#" + Store.str(u, "gh"));
    }

    // ---- messages ----

    /** The root of the message's thread and its replies, oldest first; only for those it was sent to. */
    private static JsonElement thread(Store st, Req r) {
        JsonObject m = message(st, r.f("xxid"));
        if (m == null) throw new Fail("01", "消息不存在");
        String root = Store.str(m, "sj_xxid").isEmpty() ? Store.str(m, "xxid") : Store.str(m, "sj_xxid");
        JsonObject head = message(st, root);
        Store.Session s = Accounts.session(st, r);
        String uid = s == null ? "" : s.userid;
        if (!isParty(head, uid)) throw new Fail("01", "无权查看该消息");
        JsonArray list = new JsonArray();
        for (JsonObject x : st.messages) {
            if (x == head || root.equals(Store.str(x, "sj_xxid"))) list.add(x);
        }
        return list;
    }

    /** Whether the user is a party of the thread that the head message starts: it was sent to him, by him, or to everyone. */
    static boolean isParty(JsonObject head, String uid) {
        String to = Store.str(head, "js_userid");
        return to.isEmpty() || to.equals(uid) || Store.str(head, "userid").equals(uid);
    }

    /** A reply to a message of the thread, where its last message allows replies. */
    private static JsonElement reply(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject m = message(st, r.f("xxid"));
        if (m == null) throw new Fail("01", "消息不存在");
        if (!"1".equals(Store.str(m, "perm_reply"))) throw new Fail("01", "该消息不能回复");
        if (r.f("nr").isEmpty()) throw new Fail("01", "回复内容不能为空");
        String root = Store.str(m, "sj_xxid").isEmpty() ? Store.str(m, "xxid") : Store.str(m, "sj_xxid");
        JsonObject x = m.deepCopy();
        long now = System.currentTimeMillis();
        x.addProperty("xxid", "xx" + now);
        x.addProperty("sj_xxid", root);
        x.addProperty("nr", r.f("nr"));
        x.addProperty("userid", Store.str(u, "userid"));
        x.addProperty("username", Store.str(u, "username"));
        // To the thread's other party: the sender of the message replied to, or its recipient when that was the user's own.
        boolean own = Store.str(m, "userid").equals(Store.str(u, "userid"));
        x.addProperty("js_userid", Store.str(m, own ? "js_userid" : "userid"));
        x.addProperty("js_username", Store.str(m, own ? "js_username" : "username"));
        x.addProperty("fbsj", now);
        x.addProperty("create_time", now);
        x.addProperty("update_time", now);
        st.messages.add(x);
        return string("回复成功");
    }

    private static JsonObject message(Store st, String xxid) {
        for (JsonObject m : st.messages) if (xxid.equals(Store.str(m, "xxid"))) return m;
        return null;
    }
}
