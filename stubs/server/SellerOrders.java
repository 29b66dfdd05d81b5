// Stand-in for the shop backend: a seller's part 2: shop orders, goods upkeep and the library, comments, complaints, appeals, after-sales entries, grab orders and shop audits.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.ShopServer.Empty;
import server.ShopServer.Fail;

/**
 * The seller's screens read orders in their own shape (OrgOdListBean: ddzt a string, dates as text,
 * orderDetails); the orders themselves are those of Orders and AfterSales.
 */
class SellerOrders {

    static void register(ShopServer s, Store st) {
        s.post("/appDdCtl/orgOdList", Empty.LIST, r -> shopOrders(st, r));
        s.post("/app/sp/goods_query", Empty.LIST, r -> shopGoods(st, r));
        s.post("/app/sp/update_status", Empty.LIST, r -> shelve(st, r));
        s.post("/app/sp/goods_maint", Empty.STRING, r -> editGoods(st, r));
        s.post("/appDdCtl/ddplIndex", Empty.LIST, r -> {
            String orgid = Store.str(Seller.ownShop(st, r, r.f("orgid")), "orgid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : newestFirst(st.comments)) if (orgid.equals(Store.str(c, "orgid"))) list.add(c);
            return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 10)));
        });
        s.post("/appTsCtl/sellerTsIndex", Empty.LIST, r -> {
            String orgid = Store.str(Seller.ownShop(st, r, r.f("orgid")), "orgid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : newestFirst(st.complaints)) if (orgid.equals(Store.str(t, "orgid"))) list.add(Store.without(t, "replyList"));
            return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
        });
        s.post("/app/ssclCtl/mjHfss", Empty.STRING, r -> replyAppeal(st, r));
        s.post("/app/dpCtl/shfwList", Empty.LIST, r -> {
            String orgid = Store.str(Seller.ownShop(st, r, r.f("orgid")), "orgid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("shfw")) if (orgid.equals(Store.str(e.getAsJsonObject(), "orgid"))) list.add(e.getAsJsonObject());
            list.sort((a, b) -> Double.compare(Store.num(a, "px"), Store.num(b, "px")));
            return Store.array(list);
        });
        s.post("/app/dpCtl/delShfw", Empty.STRING, r -> {
            st.seed.getAsJsonArray("shfw").remove(service(st, r, r.f("shfwid")));
            return new JsonPrimitive("删除成功");
        });
        s.post("/appFileCtl/fileUpShfw", Empty.STRING, r -> {
            Seller.ownShop(st, r, "");
            byte[] file = Mine.part(r, "file");
            if (file == null || file.length == 0) throw new Fail("01", "请选择图片");
            String path = "upload/shfw/" + st.newId("fw") + ".jpg";
            st.uploads.put(path, file);
            return new JsonPrimitive(path);
        });
        s.post("/app/dpCtl/addShfw", Empty.STRING, r -> saveService(st, r, new JsonObject()));
        s.post("/app/dpCtl/upShfw", Empty.STRING, r -> saveService(st, r, service(st, r, r.f("id"))));
        s.post("/app/sp/spk_list", Empty.LIST, r -> library(st, r, "", ""));
        s.post("/app/sp/spk_query", Empty.LIST, r -> library(st, r, r.f("spmc"), r.f("txm")));
        s.post("/app/sp/spk_lead", Empty.STRING, r -> claim(st, r));
        s.post("/app/sp/spk_detail", Empty.OBJECT, r -> libraryItem(st, r));
        s.post("/app/sp/getGoodsByType", Empty.LIST, r -> releasable(st, r));
        s.post("/app/sp/spkleadMulty", Empty.STRING, r -> release(st, r));
        s.post("/app/sp/allPublic", Empty.STRING, r -> releaseAll(st, r));
        s.post("/appQdCtl/getQdInfos", Empty.LIST, r -> grabOrders(st, r));
        s.post("/appQdCtl/commitQd", Empty.OBJECT, r -> grab(st, r));
        s.post("/app/user/getRetailer", Empty.LIST, r -> Store.array(Store.page(newestFirst(applications(st, r)), r.num("pageNo", 1), r.num("pageSize", 10))));
        s.post("/app/user/updateByShzt", Empty.STRING, r -> {
            for (JsonObject shop : applications(st, r)) {
                if (r.f("orgid").equals(Store.str(shop, "orgid"))) return Seller.audit(st, r.f("orgid"), r.f("shzt"), r.f("content"));
            }
            throw new Fail("01", "无权审核该店铺");
        });
    }

    // ---- shop orders ----

    /** ddzt 0 all, else that state; newest first. */
    private static JsonElement shopOrders(Store st, Req r) {
        String orgid = Store.str(Seller.ownShop(st, r, ""), "orgid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : newestFirst(st.orders)) {
            if (orgid.equals(Store.str(o, "orgid")) && (r.num("ddzt", 0) == 0 || o.get("ddzt").getAsInt() == r.num("ddzt", 0))) {
                list.add(asSellerSees(st, o));
            }
        }
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
    }

    private static JsonObject asSellerSees(Store st, JsonObject o) {
        JsonObject v = Store.without(o, "ddspmxList");
        v.addProperty("ddzt", Store.str(o, "ddzt"));
        v.addProperty("ddzt_val", Store.str(o, "ddztName"));
        v.addProperty("create_time", date(Store.str(o, "create_time")));
        v.addProperty("pssj", date(Store.str(o, "pssj")));
        v.addProperty("phone", Store.str(st.user(Store.str(o, "userid")), "phone"));
        JsonArray details = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("ddspmxList")) {
            JsonObject l = e.getAsJsonObject(), d = new JsonObject();
            for (String k : new String[]{"ddmxid", "dpspid", "spmc", "dj", "sl"}) d.add(k, l.get(k));
            d.addProperty("tpdz", Store.str(l, "spPic"));
            d.addProperty("ddid", Store.str(o, "ddid"));
            d.addProperty("qdbj", Store.num(o, "qdbj") > 0 ? 1 : 0);
            JsonArray specs = new JsonArray();
            for (JsonElement x : l.has("spmxsxList") && l.get("spmxsxList").isJsonArray() ? l.getAsJsonArray("spmxsxList") : new JsonArray()) {
                JsonObject spec = new JsonObject();
                spec.addProperty("sxmc", Store.str(x.getAsJsonObject(), "sxmc"));
                spec.addProperty("sxzmc", Store.str(x.getAsJsonObject(), "sxzmc"));
                specs.add(spec);
            }
            d.add("xssxList", specs);
            details.add(d);
        }
        v.add("orderDetails", details);
        return v;
    }

    // ---- goods upkeep ----

    /** The shop's goods: if_sj "" all, "1" on the shelf, "0" off; code a keyword in the name or code. */
    private static JsonElement shopGoods(Store st, Req r) {
        String orgid = Store.str(Seller.ownShop(st, r, r.f("orgid")), "orgid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : st.goods) {
            if (!orgid.equals(Store.str(g, "orgid")) || !r.f("if_sj").isEmpty() && !r.f("if_sj").equals(Store.str(g, "if_sj"))) continue;
            if (!Store.str(g, "spmc").contains(r.f("code")) && !Store.str(g, "code").contains(r.f("code"))) continue;
            JsonObject v = Store.without(g, "pictures");
            v.add("tpdzList", pictures(g));
            list.add(v);
        }
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
    }

    /** The goods' pictures, [{tpdz}]. */
    private static JsonArray pictures(JsonObject g) {
        if (g.has("pictures")) return g.getAsJsonArray("pictures").deepCopy();
        JsonArray list = new JsonArray();
        if (!Store.str(g, "tpdz").isEmpty()) {
            JsonObject pic = new JsonObject();
            pic.addProperty("tpdz", Store.str(g, "tpdz"));
            list.add(pic);
        }
        return list;
    }

    /** One of the caller's shop's goods. */
    private static JsonObject ownGoods(Store st, Req r) {
        String orgid = Store.str(Seller.ownShop(st, r, ""), "orgid");
        for (JsonObject g : st.goods) if (r.f("dpspid").equals(Store.str(g, "dpspid")) && orgid.equals(Store.str(g, "orgid"))) return g;
        throw new Fail("01", "商品不存在");
    }

    /** On/off the shelf (only with pictures on) and recommended or not. */
    private static JsonElement shelve(Store st, Req r) {
        JsonObject g = ownGoods(st, r);
        if (!r.f("if_sj").matches("[01]") || !r.f("if_tj").matches("[01]")) throw new Fail("01", "状态无效");
        if ("1".equals(r.f("if_sj")) && pictures(g).size() == 0) throw new Fail("01", "请先上传商品图片");
        g.addProperty("if_sj", r.f("if_sj"));
        g.addProperty("if_tj", r.f("if_tj"));
        return new JsonArray();
    }

    /** An off-shelf item's new details; goods claimed from the library take only a new price and stock. */
    private static JsonElement editGoods(Store st, Req r) {
        JsonObject g = ownGoods(st, r);
        if ("1".equals(Store.str(g, "if_sj"))) throw new Fail("01", "上架商品不可编辑");
        if (!r.f("spdj").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(r.f("spdj")) <= 0) throw new Fail("01", "价格格式不正确");
        if (!r.f("kcsl").matches("\\d{1,7}")) throw new Fail("01", "库存数量不正确");
        String[] keys = Store.str(g, "spid").isEmpty()
                ? new String[]{"spmc", "spyj", "sccs", "smms", "spgg", "txm", "code", "zldm_two", "zlmc_two", "zldm_three", "zlmc_three", "zldm_four", "zlmc_four"}
                : new String[0];
        for (String k : keys) {
            if (r.f(k).isEmpty() && !"sccs smms spgg".contains(k)) throw new Fail("01", "资料未完善");
            g.addProperty(k, r.f(k));
        }
        if (keys.length > 0 && !r.f("tpdz_one").isEmpty()) {
            JsonArray pictures = new JsonArray();
            for (String n : new String[]{"one", "two", "three", "four"}) {
                if (r.f("tpdz_" + n).isEmpty()) continue;
                JsonObject pic = new JsonObject();
                pic.addProperty("tpdz", r.f("tpdz_" + n));
                pictures.add(pic);
            }
            g.add("pictures", pictures);
            g.addProperty("tpdz", r.f("tpdz_one"));
        }
        g.addProperty("spdj", r.f("spdj"));
        g.addProperty("kcsl", Integer.parseInt(r.f("kcsl")));
        return new JsonPrimitive("更新成功");
    }

    // ---- after-sales service entries (the seed's "shfw", which goods details show) ----

    private static JsonObject service(Store st, Req r, String id) {
        String orgid = Store.str(Seller.ownShop(st, r, ""), "orgid");
        for (JsonElement e : st.seed.getAsJsonArray("shfw")) {
            JsonObject f = e.getAsJsonObject();
            if (id.equals(Store.str(f, "id")) && orgid.equals(Store.str(f, "orgid"))) return f;
        }
        throw new Fail("01", "售后服务不存在");
    }

    /** A new entry (no id yet) or the shop's entry, with its title and description required. */
    private static JsonElement saveService(Store st, Req r, JsonObject f) {
        String orgid = Store.str(Seller.ownShop(st, r, r.f("orgid")), "orgid");
        if (r.f("title").isEmpty()) throw new Fail("01", "请输入服务名称");
        if (r.f("content").isEmpty()) throw new Fail("01", "请输入服务说明");
        if (!r.f("px").matches("\\d{0,6}")) throw new Fail("01", "排序号必须是数字");
        for (String k : new String[]{"logourl", "picurl"}) {
            if (!r.f(k).isEmpty() && !st.uploads.containsKey(r.f(k)) && st.image(r.f(k)) == null) throw new Fail("01", "图片未上传");
        }
        if (!f.has("id")) {
            f.addProperty("id", st.newId("fw"));
            f.addProperty("orgid", orgid);
            st.seed.getAsJsonArray("shfw").add(f);
        }
        for (String k : new String[]{"title", "content", "logourl", "picurl"}) f.addProperty(k, r.f(k));
        f.addProperty("px", r.f("px").isEmpty() ? "0" : r.f("px"));
        return new JsonPrimitive("保存成功");
    }

    // ---- appeals ----

    /** The shop's reply to an appeal waiting for it; the appeal is then replied (sszt "2", as the appeal lists read it). */
    private static JsonElement replyAppeal(Store st, Req r) {
        String orgid = Store.str(Seller.ownShop(st, r, ""), "orgid");
        JsonObject a = null;
        for (JsonObject x : st.appeals) if (r.f("ssid").equals(Store.str(x, "id")) && orgid.equals(Store.str(x, "orgid"))) a = x;
        if (a == null) throw new Fail("01", "申诉不存在");
        if (!"1".equals(Store.str(a, "sszt"))) throw new Fail("01", "该申诉已回复");
        if (r.f("content").isEmpty()) throw new Fail("01", "回复内容不能为空");
        a.addProperty("mjhf", r.f("content"));
        a.addProperty("sszt", "2");
        for (JsonObject o : st.orders) if (Store.str(a, "ddid").equals(Store.str(o, "ddid"))) o.addProperty("sszt", "2");
        return new JsonPrimitive("回复成功");
    }

    // ---- the goods library ----

    /** The shop's goods claimed from this library item, else null. */
    private static JsonObject claimed(Store st, String orgid, String spid) {
        for (JsonObject g : st.goods) if (orgid.equals(Store.str(g, "orgid")) && spid.equals(Store.str(g, "spid"))) return g;
        return null;
    }

    /** Library items (by a part of the name and/or the barcode), is_lead 1 where the caller's shop has claimed them. */
    private static JsonElement library(Store st, Req r, String spmc, String txm) {
        String orgid = Store.str(Seller.ownShop(st, r, ""), "orgid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : st.spk) {
            if (!Store.str(p, "spmc").contains(spmc) || !txm.isEmpty() && !txm.equals(Store.str(p, "txm"))) continue;
            JsonObject v = new JsonObject();
            for (String k : new String[]{"spid", "spmc", "spdj", "spgg", "tpdz", "txm"}) v.addProperty(k, Store.str(p, k));
            v.addProperty("is_lead", claimed(st, orgid, Store.str(p, "spid")) == null ? 0 : 1);
            list.add(v);
        }
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
    }

    private static JsonObject spk(Store st, String spid) {
        for (JsonObject p : st.spk) if (spid.equals(Store.str(p, "spid"))) return p;
        throw new Fail("01", "商品不存在");
    }

    /** Copies the library items into the shop's goods, off the shelf with no stock; those claimed before are left. */
    private static JsonElement claim(Store st, Req r) {
        String orgid = Store.str(Seller.ownShop(st, r, ""), "orgid");
        List<JsonObject> items = new ArrayList<>();
        for (String spid : r.f("spids").split(",")) {
            JsonObject p = spk(st, spid.trim());
            if (claimed(st, orgid, spid.trim()) == null && !items.contains(p)) items.add(p);
        }
        if (items.isEmpty()) throw new Fail("01", "请选择未引用商品");
        for (JsonObject p : items) {
            JsonObject g = Store.without(p, "is_audit");
            g.addProperty("dpspid", st.newId("dpsp"));
            g.addProperty("orgid", orgid);
            g.addProperty("spyj", Store.str(p, "spdj"));
            g.addProperty("zldm_one", Store.str(Seller.platform(st, Store.str(p, "zldm_two")), "sjzldm"));
            g.addProperty("kcsl", 0);
            g.addProperty("spxl", 0);
            g.addProperty("if_sj", "0");
            g.addProperty("if_tj", "0");
            g.addProperty("if_yf", "0");
            g.addProperty("is_lead", 1);
            st.goods.add(g);
        }
        return new JsonPrimitive("添加成功");
    }

    private static JsonElement libraryItem(Store st, Req r) {
        Seller.ownShop(st, r, "");
        JsonObject v = Store.without(spk(st, r.f("spid")), "pictures");
        JsonArray photos = new JsonArray();
        for (JsonElement e : pictures(spk(st, r.f("spid")))) photos.add(e);
        v.add("photoList", photos);
        return v;
    }

    // ---- batch release: library goods put on (or off) the shop's shelf ----

    private static boolean listed(JsonObject g) {
        return g != null && "1".equals(Store.str(g, "if_sj"));
    }

    /**
     * Library goods for the shop: flag "2" those on its shelf, else the others; type a category
     * code of the item, searchName a part of its name. Price and stock are the shop's where it has
     * claimed the item; if_sj is "1" listed, "0" claimed and off, "2" (neither) not claimed.
     */
    private static JsonElement releasable(Store st, Req r) {
        String orgid = Store.str(Seller.ownShop(st, r, ""), "orgid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : st.spk) {
            JsonObject g = claimed(st, orgid, Store.str(p, "spid"));
            if (listed(g) != "2".equals(r.f("flag")) || !Store.str(p, "spmc").contains(r.f("searchName"))) continue;
            String type = r.f("type");
            if (!type.isEmpty() && !type.equals(Store.str(p, "zldm_two")) && !type.equals(Store.str(p, "zldm_three")) && !type.equals(Store.str(p, "zldm_four"))) continue;
            JsonObject v = new JsonObject();
            for (String k : new String[]{"spid", "spmc", "spgg", "tpdz"}) v.addProperty(k, Store.str(p, k));
            v.addProperty("spdj", g == null ? Store.str(p, "spdj") : Store.str(g, "spdj"));
            v.addProperty("kcsl", g == null ? 0 : (int) Store.num(g, "kcsl"));
            v.addProperty("if_sj", listed(g) ? "1" : g == null ? "2" : "0");
            v.addProperty("is_lead", g == null ? "0" : "1");
            list.add(v);
        }
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 10)));
    }

    /** The shop's copy of the library item (claimed now if it had none) at this price and stock, on or off the shelf. */
    private static void shelve(Store st, String orgid, JsonObject p, String spdj, String kcsl, boolean on) {
        if (!spdj.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(spdj) <= 0) throw new Fail("01", "请输入要上架商品价格");
        if (!kcsl.matches("\\d{1,7}")) throw new Fail("01", "库存数量不正确");
        JsonObject g = claimed(st, orgid, Store.str(p, "spid"));
        if (on && pictures(g == null ? p : g).size() == 0) throw new Fail("01", "请先上传商品图片");
        if (g == null) {
            g = Store.without(p, "is_audit");
            g.addProperty("dpspid", st.newId("dpsp"));
            g.addProperty("orgid", orgid);
            g.addProperty("spyj", Store.str(p, "spdj"));
            g.addProperty("zldm_one", Store.str(Seller.platform(st, Store.str(p, "zldm_two")), "sjzldm"));
            g.addProperty("spxl", 0);
            g.addProperty("if_tj", "0");
            g.addProperty("if_yf", "0");
            g.addProperty("is_lead", 1);
            st.goods.add(g);
        }
        g.addProperty("spdj", spdj);
        g.addProperty("kcsl", Integer.parseInt(kcsl));
        g.addProperty("if_sj", on ? "1" : "0");
    }

    /** Rows "spid,spdj,kcsl,if_sj"; all are checked before any is applied. */
    private static JsonElement release(Store st, Req r) {
        String orgid = Store.str(Seller.ownShop(st, r, ""), "orgid");
        JsonArray rows = r.json == null || !r.json.has("spids") || !r.json.get("spids").isJsonArray() ? new JsonArray() : r.json.getAsJsonArray("spids");
        if (rows.size() == 0) throw new Fail("01", "请选择要发布上线的商品");
        List<String[]> parsed = new ArrayList<>();
        for (JsonElement e : rows) {
            String[] f = e.getAsString().split(",", -1);
            if (f.length != 4 || !f[3].matches("[01]")) throw new Fail("01", "商品信息不正确");
            spk(st, f[0]);
            if (!f[1].matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(f[1]) <= 0) throw new Fail("01", "请输入要上架商品价格");
            if (!f[2].matches("\\d{1,7}")) throw new Fail("01", "库存数量不正确");
            parsed.add(f);
        }
        for (String[] f : parsed) shelve(st, orgid, spk(st, f[0]), f[1], f[2], "1".equals(f[3]));
        return new JsonPrimitive("发布成功");
    }

    /** One-key release: every library item not on the shop's shelf goes on it at the library price (type "1"). */
    private static JsonElement releaseAll(Store st, Req r) {
        String orgid = Store.str(Seller.ownShop(st, r, r.f("orgid")), "orgid");
        if (!"1".equals(r.f("type"))) throw new Fail("01", "请选择未上架的商品");
        int n = 0;
        for (JsonObject p : st.spk) {
            JsonObject g = claimed(st, orgid, Store.str(p, "spid"));
            if (listed(g)) continue;
            shelve(st, orgid, p, g == null ? Store.str(p, "spdj") : Store.str(g, "spdj"), g == null ? "0" : String.valueOf((int) Store.num(g, "kcsl")), true);
            n++;
        }
        if (n == 0) throw new Fail("01", "没有可发布的商品");
        return new JsonPrimitive("发布成功");
    }

    // ---- grab orders (published by buyers, Orders.publishGrab) ----

    /** Grab orders stay open this long after they are published. */
    static final long GRAB_MILLIS = 30 * 60000L;

    private static boolean open(JsonObject q) {
        return "0".equals(Store.str(q, "qdzt")) && System.currentTimeMillis() - (long) Store.num(q, "create_time") < GRAB_MILLIS;
    }

    /** The open grab orders, newest first, for a seller with an approved shop. */
    private static JsonElement grabOrders(Store st, Req r) {
        Seller.ownShop(st, r, "");
        JsonArray list = new JsonArray();
        for (JsonObject q : newestFirst(st.grabOrders)) {
            if (!open(q)) continue;
            JsonObject v = new JsonObject();
            v.addProperty("key", Store.str(q, "key"));
            v.addProperty("psdz", Store.str(q, "jtdz"));
            v.addProperty("totalPrice", Store.str(q, "spze"));
            v.addProperty("fwf", "0.00");
            v.addProperty("yjdasj", "");
            JsonArray lines = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("spList")) {
                JsonObject l = e.getAsJsonObject(), g = new JsonObject();
                for (String k : new String[]{"orgid", "spmc", "spdj", "sl", "dpspid", "gwcmxid"}) g.add(k, l.get(k));
                g.addProperty("dpmc", Store.str(st.shop(Store.str(l, "orgid")), "dpmc"));
                g.addProperty("tpdz", Store.str(l, "spPic"));
                g.add("spsxList", l.has("xssxs") && l.get("xssxs").isJsonArray() ? l.get("xssxs") : new JsonArray());
                lines.add(g);
            }
            v.add("gwcmxList", lines);
            list.add(v);
        }
        return list;
    }

    /**
     * The seller takes an open grab order: its shop must sell every item (the same library goods,
     * or goods of the same name) on the shelf with enough stock. The buyer gets an unpaid order
     * from this shop at its prices (qdbj 1), as after checkout.
     */
    private static JsonElement grab(Store st, Req r) {
        JsonObject shop = Seller.ownShop(st, r, "");
        String orgid = Store.str(shop, "orgid");
        JsonObject q = null;
        for (JsonObject x : st.grabOrders) if (r.f("key").equals(Store.str(x, "key"))) q = x;
        if (q == null || "0".equals(Store.str(q, "qdzt")) && !open(q)) throw new Fail("04", "抢单失效");
        if (!"0".equals(Store.str(q, "qdzt"))) throw new Fail("05", "抢单被其他商家抢单");
        List<JsonObject> shelf = new ArrayList<>();
        for (JsonObject g : st.goodsOnSale()) if (orgid.equals(Store.str(g, "orgid"))) shelf.add(g);
        if (shelf.isEmpty()) throw new Fail("06", "商家店铺无商品");
        JsonArray items = new JsonArray();
        double sum = 0;
        for (JsonElement e : q.getAsJsonArray("spList")) {
            JsonObject l = e.getAsJsonObject(), mine = null;
            JsonObject asked = null;
            for (JsonObject g : st.goods) if (Store.str(l, "dpspid").equals(Store.str(g, "dpspid"))) asked = g;
            for (JsonObject g : shelf) {
                boolean sameItem = !Store.str(asked, "spid").isEmpty() && Store.str(asked, "spid").equals(Store.str(g, "spid"));
                if (sameItem || Store.str(l, "spmc").equals(Store.str(g, "spmc"))) mine = g;
            }
            if (mine == null) throw new Fail("07", "商家店铺中无一种或多种商品");
            if (Store.num(mine, "kcsl") < Store.num(l, "sl")) throw new Fail("08", "商家店铺的某一种商品库存量不足");
            JsonObject it = new JsonObject();
            it.addProperty("ddmxid", st.newId("ddmx"));
            for (String k : new String[]{"dpspid", "spmc"}) it.addProperty(k, Store.str(mine, k));
            it.addProperty("spPic", Store.str(mine, "tpdz"));
            it.addProperty("zkid", "");
            it.addProperty("dj", Store.num(mine, "spdj"));
            it.addProperty("sl", (int) Store.num(l, "sl"));
            it.add("spmxsxList", l.has("xssxs") ? l.get("xssxs") : new JsonArray());
            sum += Store.num(mine, "spdj") * Store.num(l, "sl");
            items.add(it);
        }
        JsonObject buyer = st.user(Store.str(q, "userid"));
        JsonObject o = new JsonObject();
        o.addProperty("ddid", st.newId("dd"));
        o.addProperty("ddbh", "DD" + System.currentTimeMillis() + "Q");
        o.addProperty("zddid", Store.str(o, "ddid"));
        o.addProperty("userid", Store.str(buyer, "userid"));
        o.addProperty("username", Store.str(buyer, "username"));
        for (String k : new String[]{"orgid", "dpmc", "qymc", "dpyjdz", "lxrsjh"}) o.addProperty(k, Store.str(shop, k));
        o.addProperty("ddzt", 1);
        o.addProperty("ddztName", "待付款");
        o.addProperty("spje", Orders.money(sum));
        o.addProperty("yunfei", "0.00");
        o.addProperty("fwf", "0.00");
        o.addProperty("ddhjje", Orders.money(sum));
        o.addProperty("zqbj", "0");
        for (String k : new String[]{"dzid", "lxr", "lxdh", "jtdz"}) o.addProperty(k, Store.str(q, k));
        o.addProperty("psy", "");
        o.addProperty("qdbj", "1");
        for (String k : new String[]{"if_pl", "if_ts", "tuihuoFlg"}) o.addProperty(k, "0");
        o.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        o.add("ddspmxList", items);
        st.orders.add(o);
        q.addProperty("qdzt", "1");
        q.addProperty("orgid", orgid);
        JsonObject b = new JsonObject();
        for (String k : new String[]{"ddid", "ddbh", "yunfei"}) b.addProperty(k, Store.str(o, k));
        b.addProperty("ddhj", Store.str(o, "ddhjje"));
        return b;
    }

    // ---- audits ----

    /** The shops applied for under the calling agent owner's organisation, whatever their audit state. */
    private static List<JsonObject> applications(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        if (!"1".equals(Store.str(u, "if_agent")) || !"1".equals(Store.str(u, "isOwner"))) throw new Fail("01", "无权审核店铺");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : st.shops) if (Store.str(u, "organizationid").equals(Store.str(shop, "parentid"))) list.add(shop);
        return list;
    }

    // ---- helpers ----

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss"; "" when there are none. */
    static String date(String millis) {
        return millis.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(millis))) : millis;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}
