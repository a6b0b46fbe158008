/*
 * Before the normal YOCApplication start-up, resets ARouter's init flags, empties utilcode's
 * SPUtils cache, writes ARouter's route cache preferences and starts one BackendServer per JVM.
 * After that start-up it points ApiConfig.BASE_URL at that server.
 */
package com.zendelia.youxin.app;

import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import app.network.api.config.ApiConfig;
import backend.BackendServer;

/**
 * The host's part, as a device has it after its first start: ARouter's route cache is seeded
 * (Robolectric has no dex to scan) and the server stand-in runs on 127.0.0.1. Robolectric makes a
 * new application for each test in one JVM, so the statics that ARouter and utilcode keep of the
 * last one are dropped first, as a new process would.
 */
public class TestYOCApplication extends YOCApplication {
    public static BackendServer server;

    @Override
    public void onCreate() {
        try {
            // The second class name comes from the first by replace:
            // com.alibaba.android.arouter.launcher.ARouter becomes
            // com.alibaba.android.arouter.launcher._ARouter, because the lowercase arouter in the
            // package does not match.
            for (Class<?> router : new Class<?>[] {ARouter.class, Class.forName(ARouter.class.getName().replace("ARouter", "_ARouter"))}) {
                Field hasInit = router.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            Field spCache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            spCache.setAccessible(true);
            ((Map<?, ?>) spCache.get(null)).clear();
            // The recorded version name and code are the installed ones. commit() writes them
            // synchronously, so they are in place before super.onCreate().
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String routes = "com.alibaba.android.arouter.routes.ARouter$$";
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(routes + "Root$$app",
                            routes + "Providers$$app", routes + "Root$$arouterapi", routes + "Providers$$arouterapi")))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
            // server is static, so it starts only once per JVM, on a free port chosen by passing
            // 0, and later application instances reuse it.
            if (server == null) {
                server = new BackendServer();
                server.start(0);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // Assigned after super.onCreate() returns, so everything that runs once the application
        // has started uses the local server's URL.
        ApiConfig.BASE_URL = server.baseUrl();
    }
}
