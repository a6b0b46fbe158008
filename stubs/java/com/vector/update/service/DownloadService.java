// Stand-in for the update-app library (com.vector.update), written for this project; it has only
// the members the app calls.
package com.vector.update.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.vector.update.HttpManager;
import com.vector.update.UpdateAppBean;

import java.io.File;

public class DownloadService extends Service {
    private static final String CHANNEL_ID = "app_update_id";
    private static final String CHANNEL_NAME = "app_update_channel";
    private static final int NOTIFY_ID = 0;

    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;

    private final DownloadBinder binder = new DownloadBinder();

    public interface DownloadCallback {
        void onStart();

        boolean onFinish(File file);

        void setMax(long totalSize);

        void onProgress(float progress, long totalSize);

        boolean onInstallAppAndAppOnForeground(File file);

        void onError(String msg);
    }

    /**
     * In this stub the class only carries the service, the app's callback and oldRate, for the
     * app's HttpManager to drive the download progress itself. The library's FileDownloadCallBack
     * instead reacts to the download's start, progress, finish and error by itself.
     */
    public static class FileDownloadCallBack implements HttpManager.FileCallback {
        public final DownloadService service;
        public DownloadCallback callback;
        public int oldRate;

        public FileDownloadCallBack(DownloadService service, DownloadCallback callback) {
            this.service = service;
            this.callback = callback;
        }
    }

    public class DownloadBinder extends Binder {
        public void start(UpdateAppBean updateApp, DownloadCallback callback) {
            String url = updateApp.getApkFileUrl();
            updateApp.getHttpManager().download(url, updateApp.getTargetPath(), apkFileName(url),
                    new FileDownloadCallBack(DownloadService.this, callback));
        }
    }

    public static void bindService(Context context, final UpdateAppBean updateApp,
            final DownloadCallback callback) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, DownloadService.class);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadBinder) service).start(updateApp, callback);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void setUpNotification(DownloadService service) {
        NotificationManager manager = service.notificationManager;
        if (manager == null) {
            manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
            service.notificationManager = manager;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        service.builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setContentTitle("开始下载")
                .setContentText("正在连接服务器")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(NOTIFY_ID, service.builder.build());
    }

    @SuppressWarnings("deprecation")
    public static void close(DownloadService service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            service.stopForeground(true);
        }
        service.builder = null;
        service.stopSelf();
    }

    /** The last path segment of the url (without query or fragment), or "app.apk". */
    static String apkFileName(String url) {
        if (url == null) {
            return "app.apk";
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            // Skip the host: only the path after it holds the file name.
            int pathStart = path.indexOf('/', scheme + 3);
            path = pathStart >= 0 ? path.substring(pathStart) : "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            return "app.apk";
        }
        return name;
    }
}
