/*
 * Carries out the update library's network calls through OkHttpUtils. asyncGet and asyncPost turn
 * each string response or error into the library's Callback. download saves the file to
 * path/fileName and drives the download service directly. It shows progress in notification 0,
 * then either asks the user to tap to install (in the background) or installs right away (in the
 * foreground), and finally closes the service.
 */
package com.zendelia.youxin.updateapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.vector.update.HttpManager;
import com.vector.update.service.DownloadService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import androidx.core.app.NotificationCompat;

import com.vector.update.utils.AppUpdateUtils;

import okhttp3.Call;
import okhttp3.Request;

import java.io.File;
import java.util.Map;

public class UpdateAppHttpUtil implements HttpManager {

    /**
     * 异步get
     *
     * @param url      get请求地址
     * @param params   get请求参数
     * @param callback
     */
    @Override
    public void asyncGet(String url, Map<String, String> params, final HttpManager.Callback callback) {
        // Only the error message text is passed on. The Call and the request id are dropped.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onResponse(response);
                    }
                });
    }

    /**
     * 异步post
     *
     * @param url      post请求地址
     * @param params   post请求参数
     * @param callback
     */
    @Override
    public void asyncPost(String url, Map<String, String> params, final HttpManager.Callback callback) {
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onResponse(response);
                    }
                });
    }

    /**
     * 下载
     *
     * @param url      下载请求地址
     * @param path     文件保存路径
     * @param fileName 文件名称
     * @param callback
     */
    @Override
    public void download(String url, String path, String fileName, final HttpManager.FileCallback callback) {
        // The passed callback is always cast to DownloadService.FileDownloadCallBack, so any other
        // FileCallback type fails with a ClassCastException on the first event. The service, its
        // notification builder and manager, and the last progress rate are all reached through
        // this object.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName)
                {
                    @Override
                    public void inProgress(float progress, long total, int id)
                    {
                        DownloadService.FileDownloadCallBack fileCallback = (DownloadService.FileDownloadCallBack) callback;
                        if (fileCallback == null) {
                            throw null;
                        }
                        // Converts progress from a fraction to a whole percentage. For example,
                        // 0.4567 becomes 45.67, which rounds to 46.
                        int rate = Math.round(100.0F * progress);
                        // Only update when the whole percentage changed
                        if (fileCallback.oldRate != rate) {
                            DownloadService.DownloadCallback downloadCallback = fileCallback.callback;
                            if (downloadCallback != null) {
                                // The listener gets the total byte count first and then the raw
                                // progress fraction, not the rounded rate.
                                downloadCallback.setMax(total);
                                fileCallback.callback.onProgress(progress, total);
                            }
                            NotificationCompat.Builder builder = fileCallback.service.builder;
                            if (builder != null) {
                                builder.setContentTitle("正在下载：请稍后");
                                builder.setContentText(rate + "%");
                                builder.setProgress(100, rate, false);
                                builder.setWhen(System.currentTimeMillis());
                                Notification notification = fileCallback.service.builder.build();
                                // ONLY_ALERT_ONCE keeps repeated progress updates from alerting
                                // each time they replace the notification.
                                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                                // Id 0 is shared with the later cancel and finished notifications,
                                // so each of them replaces this one.
                                fileCallback.service.notificationManager.notify(0, notification);
                            }
                            // Recording the rate here makes later events with the same percentage
                            // skip both the listener and the notification.
                            fileCallback.oldRate = rate;
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        DownloadService.FileDownloadCallBack fileCallback = (DownloadService.FileDownloadCallBack) callback;
                        if (fileCallback == null) {
                            throw null;
                        }
                        // If setting up the notification fails, the error is only logged and the
                        // download still starts. In that case builder may be null, which the
                        // progress code checks for.
                        try {
                            DownloadService.setUpNotification(fileCallback.service);
                        } catch (Exception e) {
                            Log.e("ghh", e.toString());
                        }
                        DownloadService.DownloadCallback downloadCallback = fileCallback.callback;
                        if (downloadCallback != null) {
                            downloadCallback.onStart();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DownloadService.FileDownloadCallBack fileCallback = (DownloadService.FileDownloadCallBack) callback;
                        if (fileCallback.callback != null) {
                            fileCallback.callback.onError(e.getMessage());
                        }
                        // On failure the progress notification is removed and the service is
                        // closed. The file is not cleaned up here.
                        fileCallback.service.notificationManager.cancel(0);
                        DownloadService.close(fileCallback.service);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        DownloadService.FileDownloadCallBack fileCallback = (DownloadService.FileDownloadCallBack) callback;
                        DownloadService.DownloadCallback downloadCallback = fileCallback.callback;
                        closeService:
                        {
                            // The finish-and-install steps run only when there is no listener or
                            // onFinish returns true. If onFinish returns false, control drops to
                            // the close call at the end.
                            if (downloadCallback == null || downloadCallback.onFinish(file)) {
                                try {
                                    try {
                                        // When the app is not in the foreground, the user cannot
                                        // be shown the installer directly, so the finished
                                        // notification carries the install intent instead.
                                        if (!AppUpdateUtils.isAppOnForeground(fileCallback.service) && fileCallback.service.builder != null) {
                                            // In the background: tapping the notification starts the install
                                            Intent intent = AppUpdateUtils.getInstallAppIntent(fileCallback.service, file);
                                            // FLAG_UPDATE_CURRENT replaces the extras of an
                                            // existing PendingIntent with request code 0.
                                            PendingIntent pendingIntent = PendingIntent.getActivity(fileCallback.service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            NotificationCompat.Builder builder = fileCallback.service.builder;
                                            builder.setContentIntent(pendingIntent);
                                            builder.setContentTitle("完成");
                                            builder.setContentText("下载完成，请点击安装");
                                            // A max of 0 with indeterminate set to false removes
                                            // the progress bar from the notification.
                                            builder.setProgress(0, 0, false);
                                            builder.setDefaults(Notification.DEFAULT_ALL);
                                            Notification finishedNotification = fileCallback.service.builder.build();
                                            finishedNotification.flags = Notification.FLAG_AUTO_CANCEL;
                                            fileCallback.service.notificationManager.notify(0, finishedNotification);
                                        } else {
                                            // In the foreground the progress notification is
                                            // dropped. The listener may take over the install by
                                            // returning true; otherwise the default installer is
                                            // launched.
                                            fileCallback.service.notificationManager.cancel(0);
                                            if (fileCallback.callback == null || !fileCallback.callback.onInstallAppAndAppOnForeground(file)) {
                                                AppUpdateUtils.installApp(fileCallback.service, file);
                                            }
                                        }
                                        DownloadService.close(fileCallback.service);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // An Exception skips stopSelf and jumps to the close call
                                        // after the labelled block.
                                        break closeService;
                                    }
                                } catch (Throwable e) {
                                    DownloadService.close(fileCallback.service);
                                    throw e;
                                }
                                // The service is stopped only when the whole finish path completes
                                // without an exception.
                                fileCallback.service.stopSelf();
                                return;
                            }
                        }
                        DownloadService.close(fileCallback.service);
                    }
                });
    }
}
