package com.lee.module_common.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import app.network.api.config.ApiConfig;

/**
 * Starts the shared libraries and points the API client at the server named in the manifest's
 * API_BASE_URL meta-data.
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
        try {
            String baseUrl = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("API_BASE_URL");
            if (baseUrl != null) {
                ApiConfig.BASE_URL = baseUrl;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }
}
