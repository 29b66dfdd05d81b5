// Stand-in for the shop backend: search, the shop and goods pages, spec prices and favourites.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer.Empty;
import server.ShopServer.Fail;

/**
 * Goods carry their categories (zldm_one..zldm_four, zlmc_one..zlmc_four), their attribute groups
 * (sxList[sxmid, sxmc, sxzList[sxzid, sxzmc]]) and the price and stock of each combination
 * (skuList[sxzids, spdj, kcsl]); promotions are the seed's "discounts" [zkid, dpspid, discount].
 * Favourites (sclx 1 shop, 2 goods) live here; the default shop is also the user's "mrdp".
 */
class Shops {

    private final Store st;
    private final List<JsonObject> favourites = new ArrayList<>();
    private int nextScid = 1;

    private Shops(Store st) {
        this.st = st;
    }

    static void register(ShopServer s, Store st) {
        Shops h = new Shops(st);
        s.post("/app/sp/all_search", Empty.LIST, r -> st.seed.getAsJsonObject("searchTags").get(r.f("sslx").equals("1") ? "1" : "0"));
        s.postHeadBody("/app/sp/goods_search", Empty.LIST, h::searchGoods);
        s.post("/appOrgCtl/orgs_search", Empty.LIST, h::searchShops);
        s.post("/appOrgCtl/org_detail", Empty.OBJECT, h::shopDetail);
        s.post("/app/sp/querySpzlByZljb4", Empty.LIST, h::shopCategories);
        s.post("/app/sp/spzl_goods", Empty.LIST, h::categoryGoods);
        s.post("/appGwcCtl/getGwcDpsl", Empty.OBJECT, h::cartCount);
        s.post("/app/sp/sp_detail", Empty.OBJECT, h::goodsDetail);
        s.post("/appGwcCtl/getDiscountPrice", Empty.OBJECT, h::specPrice);
        s.post("/app/scCtl/addSc", Empty.OBJECT, h::addFavourite);
        s.post("/app/scCtl/sclist", Empty.LIST, h::favourites);
        s.post("/app/scCtl/delSc", Empty.OBJECT, h::deleteFavourite);
        s.post("/app/scCtl/setMrdp", Empty.STRING, h::setDefaultShop);
    }

    // ---- search ----

