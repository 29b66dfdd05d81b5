package com.melvotia.lpt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvotia.lpt.MyApplication;
import com.melvotia.lpt.ui.activity.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities (kept by MyApplication's lifecycle callbacks), and navigation that
 * starts from the top one.
 */
public class Navigator {

    private static final Navigator INSTANCE = new Navigator();

    /**
     * Activities are kept in the order of their last addActivity call; the last entry is the top.
     */
    private final List<Activity> activities = new ArrayList<>();

    private Navigator() {
    }

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Removing before adding moves an activity that is already listed to the top, so it never
        // appears twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The top activity, or null when none is alive.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The live HomeActivity, or null.
     */
    HomeActivity getHomeActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof HomeActivity) {
                return (HomeActivity) activities.get(i);
            }
        }
        return null;
    }

    /**
     * Starts from the top activity; without one, from the application context in a new task.
     */
    public void startActivity(Intent intent) {
        Activity top = getCurrentActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            // The application context can only start activities with FLAG_ACTIVITY_NEW_TASK. The
            // flag is added to the caller's intent itself.
            MyApplication.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(context(), cls));
    }

    /**
     * Starts for a result from the top activity, which passes the result on to its fragments
     * (BaseActivity.onActivityResult).
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        Activity top = getCurrentActivity();
        if (top != null) {
            top.startActivityForResult(intent, requestCode);
        } else {
            // With no activity there is nothing to receive a result, so the intent is started
            // plainly and requestCode is dropped.
            startActivity(intent);
        }
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(context(), cls), requestCode);
    }

    /**
     * Finishes the activity and drops it from the stack.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) return;
        // Removing the activity before finish() lets getCurrentActivity move on at once, without
        // waiting for the lifecycle callbacks.
        activities.remove(activity);
        activity.finish();
    }

    public void finishCurrentActivity() {
        finishActivity(getCurrentActivity());
    }

    /**
     * Finishes the activities from the top down to, and including, the given one.
     */
    public void popTo(Activity activity) {
        // The membership check matters: without it, the loop would finish every activity.
        if (activity == null || !activities.contains(activity)) return;
        while (!activities.isEmpty()) {
            Activity top = getCurrentActivity();
            finishActivity(top);
            if (top == activity) break;
        }
    }

    /**
     * Returns to HomeActivity by finishing every activity above it; without a HomeActivity only the
     * given activity is finished.
     */
    public void backToHome(Activity activity) {
        if (getHomeActivity() == null) {
            finishActivity(activity);
        } else {
            // The given activity is finished here only if it sits above HomeActivity.
            finishAboveHome();
        }
    }

    /**
     * Brings HomeActivity to the front (starting it if it is not alive); it shows
     * NavigationHelper's current tab when it resumes.
     */
    public void refreshTab() {
        if (getHomeActivity() == null) {
            // The new HomeActivity shows NavigationHelper's tab when it resumes.
            startActivity(HomeActivity.class);
        } else {
            finishAboveHome();
        }
    }

    public void openUrl(String url) {
        // If no app can handle the URL, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void finishAboveHome() {
        HomeActivity home = getHomeActivity();
        // Each pass removes the top entry, so the loop ends once HomeActivity is on top.
        // HomeActivity itself stays.
        while (home != null && getCurrentActivity() != home) {
            finishActivity(getCurrentActivity());
        }
    }

    private Context context() {
        Activity top = getCurrentActivity();
        return top != null ? top : MyApplication.appContext;
    }
}
