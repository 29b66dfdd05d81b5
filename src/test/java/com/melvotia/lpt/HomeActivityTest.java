/*
 * Checks that HomeActivity, started on its own, puts a visible HomeFragment in its container.
 */
package com.melvotia.lpt;

import android.support.v4.app.Fragment;

import com.melvotia.lpt.ui.activity.home.HomeActivity;
import com.melvotia.lpt.ui.fragment.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets app statics carried over from earlier tests, which could otherwise change which
        // fragment the activity shows.
        Screens.clearAppState();
    }

    @Test
    public void startShowsTheHomeTab() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
    }
}
