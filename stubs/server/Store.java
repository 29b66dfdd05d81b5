// Stand-in for the shop backend: its in-memory state (users, sessions, SMS codes, shops, goods...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Starts from the seed file and lives only as long as the server. Users, shops, goods and messages
 * are kept as JSON objects whose fields are the ones the app's models read.
 */
class Store {
    static final String DEFAULT_SEED = "stubs/server/seed.json";

    static class Session {
        final String token;
        final String userid;
        final long loginDatetime;
        long lastSeen;

        Session(String token, String userid) {
            this.token = token;
            this.userid = userid;
            this.loginDatetime = System.currentTimeMillis();
            this.lastSeen = loginDatetime;
        }
    }

    private static class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> shops = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** Uploaded files by path (no leading slash), served as they came. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Shop category nodes (dpzlid, orgid, zldm, sjzldm, zlmc, zljb, px, zt), taken from the platform's "categories". */
    final List<JsonObject> shopCategories = new ArrayList<>();
    /** The platform goods library (spk). */
    final List<JsonObject> spk = new ArrayList<>();
    /** Cart lines by userid. */
    final Map<String, List<JsonObject>> carts = new HashMap<>();
    /** Delivery addresses by userid; buy-now lines (not in the cart) by userid. */
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    final Map<String, List<JsonObject>> buyNow = new HashMap<>();
    /** Orders (one per shop, zddid = the checkout's main id), payments asked for, grab orders. */
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> payments = new ArrayList<>();
    final List<JsonObject> grabOrders = new ArrayList<>();
    /** Order comments, complaint threads, return applications and appeals (AfterSales). */
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final List<JsonObject> returns = new ArrayList<>();
    final List<JsonObject> appeals = new ArrayList<>();
    private int nextId = 1;
    private final Map<String, Session> sessions = new HashMap<>();
    /** SMS codes by phone number. */
    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long sessionMillis;
    private final long codeMillis;
    private int nextUser = 1000;

    Store(String seedPath) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        sessionMillis = seed.get("sessionTimeoutMinutes").getAsLong() * 60000L;
        codeMillis = seed.get("smsCodeMinutes").getAsLong() * 60000L;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            // The seed writes passwords in clear; they are kept in the form the app sends.
            String plain = str(u, "password");
            u.addProperty("password", plain.isEmpty() ? "" : Passwords.encrypt(plain));
            users.add(u);
        }
        addAll(shops, "shops");
        addAll(goods, "goods");
        addAll(messages, "messages");
        addAll(shopCategories, "shopCategories");
        addAll(spk, "spk");
    }

    private void addAll(List<JsonObject> to, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) to.add(e.getAsJsonObject().deepCopy());
    }

    // ---- users ----

    JsonObject user(String userid) {
        for (JsonObject u : users) if (userid.equals(str(u, "userid"))) return u;
        return null;
    }

    /** The user whose username or phone is the given account name. */
    JsonObject userByAccount(String account) {
        if (account.isEmpty()) return null;
        for (JsonObject u : users) if (account.equals(str(u, "username"))) return u;
        for (JsonObject u : users) if (account.equals(str(u, "phone"))) return u;
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    /** A plain buyer signed up by phone; the username is the phone and there is no password yet. */
    JsonObject createUser(String phone, String tgOrgid, String tgrgh) {
        String id;
        do {
            id = "u" + nextUser++;
        } while (user(id) != null);
        JsonObject u = new JsonObject();
        u.addProperty("userid", id);
        u.addProperty("username", phone);
        u.addProperty("phone", phone);
        u.addProperty("password", "");
        u.addProperty("mailbox", "");
        for (String flag : new String[]{"if_agent", "if_management", "if_retailer", "if_wholesaler", "isOwner", "isFbsp"}) {
            u.addProperty(flag, "0");
        }
        u.addProperty("acount", "0.00");
        u.addProperty("freezecnt", "0.00");
        u.addProperty("status", 1);
        u.addProperty("tg_orgid", tgOrgid);
        u.addProperty("tgrgh", tgrgh);
        u.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        users.add(u);
        return u;
    }

    // ---- sessions ----

    Session login(String userid) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), userid);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session with this token, touched; null if unknown or timed out. */
    Session session(String token) {
        if (token == null || token.isEmpty()) return null;
        Session s = sessions.get(token);
        if (s == null) return null;
        long now = System.currentTimeMillis();
        if (now - s.lastSeen > sessionMillis) {
            sessions.remove(token);
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    /** A live session of this user other than the one given. */
    Session otherSession(String userid, Session except) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s != except && s.userid.equals(userid) && session(s.token) != null) return s;
        }
        return null;
    }

    boolean logout(String token) {
        return sessions.remove(token) != null;
    }

    // ---- SMS gateway ----

    /** Makes a new 6-digit code for the phone, replacing any earlier one. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + codeMillis));
        return code;
    }

    /** The code last sent to the phone, while it is valid (test-only look-up). */
    String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.code;
    }

    /** Null when the code is the valid one last sent to the phone, else the reason to refuse. */
    String codeProblem(String phone, String code) {
        Code c = codes.get(phone);
        if (code.isEmpty()) return "请输入验证码";
        if (c == null) return "请先获取验证码";
        if (c.expires < System.currentTimeMillis()) return "验证码已过期，请重新获取";
        if (!c.code.equals(code)) return "验证码错误";
        return null;
    }

    /** A code serves once. */
    void useUp(String phone) {
        codes.remove(phone);
    }

    // ---- shops and goods ----

    JsonObject shop(String orgid) {
        for (JsonObject s : shops) if (orgid.equals(str(s, "orgid"))) return s;
        return null;
    }

    /** Shops that passed the audit, the only ones buyers see. */
    List<JsonObject> openShops() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : shops) if ("3".equals(str(s, "shzt"))) list.add(s);
        return list;
    }

    /** Goods on the shelf of a shop buyers see. */
    List<JsonObject> goodsOnSale() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject s = shop(str(g, "orgid"));
            if ("1".equals(str(g, "if_sj")) && s != null && "3".equals(str(s, "shzt"))) list.add(g);
        }
        return list;
    }

    JsonObject image(String path) {
        JsonObject images = seed.getAsJsonObject("images");
        while (path.startsWith("/")) path = path.substring(1);
        return images.has(path) ? images.getAsJsonObject(path) : null;
    }

    /** A new id with the prefix, unique in this server's life. */
    String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** The user's list under the key of one of the per-user maps, made when first asked for. */
    static List<JsonObject> of(Map<String, List<JsonObject>> map, String userid) {
        return map.computeIfAbsent(userid, k -> new ArrayList<>());
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Page pageNo (from 1) of size pageSize. */
    static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (pageSize <= 0 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** A copy without the listed keys. */
    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }
}
