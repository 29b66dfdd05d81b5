// Stand-in for the shop backend: a seller's shop (application and audit, dashboard, open/close, settings, categories) and publishing goods.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.ShopServer.Empty;
import server.ShopServer.Fail;

/**
 * Shop applications wait (shzt "1") until an agent passes ("3") or rejects ("2") them: {@link #audit}
 * does that for the agent's audit endpoint, and for tests through POST /test/auditOrg (orgid, shzt,
 * content). A shop's category tree is taken from the platform tree ("categories" in the seed); uploads
 * are kept in memory and served under the path they are given.
 */
class Seller {

    static void register(ShopServer s, Store st) {
        s.post("/appFileCtl/fileUpload", Empty.STRING, r -> upload(st, r, "upload/file/" + UUID.randomUUID().toString().replace("-", "") + ".jpg"));
        s.post("/app/dpCtl/applyOrg", Empty.LIST, r -> apply(st, r));
        s.post("/test/auditOrg", Empty.STRING, r -> audit(st, r.f("orgid"), r.f("shzt"), r.f("content")));
        s.post("/app/dpCtl/ddNewcnt", Empty.STRING, r -> newOrders(st, r));
        s.post("/app/dpCtl/saveDpRestFlag", Empty.STRING, r -> rest(st, r));
        s.post("/app/dpCtl/setOrgInfo", Empty.STRING, r -> settings(st, r));
        s.post("/app/sp/spzl", Empty.LIST, r -> tree(st, ownShop(st, r, r.f("orgid")), "", false));
        s.post("/app/sp/statusUpdate", Empty.STRING, r -> setCategory(st, r, "zt", r.f("zt").matches("[01]") ? r.f("zt") : null));
        s.post("/app/sp/mcOrZtUpdate", Empty.STRING, r -> setCategory(st, r, "px", r.f("px").matches("\\d{1,6}") ? r.f("px") : null));
        s.post("/app/sp/getLowerSpzls", Empty.LIST, r -> lowers(st, r));
        s.post("/app/sp/addSpzl", Empty.LIST, r -> addCategories(st, r));
        s.postHeadBody("/app/sp/dpSpzl", Empty.LIST, r -> publishTree(st, r));
        s.post("/app/sp/getUUID", Empty.STRING, r -> new JsonPrimitive(Accounts.me(st, r) == null ? "" : UUID.randomUUID().toString().replace("-", "")));
        s.post("/app/sp/uploadSpImg", Empty.STRING, r -> goodsImage(st, r));
        s.post("/appSpkCtl/checkTxmOrg", Empty.OBJECT, r -> barcodeInShop(st, r));
        s.postBare("/appSpkCtl/checkTxmSpk", r -> libraryByBarcode(st, r));
        s.post("/app/sp/goods_publish", Empty.STRING, r -> publish(st, r));
        s.post("/appSpkCtl/publishGood", Empty.STRING, r -> publishToLibrary(st, r));
    }

    // ---- regions and uploads ----

