// Stand-in for the shop backend (http://shop.example and the banner host): a small working server for tests and runs.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the app's endpoints under ShopApi's own paths, the images named in the seed, and the
 * test-only GET /test/sms?phone=... (the last SMS code sent to a phone; the app never calls it).
 * State is in memory and starts from the seed file (stubs/server/seed.json, or the path in the
 * system property "lpt.seed"). Requests are handled one at a time on the server's thread.
 */
public class ShopServer {

    /** What the app decodes when there is nothing to send: the body is never null. */
    enum Empty { LIST, OBJECT, STRING }

    /** A refusal: a non-zero returnCode and its message, with a body where the app reads one. */
    static class Fail extends RuntimeException {
        final String code;
        final JsonElement body;

        Fail(String code, String msg) {
            this(code, msg, null);
        }

        Fail(String code, String msg, JsonElement body) {
            super(msg);
            this.code = code;
            this.body = body;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    private static class Route {
        final boolean headBody;
        final Empty empty;
        final Handler handler;

        Route(boolean headBody, Empty empty, Handler handler) {
            this.headBody = headBody;
            this.empty = empty;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private ShopServer(int port, Store store) throws IOException {
        this.store = store;
        Accounts.register(this, store);
        Browse.register(this, store);
        Catalog.register(this, store);
        Orders.register(this, store);
        Mine.register(this, store);
        Shops.register(this, store);
        AfterSales.register(this, store);
        Seller.register(this, store);
        SellerOrders.register(this, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the port (0 = any free one) with a fresh state from the seed. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port, new Store(System.getProperty("lpt.seed", Store.DEFAULT_SEED)));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop stand-in server at http://127.0.0.1:" + s.port() + "/");
    }

    /** An endpoint answering {"returnCode","returnMsg","body"} (SimpleResponse). */
    void post(String path, Empty empty, Handler h) {
        routes.put(path, new Route(false, empty, h));
    }

    /** An endpoint answering {"returnData":{"head":{"code","msg"},"body"}} (SimpleNotBodyResponse). */
    void postHeadBody(String path, Empty empty, Handler h) {
        routes.put(path, new Route(true, empty, h));
    }

    /** An endpoint answering its body bare, with no envelope (e.g. CheckBaseCodeBean). */
    void postBare(String path, Handler h) {
        routes.put(path, new Route(false, null, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Route route = routes.get(r.path);
            if (route != null && "POST".equals(r.method)) {
                send(ex, r, 200, "application/json;charset=UTF-8", GSON.toJson(answer(route, r)).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(r.method) && r.path.equals("/test/sms") && store.lastCode(r.f("phone")) != null) {
                send(ex, r, 200, "text/plain;charset=UTF-8", store.lastCode(r.f("phone")).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(r.method) && store.uploads.containsKey(r.path.substring(1))) {
                send(ex, r, 200, "image/jpeg", store.uploads.get(r.path.substring(1)));
            } else if ("GET".equals(r.method) && store.image(r.path) != null) {
                JsonObject img = store.image(r.path);
                send(ex, r, 200, "image/png", Png.solid(img.has("width") ? img.get("width").getAsInt() : 120,
                        img.has("height") ? img.get("height").getAsInt() : 120, Integer.parseInt(Store.str(img, "color"), 16)));
            } else {
                send(ex, r, route == null ? 404 : 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonElement answer(Route route, Req r) {
        if (route.empty == null) return route.handler.handle(r);
        String code = "00", msg = "成功";
        JsonElement body;
        try {
            body = route.handler.handle(r);
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            body = f.body;
        }
        if (body == null || body.isJsonNull()) {
            body = route.empty == Empty.LIST ? new JsonArray() : route.empty == Empty.OBJECT ? new JsonObject() : new JsonPrimitive("");
        }
        JsonObject out = new JsonObject();
        if (route.headBody) {
            JsonObject head = new JsonObject();
            head.addProperty("code", code);
            head.addProperty("msg", msg);
            JsonObject data = new JsonObject();
            data.add("head", head);
            data.add("body", body);
            out.add("returnData", data);
        } else {
            out.addProperty("returnCode", code);
            out.addProperty("returnMsg", msg);
            out.add("body", body);
        }
        return out;
    }

    private static void send(HttpExchange ex, Req r, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
