// Stand-in for the shop backend: my orders after checkout, the seller's shipping, receipt, comments, complaints, returns and appeals.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.ShopServer.Empty;
import server.ShopServer.Fail;

/**
 * Order states (ddzt): 1 unpaid, 2 paid (Orders), 5 shipped by the seller (upPsinfo), 3 received by
 * the buyer, 4 cancelled. sqzt is empty until a return is asked for (1 asked, 2 agreed, 3 refused),
 * sszt empty until the refusal is appealed (1 awaiting the seller's reply). The buyer list's tab 7
 * is the orders with a return application. pssj is kept in milliseconds, as the buyer's details read it.
 */
class AfterSales {

    static void register(ShopServer s, Store st) {
        s.post("/appDdCtl/usrOdList", Empty.LIST, r -> myOrders(st, r));
        s.post("/appDdCtl/cancelDd", Empty.STRING, r -> cancel(st, r));
        s.post("/appDdCtl/upPsinfo", Empty.STRING, r -> ship(st, r));
        s.post("/appDdCtl/upDdStatus", Empty.STRING, r -> receive(st, r));
        s.post("/appDdCtl/ddplSave", Empty.STRING, r -> comment(st, r));
        s.post("/appDdCtl/ddplQuery", Empty.LIST, r -> Store.array(Store.page(newestFirst(mine(st.comments, Accounts.me(st, r))),
                r.num("pageNo", 1), r.num("pageSize", 10))));
        s.post("/appTsCtl/addTs", Empty.LIST, r -> complain(st, r));
        s.post("/appTsCtl/buyerTsIndex", Empty.LIST, r -> complaints(st, r));
        s.post("/appTsCtl/viewTs", Empty.OBJECT, r -> thread(st, r));
        s.post("/appTsCtl/replyTs", Empty.STRING, r -> reply(st, r));
        s.post("/appTsCtl/getDdInfos", Empty.LIST, r -> Store.array(Collections.singletonList(party(st, r, r.f("ddid")))));
        s.post("/appThCtrl/reqTh", Empty.STRING, r -> askReturn(st, r));
        s.post("/appThCtrl/reqThList", Empty.LIST, r -> returns(st, r));
        s.post("/appThCtrl/upthstate", Empty.STRING, r -> decideReturn(st, r));
        s.post("/app/ssclCtl/tcss", Empty.STRING, r -> appeal(st, r));
        s.post("/app/ssclCtl/getUsrSs", Empty.LIST, r -> appeals(st, r));
    }

    // ---- whose order ----

    /** The caller's own order. */
    private static JsonObject buyers(Store st, Req r, String ddid) {
        String userid = Store.str(Accounts.me(st, r), "userid");
        for (JsonObject o : st.orders) {
            if (ddid.equals(Store.str(o, "ddid")) && userid.equals(Store.str(o, "userid"))) return o;
        }
        throw new Fail("01", "订单不存在");
    }

    /** The caller's shop (orgid, or organizationid for an owner whose shop is under audit). */
    private static String shopOf(JsonObject u) {
        return Store.str(u, "orgid").isEmpty() ? Store.str(u, "organizationid") : Store.str(u, "orgid");
    }

    /** An order of the caller's shop. */
    private static JsonObject sellers(Store st, Req r, String ddid) {
        String orgid = shopOf(Accounts.me(st, r));
        for (JsonObject o : st.orders) {
            if (ddid.equals(Store.str(o, "ddid")) && !orgid.isEmpty() && orgid.equals(Store.str(o, "orgid"))) return o;
        }
        throw new Fail("01", "订单不存在");
    }

    /** An order the caller bought or sold. */
    private static JsonObject party(Store st, Req r, String ddid) {
        try {
            return buyers(st, r, ddid);
        } catch (Fail f) {
            return sellers(st, r, ddid);
        }
    }

    private static void state(JsonObject o, int ddzt, String name) {
        o.addProperty("ddzt", ddzt);
        o.addProperty("ddztName", name);
    }

