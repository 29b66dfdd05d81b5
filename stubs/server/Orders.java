// Stand-in for the shop backend: the cart, special offers, delivery addresses, checkout, payment and grab-order publishing.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer.Empty;
import server.ShopServer.Fail;

/**
 * Cart lines are priced here (a special offer's discount applies when its spec values are chosen).
 * Checkout turns cart or buy-now lines into one order per shop (status 1, unpaid) under one main id.
 * A payment is asked for with cfmzf; an order becomes paid (status 2) only when the payment service
 * confirms it: Alipay's notify (POST /alipay/notify, the notify_url in the order string it was given) or
 * UnionPay's (POST /unionpay/notify with the tn).
 */
class Orders {

    static void register(ShopServer s, Store st) {
        s.post("/appGwcCtl/add", Empty.OBJECT, r -> add(st, r));
        s.post("/appGwcCtl/gwcInfo", Empty.LIST, r -> Accounts.guest(r) ? new JsonArray()
                : Store.array(Store.page(groups(st, Accounts.me(st, r), null), r.num("pageNo", 1), r.num("pageSize", 20))));
        s.post("/appGwcCtl/dpGwcInfo", Empty.LIST, r -> Store.array(groups(st, Accounts.me(st, r), r.f("orgid"))));
        s.post("/appGwcCtl/upGwcDpsl", Empty.OBJECT, r -> setQuantity(st, r));
        s.post("/appGwcCtl/upGwc", Empty.STRING, r -> setQuantities(st, r));
        s.post("/appGwcCtl/delGwc", Empty.STRING, r -> {
            Store.of(st.carts, Store.str(Accounts.me(st, r), "userid")).remove(line(st, r, r.f("gwcmxid")));
            return new JsonPrimitive("删除成功");
        });
        s.post("/appGwcCtl/cleanShopCart", Empty.STRING, r -> {
            Store.of(st.carts, Store.str(Accounts.me(st, r), "userid")).removeIf(l -> r.f("orgid").equals(Store.str(l, "orgid")));
            return new JsonPrimitive("清空购物车成功");
        });
        s.post("/app/index/discountIndex", Empty.LIST, r -> offers(st, r));
        s.post("/appDdCtl/getAddrs", Empty.LIST, r -> Store.array(Store.of(st.addresses, Store.str(Accounts.me(st, r), "userid"))));
        s.post("/appDdCtl/addAddr", Empty.STRING, r -> saveAddress(st, r, null));
        s.post("/appDdCtl/edtAddr", Empty.STRING, r -> saveAddress(st, r, address(st, r, r.f("psdzid"))));
        s.post("/appDdCtl/delAddr", Empty.STRING, r -> deleteAddress(st, r));
        s.post("/appDdCtl/dftAddr", Empty.STRING, r -> {
            JsonObject a = address(st, r, r.f("psdzid"));
            for (JsonObject o : Store.of(st.addresses, Store.str(Accounts.me(st, r), "userid"))) o.addProperty("fi_mrdz", o == a ? 1 : 0);
            return new JsonPrimitive("设置成功");
        });
        s.post("/appOrgCtl/getSfList", Empty.LIST, r -> regions(st.seed.getAsJsonArray("regions")));
        s.post("/appOrgCtl/getSubXzList", Empty.LIST, r -> regions(subRegions(st.seed.getAsJsonArray("regions"), r.f("code"))));
        s.post("/appDdCtl/getYunfei", Empty.STRING, r -> new JsonPrimitive(freight(st, r.f("dpid"), address(st, r, r.f("dzid")), "0")));
        s.post("/appDdCtl/dpspBuy", Empty.OBJECT, r -> buyNow(st, r));
        s.post("/appDdCtl/submitDd", Empty.OBJECT, r -> submit(st, r));
        s.post("/appDdCtl/submitCfmDd", Empty.OBJECT, r -> summary(st, unpaid(st, r, r.f("ddid")), r.f("ddid")));
        s.post("/appDdCtl/cfmzf", Empty.STRING, r -> pay(s, st, r));
        s.post("/alipay/notify", Empty.STRING, r -> alipayNotify(st, r));
        s.post("/unionpay/notify", Empty.STRING, r -> unionpayNotify(st, r));
        s.post("/appDdCtl/appWepayQry", Empty.OBJECT, r -> wepayQuery(st, r));
        s.post("/appQdCtl/submitQd", Empty.OBJECT, r -> publishGrab(st, r));
    }

