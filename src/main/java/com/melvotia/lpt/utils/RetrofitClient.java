/*
 * Builds one ShopApi lazily, along with the OkHttpClient beneath it, each under the class lock.
 * Every request passes an interceptor that may move shop.example requests to another origin, read
 * from a system property at call time. Response cookies go into a jar kept in a LinkedHashMap and
 * mirrored to SharedPreferences. When the client is built, the jar reloads the stored cookies and
 * drops expired or undecodable ones. On each request it prunes expired entries and returns the
 * cookies that match the URL.
 */
package com.melvotia.lpt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.melvotia.lpt.MyApplication;
import com.melvotia.lpt.base.SerializableHttpCookie;
import com.melvotia.lpt.data.api.ShopApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one ShopApi of the app (Retrofit + Gson + RxJava2) on a shared OkHttpClient whose cookies
 * (the login session) are kept in SharedPreferences.
 * <p>
 * ShopApi's URLs are absolute on http://shop.example/. Setting the Java system property
 * "lpt.server" (e.g. http://127.0.0.1:8080/) sends every request for shop.example to that
 * scheme/host/port instead.
 */
public class RetrofitClient {

    /**
     * Retrofit requires the base URL to end in "/". UrlUtils also prefixes relative paths with
     * this value.
     */
    public static final String BASE_URL = "http://shop.example/";
    /** System property naming the server that replaces shop.example. */
    public static final String SERVER_PROPERTY = "lpt.server";

    /**
     * Both are built on first use and then reused. The synchronized getters guard their null
     * checks.
     */
    private static OkHttpClient client;
    private static ShopApi api;

    public static synchronized ShopApi getApiService() {
        if (api == null) {
            // The API is built on the shared client, so API calls get the same interceptor and
            // cookie jar as every other user of getClient.
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ShopApi.class);
        }
        return api;
    }

    /**
     * The shared client, also used by ImageLoader.
     */
    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        // As an application interceptor, it sees each call's request once, before
                        // OkHttp follows any redirects.
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl url = toServer(request.url());
                            // A reference comparison works here because toServer and moveTo return
                            // the same HttpUrl object when nothing changes. Only a moved URL leads
                            // to a rebuilt request.
                            if (url != request.url()) {
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .cookieJar(new PersistentCookieJar())
                    .build();
        }
        return client;
    }

    /**
     * Moves a shop.example URL to the server named by "lpt.server", when that property is set.
     */
    static HttpUrl toServer(HttpUrl url) {
        // Only the exact host of BASE_URL is moved; subdomains and other hosts pass through
        // untouched.
        if (!HttpUrl.get(BASE_URL).host().equals(url.host())) {
            return url;
        }
        // The property is read on every request, so setting or clearing it takes effect without
        // rebuilding the client.
        return moveTo(url, System.getProperty(SERVER_PROPERTY));
    }

    /**
     * Gives url the scheme, host and port of origin; unchanged if origin is empty or not a URL.
     */
    static HttpUrl moveTo(HttpUrl url, String origin) {
        if (TextUtils.isEmpty(origin)) {
            return url;
        }
        // parse returns null for text that is not an http or https URL, such as a host:port with
        // no scheme.
        HttpUrl target = HttpUrl.parse(origin);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /**
     * Cookies in memory, mirrored to SharedPreferences as serialized SerializableHttpCookie
     * (Base64), so the session survives a restart.
     */
    private static class PersistentCookieJar implements CookieJar {

        private static final String PREFS = "cookies";

        /**
         * Keys have the form name@domain+path, the same keys used in the preferences. A cookie
         * that repeats all three replaces the old one.
         */
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        /**
         * This runs once, when getClient first builds the client. Without an application context
         * nothing is restored.
         */
        PersistentCookieJar() {
            SharedPreferences prefs = prefs();
            if (prefs == null) return;
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                // String.valueOf turns a non-string entry into text. If that text fails to decode,
                // the entry is removed like an expired one.
                Cookie cookie = decode(String.valueOf(entry.getValue()));
                if (cookie != null && !expired(cookie)) {
                    cookies.put(entry.getKey(), cookie);
                } else {
                    prefs.edit().remove(entry.getKey()).apply();
                }
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            SharedPreferences prefs = prefs();
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            for (Cookie cookie : list) {
                String key = cookie.name() + "@" + cookie.domain() + cookie.path();
                // A cookie that arrives already expired deletes the stored cookie with the same
                // key, in memory and on disk.
                if (expired(cookie)) {
                    cookies.remove(key);
                    if (editor != null) editor.remove(key);
                } else {
                    cookies.put(key, cookie);
                    if (editor != null) editor.putString(key, encode(cookie));
                }
            }
            // A single apply covers the whole batch. Without a context, cookies live only in
            // memory.
            if (editor != null) editor.apply();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            // An explicit iterator lets expired entries be removed during the scan without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Cookie> entry = it.next();
                Cookie cookie = entry.getValue();
                if (expired(cookie)) {
                    it.remove();
                    SharedPreferences prefs = prefs();
                    if (prefs != null) prefs.edit().remove(entry.getKey()).apply();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        private static boolean expired(Cookie cookie) {
            // Session cookies have no expiry, so they never count as expired here. They stay until
            // a response replaces or deletes them.
            return cookie.persistent() && cookie.expiresAt() < System.currentTimeMillis();
        }

        private static SharedPreferences prefs() {
            Context context = MyApplication.appContext;
            // A null appContext yields null, and every caller then skips persistence.
            return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        private static String encode(Cookie cookie) {
            HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
            httpCookie.setDomain(cookie.domain());
            httpCookie.setPath(cookie.path());
            httpCookie.setSecure(cookie.secure());
            // -1 marks a session cookie; it is kept too, as it carries the login session.
            httpCookie.setMaxAge(cookie.persistent()
                    ? Math.max(0, (cookie.expiresAt() - System.currentTimeMillis()) / 1000) : -1);
            // The HttpCookie is wrapped in SerializableHttpCookie for ObjectOutputStream. NO_WRAP
            // keeps the Base64 text on one line for a preference string.
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(new SerializableHttpCookie(httpCookie));
                out.close();
                return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                return "";
            }
        }

        private static Cookie decode(String text) {
            try {
                // Reverses encode: Base64 text, then the serialized wrapper, then the HttpCookie,
                // then an OkHttp Cookie.
                ObjectInputStream in = new ObjectInputStream(
                        new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
                HttpCookie httpCookie = ((SerializableHttpCookie) in.readObject()).getCookie();
                in.close();
                Cookie.Builder builder = new Cookie.Builder()
                        .name(httpCookie.getName())
                        .value(httpCookie.getValue())
                        .domain(httpCookie.getDomain())
                        .path(httpCookie.getPath());
                // The stored max age counts from the moment of decoding. A cookie saved with 90 s
                // left expires 90 s after it is restored. A max age of -1 leaves it a session
                // cookie.
                if (httpCookie.getMaxAge() >= 0) {
                    builder.expiresAt(System.currentTimeMillis() + httpCookie.getMaxAge() * 1000);
                }
                if (httpCookie.getSecure()) {
                    builder.secure();
                }
                return builder.build();
            } catch (Exception e) {
                // Any failure gives null: bad Base64, the wrong class, or fields the Cookie
                // builder rejects. The constructor then deletes that entry.
                return null;
            }
        }
    }
}
