package com.melvotia.lpt;

import com.melvotia.lpt.ui.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import server.ShopServer;

/**
 * The program's start on its host here: starts the stand-in shop server, then HomeActivity against it under Robolectric,
 * prints what the first screen shows and writes a PNG of it to target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server starts before the activity, so HomeActivity's first requests find it. The
        // finally block stops the server even when a step throws.
        ShopServer server = Screens.startServer();
        Screens.locate(30.5, 114.3);
        try {
            HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
            // This wait ends only after three fixed seconds, not on any text, so whatever the
            // first screen loads by then is what gets printed and drawn.
            long end = System.currentTimeMillis() + 3000;
            Screens.waitFor("the first screen", () -> System.currentTimeMillis() > end);
            System.out.println("---- HomeActivity shows ----");
            System.out.print(Screens.texts(activity.getWindow().getDecorView()));
            Screens.png(activity, new File("target/home.png"));
            System.out.println("---- screenshot: target/home.png ----");
        } finally {
            Screens.stop(server);
        }
    }
}