    // ---- cart ----

    private static JsonObject goods(Store st, String dpspid) {
        for (JsonObject g : st.goodsOnSale()) if (dpspid.equals(Store.str(g, "dpspid"))) return g;
        throw new Fail("01", "商品已下架");
    }

    /** The special offer of the goods whose spec values are all among the chosen ones, else null. */
    static JsonObject discount(Store st, String dpspid, List<String> chosen) {
        for (JsonElement e : st.seed.getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            if (!dpspid.equals(Store.str(d, "dpspid"))) continue;
            boolean all = true;
            for (JsonElement v : d.getAsJsonArray("dpSpZkXssxs")) all &= chosen.contains(Store.str(v.getAsJsonObject(), "sxzid"));
            if (all) return d;
        }
        return null;
    }

    /** The price under the special offer d (none: the price itself), as the cart charges it. */
    static double offerPrice(JsonObject d, double price) {
        return round(price * (d == null ? 1 : Store.num(d, "discount")));
    }

    private static List<String> specIds(JsonArray xssxs) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : xssxs == null ? new JsonArray() : xssxs) ids.add(Store.str(e.getAsJsonObject(), "sxzid"));
        ids.sort(null);
        return ids;
    }

    /** A line (cart or buy-now) of the goods at the price of its spec values: the offer's discounted price where one applies. */
    private static JsonObject newLine(Store st, JsonObject g, JsonArray xssxs, int sl) {
        JsonObject d = discount(st, Store.str(g, "dpspid"), specIds(xssxs));
        JsonObject line = new JsonObject();
        line.addProperty("gwcmxid", st.newId("gwc"));
        line.addProperty("dpspid", Store.str(g, "dpspid"));
        line.addProperty("orgid", Store.str(g, "orgid"));
        line.addProperty("spmc", Store.str(g, "spmc"));
        line.addProperty("spPic", Store.str(g, "tpdz"));
        String ids = String.join(",", specIds(xssxs));
        double price = g.has("skuList") && !ids.replace(",", "").isEmpty() ? Store.num(Shops.sku(g, ids), "spdj") : Store.num(g, "spdj");
        line.addProperty("spdj", offerPrice(d, price));
        line.addProperty("sl", sl);
        line.addProperty("zkid", d == null ? null : Store.str(d, "zkid"));
        line.addProperty("if_yf", Store.str(g, "if_yf"));
        line.addProperty("gqts", "");
        JsonArray specs = new JsonArray();
        for (JsonElement e : xssxs == null ? new JsonArray() : xssxs) {
            // Only the entries that name a value are kept (goods without specs may send an empty one).
            if (Store.str(e.getAsJsonObject(), "sxzid").isEmpty()) continue;
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("gwcmxid", Store.str(line, "gwcmxid"));
            v.addProperty("dpspid", Store.str(g, "dpspid"));
            specs.add(v);
        }
        line.add("xssxs", specs);
        return line;
    }

    private static int quantity(String sl) {
        try {
            int n = Integer.parseInt(sl.trim());
            if (n > 0) return n;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail("01", "请选择商品数量");
    }

    /** Adds to the caller's cart; the same goods with the same spec values adds to that line. */
    private static JsonElement add(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject g = goods(st, r.f("dpspid"));
        int sl = quantity(r.f("sl"));
        JsonArray xssxs = r.json.has("xssxs") && r.json.get("xssxs").isJsonArray() ? r.json.getAsJsonArray("xssxs") : new JsonArray();
        JsonObject line = newLine(st, g, xssxs, sl);
        List<JsonObject> cart = Store.of(st.carts, Store.str(u, "userid"));
        for (JsonObject l : cart) {
            if (Store.str(l, "dpspid").equals(Store.str(line, "dpspid")) && Store.str(l, "zkid").equals(Store.str(line, "zkid"))
                    && specIds(l.getAsJsonArray("xssxs")).equals(specIds(line.getAsJsonArray("xssxs")))) {
                l.addProperty("sl", l.get("sl").getAsInt() + sl);
                return shopSummary(st, u, Store.str(g, "orgid"));
            }
        }
        cart.add(line);
        return shopSummary(st, u, Store.str(g, "orgid"));
    }

    /** GwcBean of one shop: count, sum and how much is still missing to its minimum order. */
    static JsonObject shopSummary(Store st, JsonObject u, String orgid) {
        int count = 0;
        double sum = 0;
        for (JsonObject l : Store.of(st.carts, Store.str(u, "userid"))) {
            if (!orgid.equals(Store.str(l, "orgid"))) continue;
            count += l.get("sl").getAsInt();
            sum += Store.num(l, "spdj") * l.get("sl").getAsInt();
        }
        JsonObject b = new JsonObject();
        b.addProperty("gwcSpSl", String.valueOf(count));
        b.addProperty("gwcSpSum", money(sum));
        b.addProperty("subQsje", money(Math.max(0, Store.num(st.shop(orgid), "qsje") - sum)));
        return b;
    }

    /** The caller's cart lines grouped by shop (ShoppingCarBean), of one shop when orgid is given. */
    private static List<JsonObject> groups(Store st, JsonObject u, String orgid) {
        Map<String, JsonObject> byShop = new LinkedHashMap<>();
        for (JsonObject line : Store.of(st.carts, Store.str(u, "userid"))) {
            String id = Store.str(line, "orgid");
            if (orgid != null && !orgid.equals(id)) continue;
            JsonObject group = byShop.get(id);
            if (group == null) {
                JsonObject shop = st.shop(id);
                group = new JsonObject();
                group.addProperty("dpId", id);
                group.addProperty("dpmc", Store.str(shop, "dpmc"));
                group.addProperty("qsje", Store.str(shop, "qsje"));
                group.addProperty("zqbj", "0");
                group.add("spList", new JsonArray());
                byShop.put(id, group);
            }
            group.getAsJsonArray("spList").add(line);
        }
        return new ArrayList<>(byShop.values());
    }

    private static JsonObject line(Store st, Req r, String gwcmxid) {
        for (JsonObject l : Store.of(st.carts, Store.str(Accounts.me(st, r), "userid"))) {
            if (gwcmxid.equals(Store.str(l, "gwcmxid"))) return l;
        }
        throw new Fail("01", "购物车中没有该商品");
    }

    /** The shop page's +/-: a quantity of 0 takes the line out. */
    private static JsonElement setQuantity(Store st, Req r) {
        JsonObject l = line(st, r, r.f("gwcmxid"));
        int sl = r.num("sl", -1);
        if (sl < 0) throw new Fail("01", "请选择商品数量");
        if (sl == 0) Store.of(st.carts, Store.str(Accounts.me(st, r), "userid")).remove(l);
        else l.addProperty("sl", sl);
        return shopSummary(st, Accounts.me(st, r), Store.str(l, "orgid"));
    }

    /** The cart tab's edits, [{gwcmxid, sl}], all or none. */
    private static JsonElement setQuantities(Store st, Req r) {
        if (r.jsonArray == null) throw new Fail("01", "参数错误");
        Map<JsonObject, Integer> changes = new LinkedHashMap<>();
        for (JsonElement e : r.jsonArray) {
            JsonObject c = e.getAsJsonObject();
            changes.put(line(st, r, Store.str(c, "gwcmxid")), quantity(Store.str(c, "sl")));
        }
        for (Map.Entry<JsonObject, Integer> c : changes.entrySet()) c.getKey().addProperty("sl", c.getValue());
        return new JsonPrimitive("修改成功");
    }

    /** Special offers on goods on sale: the goods with its shop, the rate and the spec values it is for. */
    private static JsonElement offers(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            for (JsonObject g : st.goodsOnSale()) {
                if (!Store.str(g, "dpspid").equals(Store.str(d, "dpspid"))) continue;
                JsonObject row = g.deepCopy();
                row.addProperty("dpmc", Store.str(st.shop(Store.str(g, "orgid")), "dpmc"));
                for (String k : new String[]{"zkid", "discount", "hdms"}) row.addProperty(k, Store.str(d, k));
                row.add("dpSpZkXssxs", d.get("dpSpZkXssxs").deepCopy());
                list.add(row);
            }
        }
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 10)));
    }

    // ---- addresses and regions ----

    private static JsonObject address(Store st, Req r, String psdzid) {
        for (JsonObject a : Store.of(st.addresses, Store.str(Accounts.me(st, r), "userid"))) {
            if (psdzid.equals(Store.str(a, "psdzid"))) return a;
        }
        throw new Fail("01", "请先设置收货地址");
    }

    /** A new address (the first one becomes the default) or the edited one. */
    private static JsonElement saveAddress(Store st, Req r, JsonObject a) {
        JsonObject u = Accounts.me(st, r);
        if (r.f("lxr").isEmpty() || r.f("jtdz").replace("&", "").isEmpty()) throw new Fail("01", "请完善收货信息");
        if (!r.f("lxdh").matches("1\\d{10}")) throw new Fail("01", "请输入正确的手机号码");
        List<JsonObject> list = Store.of(st.addresses, Store.str(u, "userid"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("psdzid", st.newId("dz"));
            a.addProperty("userid", Store.str(u, "userid"));
            a.addProperty("username", Store.str(u, "username"));
            a.addProperty("fi_mrdz", list.isEmpty() ? 1 : 0);
            list.add(a);
        }
        for (String k : new String[]{"lxr", "lxdh", "jtdz", "sfcode", "cscode", "qycode"}) {
            if (r.json.has(k)) a.addProperty(k, r.f(k));
        }
        a.addProperty("org_lat", r.dbl("org_lat"));
        a.addProperty("org_lon", r.dbl("org_lon"));
        return new JsonPrimitive("保存成功");
    }

    private static JsonElement deleteAddress(Store st, Req r) {
        JsonObject a = address(st, r, r.f("psdzid"));
        List<JsonObject> list = Store.of(st.addresses, Store.str(Accounts.me(st, r), "userid"));
        list.remove(a);
        if (a.get("fi_mrdz").getAsInt() == 1 && !list.isEmpty()) list.get(0).addProperty("fi_mrdz", 1);
        return new JsonPrimitive("删除成功");
    }

    private static JsonArray subRegions(JsonArray regions, String code) {
        for (JsonElement e : regions) {
            JsonObject o = e.getAsJsonObject();
            if (code.equals(Store.str(o, "code"))) return o.has("children") ? o.getAsJsonArray("children") : new JsonArray();
            if (o.has("children")) {
                JsonArray found = subRegions(o.getAsJsonArray("children"), code);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonElement regions(JsonArray regions) {
        JsonArray list = new JsonArray();
        for (JsonElement e : regions == null ? new JsonArray() : regions) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.str(e.getAsJsonObject(), "name"));
            o.addProperty("code", Store.str(e.getAsJsonObject(), "code"));
            list.add(o);
        }
        return list;
    }

    // ---- checkout ----

    /** The shop's delivery fee to the address; none for self-pickup (zqbj "1"). */
    private static String freight(Store st, String orgid, JsonObject address, String zqbj) {
        if (st.shop(orgid) == null) throw new Fail("01", "店铺不存在");
        JsonObject fees = st.seed.getAsJsonObject("freight");
        return "1".equals(zqbj) || !fees.has(orgid) ? "0.00" : fees.get(orgid).getAsString();
    }

    /** Buy now: a line kept apart from the cart that submitDd takes like a cart line. */
    private static JsonElement buyNow(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject g = goods(st, r.f("dpspid"));
        JsonArray xssxs = r.json.has("xssxs") && r.json.get("xssxs").isJsonArray() ? r.json.getAsJsonArray("xssxs") : new JsonArray();
        JsonObject line = newLine(st, g, xssxs, quantity(r.f("sl")));
        Store.of(st.buyNow, Store.str(u, "userid")).add(line);
        JsonObject item = new JsonObject();
        item.addProperty("ddmxid", Store.str(line, "gwcmxid"));
        item.addProperty("dj", line.get("spdj").getAsDouble());
        item.add("spmxsxList", line.get("xssxs"));
        JsonArray spList = new JsonArray();
        spList.add(item);
        JsonObject shop = new JsonObject();
        shop.addProperty("dpId", Store.str(g, "orgid"));
        shop.addProperty("dpmc", Store.str(st.shop(Store.str(g, "orgid")), "dpmc"));
        shop.addProperty("ddhjje", line.get("spdj").getAsDouble() * line.get("sl").getAsInt());
        shop.add("spList", spList);
        JsonArray shops = new JsonArray();
        shops.add(shop);
        JsonObject b = new JsonObject();
        b.addProperty("ddid", "");
        b.addProperty("ddhj", shop.get("ddhjje").getAsDouble());
        b.add("dpddList", shops);
        return b;
    }

    /**
     * subddvalue entries "dpId,gwcmxid,sl,,zqbj,0,zkid": the lines become one unpaid order per shop
     * (each shop open and its minimum order reached) and leave the cart. Answers the main id and totals.
     */
    private static JsonElement submit(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        String userid = Store.str(u, "userid");
        JsonObject address = address(st, r, r.f("dzid"));
        JsonArray entries = r.json.has("subddvalue") ? r.json.getAsJsonArray("subddvalue") : new JsonArray();
        if (entries.size() == 0) throw new Fail("01", "请选择商品");
        Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
        Map<String, String> pickup = new LinkedHashMap<>();
        List<JsonObject> taken = new ArrayList<>();
        for (JsonElement e : entries) {
            String[] f = e.getAsString().split(",", -1);
            JsonObject l = null;
            for (JsonObject c : Store.of(st.carts, userid)) if (f.length > 2 && f[1].equals(Store.str(c, "gwcmxid"))) l = c;
            for (JsonObject c : Store.of(st.buyNow, userid)) if (f.length > 2 && f[1].equals(Store.str(c, "gwcmxid"))) l = c;
            if (l == null || taken.contains(l)) throw new Fail("01", "购物车商品已失效，请刷新");
            taken.add(l);
            JsonObject item = l.deepCopy();
            item.addProperty("sl", quantity(f[2]));
            byShop.computeIfAbsent(Store.str(l, "orgid"), k -> new ArrayList<>()).add(item);
            pickup.put(Store.str(l, "orgid"), f.length > 4 && "1".equals(f[4].trim()) ? "1" : "0");
        }
        for (Map.Entry<String, List<JsonObject>> e : byShop.entrySet()) {
            JsonObject shop = st.shop(e.getKey());
            if (!"0".equals(Store.str(shop, "business_state"))) throw new Fail("01", Store.str(shop, "dpmc") + "休息中，不能购买");
            if (goodsSum(e.getValue()) < Store.num(shop, "qsje")) throw new Fail("01", "商品价格不满足商家起送金额");
        }
        String main = st.newId("zdd");
        List<JsonObject> made = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byShop.entrySet()) {
            JsonObject shop = st.shop(e.getKey());
            String zqbj = pickup.get(e.getKey());
            double fee = Double.parseDouble(freight(st, e.getKey(), address, zqbj));
            JsonObject o = new JsonObject();
            o.addProperty("ddid", st.newId("dd"));
            o.addProperty("ddbh", "DD" + System.currentTimeMillis() + made.size());
            o.addProperty("zddid", main);
            o.addProperty("userid", userid);
            o.addProperty("username", Store.str(u, "username"));
            o.addProperty("orgid", e.getKey());
            o.addProperty("dpmc", Store.str(shop, "dpmc"));
            o.addProperty("qymc", Store.str(shop, "qymc"));
            o.addProperty("dpyjdz", Store.str(shop, "dpyjdz"));
            o.addProperty("lxrsjh", Store.str(shop, "lxrsjh"));
            o.addProperty("ddzt", 1);
            o.addProperty("ddztName", "待付款");
            o.addProperty("spje", money(goodsSum(e.getValue())));
            o.addProperty("yunfei", money(fee));
            o.addProperty("fwf", "0.00");
            o.addProperty("ddhjje", money(goodsSum(e.getValue()) + fee));
            o.addProperty("zqbj", zqbj);
            o.addProperty("dzid", Store.str(address, "psdzid"));
            o.addProperty("lxr", Store.str(address, "lxr"));
            o.addProperty("lxdh", Store.str(address, "lxdh"));
            o.addProperty("jtdz", Store.str(address, "jtdz"));
            o.addProperty("psy", "");
            for (String k : new String[]{"qdbj", "if_pl", "if_ts", "tuihuoFlg"}) o.addProperty(k, "0");
            o.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
            JsonArray items = new JsonArray();
            for (JsonObject l : e.getValue()) {
                JsonObject it = new JsonObject();
                it.addProperty("ddmxid", st.newId("ddmx"));
                for (String k : new String[]{"dpspid", "spmc", "spPic", "zkid"}) it.add(k, l.get(k));
                it.addProperty("dj", l.get("spdj").getAsDouble());
                it.addProperty("sl", l.get("sl").getAsInt());
                it.add("spmxsxList", l.get("xssxs"));
                items.add(it);
            }
            o.add("ddspmxList", items);
            made.add(o);
        }
        st.orders.addAll(made);
        Store.of(st.carts, userid).removeAll(taken);
        Store.of(st.buyNow, userid).removeAll(taken);
        return summary(st, made, main);
    }

    private static double goodsSum(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject l : lines) sum += l.get("spdj").getAsDouble() * l.get("sl").getAsInt();
        return sum;
    }

    /** SubmitQDBean of the orders paid together under the id. */
    private static JsonObject summary(Store st, List<JsonObject> orders, String ddid) {
        double goods = 0, fee = 0;
        for (JsonObject o : orders) {
            goods += Store.num(o, "spje");
            fee += Store.num(o, "yunfei");
        }
        JsonObject b = new JsonObject();
        b.addProperty("ddid", ddid);
        b.addProperty("ddbh", Store.str(orders.get(0), "ddbh"));
        b.addProperty("ddhj", round(goods));
        b.addProperty("dxjg", 0);
        b.addProperty("yunfei", round(fee));
        b.addProperty("fwf", 0);
        b.addProperty("sjzf", round(goods + fee));
        return b;
    }

    /** The caller's unpaid orders under a main id or an order id. */
    private static List<JsonObject> unpaid(Store st, Req r, String ddid) {
        String userid = Store.str(Accounts.me(st, r), "userid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : st.orders) {
            if (userid.equals(Store.str(o, "userid")) && (ddid.equals(Store.str(o, "ddid")) || ddid.equals(Store.str(o, "zddid")))
                    && o.get("ddzt").getAsInt() == 1) list.add(o);
        }
        if (list.isEmpty()) throw new Fail("01", "订单不存在或已支付");
        return list;
    }

    // ---- payment ----

    /** The payment payload for the chosen way: Alipay's order string, UnionPay's tn, WeChat's PayReq fields. */
    private static JsonElement pay(ShopServer s, Store st, Req r) {
        List<JsonObject> orders = unpaid(st, r, r.f("ddid"));
        String zffs = r.f("zffs");
        if (!zffs.matches("[012]")) throw new Fail("01", "选择支付方式");
        double amount = 0;
        for (JsonObject o : orders) amount += Store.num(o, "ddhjje");
        JsonObject p = new JsonObject();
        p.addProperty("tradeNo", st.newId("pay"));
        p.addProperty("ddid", r.f("ddid"));
        p.addProperty("zffs", zffs);
        p.addProperty("amount", money(amount));
        p.addProperty("paid", false);
        st.payments.add(p);
        String tradeNo = Store.str(p, "tradeNo");
        if ("1".equals(zffs)) return new JsonPrimitive(tradeNo);
        if ("2".equals(zffs)) {
            JsonObject w = new JsonObject();
            // prepayid is the local trade number, not one issued by WeChat Pay's unified order,
            // and sign is made from the trade number alone. WeChat Pay signs appid, partnerid,
            // prepayid, package, noncestr and timestamp together with the merchant key.
            w.addProperty("appid", "YOUR_WECHAT_APP_ID");
            w.addProperty("partnerid", "lpt");
            w.addProperty("prepayid", tradeNo);
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("noncestr", tradeNo);
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.addProperty("sign", Passwords.encrypt(tradeNo));
            return new JsonPrimitive(w.toString());
        }
        try {
            // The order string has no sign or sign_type, and out_trade_no, total_amount and
            // subject sit at top level. Alipay's app payment expects a signed string with these
            // values inside biz_content, so a real Alipay SDK would refuse this one.
            return new JsonPrimitive("app_id=lpt&method=alipay.trade.app.pay&out_trade_no=" + tradeNo + "&total_amount=" + money(amount)
                    + "&subject=" + URLEncoder.encode(r.f("zfSubject"), "UTF-8")
                    + "&notify_url=" + URLEncoder.encode("http://127.0.0.1:" + s.port() + "/alipay/notify", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Alipay's server-to-server notice: a paid trade of the right amount makes its orders paid (status 2). */
    private static JsonElement alipayNotify(Store st, Req r) {
        for (JsonObject p : st.payments) {
            if (!Store.str(p, "tradeNo").equals(r.f("out_trade_no")) || !"0".equals(Store.str(p, "zffs"))) continue;
            // The notice's sign is never checked here. Alipay's asynchronous notices carry a
            // signature that the receiving server verifies before trusting trade_status and
            // total_amount.
            if (!"TRADE_SUCCESS".equals(r.f("trade_status")) || Store.num(p, "amount") != r.dbl("total_amount")) throw new Fail("01", "fail");
            return paid(st, p);
        }
        throw new Fail("01", "fail");
    }

    /** UnionPay's notice that the user paid the tn (the trade number cfmzf answered): its orders become paid. */
    private static JsonElement unionpayNotify(Store st, Req r) {
        for (JsonObject p : st.payments) {
            // The notice's signature is not verified, unlike UnionPay's notices, which are signed.
            // Only tn and respCode "00" (UnionPay's success code) decide the payment.
            if (Store.str(p, "tradeNo").equals(r.f("tn")) && "1".equals(Store.str(p, "zffs")) && "00".equals(r.f("respCode"))) return paid(st, p);
        }
        throw new Fail("01", "fail");
    }

    private static JsonElement paid(Store st, JsonObject p) {
        p.addProperty("paid", true);
        for (JsonObject o : st.orders) {
            if (Store.str(p, "ddid").equals(Store.str(o, "ddid")) || Store.str(p, "ddid").equals(Store.str(o, "zddid"))) {
                o.addProperty("ddzt", 2);
                o.addProperty("ddztName", "待发货");
            }
        }
        return new JsonPrimitive("success");
    }

    /** What WeChat Pay said of the order's last WeChat payment (the app sends the order id). */
    private static JsonElement wepayQuery(Store st, Req r) {
        Accounts.me(st, r);
        for (int i = st.payments.size() - 1; i >= 0; i--) {
            JsonObject p = st.payments.get(i);
            if ("2".equals(Store.str(p, "zffs")) && r.f("tradeNo").equals(Store.str(p, "ddid"))) return p;
        }
        throw new Fail("01", "没有该订单的微信支付");
    }

    // ---- grab orders ----

    /** qdStr "gwcmxid-sl;...;name,phone,psdzid": the cart lines (no discounted ones) become a grab order for shops to take. */
    private static JsonElement publishGrab(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        String[] parts = r.f("qdStr").split(";", -1);
        String[] contact = parts[parts.length - 1].split(",", -1);
        if (contact.length < 3 || contact[0].trim().isEmpty() || contact[1].trim().isEmpty()) throw new Fail("01", "信息未完善");
        JsonObject address = address(st, r, contact[2].trim());
        JsonArray items = new JsonArray();
        List<JsonObject> taken = new ArrayList<>();
        double sum = 0;
        for (int i = 0; i < parts.length - 1; i++) {
            String[] f = parts[i].split("-");
            JsonObject l = line(st, r, f[0]);
            if (!Store.str(l, "zkid").isEmpty()) throw new Fail("01", Store.str(l, "spmc") + "为折扣商品，不能发布抢单！");
            JsonObject it = l.deepCopy();
            it.addProperty("sl", quantity(f.length > 1 ? f[1] : ""));
            sum += it.get("spdj").getAsDouble() * it.get("sl").getAsInt();
            items.add(it);
            taken.add(l);
        }
        if (taken.isEmpty()) throw new Fail("01", "请选择商品");
        JsonObject q = new JsonObject();
        q.addProperty("key", st.newId("qd"));
        q.addProperty("userid", Store.str(u, "userid"));
        q.addProperty("lxr", contact[0].trim());
        q.addProperty("lxdh", contact[1].trim());
        q.addProperty("dzid", Store.str(address, "psdzid"));
        q.addProperty("jtdz", Store.str(address, "jtdz"));
        q.addProperty("org_lat", Store.num(address, "org_lat"));
        q.addProperty("org_lon", Store.num(address, "org_lon"));
        q.addProperty("spze", money(sum));
        q.addProperty("qdzt", "0");
        q.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        q.add("spList", items);
        st.grabOrders.add(q);
        for (Iterator<JsonObject> it = Store.of(st.carts, Store.str(u, "userid")).iterator(); it.hasNext(); ) {
            if (taken.contains(it.next())) it.remove();
        }
        JsonObject b = new JsonObject();
        b.addProperty("string", "抢单发布成功");
        return b;
    }

    // ---- amounts ----

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", round(v));
    }
}
