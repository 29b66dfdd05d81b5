// Stand-in for the shop backend: browsing beyond the home page (more hot goods and shops, the goods-category tree).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer.Empty;

class Catalog {

    static void register(ShopServer s, Store st) {
        s.post("/app/sp/getMoreRxsp", Empty.LIST, r -> Store.array(Store.page(hotGoods(st, r), r.num("pageNo", 1), r.num("pageSize", 10))));
        s.post("/app/index/hotShopIndex", Empty.LIST, r -> Store.array(Store.page(hotShops(st, r), r.num("pageNo", 1), r.num("pageSize", 10))));
        s.post("/app/index/allCategories", Empty.LIST, r -> categories(st));
    }

    /** Goods on sale, best selling first, with their shop's distance from the caller. */
    private static List<JsonObject> hotGoods(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : st.goodsOnSale()) list.add(Browse.goodsRow(st, g, r.dbl("lat"), r.dbl("lon")));
        list.sort(Comparator.comparingDouble((JsonObject g) -> -Store.num(g, "spxl")));
        return list;
    }

    /** Open shops, most orders first, with their distance from the caller. */
    private static List<JsonObject> hotShops(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : st.openShops()) list.add(Browse.shopRow(s, r.dbl("lat"), r.dbl("lon")));
        list.sort(Comparator.comparingDouble((JsonObject s) -> -Store.num(s, "ddsl")));
        return list;
    }

    /** The seed's flat category list as a tree: roots (no parent) with childList at each level, by px. */
    private static JsonElement categories(Store st) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("categories")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingDouble((JsonObject c) -> Store.num(c, "px")));
        Map<String, JsonObject> byCode = new LinkedHashMap<>();
        for (JsonObject c : all) {
            JsonObject node = c.deepCopy();
            node.add("childList", new JsonArray());
            byCode.put(Store.str(c, "zldm"), node);
        }
        JsonArray roots = new JsonArray();
        for (JsonObject node : byCode.values()) {
            JsonObject parent = byCode.get(Store.str(node, "sjzldm"));
            if (parent == null) roots.add(node);
            else parent.getAsJsonArray("childList").add(node);
        }
        return roots;
    }
}
