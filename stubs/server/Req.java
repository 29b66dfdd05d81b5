// Stand-in for the shop backend: one request as the handlers see it (path, fields, session cookie).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields come from the query string and from a form or JSON body, whichever ShopApi sends.
 */
class Req {
    static final String COOKIE = "JSESSIONID";

    final String method;
    final String path;
    final Map<String, String> fields = new HashMap<>();
    /** The JSON body of @Body requests, else null. */
    JsonObject json;
    /** The JSON body when it is an array, else null. */
    JsonArray jsonArray;
    /** The raw body and its Content-Type (multipart uploads read them). */
    final byte[] raw;
    final String type;
    /** The session cookie the caller sent, else null. */
    String cookie;
    /** Set-Cookie values for the reply. */
    final List<String> setCookies = new ArrayList<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery());
        type = ex.getRequestHeaders().getFirst("Content-Type");
        raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body);
        } else if (body.trim().startsWith("{")) {
            json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    fields.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (body.trim().startsWith("[")) {
            jsonArray = JsonParser.parseString(body).getAsJsonArray();
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && COOKIE.equals(kv[0]) && !kv[1].isEmpty()) {
                        cookie = kv[1];
                    }
                }
            }
        }
    }

    /** The field's value, "" when absent. */
    String f(String name) {
        String v = fields.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name, int dflt) {
        try {
            return Integer.parseInt(f(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    double dbl(String name) {
        try {
            return Double.parseDouble(f(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].isEmpty()) continue;
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
