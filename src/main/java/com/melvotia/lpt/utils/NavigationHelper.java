package com.melvotia.lpt.utils;

import com.melvotia.lpt.ui.activity.home.HomeActivity;

/**
 * The tab (0 home, 1 near, 2 news, 3 car, 4 mine) that HomeActivity shows; HomeActivity reads it
 * when it resumes.
 */
public class NavigationHelper {

    /**
     * This is one value for the whole process. It starts at 0, the home tab, again after a
     * restart.
     */
    private static int currentTab;

    /**
     * Chooses the tab; it is shown at once if HomeActivity is the top screen, else when
     * HomeActivity comes back to the front (Navigator.refreshTab).
     */
    public static void switchTab(int index) {
        currentTab = index;
        HomeActivity home = Navigator.getInstance().getHomeActivity();
        // The tab only switches at once when HomeActivity is on top. Otherwise it is picked up
        // when HomeActivity resumes.
        if (home != null && Navigator.getInstance().getCurrentActivity() == home) {
            home.selectTab(index);
        }
    }

    /**
     * Sets the tab HomeActivity shows when it resumes.
     */
    public static void setCurrentTab(int index) {
        currentTab = index;
    }

    public static int getCurrentTab() {
        return currentTab;
    }
}
