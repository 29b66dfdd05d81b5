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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvotia.lpt.ui.fragment.home.MineFragment;
import com.melvotia.lpt.ui.fragment.home.ShoppingCarFragment;
import com.melvotia.lpt.utils.NavigationHelper;
import com.melvotia.lpt.utils.Navigator;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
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
        ShopServer server = ShopServer.start(0);
        System.setProperty("lpt.server", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("lpt.image.host", "http://127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Gives the app what a new process starts with where its statics outlive a test: no live activities (Navigator),
     * new cart and Mine tabs (singletons bound to the last test's HomeActivity), the home tab, ButterKnife taking clicks
     * (its re-enabling runnable was queued on the last test's looper).
     */
    public static void clearAppState() throws ReflectiveOperationException {
        while (Navigator.getInstance().getCurrentActivity() != null) {
            Navigator.getInstance().removeActivity(Navigator.getInstance().getCurrentActivity());
        }
        setStatic(ShoppingCarFragment.class, "instance", null);
        setStatic(MineFragment.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        NavigationHelper.setCurrentTab(0);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Grants the location permissions and gives the host a known location. */
    public static void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a third of a second, so that replies already on their way (a list's next page) arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor("a third of a second", () -> System.currentTimeMillis() > end);
    }

    /** The texts of the shown views under root, one a line, in layout order. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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

    /** Draws the activity's window into a PNG file. */
    public static void png(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
