// Stand-in for the shop backend: what the start screens read (home page, nearby shops, messages, my shop, version).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer.Empty;

class Browse {

    static void register(ShopServer s, Store st) {
        s.post("/app/index", Empty.OBJECT, r -> index(st, r));
        s.post("/appOrgCtl/near_org", Empty.LIST, r -> Store.array(Store.page(near(st, r), 1, 20)));
        s.post("/appOrgCtl/getMrdp", Empty.STRING, r -> new JsonPrimitive(Store.str(Accounts.me(st, r), "mrdp")));
        s.post("/appOrgCtl/orgInfo", Empty.OBJECT, r -> orgInfo(st, r));
        s.post("/appXxCtl/xxIndex", Empty.LIST, r -> news(st, r));
        s.post("/app/version", Empty.OBJECT, r -> version(st, r));
    }

    /** Hot goods by sales, hot shops by orders, nearby shops by distance, and the shop count. */
    private static JsonElement index(Store st, Req r) {
        double lat = r.dbl("lat"), lon = r.dbl("lon");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : st.goodsOnSale()) goods.add(goodsRow(st, g, lat, lon));
        goods.sort(Comparator.comparingDouble((JsonObject g) -> -Store.num(g, "spxl")));
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject s : st.openShops()) hot.add(shopRow(s, lat, lon));
        hot.sort(Comparator.comparingDouble((JsonObject s) -> -Store.num(s, "ddsl")));
        JsonObject body = new JsonObject();
        body.addProperty("retailerAmount", String.valueOf(st.openShops().size()));
        body.add("commendSpList", Store.array(Store.page(goods, 1, 10)));
        body.add("hotOrgList", Store.array(Store.page(hot, 1, 6)));
        body.add("nearOrgList", Store.array(Store.page(near(st, r), 1, 10)));
        return body;
    }

    private static List<JsonObject> near(Store st, Req r) {
        double lat = r.dbl("lat"), lon = r.dbl("lon");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : st.openShops()) list.add(shopRow(s, lat, lon));
        list.sort(Comparator.comparingDouble((JsonObject s) -> Store.num(s, "distance")));
        return list;
    }

    /** A shop as the lists show it, with its distance in km from the caller. */
    static JsonObject shopRow(JsonObject s, double lat, double lon) {
        JsonObject row = s.deepCopy();
        row.addProperty("distance", String.format("%.2f", Store.km(lat, lon, Store.num(s, "org_lat"), Store.num(s, "org_lon"))));
        return row;
    }

    static JsonObject goodsRow(Store st, JsonObject g, double lat, double lon) {
        JsonObject shop = st.shop(Store.str(g, "orgid"));
        JsonObject row = g.deepCopy();
        row.addProperty("dpmc", Store.str(shop, "dpmc"));
        row.addProperty("distance", String.format("%.2f", Store.km(lat, lon, Store.num(shop, "org_lat"), Store.num(shop, "org_lon"))));
        return row;
    }

    /** The caller's own shop (applied for or approved); an empty one for a buyer (the order details screen still asks). */
    private static JsonElement orgInfo(Store st, Req r) {
        JsonObject u = Accounts.me(st, r);
        String orgid = Store.str(u, "orgid").isEmpty() ? Store.str(u, "organizationid") : Store.str(u, "orgid");
        JsonObject shop = orgid.isEmpty() ? null : st.shop(orgid);
        return shop == null ? new JsonObject() : shop;
    }

    /** Top-level messages of the threads where the caller is a party (sent to him, by him, or to everyone), newest first. */
    private static JsonElement news(Store st, Req r) {
        Store.Session s = Accounts.session(st, r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.messages) {
            if (Store.str(m, "sj_xxid").isEmpty() && Mine.isParty(m, s == null ? "" : s.userid)) list.add(m);
        }
        list.sort(Comparator.comparingDouble((JsonObject m) -> -Store.num(m, "fbsj")));
        return Store.array(Store.page(list, r.num("pageNo", 1), r.num("pageSize", 10)));
    }

    private static JsonElement version(Store st, Req r) {
        for (JsonElement v : st.seed.getAsJsonArray("versions")) {
            if (r.f("type").equals(Store.str(v.getAsJsonObject(), "type"))) return v;
        }
        return null;
    }
}