    // ---- orders ----

    /** ddzt 0 all, 7 those with a return application, else that state; newest first. */
    private static JsonElement myOrders(Store st, Req r) {
        int ddzt = r.num("ddzt", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : newestFirst(mine(st.orders, Accounts.me(st, r)))) {
            if (ddzt == 0 || ddzt == 7 && !Store.str(o, "sqzt").isEmpty() || o.get("ddzt").getAsInt() == ddzt) list.add(o);
        }
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
    }

    private static JsonElement cancel(Store st, Req r) {
        JsonObject o = buyers(st, r, r.f("ddid"));
        if (o.get("ddzt").getAsInt() != 1) throw new Fail("01", "订单已支付，不能取消");
        state(o, 4, "已取消");
        return new JsonPrimitive("取消成功");
    }

    /** The seller ships a paid order: delivery man and time ("yyyy-MM-dd HH:mm:ss"). */
    private static JsonElement ship(Store st, Req r) {
        JsonObject o = sellers(st, r, r.f("ddid"));
        if (o.get("ddzt").getAsInt() != 2) throw new Fail("01", "订单不是待发货状态");
        if (r.f("psy").isEmpty()) throw new Fail("01", "内容填写不完整");
        try {
            o.addProperty("pssj", String.valueOf(format().parse(r.f("pssj")).getTime()));
        } catch (ParseException e) {
            throw new Fail("01", "内容填写不完整");
        }
        o.addProperty("psy", r.f("psy"));
        state(o, 5, "已配送");
        return new JsonPrimitive("发货成功");
    }

    /** The buyer confirms receipt (status 3) of a shipped order; a return may then be asked for. */
    private static JsonElement receive(Store st, Req r) {
        JsonObject o = buyers(st, r, r.f("ddid"));
        if (!"3".equals(r.f("status"))) throw new Fail("01", "状态错误");
        if (o.get("ddzt").getAsInt() != 5) throw new Fail("01", "订单未发货，不能确认收货");
        state(o, 3, "已收货");
        o.addProperty("sdsj", String.valueOf(System.currentTimeMillis()));
        o.addProperty("tuihuoFlg", "1");
        return new JsonPrimitive("收货成功");
    }

    private static JsonElement comment(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject o = buyers(st, r, r.f("ddid"));
        if (o.get("ddzt").getAsInt() != 3) throw new Fail("01", "订单未收货，不能评论");
        if ("1".equals(Store.str(o, "if_pl"))) throw new Fail("01", "不可重复评论");
        if (r.dbl("sjzpf") <= 0 || r.dbl("sjzpf") > 5 || r.f("plnr").isEmpty()) throw new Fail("01", "评论内容不能为空");
        JsonObject c = about(st, "spplid", o, u);
        for (String k : new String[]{"sjzpf", "sjtd", "sjps", "spzl"}) {
            if (!"sjzpf".equals(k) && !r.f(k).matches("[123]")) throw new Fail("01", "评论内容不能为空");
            c.addProperty(k, r.f(k));
        }
        c.addProperty("plnr", r.f("plnr"));
        st.comments.add(c);
        o.addProperty("if_pl", "1");
        return new JsonPrimitive("评论成功");
    }

    /** A new record about the order (its id under the key), by the user, dated now. */
    private static JsonObject about(Store st, String key, JsonObject o, JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty(key, st.newId(key));
        for (String k : new String[]{"ddid", "ddbh", "orgid", "dpmc", "qymc"}) c.addProperty(k, Store.str(o, k));
        c.addProperty("userid", Store.str(u, "userid"));
        c.addProperty("username", Store.str(u, "username"));
        c.addProperty("create_time", format().format(new Date()));
        return c;
    }

    // ---- complaints: a thread of messages, each with its own tsid; the first one's is the thread's ----

