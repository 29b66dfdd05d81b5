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
