package com.melvotia.lpt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvotia.lpt.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images into ImageViews. URLs are fetched with RetrofitClient's OkHttpClient off the main
 * thread, decoded with BitmapFactory and set on the main thread; resource ids and files are set
 * directly. A null or empty URL shows the placeholder, or clears the view.
 * <p>
 * Images of the fixed image host http://203.0.113.10:8080 are fetched from the Java system
 * property "lpt.image.host" when it is set; shop.example URLs follow "lpt.server" (see
 * RetrofitClient).
 */
public class ImageLoader {

    private static final String IMAGE_HOST = "http://203.0.113.10:8080/";
    /** System property naming the server that replaces IMAGE_HOST. */
    public static final String IMAGE_HOST_PROPERTY = "lpt.image.host";

    /**
     * At most three downloads run at once; further loads wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(Context context, String url, ImageView view) {
        fetchInto(view, url, 0);
    }

    public static void load(Context context, String url, ImageView view, int placeholderRes) {
        fetchInto(view, url, placeholderRes);
    }

    public static void load(Context context, int resId, ImageView view) {
        // Clearing the tag makes any pending URL load for this view ignore its answer, so it
        // cannot overwrite this image.
        view.setTag(R.id.image_loader_url, null);
        view.setImageResource(resId);
    }

    public static void load(Context context, File file, ImageView view) {
        view.setTag(R.id.image_loader_url, null);
        // The file is decoded on the calling thread at full size. A null or undecodable file
        // clears the view.
        view.setImageBitmap(file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    private static void fetchInto(final ImageView view, String url, int placeholderRes) {
        // The view is reset before the fetch starts, so a reused view never shows its previous
        // image while it waits.
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        } else {
            view.setImageDrawable(null);
        }
        // An empty or unparseable URL leaves the placeholder in place.
        final HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : toHttpUrl(url);
        // The tag marks what the view waits for, so a reused view ignores an older answer.
        view.setTag(R.id.image_loader_url, httpUrl);
        if (httpUrl == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(httpUrl);
                // A failed fetch or decode keeps the placeholder, and there is no retry.
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // HttpUrl equality compares the full URL text. If the view has since been
                        // asked for the same URL again, it still accepts this bitmap.
                        if (httpUrl.equals(view.getTag(R.id.image_loader_url))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(HttpUrl url) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response on every path, and any exception yields null.
        try (Response response = RetrofitClient.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // The whole body is held in memory and decoded without downscaling.
            byte[] bytes = body.bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The URL to fetch: relative paths are made full (UrlUtils) and the fixed hosts are mapped to
     * their configured servers. Null if it is no usable URL.
     */
    static HttpUrl toHttpUrl(String url) {
        // An absolute URL is parsed first; only if that fails is it treated as a path relative to
        // the server.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            httpUrl = HttpUrl.parse(UrlUtils.getFullUrl(url));
        }
        if (httpUrl == null) {
            return null;
        }
        HttpUrl imageHost = HttpUrl.get(IMAGE_HOST);
        // Host and port must both match. A URL on the same host without a port gets the default
        // 80, so it is not mapped.
        if (imageHost.host().equals(httpUrl.host()) && imageHost.port() == httpUrl.port()) {
            return RetrofitClient.moveTo(httpUrl, System.getProperty(IMAGE_HOST_PROPERTY));
        }
        return RetrofitClient.toServer(httpUrl);
    }
}