    /** The region with this code among the given ones (a level of the seed's "regions" tree), else null. */
    private static JsonObject region(JsonArray level, String code) {
        for (JsonElement e : level == null ? new JsonArray() : level) {
            if (code.equals(Store.str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Keeps the "file" part under path and answers the path. */
    private static JsonElement upload(Store st, Req r, String path) {
        Accounts.me(st, r);
        byte[] file = Mine.part(r, "file");
        if (file == null || file.length == 0) throw new Fail("01", "请选择图片");
        st.uploads.put(path, file);
        return new JsonPrimitive(path);
    }

    private static JsonElement goodsImage(Store st, Req r) {
        byte[] part = Mine.part(r, "id");
        String id = part == null ? "" : new String(part, StandardCharsets.UTF_8).trim();
        if (!id.matches("[0-9a-zA-Z]+")) throw new Fail("01", "商品编号无效");
        int n = 1;
        while (st.uploads.containsKey("upload/sp/" + id + "_" + n + ".jpg")) n++;
        return upload(st, r, "upload/sp/" + id + "_" + n + ".jpg");
    }

    // ---- the application and its audit ----

    /** The caller's shop, whatever its audit state; null if none. */
    static JsonObject shopOf(Store st, JsonObject u) {
        String orgid = Store.str(u, "orgid").isEmpty() ? Store.str(u, "organizationid") : Store.str(u, "orgid");
        return orgid.isEmpty() ? null : st.shop(orgid);
    }

    /** The caller's approved shop, which must be the one named (when a name is sent). */
    static JsonObject ownShop(Store st, Req r, String orgid) {
        JsonObject shop = shopOf(st, Accounts.me(st, r));
        if (shop == null || !"3".equals(Store.str(shop, "shzt"))) throw new Fail("01", "您还没有通过审核的店铺");
        if (!orgid.isEmpty() && !orgid.equals(Store.str(shop, "orgid"))) throw new Fail("01", "无权操作该店铺");
        return shop;
    }

    private static final String[] APPLY_FIELDS = {"dplx", "dpsf", "dpcs", "dpqy", "dpyjdz", "org_lat", "org_lon", "qymc", "qyzch", "zzjgdm",
            "fddbrgsd", "fddbrxm", "fddbrsfz", "yyzz", "zzjgdmz", "fedbsfzzm", "fedbsfzbm", "ycz", "khyh", "dgzh", "ylzf", "lxrsjh"};

    /** A new application (or a rejected one sent again) waits for the audit. */
    private static JsonElement apply(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject shop = shopOf(st, u);
        if (shop != null && "1".equals(Store.str(shop, "shzt"))) throw new Fail("01", "您的入驻申请正在审核中");
        if (shop != null && !"2".equals(Store.str(shop, "shzt"))) throw new Fail("01", "您已入驻店铺");
        if (!r.f("dplx").matches("[13]")) throw new Fail("01", "请选择店铺类型");
        JsonObject province = region(st.seed.getAsJsonArray("regions"), r.f("dpsf"));
        JsonObject city = province == null ? null : region(province.getAsJsonArray("children"), r.f("dpcs"));
        if (city == null || region(city.getAsJsonArray("children"), r.f("dpqy")) == null) throw new Fail("01", "请选择省市区");
        for (String f : new String[]{"dpyjdz", "qymc", "fddbrxm", "fddbrsfz", "lxrsjh"}) {
            if (r.f(f).isEmpty()) throw new Fail("01", "资料未完善");
        }
        if (!st.uploads.containsKey(r.f("yyzz"))) throw new Fail("01", "请上传营业执照");
        if (shop == null) {
            shop = new JsonObject();
            int n = st.shops.size() + 1;
            while (st.shop(String.format("org%03d", n)) != null) n++;
            shop.addProperty("orgid", String.format("org%03d", n));
            shop.addProperty("dpbh", String.format("ORG%03d", n));
            for (String k : new String[]{"dpmc", "dplog", "dpms", "dpejdz", "tg_orgid", "sbyy"}) shop.addProperty(k, "");
            shop.addProperty("ddsl", 0);
            shop.addProperty("qsje", "0");
            shop.addProperty("qsjeFlg", "0");
            shop.addProperty("business_state", "1");
            shop.addProperty("rest", "1");
            shop.addProperty("business_time", "08:00:00");
            shop.addProperty("close_time", "22:00:00");
            shop.addProperty("parentid", agentOrg(st));
            st.shops.add(shop);
        }
        for (String f : APPLY_FIELDS) shop.addProperty(f, r.f(f));
        shop.addProperty("shzt", "1");
        u.addProperty("organizationid", Store.str(shop, "orgid"));
        u.addProperty("orgid", Store.str(shop, "orgid"));
        return new JsonArray();
    }

    /** The organisation of the first agent owner, who audits new shops. */
    private static String agentOrg(Store st) {
        for (JsonObject a : st.users) {
            if ("1".equals(Store.str(a, "if_agent")) && "1".equals(Store.str(a, "isOwner"))) return Store.str(a, "organizationid");
        }
        return "";
    }

    /**
     * Passes (shzt "3") or rejects (shzt "2", with the reason) a waiting application. A passed shop's
     * owner becomes a retailer or wholesaler, and the shop gets the platform's top categories.
     */
    static JsonElement audit(Store st, String orgid, String shzt, String content) {
        JsonObject shop = st.shop(orgid);
        if (shop == null || !"1".equals(Store.str(shop, "shzt"))) throw new Fail("01", "该店铺不在审核中");
        if ("2".equals(shzt)) {
            if (content.isEmpty()) throw new Fail("01", "请填写审核意见");
            shop.addProperty("sbyy", content);
        } else if ("3".equals(shzt)) {
            for (JsonObject u : st.users) {
                if (orgid.equals(Store.str(u, "organizationid"))) {
                    u.addProperty("3".equals(Store.str(shop, "dplx")) ? "if_wholesaler" : "if_retailer", "1");
                }
            }
            for (JsonObject c : platformChildren(st, "")) {
                if (node(st, orgid, Store.str(c, "zldm")) == null) addNode(st, orgid, c, "");
            }
        } else {
            throw new Fail("01", "审核状态无效");
        }
        shop.addProperty("shzt", shzt);
        return new JsonPrimitive("审核完成");
    }

    // ---- dashboard, open/close, settings ----

    /** Orders paid and waiting to be shipped. */
    private static JsonElement newOrders(Store st, Req r) {
        String orgid = Store.str(ownShop(st, r, r.f("orgid")), "orgid");
        int n = 0;
        for (JsonObject o : st.orders) if (orgid.equals(Store.str(o, "orgid")) && "2".equals(Store.str(o, "ddzt"))) n++;
        return new JsonPrimitive(n);
    }

    /** type "0" opens the shop for business, "1" rests it. */
    private static JsonElement rest(Store st, Req r) {
        JsonObject shop = ownShop(st, r, r.f("orgid"));
        if (!r.f("type").matches("[01]")) throw new Fail("01", "营业状态无效");
        shop.addProperty("business_state", r.f("type"));
        shop.addProperty("rest", r.f("type"));
        return new JsonPrimitive("设置成功");
    }

    /** Name, logo, contact, accounts, hours and (where the shop may set it) the minimum order; the type stays as audited. */
    private static JsonElement settings(Store st, Req r) {
        JsonObject shop = ownShop(st, r, r.f("orgid"));
        for (String f : new String[]{"dpmc", "khyh", "lxrsjh", "dgzh"}) {
            if (r.f(f).isEmpty()) throw new Fail("01", "资料未完善");
        }
        if (!r.f("lxrsjh").matches("[0-9-]{7,13}")) throw new Fail("01", "请输入正确的联系电话");
        String dplog = r.f("dplog");
        if (!dplog.isEmpty() && !dplog.equals(Store.str(shop, "dplog")) && !st.uploads.containsKey(dplog)) throw new Fail("01", "店铺Logo未上传");
        for (String f : new String[]{"business_time", "close_time"}) {
            if (!r.f(f).isEmpty() && !r.f(f).matches("\\d\\d:\\d\\d(:\\d\\d)?")) throw new Fail("01", "营业时间格式不正确");
        }
        if ("0".equals(Store.str(shop, "qsjeFlg")) && !r.f("qsje").isEmpty()) {
            if (!r.f("qsje").matches("\\d+(\\.\\d{1,2})?")) throw new Fail("01", "起送金额格式不正确");
            shop.addProperty("qsje", r.f("qsje"));
        }
        for (String f : new String[]{"dpmc", "dplog", "lxrsjh", "khyh", "dgzh", "business_time", "close_time"}) {
            if (!r.f(f).isEmpty() || f.equals("dplog")) shop.addProperty(f, r.f(f));
        }
        if (!r.f("ylzf").isEmpty()) shop.addProperty("ylzf", r.f("ylzf"));
        return new JsonPrimitive("保存成功");
    }

    // ---- the shop's categories ----

    static JsonObject node(Store st, String orgid, String zldm) {
        for (JsonObject c : st.shopCategories) {
            if (orgid.equals(Store.str(c, "orgid")) && zldm.equals(Store.str(c, "zldm"))) return c;
        }
        return null;
    }

    private static JsonObject addNode(Store st, String orgid, JsonObject platform, String zlmc) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        JsonObject c = new JsonObject();
        c.addProperty("dpzlid", "dpzl" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        c.addProperty("orgid", orgid);
        c.addProperty("zldm", Store.str(platform, "zldm"));
        c.addProperty("zlmc", zlmc.isEmpty() ? Store.str(platform, "zlmc") : zlmc);
        c.addProperty("zljb", platform.get("zljb").getAsInt());
        c.addProperty("sjzldm", Store.str(platform, "sjzldm"));
        int px = 0;
        for (JsonObject o : st.shopCategories) {
            if (orgid.equals(Store.str(o, "orgid")) && c.get("sjzldm").getAsString().equals(Store.str(o, "sjzldm"))) px = Math.max(px, o.get("px").getAsInt());
        }
        c.addProperty("px", px + 1);
        c.addProperty("zt", "1");
        c.addProperty("create_time", now);
        c.addProperty("update_time", now);
        st.shopCategories.add(c);
        return c;
    }

    /** The shop's nodes under parent ("" = top level), by sort number, each with its children; only enabled ones if asked. */
    private static JsonArray tree(Store st, JsonObject shop, String parent, boolean enabledOnly) {
        String orgid = Store.str(shop, "orgid");
        List<JsonObject> level = new ArrayList<>();
        for (JsonObject c : st.shopCategories) {
            if (orgid.equals(Store.str(c, "orgid")) && parent.equals(Store.str(c, "sjzldm")) && (!enabledOnly || "1".equals(Store.str(c, "zt")))) {
                level.add(c);
            }
        }
        level.sort(Comparator.comparingInt((JsonObject c) -> c.get("px").getAsInt()).thenComparing(c -> Store.str(c, "zldm")));
        JsonArray out = new JsonArray();
        for (JsonObject c : level) {
            JsonObject row = c.deepCopy();
            row.add("childList", tree(st, shop, Store.str(c, "zldm"), enabledOnly));
            out.add(row);
        }
        return out;
    }

    /** Sets the status or sort number of one of the caller's categories (null value: refused). */
    private static JsonElement setCategory(Store st, Req r, String key, String value) {
        String orgid = Store.str(ownShop(st, r, ""), "orgid");
        JsonObject c = null;
        for (JsonObject o : st.shopCategories) if (r.f("dpzlid").equals(Store.str(o, "dpzlid")) && orgid.equals(Store.str(o, "orgid"))) c = o;
        if (c == null) throw new Fail("01", "分类不存在");
        if (value == null) throw new Fail("01", "px".equals(key) ? "排序号必须是数字" : "状态无效");
        if ("px".equals(key)) c.addProperty(key, Integer.parseInt(value));
        else c.addProperty(key, value);
        return new JsonPrimitive("修改成功");
    }

    /** The platform's category with this code (the seed's flat "categories"), else null. */
    static JsonObject platform(Store st, String zldm) {
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            if (zldm.equals(Store.str(e.getAsJsonObject(), "zldm"))) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> platformChildren(Store st, String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            if (parent.equals(Store.str(e.getAsJsonObject(), "sjzldm"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Platform children of a category of the shop that the shop does not have yet. */
    private static JsonElement lowers(Store st, Req r) {
        String orgid = Store.str(ownShop(st, r, r.f("orgid")), "orgid");
        if (node(st, orgid, r.f("sjzldm")) == null) throw new Fail("01", "分类不存在");
        JsonArray out = new JsonArray();
        for (JsonObject c : platformChildren(st, r.f("sjzldm"))) {
            if (node(st, orgid, Store.str(c, "zldm")) == null) out.add(c);
        }
        return out;
    }

    /**
     * Adds platform children (zldm: their codes, comma-joined) under a category of the shop, or, with
     * no codes, a level-4 class of the shop's own (zlmc) under a level-3 one, coded after its siblings.
     */
    private static JsonElement addCategories(Store st, Req r) {
        String orgid = Store.str(ownShop(st, r, r.f("orgid")), "orgid");
        JsonObject parent = node(st, orgid, r.f("sjzldm"));
        if (parent == null) throw new Fail("01", "分类不存在");
        JsonArray added = new JsonArray();
        if (r.f("zldm").isEmpty()) {
            if (parent.get("zljb").getAsInt() != 3) throw new Fail("01", "只能在三级分类下添加自定义分类");
            if (r.f("zlmc").isEmpty()) throw new Fail("01", "内容不能为空");
            int max = 0;
            List<String> codes = new ArrayList<>();
            for (JsonObject o : st.shopCategories) if (orgid.equals(Store.str(o, "orgid")) && r.f("sjzldm").equals(Store.str(o, "sjzldm"))) {
                if (r.f("zlmc").equals(Store.str(o, "zlmc"))) throw new Fail("01", "分类已存在");
                codes.add(Store.str(o, "zldm"));
            }
            for (JsonObject c : platformChildren(st, r.f("sjzldm"))) codes.add(Store.str(c, "zldm"));
            for (String c : codes) max = Math.max(max, Integer.parseInt(c.substring(c.length() - 2)));
            JsonObject own = new JsonObject();
            own.addProperty("zldm", r.f("sjzldm") + String.format("%02d", max + 1));
            own.addProperty("zljb", 4);
            own.addProperty("sjzldm", r.f("sjzldm"));
            added.add(addNode(st, orgid, own, r.f("zlmc")));
            return added;
        }
        for (String code : r.f("zldm").split(",")) {
            if (code.trim().isEmpty()) continue;
            JsonObject c = platform(st, code.trim());
            if (c == null || !r.f("sjzldm").equals(Store.str(c, "sjzldm"))) throw new Fail("01", "分类不存在");
            if (node(st, orgid, code.trim()) != null) throw new Fail("01", "分类已存在");
        }
        for (String code : r.f("zldm").split(",")) {
            if (!code.trim().isEmpty()) added.add(addNode(st, orgid, platform(st, code.trim()), ""));
        }
        return added;
    }

    /** What the publish form picks from: the shop's enabled level-2 categories (under enabled level-1 ones), with levels 3 and 4. */
    private static JsonElement publishTree(Store st, Req r) {
        JsonObject shop = ownShop(st, r, r.f("orgid"));
        JsonArray out = new JsonArray();
        for (JsonElement top : tree(st, shop, "", true)) for (JsonElement two : top.getAsJsonObject().getAsJsonArray("childList")) out.add(two);
        return out;
    }

    // ---- goods ----

    private static JsonElement barcodeInShop(Store st, Req r) {
        String orgid = Store.str(ownShop(st, r, r.f("orgid")), "orgid");
        if (r.f("txm").isEmpty()) throw new Fail("01", "条形码为空");
        for (JsonObject g : st.goods) {
            if (orgid.equals(Store.str(g, "orgid")) && r.f("txm").equals(Store.str(g, "txm"))) throw new Fail("01", "条形码已经存在");
        }
        return new JsonObject();
    }

    /** CheckBaseCodeBean, bare: the library item with this barcode and its pictures (empty lists when none). */
    private static JsonElement libraryByBarcode(Store st, Req r) {
        Accounts.me(st, r);
        JsonObject out = new JsonObject();
        JsonArray items = new JsonArray(), pictures = new JsonArray();
        for (JsonObject p : st.spk) {
            if (!r.f("txm").isEmpty() && r.f("txm").equals(Store.str(p, "txm"))) {
                items.add(Store.without(p, "pictures"));
                if (p.has("pictures")) {
                    for (JsonElement t : p.getAsJsonArray("pictures")) pictures.add(t);
                } else {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("tpdz", Store.str(p, "tpdz"));
                    pictures.add(pic);
                }
                break;
            }
        }
        out.add("apksp", items);
        out.add("spxqList", pictures);
        return out;
    }

    /** The fields both publish forms send; the categories must be a level 2-3-4 path of those the lookup knows. */
    private static JsonObject goodsFields(Store st, Req r, java.util.function.Function<String, JsonObject> category) {
        for (String f : new String[]{"spmc", "spdj", "zldm_two", "zldm_three", "zldm_four", "txm", "tpdz_one"}) {
            if (r.f(f).isEmpty()) throw new Fail("01", "资料未完善");
        }
        if (!r.f("spdj").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(r.f("spdj")) <= 0) throw new Fail("01", "价格格式不正确");
        JsonObject two = category.apply(r.f("zldm_two")), three = category.apply(r.f("zldm_three")), four = category.apply(r.f("zldm_four"));
        if (two == null || three == null || four == null || two.get("zljb").getAsInt() != 2
                || !r.f("zldm_two").equals(Store.str(three, "sjzldm")) || !r.f("zldm_three").equals(Store.str(four, "sjzldm"))) {
            throw new Fail("01", "商品分类不存在");
        }
        JsonObject g = new JsonObject();
        for (String f : new String[]{"spmc", "spdj", "sccs", "smms", "spgg", "txm", "code"}) g.addProperty(f, r.f(f));
        for (String level : new String[]{"two", "three", "four"}) {
            JsonObject c = category.apply(r.f("zldm_" + level));
            g.addProperty("zldm_" + level, r.f("zldm_" + level));
            g.addProperty("zlmc_" + level, Store.str(c, "zlmc"));
        }
        JsonArray pictures = new JsonArray();
        for (String n : new String[]{"one", "two", "three", "four"}) {
            String path = r.f("tpdz_" + n);
            if (path.isEmpty()) continue;
            if (!st.uploads.containsKey(path) && st.image(path) == null) throw new Fail("01", "图片未上传");
            JsonObject pic = new JsonObject();
            pic.addProperty("tpdz", path);
            pictures.add(pic);
        }
        g.addProperty("tpdz", r.f("tpdz_one"));
        // All the pictures, [{tpdz}]; not under "tpdzList", which the list rows copied from goods read as a string.
        g.add("pictures", pictures);
        g.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return g;
    }

    /** A shop owner's new goods item, in the shop's enabled categories; if_sj "1" puts it on the shelf. */
    private static JsonElement publish(Store st, Req r) {
        JsonObject shop = ownShop(st, r, "");
        String orgid = Store.str(shop, "orgid");
        for (String f : new String[]{"spyj", "kcsl", "code"}) {
            if (r.f(f).isEmpty()) throw new Fail("01", "资料未完善");
        }
        if (!r.f("kcsl").matches("\\d{1,7}")) throw new Fail("01", "库存数量不正确");
        if (!r.f("dpspid").matches("[0-9a-zA-Z]+")) throw new Fail("01", "商品编号无效");
        for (JsonObject g : st.goods) {
            if (r.f("dpspid").equals(Store.str(g, "dpspid"))) throw new Fail("01", "商品已发布");
            if (orgid.equals(Store.str(g, "orgid")) && r.f("txm").equals(Store.str(g, "txm"))) throw new Fail("01", "条形码已经存在");
        }
        // Only categories the shop has enabled, down from its level 1.
        JsonObject g = goodsFields(st, r, code -> {
            JsonObject c = node(st, orgid, code);
            for (JsonObject up = c; up != null; up = node(st, orgid, Store.str(up, "sjzldm"))) {
                if (!"1".equals(Store.str(up, "zt"))) return null;
            }
            return c;
        });
        g.addProperty("zldm_one", Store.str(node(st, orgid, r.f("zldm_two")), "sjzldm"));
        g.addProperty("dpspid", r.f("dpspid"));
        g.addProperty("spid", "");
        g.addProperty("orgid", orgid);
        g.addProperty("spyj", r.f("spyj"));
        g.addProperty("kcsl", Integer.parseInt(r.f("kcsl")));
        g.addProperty("spxl", 0);
        g.addProperty("if_sj", "0".equals(r.f("if_sj")) ? "0" : "1");
        g.addProperty("if_tj", "0");
        g.addProperty("if_yf", "0");
        g.addProperty("is_lead", 0);
        st.goods.add(g);
        return new JsonPrimitive("发布成功");
    }

    /** An agent's (or manager's) item for the goods library: new, or an update of the library item it was filled from. */
    private static JsonElement publishToLibrary(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        if (!"1".equals(Store.str(u, "if_agent")) && !"1".equals(Store.str(u, "if_management"))) throw new Fail("01", "无权发布商品库商品");
        if (!r.f("spid").matches("[0-9a-zA-Z]+")) throw new Fail("01", "商品编号无效");
        JsonObject g = goodsFields(st, r, code -> platform(st, code));
        JsonObject old = null;
        for (JsonObject p : st.spk) {
            if (r.f("spid").equals(Store.str(p, "spid"))) old = p;
            else if (r.f("txm").equals(Store.str(p, "txm"))) throw new Fail("01", "条形码已经存在");
        }
        if (old == null) {
            old = new JsonObject();
            old.addProperty("spid", r.f("spid"));
            old.addProperty("is_audit", "1");
            st.spk.add(old);
        }
        for (Map.Entry<String, JsonElement> e : g.entrySet()) old.add(e.getKey(), e.getValue());
        // The agents' form sends no goods code: the library gives the item its code, which every shop's copy carries.
        if (Store.str(old, "code").isEmpty()) old.addProperty("code", Store.str(old, "spid").toUpperCase());
        return new JsonPrimitive("发布成功");
    }
}