    /** Goods on sale by name or category word, category, shop and barcode; sorted 0 overall, 1 sales, 2 price, 3 distance. */
    private JsonElement searchGoods(Req r) {
        String word = r.f("spmc"), level = r.f("zljb"), code = r.f("zldm"), orgid = r.f("orgid"), txm = r.f("txm");
        String[] levels = {"", "zldm_one", "zldm_two", "zldm_three", "zldm_four"};
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : st.goodsOnSale()) {
            if (!word.isEmpty() && !matches(g, word)) continue;
            if (!code.isEmpty() && level.matches("[1-4]") && !code.equals(Store.str(g, levels[Integer.parseInt(level)]))) continue;
            if (!orgid.isEmpty() && !orgid.equals(Store.str(g, "orgid"))) continue;
            if (!txm.isEmpty() && !txm.equals(Store.str(g, "txm"))) continue;
            list.add(goodsRow(g, r.dbl("lat"), r.dbl("lon")));
        }
        sort(list, r.f("orderBy"), "spxl", "3");
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
    }

    private static boolean matches(JsonObject g, String word) {
        for (String k : new String[]{"spmc", "zlmc_one", "zlmc_two", "zlmc_three", "zlmc_four"}) {
            if (Store.str(g, k).contains(word)) return true;
        }
        return false;
    }

    /** Open shops by name; sorted 0 overall, 1 orders, 2 distance. */
    private JsonElement searchShops(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : st.openShops()) {
            if (Store.str(s, "dpmc").contains(r.f("dpmc"))) list.add(shopRow(s, r.dbl("lat"), r.dbl("lon")));
        }
        sort(list, r.f("orderBy"), "ddsl", "2");
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
    }

    private static void sort(List<JsonObject> list, String orderBy, String sales, String distance) {
        if (orderBy.equals("1")) list.sort(Comparator.comparingDouble((JsonObject o) -> -Store.num(o, sales)));
        if (orderBy.equals("2") && sales.equals("spxl")) list.sort(Comparator.comparingDouble((JsonObject o) -> Store.num(o, "spdj")));
        if (orderBy.equals(distance)) list.sort(Comparator.comparingDouble((JsonObject o) -> Store.num(o, "distance")));
    }

    // ---- the shop page ----

    private JsonObject openShop(String orgid) {
        JsonObject shop = st.shop(orgid);
        if (shop == null || !"3".equals(Store.str(shop, "shzt"))) throw new Fail("01", "店铺不存在");
        return shop;
    }

    /** The shop with its distance, favourite flag, recommended goods and newest goods. */
    private JsonElement shopDetail(Req r) {
        JsonObject shop = shopRow(openShop(r.f("orgid")), r.dbl("lat"), r.dbl("lon"));
        shop.addProperty("if_sc", favourite(r, "1", Store.str(shop, "orgid")) == null ? "0" : "1");
        List<JsonObject> commend = new ArrayList<>(), fresh = new ArrayList<>();
        for (JsonObject g : shopGoods(Store.str(shop, "orgid"))) {
            if ("1".equals(Store.str(g, "if_tj"))) commend.add(g);
            fresh.add(g);
        }
        fresh.sort(Comparator.comparing((JsonObject g) -> Store.str(g, "create_time")).reversed());
        shop.add("commendSpList", spRows(Store.page(commend, 1, 6)));
        shop.add("newSpList", spRows(Store.page(fresh, 1, 6)));
        return shop;
    }

    private List<JsonObject> shopGoods(String orgid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : st.goodsOnSale()) if (orgid.equals(Store.str(g, "orgid"))) list.add(g);
        return list;
    }

    /** The level-4 categories the shop's goods on sale belong to. */
    private JsonElement shopCategories(Req r) {
        Map<String, JsonObject> byCode = new LinkedHashMap<>();
        for (JsonObject g : shopGoods(openShop(r.f("orgid")).get("orgid").getAsString())) {
            String code = Store.str(g, "zldm_four");
            if (code.isEmpty() || byCode.containsKey(code)) continue;
            JsonObject c = new JsonObject();
            c.addProperty("zldm", code);
            c.addProperty("zlmc", Store.str(g, "zlmc_four"));
            c.addProperty("zljb", "4");
            c.addProperty("orgid", Store.str(g, "orgid"));
            byCode.put(code, c);
        }
        return Store.array(new ArrayList<>(byCode.values()));
    }

    /** The shop's goods of a level-4 category, or its discounted goods when no category is given. */
    private JsonElement categoryGoods(Req r) {
        String code = r.f("zldm");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : shopGoods(openShop(r.f("orgid")).get("orgid").getAsString())) {
            if (code.isEmpty() ? discount(Store.str(g, "dpspid")) != null : code.equals(Store.str(g, "zldm_four"))) list.add(g);
        }
        if (r.f("orderBy").equals("1")) list.sort(Comparator.comparingDouble((JsonObject g) -> -Store.num(g, "spxl")));
        return spRows(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 10)));
    }

    /** The caller's cart for this shop: pieces, sum and what is missing to the shop's minimum order. */
    private JsonElement cartCount(Req r) {
        JsonObject u = Accounts.me(st, r);
        JsonObject shop = openShop(r.f("orgid"));
        List<JsonObject> lines = st.carts.get(Store.str(u, "userid"));
        double count = 0, sum = 0;
        for (JsonObject line : lines == null ? new ArrayList<JsonObject>() : lines) {
            if (!Store.str(line, "orgid").equals(Store.str(shop, "orgid"))) continue;
            count += Store.num(line, "sl");
            sum += Store.num(line, "spdj") * Store.num(line, "sl");
        }
        JsonObject b = new JsonObject();
        b.addProperty("gwcSpSl", String.valueOf((int) count));
        b.addProperty("gwcSpSum", String.format("%.2f", sum));
        b.addProperty("subQsje", String.format("%.2f", Store.num(shop, "qsje") - sum));
        return b;
    }

    // ---- the goods page ----

    private JsonObject goods(String dpspid) {
        for (JsonObject g : st.goodsOnSale()) if (dpspid.equals(Store.str(g, "dpspid"))) return g;
        throw new Fail("01", "商品不存在或已下架");
    }

    /** Goods with images, details, the shop's services, the shops selling the same item nearest first, and its specs; its price as the cart charges it. */
    private JsonElement goodsDetail(Req r) {
        JsonObject g = goods(r.f("dpspid"));
        double lat = r.dbl("lat"), lon = r.dbl("lon");
        JsonObject b = goodsRow(g, lat, lon);
        b.addProperty("spdj", String.format("%.2f", Orders.offerPrice(Orders.discount(st, Store.str(g, "dpspid"), new ArrayList<>()), Store.num(g, "spdj"))));
        JsonObject shop = st.shop(Store.str(g, "orgid"));
        b.addProperty("qsje", Store.str(shop, "qsje"));
        b.addProperty("if_sc", favourite(r, "2", Store.str(g, "dpspid")) == null ? "0" : "1");
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("tpdz", Store.str(g, "tpdz"));
        images.add(image);
        b.add("tpdzList", g.has("tpdzList") ? g.get("tpdzList") : images);
        b.add("spxqList", g.has("spxqList") ? g.get("spxqList") : new JsonArray());
        JsonArray services = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("shfw")) {
            if (Store.str(e.getAsJsonObject(), "orgid").equals(Store.str(g, "orgid"))) services.add(e);
        }
        b.add("shfwList", services);
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject o : st.goodsOnSale()) {
            if (Store.str(o, "spid").equals(Store.str(g, "spid"))) near.add(shopRow(st.shop(Store.str(o, "orgid")), lat, lon));
        }
        near.sort(Comparator.comparingDouble((JsonObject o) -> Store.num(o, "distance")));
        b.add("goodsNearOrgs", Store.array(near));
        JsonArray groups = new JsonArray();
        for (JsonElement e : specGroups(g)) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            for (JsonElement v : group.getAsJsonArray("sxzList")) {
                JsonObject value = v.getAsJsonObject();
                JsonObject sku = sku(g, Store.str(value, "sxzid"));
                value.addProperty("sxmid", Store.str(group, "sxmid"));
                value.addProperty("sxmc", Store.str(group, "sxmc"));
                value.addProperty("dpspid", Store.str(g, "dpspid"));
                value.addProperty("spmc", Store.str(g, "spmc"));
                value.addProperty("spdj", Store.str(sku, "spdj"));
                value.addProperty("kcsl", (int) Store.num(sku, "kcsl"));
            }
            groups.add(group);
        }
        JsonObject sxMap = new JsonObject();
        sxMap.add("dataList", groups);
        b.add("sxMap", sxMap);
        return b;
    }

    private static JsonArray specGroups(JsonObject g) {
        return g.has("sxList") ? g.getAsJsonArray("sxList") : new JsonArray();
    }

    /**
     * The price and stock of the chosen values: the lowest price and the whole stock of the
     * combinations holding all of them (one combination once every group has a value).
     */
    static JsonObject sku(JsonObject g, String sxzids) {
        List<String> wanted = new ArrayList<>();
        for (String id : sxzids.split(",")) if (!id.trim().isEmpty()) wanted.add(id.trim());
        double price = -1, stock = 0;
        JsonArray skus = g.has("skuList") ? g.getAsJsonArray("skuList") : new JsonArray();
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject();
            if (!Arrays.asList(Store.str(sku, "sxzids").split(",")).containsAll(wanted)) continue;
            price = price < 0 ? Store.num(sku, "spdj") : Math.min(price, Store.num(sku, "spdj"));
            stock += Store.num(sku, "kcsl");
        }
        if (wanted.isEmpty() || price < 0) throw new Fail("01", "该商品没有此规格");
        JsonObject b = new JsonObject();
        b.addProperty("spdj", String.format("%.2f", price));
        b.addProperty("kcsl", String.valueOf((int) stock));
        return b;
    }

    /** The chosen values' price as the cart will charge it: with the special offer's discount where one applies. */
    private JsonElement specPrice(Req r) {
        JsonObject b = sku(goods(r.f("dpspid")), r.f("sxzids"));
        JsonObject d = Orders.discount(st, r.f("dpspid"), Arrays.asList(r.f("sxzids").split(",")));
        b.addProperty("spdj", String.format("%.2f", Orders.offerPrice(d, Store.num(b, "spdj"))));
        return b;
    }

    // ---- favourites ----

    /** The caller's favourite of this kind and id, else null (also for a guest). */
    private JsonObject favourite(Req r, String sclx, String id) {
        Store.Session s = Accounts.session(st, r);
        if (s == null) return null;
        for (JsonObject f : favourites) {
            if (f.get("userid").getAsString().equals(s.userid) && Store.str(f, "sclx").equals(sclx)
                    && Store.str(f, sclx.equals("1") ? "orgid" : "dpspid").equals(id)) return f;
        }
        return null;
    }

    private JsonElement addFavourite(Req r) {
        JsonObject u = Accounts.me(st, r);
        String sclx = r.f("sclx"), id = r.f("id");
        if (!sclx.equals("1") && !sclx.equals("2")) throw new Fail("01", "收藏类型错误");
        if (sclx.equals("1")) openShop(id); else goods(id);
        if (favourite(r, sclx, id) != null) throw new Fail("01", sclx.equals("1") ? "已收藏该店铺" : "已收藏该商品");
        JsonObject f = new JsonObject();
        f.addProperty("scid", "sc" + nextScid++);
        f.addProperty("userid", Store.str(u, "userid"));
        f.addProperty("username", Store.str(u, "username"));
        f.addProperty("sclx", sclx);
        f.addProperty(sclx.equals("1") ? "orgid" : "dpspid", id);
        f.addProperty("fi_mrdp", 0);
        f.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        favourites.add(0, f);
        JsonObject b = new JsonObject();
        b.addProperty("string", "收藏成功");
        return b;
    }

    /** The caller's favourites, newest first: sclx 0 all, 1 shops, 2 goods; with what the rows show. */
    private JsonElement favourites(Req r) {
        JsonObject u = Accounts.me(st, r);
        String sclx = r.f("sclx");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : favourites) {
            if (!f.get("userid").getAsString().equals(Store.str(u, "userid"))) continue;
            if (!sclx.equals("0") && !sclx.isEmpty() && !sclx.equals(Store.str(f, "sclx"))) continue;
            JsonObject row = f.deepCopy();
            if (Store.str(f, "sclx").equals("1")) {
                JsonObject shop = st.shop(Store.str(f, "orgid"));
                JsonObject s = shopRow(shop, r.dbl("lat"), r.dbl("lon"));
                for (String k : new String[]{"dpmc", "dplog", "ddsl", "distance", "dpbh", "qymc"}) row.add(k, s.get(k));
            } else {
                JsonObject g = null;
                for (JsonObject o : st.goods) if (Store.str(o, "dpspid").equals(Store.str(f, "dpspid"))) g = o;
                JsonObject s = goodsRow(g, r.dbl("lat"), r.dbl("lon"));
                for (String k : new String[]{"orgid", "dpmc", "spmc", "spdj", "spxl", "tpdz", "distance"}) row.add(k, s.get(k));
            }
            list.add(row);
        }
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 7)));
    }

    private JsonObject own(Req r) {
        JsonObject u = Accounts.me(st, r);
        for (JsonObject f : favourites) {
            if (Store.str(f, "scid").equals(r.f("scid")) && Store.str(f, "userid").equals(Store.str(u, "userid"))) return f;
        }
        throw new Fail("01", "收藏不存在");
    }

    private JsonElement deleteFavourite(Req r) {
        JsonObject f = own(r);
        favourites.remove(f);
        if (f.get("fi_mrdp").getAsInt() == 1) Accounts.me(st, r).addProperty("mrdp", "");
        JsonObject b = new JsonObject();
        b.addProperty("string", "取消成功");
        return b;
    }

    /** ifdfdp "1" makes this favourite shop the only default, "0" unsets it. */
    private JsonElement setDefaultShop(Req r) {
        JsonObject f = own(r);
        if (!Store.str(f, "sclx").equals("1")) throw new Fail("01", "只能设置店铺为默认店铺");
        JsonObject u = Accounts.me(st, r);
        if (r.f("ifdfdp").equals("1")) {
            for (JsonObject o : favourites) if (o.get("userid").equals(f.get("userid"))) o.addProperty("fi_mrdp", 0);
            f.addProperty("fi_mrdp", 1);
            u.addProperty("mrdp", Store.str(f, "orgid"));
        } else {
            f.addProperty("fi_mrdp", 0);
            if (Store.str(u, "mrdp").equals(Store.str(f, "orgid"))) u.addProperty("mrdp", "");
        }
        return new JsonPrimitive("设置成功");
    }

    // ---- rows ----

    private JsonObject discount(String dpspid) {
        for (JsonElement e : st.seed.getAsJsonArray("discounts")) {
            if (Store.str(e.getAsJsonObject(), "dpspid").equals(dpspid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Goods as the shop page lists them (ShopFenleiBean): with their discount and attribute groups. */
    private JsonArray spRows(List<JsonObject> goods) {
        JsonArray a = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"dpspid", "spmc", "spdj", "tpdz", "spxl"}) row.add(k, g.get(k));
            JsonObject d = discount(Store.str(g, "dpspid"));
            row.addProperty("discount", d == null ? "" : Store.str(d, "discount"));
            row.addProperty("zkid", d == null ? "" : Store.str(d, "zkid"));
            JsonArray groups = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement e : specGroups(g)) {
                JsonObject group = e.getAsJsonObject(), x = new JsonObject();
                x.addProperty("dpspid", Store.str(g, "dpspid"));
                x.addProperty("sxmid", Store.str(group, "sxmid"));
                x.addProperty("sxmc", Store.str(group, "sxmc"));
                JsonArray values = new JsonArray();
                for (JsonElement v : group.getAsJsonArray("sxzList")) {
                    JsonObject value = v.getAsJsonObject().deepCopy();
                    value.addProperty("sxmid", Store.str(group, "sxmid"));
                    value.addProperty("kcsl", (int) Store.num(sku(g, Store.str(value, "sxzid")), "kcsl"));
                    values.add(value);
                    names.add(Store.str(value, "sxzmc"));
                }
                x.add("sxzArray", values);
                groups.add(x);
            }
            row.addProperty("sxzmcs", String.join(",", names));
            row.add("xssxList", groups);
            a.add(row);
        }
        return a;
    }

    private JsonObject shopRow(JsonObject s, double lat, double lon) {
        JsonObject row = s.deepCopy();
        row.addProperty("distance", String.format("%.2f", Store.km(lat, lon, Store.num(s, "org_lat"), Store.num(s, "org_lon"))));
        return row;
    }

    private JsonObject goodsRow(JsonObject g, double lat, double lon) {
        JsonObject shop = st.shop(Store.str(g, "orgid"));
        JsonObject row = Store.without(g, "sxList", "skuList");
        row.addProperty("dpmc", Store.str(shop, "dpmc"));
        row.addProperty("distance", String.format("%.2f", Store.km(lat, lon, Store.num(shop, "org_lat"), Store.num(shop, "org_lon"))));
        return row;
    }
}
