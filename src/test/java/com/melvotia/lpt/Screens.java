package com.melvotia.lpt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvotia.lpt.R;
import com.melvotia.lpt.base.SimpleResponse;
import com.melvotia.lpt.data.api.ShopApi;
import com.melvotia.lpt.data.model.LoginBean;
import com.melvotia.lpt.data.model.User;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.ui.activity.home.HomeActivity;

import com.melvotia.lpt.ui.fragment.home.MineFragment;
import com.melvotia.lpt.ui.fragment.home.ShoppingCarFragment;
import com.melvotia.lpt.utils.EncryptUtils;
import com.melvotia.lpt.utils.NavigationHelper;
import com.melvotia.lpt.utils.Navigator;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support: runs the main looper while the app waits on the network, and reads what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in shop server from its seed on a free port and points the app at it (its settings). */
    public static ShopServer startServer() throws java.io.IOException {
        // Port 0 lets the system pick a free port.
        ShopServer server = ShopServer.start(0);
        // A trailing slash is needed, since url() appends paths to it. RetrofitClient reads this
        // per request, so setting it after the client exists works.
        System.setProperty("lpt.server", "http://127.0.0.1:" + server.port() + "/");
        // No trailing slash here, unlike lpt.server.
        System.setProperty("lpt.image.host", "http://127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Gives the app what a new process starts with where its statics outlive a test: no live activities (Navigator),
     * new cart and Mine tabs (singletons bound to the last test's HomeActivity), the home tab, ButterKnife taking clicks
     * (its re-enabling runnable was queued on the last test's looper).
     */
    public static void clearAppState() throws ReflectiveOperationException {
        // Pops until Navigator reports no current activity.
        while (Navigator.getInstance().getCurrentActivity() != null) {
            Navigator.getInstance().removeActivity(Navigator.getInstance().getCurrentActivity());
        }
        // Fields are found by name through reflection; a renamed field fails here with
        // NoSuchFieldException.
        setStatic(ShoppingCarFragment.class, "instance", null);
        setStatic(MineFragment.class, "instance", null);
        // ButterKnife disables clicks until a runnable posted on the looper re-enables them. That
        // runnable belonged to the last test's looper and will never run, so the flag is set
        // directly.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        NavigationHelper.setCurrentTab(0);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        // Required because the fields are private.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Grants the location permissions and gives the host a known location. */
    public static void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric grants the permissions, so the app's permission checks pass without a
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** Starts, as the system would, the activity that {@code from} asked for last; it must be of the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so each call sees the next one started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs what was posted to the main thread, such as results delivered from network
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so it can still pass on the last
            // round.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the network threads time between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the pay dialog (its choice of ways) and gives its views. */
    public static View payDialog() {
        // A dialog without radio_group does not count, so waiting goes on past any other dialog
        // shown first.
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.radio_group) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Lets the replies still on their way arrive (lists reload on their own), so none reaches the next test; then stops the server. */
    public static void stop(ShopServer server) {
        // Stopping the server while replies are still on their way would let those calls fail
        // during the next test.
        settle();
        server.stop();
    }

    /** Runs the main looper for a third of a second, so that replies already on their way (a list's next page) arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        // waitFor keeps running the looper meanwhile, unlike a plain sleep.
        waitFor("a third of a second", () -> System.currentTimeMillis() > end);
    }

    /** The texts of the shown views under root, one a line, in layout order. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false under a hidden ancestor too, so whole hidden subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and others are trimmed, one per line.
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts the activity's window shows. */
    public static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Runs the main looper until the activity shows the text; a failure tells what it shows and the last toast. */
    public static void waitShown(Activity a, String text) {
        try {
            // Matched with contains, so part of a longer text matches too.
            waitFor("\"" + text + "\"", () -> shown(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + a.getClass().getSimpleName() + ", which shows\n" + shown(a)
                    + "\ntoast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Runs the main looper until the last toast is the text. */
    public static void waitToast(String text) {
        try {
            waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + " but was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The first shown text view under v whose text is this text, or null. */
    public static TextView find(View v, String text) {
        if (!v.isShown()) return null;
        // Matches the exact text, untrimmed, unlike texts(), which trims.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    public static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first shown view under v with the id (hidden fragments keep theirs), or null. */
    public static View byId(View v, int id) {
        // Hidden fragments keep their views and ids, so the shown check picks the visible one.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view of the activity with the id; fails if there is none. */
    public static View view(Activity a, int id) {
        View v = byId(a.getWindow().getDecorView(), id);
        // The message names the id by its resource entry name and lists what is shown.
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + shown(a));
        return v;
    }

    /** Clicks, then runs the main looper (ButterKnife takes no second tap before that). */
    public static void tap(View v) {
        v.performClick();
        // The condition is always true, so this runs the looper once. That run includes
        // ButterKnife's re-enabling runnable.
        waitFor("the click", () -> true);
    }

    /** Taps the shown view of the activity with the id. */
    public static void click(Activity a, int id) {
        tap(view(a, id));
    }

    /** Taps the shown view with this text, or the nearest of its parents that takes clicks. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text + " in\n" + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** Taps the activity's shown view with this text (see tap(View, String)). */
    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("\"" + text + "\" is not shown in\n" + texts(root));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The activity's list row that shows the text. */
    public static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows the text. */
    public static void clickRow(View root, String text) {
        tap(row(root, text));
    }

    /** Taps the activity's list row that shows the text. */
    public static void clickRow(Activity a, String text) {
        tap(row(a, text));
    }

    /** The activity's list row showing this text, once it shows. */
    public static View waitRow(Activity a, String text) {
        try {
            waitFor(text, () -> find(a.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + shown(a) + " toast " + ShadowToast.getTextOfLatestToast());
        }
        View view = find(a.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** HomeActivity once its lists show the seed's shop 鲜果超市. */
    public static HomeActivity home() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        waitShown(home, "鲜果超市");
        return home;
    }

    /** Logs in as the login screen does: the same call, then the user is kept. */
    public static void login(String username) {
        // Goes through the app's client, so the session cookies from the reply land in its cookie
        // jar as for a real login.
        LoginBean b = api().appLogin(username, EncryptUtils.encrypt("123456"), null).blockingFirst().body;
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), new User(b.username, b.userid, b.onlineSign, b.loginDatetime));
    }

    /** Logs in by the calls the login screen makes, checking the answer; the Mine tab then shows its menu. */
    public static void loginForMine(String name) {
        SimpleResponse<LoginBean> r = api().appLogin(name, EncryptUtils.encrypt("123456"), "").blockingFirst();
        ok(r);
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), new User(r.body.username, r.body.userid, r.body.onlineSign, r.body.loginDatetime));
        MineFragment.enabled = true;
    }

    /** The app's API client. */
    public static ShopApi api() {
        return RetrofitClient.getApiService();
    }

    /** Asserts the server's answer is a success. */
    public static void ok(SimpleResponse<?> r) {
        // The server's returnMsg becomes the failure message; success is returnCode "00".
        assertEquals(r.returnMsg, "00", r.returnCode);
    }

    /** The object as the JSON body the app sends. */
    public static RequestBody json(Object o) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(o));
    }

    /** Puts goods in the logged-in user's cart by the goods page's call (spec: sxmid, sxmc, sxzid, sxzmc, if any). */
    public static void addToCart(String dpspid, int sl, String... spec) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("dpspid", dpspid);
        bean.put("sl", String.valueOf(sl));
        // Spec values are used only when there are exactly four; any other count adds the goods
        // without a spec.
        if (spec.length == 4) {
            Map<String, String> xssx = new HashMap<>();
            xssx.put("sxmid", spec[0]);
            xssx.put("sxmc", spec[1]);
            xssx.put("sxzid", spec[2]);
            xssx.put("sxzmc", spec[3]);
            bean.put("xssxs", new Object[]{xssx});
        }
        assertEquals("00", api().addGwc(json(bean)).blockingFirst().returnCode);
    }

    /** Adds a delivery address for the logged-in user by the address book's call. */
    public static void addAddress(String lxr, String lxdh, String jtdz) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("lxr", lxr);
        bean.put("lxdh", lxdh);
        bean.put("jtdz", jtdz);
        assertEquals("00", api().addAddr(json(bean)).blockingFirst().returnCode);
    }

    /** The logged-in buyer's order with the number, as usrOdList gives it. */
    public static UserOdListBean order(String ddbh) {
        for (UserOdListBean o : api().getUserOrderList("0", "1", "50").blockingFirst().body) if (ddbh.equals(o.ddbh)) return o;
        throw new AssertionError("no order " + ddbh);
    }

    /** POSTs the form to the stand-in server's path (its test-only paths and the app's); the answer's body. */
    public static String post(String path, String form) throws java.io.IOException {
        // A plain HttpURLConnection does not use the app's client: no cookies and no host
        // rewriting.
        HttpURLConnection c = (HttpURLConnection) url(path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A 4xx or 5xx reply makes getInputStream throw IOException.
        return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
    }

    /** What the stand-in server answers a GET of the path with. */
    public static byte[] get(String path) throws java.io.IOException {
        return read(url(path).openStream());
    }

    private static URL url(String path) throws java.io.IOException {
        return new URL(System.getProperty("lpt.server") + (path.startsWith("/") ? path.substring(1) : path));
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; a buffer of 4096 never reads 0.
            for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void png(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1×1, because createBitmap throws on zero size, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
