/*
 * Runs once per process at startup. It stores the application context in a static field, then
 * registers lifecycle callbacks so that each activity is handed to Navigator when it is created
 * and handed back when it is destroyed. The other five callbacks do nothing.
 */
package com.melvotia.lpt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.melvotia.lpt.utils.Navigator;

/**
 * Keeps the application context for helpers that are called without one, and tracks every live
 * activity (BaseActivity or not) in Navigator's stack.
 */
public class MyApplication extends Application {

    /**
     * Assigned only in onCreate, so anything that reads it before the Application has been created
     * gets null.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity added here is removed again in onActivityDestroyed, so an activity
                // stays in the stack from creation until it is destroyed.
                Navigator.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Navigator.getInstance().removeActivity(activity);
            }
        });
    }
}