    private static JsonElement complain(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject o = buyers(st, r, r.f("ddid"));
        if ("1".equals(Store.str(o, "if_ts"))) throw new Fail("01", "不可重复投诉");
        if (r.f("nr").isEmpty()) throw new Fail("01", "请输入投诉内容");
        JsonObject t = about(st, "tsid", o, u);
        t.addProperty("nr", r.f("nr"));
        JsonObject first = message(st, t, "0", r.f("nr"));
        first.addProperty("tsid", Store.str(t, "tsid"));
        t.add("replyList", new JsonArray());
        t.getAsJsonArray("replyList").add(first);
        st.complaints.add(t);
        o.addProperty("if_ts", "1");
        return new JsonArray();
    }

    /** A message of the thread: reply_type 0 the complaint itself, then 1 from the buyer, 2 from the shop. */
    private static JsonObject message(Store st, JsonObject t, String replyType, String nr) {
        JsonObject m = new JsonObject();
        m.addProperty("tsid", st.newId("tsid"));
        for (String k : new String[]{"ddid", "ddbh", "orgid", "dpmc", "qymc", "userid", "username"}) m.addProperty(k, Store.str(t, k));
        m.addProperty("reply_type", replyType);
        m.addProperty("nr", nr);
        m.addProperty("create_time", format().format(new Date()));
        return m;
    }

