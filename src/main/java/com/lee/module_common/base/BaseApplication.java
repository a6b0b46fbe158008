/*
 * onCreate stores the application in the static instance, which getContext returns, and then
 * initializes the utility library and ARouter. getContext returns null until this onCreate has
 * run.
 */
package com.lee.module_common.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

/**
 * Starts the shared libraries.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        ARouter.init(this);
    }
}
