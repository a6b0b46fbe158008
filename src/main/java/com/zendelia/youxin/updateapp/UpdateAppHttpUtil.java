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

import e.h.e.g_2;
import e.u.t;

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
    public void asyncGet(String url, Map<String, String> params, final HttpManager.a callback) {
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.a(response);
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
    public void asyncPost(String url, Map<String, String> params, final HttpManager.a callback) {
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.a(response);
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
    public void download(String url, String path, String fileName, final HttpManager.b callback) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName)
                {
                    @Override
                    public void inProgress(float progress, long total, int id)
                    {
                        DownloadService.c fileCallback = (DownloadService.c) callback;
                        if (fileCallback == null) {
                            throw null;
                        }
                        int rate = Math.round(100.0F * progress);
                        // Only update when the whole percentage changed
                        if (fileCallback.b != rate) {
                            DownloadService.b downloadCallback = fileCallback.a;
                            if (downloadCallback != null) {
                                downloadCallback.c(total);
                                fileCallback.a.d(progress, total);
                            }
                            g_2 builder = fileCallback.this$0.d;
                            if (builder != null) {
                                builder.c("正在下载：请稍后");
                                builder.b(rate + "%");
                                builder.q = 100;
                                builder.r = rate;
                                builder.s = false;
                                long currentTimeMillis = System.currentTimeMillis();
                                builder.N.when = currentTimeMillis;
                                Notification notification = fileCallback.this$0.d.a();
                                // auto cancel, alert only once
                                notification.flags = 24;
                                fileCallback.this$0.b_3.notify(0, notification);
                            }
                            fileCallback.b = rate;
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        DownloadService.c fileCallback = (DownloadService.c) callback;
                        if (fileCallback == null) {
                            throw null;
                        }
                        try {
                            DownloadService.c(fileCallback.this$0);
                        } catch (Exception e) {
                            Log.e("ghh", e.toString());
                        }
                        DownloadService.b downloadCallback = fileCallback.a;
                        if (downloadCallback != null) {
                            downloadCallback.a();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(File file, int id) {
                        DownloadService.c fileCallback = (DownloadService.c) callback;
                        DownloadService.b downloadCallback = fileCallback.a;
                        closeService:
                        {
                            if (downloadCallback == null || downloadCallback.b(file)) {
                                try {
                                    try {
                                        if (!t.a0(fileCallback.this$0) && fileCallback.this$0.d != null) {
                                            // In the background: tapping the notification starts the install
                                            Intent intent = t.G(fileCallback.this$0, file);
                                            // FLAG_UPDATE_CURRENT
                                            PendingIntent pendingIntent = PendingIntent.getActivity(fileCallback.this$0, 0, intent, 134217728);
                                            g_2 builder = fileCallback.this$0.d;
                                            builder.f = pendingIntent;
                                            builder.c("完成");
                                            builder.b("下载完成，请点击安装");
                                            builder.q = 0;
                                            builder.r = 0;
                                            builder.s = false;
                                            Notification notification = builder.N;
                                            notification.defaults = -1;
                                            notification.flags |= 1;
                                            Notification finishedNotification = fileCallback.this$0.d.a();
                                            // auto cancel
                                            finishedNotification.flags = 16;
                                            fileCallback.this$0.b_3.notify(0, finishedNotification);
                                        } else {
                                            fileCallback.this$0.b_3.cancel(0);
                                            if (fileCallback.a == null || !fileCallback.a.e(file)) {
                                                t.Y(fileCallback.this$0, file);
                                            }
                                        }
                                        DownloadService.d(fileCallback.this$0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        break closeService;
                                    }
                                } catch (Throwable e) {
                                    DownloadService.d(fileCallback.this$0);
                                    throw e;
                                }
                                fileCallback.this$0.stopSelf();
                                return;
                            }
                        }
                        DownloadService.d(fileCallback.this$0);
                    }
                });
    }
}