    private static JsonElement complaints(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : newestFirst(mine(st.complaints, Accounts.me(st, r)))) list.add(Store.without(t, "replyList"));
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
    }

    /** The thread holding the message, for its buyer (loginSign 1) or its shop (2). */
    private static JsonObject threadOf(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        boolean buyer = !"2".equals(r.f("loginSign"));
        for (JsonObject t : st.complaints) {
            if (buyer ? !Store.str(u, "userid").equals(Store.str(t, "userid")) : !shopOf(u).equals(Store.str(t, "orgid"))) continue;
            for (JsonElement m : t.getAsJsonArray("replyList")) {
                if (r.f("tsid").equals(Store.str(m.getAsJsonObject(), "tsid"))) return t;
            }
        }
        throw new Fail("01", "投诉不存在");
    }

    private static JsonElement thread(Store st, Req r) {
        JsonObject b = new JsonObject();
        b.addProperty("perm_show", "1");
        b.add("replyList", threadOf(st, r).getAsJsonArray("replyList"));
        return b;
    }

    private static JsonElement reply(Store st, Req r) {
        JsonObject t = threadOf(st, r);
        if (r.f("nr").isEmpty()) throw new Fail("01", "内容不能为空");
        t.getAsJsonArray("replyList").add(message(st, t, "2".equals(r.f("loginSign")) ? "2" : "1", r.f("nr")));
        return new JsonPrimitive("回复成功");
    }

    // ---- returns ----

    /** A return of a paid or received order, once. */
    private static JsonElement askReturn(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject o = buyers(st, r, r.f("ddid"));
        int ddzt = o.get("ddzt").getAsInt();
        if (ddzt != 2 && ddzt != 3) throw new Fail("01", "该订单不能退货");
        if (!Store.str(o, "sqzt").isEmpty()) throw new Fail("01", "不可重复申请退货");
        if (r.f("thyy").isEmpty()) throw new Fail("01", "请输入退货原因");
        JsonObject a = about(st, "thsqid", o, u);
        a.addProperty("thyy", r.f("thyy"));
        a.addProperty("sqzt", 1);
        a.addProperty("sqztName", "未退货");
        a.addProperty("sqsj", Store.str(a, "create_time"));
        a.addProperty("clms", "");
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("ddspmxList")) goods.add(e.deepCopy());
        a.add("spList", goods);
        st.returns.add(a);
        o.addProperty("sqzt", "1");
        o.addProperty("tuihuoFlg", "0");
        return new JsonPrimitive("申请成功");
    }

    /** The seller's return applications of its shop; sqzt 0 all. */
    private static JsonElement returns(Store st, Req r) {
        String orgid = shopOf(Accounts.me(st, r));
        if (orgid.isEmpty() || !orgid.equals(r.f("orgid"))) throw new Fail("01", "无权查看");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : newestFirst(st.returns)) {
            if (orgid.equals(Store.str(a, "orgid")) && (r.num("sqzt", 0) == 0 || r.num("sqzt", 0) == a.get("sqzt").getAsInt())) list.add(a);
        }
        return Store.array(list);
    }

    /** The seller agrees (sqzt 2, refund tkje) or refuses (3) a pending application, with a reason. */
    private static JsonElement decideReturn(Store st, Req r) {
        JsonObject o = sellers(st, r, r.f("ddid"));
        JsonObject a = null;
        for (JsonObject x : st.returns) if (r.f("thsqid").equals(Store.str(x, "thsqid")) && Store.str(o, "ddid").equals(Store.str(x, "ddid"))) a = x;
        if (a == null) throw new Fail("01", "退货申请不存在");
        if (a.get("sqzt").getAsInt() != 1) throw new Fail("01", "该申请已处理");
        String sqzt = r.f("sqzt");
        if (!sqzt.matches("[23]") || r.f("clms").isEmpty()) throw new Fail("01", "请输入原因");
        if ("2".equals(sqzt) && (r.dbl("tkje") <= 0 || r.dbl("tkje") > Store.num(o, "ddhjje"))) throw new Fail("01", "请输入金额");
        a.addProperty("sqzt", Integer.parseInt(sqzt));
        a.addProperty("sqztName", "2".equals(sqzt) ? "已退货" : "已拒绝");
        a.addProperty("clms", r.f("clms"));
        a.addProperty("tkje", "2".equals(sqzt) ? Orders.money(r.dbl("tkje")) : "");
        a.addProperty("update_time", format().format(new Date()));
        o.addProperty("sqzt", sqzt);
        return new JsonPrimitive("处理成功");
    }

    // ---- appeals ----

    /** An appeal against a refused return, once; it waits for the seller's reply (sszt 1). */
    private static JsonElement appeal(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject o = buyers(st, r, r.f("ddid"));
        if (!"3".equals(Store.str(o, "sqzt"))) throw new Fail("01", "退货申请未被拒绝，不能申诉");
        if (!Store.str(o, "sszt").isEmpty()) throw new Fail("01", "不可重复申诉");
        JsonObject a = about(st, "id", o, u);
        for (JsonObject x : st.returns) {
            if (Store.str(o, "ddid").equals(Store.str(x, "ddid"))) {
                for (String k : new String[]{"thsqid", "thyy", "clms", "sqzt", "sqztName", "sqsj"}) a.add(k, x.get(k));
            }
        }
        a.addProperty("sszt", "1");
        for (String k : new String[]{"ssjg", "mjhf", "ptly"}) a.addProperty(k, "");
        a.addProperty("buyerTel", Store.str(u, "phone"));
        a.addProperty("salerTel", Store.str(o, "lxrsjh"));
        st.appeals.add(a);
        o.addProperty("sszt", "1");
        return new JsonPrimitive("申诉成功");
    }

    /** The caller's appeals, or, with orgid, those against the caller's own shop. */
    private static JsonElement appeals(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        List<JsonObject> list = new ArrayList<>();
        if (r.f("orgid").isEmpty()) {
            list.addAll(mine(st.appeals, u));
        } else {
            if (!r.f("orgid").equals(shopOf(u))) throw new Fail("01", "无权查看");
            for (JsonObject a : st.appeals) if (r.f("orgid").equals(Store.str(a, "orgid"))) list.add(a);
        }
        return Store.array(Store.page(newestFirst(list), r.num("pageNo", 1), r.num("pageSize", 10)));
    }

    // ---- helpers ----

    private static List<JsonObject> mine(List<JsonObject> all, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all) if (Store.str(u, "userid").equals(Store.str(o, "userid"))) list.add(o);
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setLenient(false);
        return f;
    }
}
