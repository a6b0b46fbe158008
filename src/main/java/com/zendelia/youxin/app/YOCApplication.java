/*
 * Sets up process-wide state. attachBaseContext initialises JLibrary with the base context, and
 * onCreate publishes the static instance and registers an ActivityTracker for activity lifecycle
 * callbacks.
 */
package com.zendelia.youxin.app;

import android.app.Activity;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.lee.module_common.base.BaseApplication;

import app.core.ActivityTracker;

public class YOCApplication extends BaseApplication {
    public static YOCApplication instance;
    public Activity currentActivity = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so code run by the base class can already read instance.
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }
}
