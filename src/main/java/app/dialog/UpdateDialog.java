/*
 * Presents an update prompt with the version and release notes. On confirmation it checks
 * connectivity, requests storage permissions, downloads the APK through DownloadService into a
 * chosen directory and launches the package installer. Callers must set apkUrl, versionName,
 * updateContent and forceUpdateMode before showing, since onCreate reads them. Download progress
 * is shown in a DownloadDialog held in a static field that the download callbacks read.
 */
package app.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lee.module_common.base.BaseApplication;
import com.vector.update.UpdateAppBean;
import com.vector.update.service.DownloadService;
import com.yanzhenjie.permission.AndPermission;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.updateapp.UpdateAppHttpUtil;

import app.update.UpdateFileManager;

import java.io.File;
import java.util.Objects;

public class UpdateDialog extends Dialog {

    public String apkUrl;
    public String versionName;
    public String updateContent;
    /**
     * A value of 1 hides the close button so the prompt can't be dismissed; any other value shows
     * it.
     */
    public int forceUpdateMode = 1;


    public Button update;
    public final Context context;

    /**
     * Static so the download callbacks can reach it. Each update click with a network available
     * assigns a fresh instance before permissions are requested.
     */
    public static DownloadDialog downloadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);

        Window w = getWindow();
        // requireNonNull fails fast if the dialog has no window; the attributes are edited and
        // reapplied so the dialog is centered and wraps its content.
        WindowManager.LayoutParams lp = Objects.requireNonNull(w).getAttributes();
        w.setGravity(Gravity.CENTER);
        //此处可以设置dialog显示的位置
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //宽高可设置具体大小
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        setCancelable(false);

        // Creates the shared UpdateFileManager instance once if it is absent, re-checking inside a
        // lock on its class.
        if (UpdateFileManager.instance == null) {
            synchronized (UpdateFileManager.class) {
                if (UpdateFileManager.instance == null) {
                    UpdateFileManager.instance = new UpdateFileManager();
                }
            }
        }
        // These local TextViews shadow the String fields of the same names, which is why the field
        // values are read through this.
        TextView versionName = findViewById(R.id.version_name);
        TextView updateContent = findViewById(R.id.update_content);
        update = findViewById(R.id.update_now);
        ImageView close = findViewById(R.id.close_update);
        versionName.setText("V " + this.versionName);
        updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Each '-' in the notes becomes a line break, so "-a-b" renders as three lines: an empty
        // one, "a" and "b". A null updateContent throws on toCharArray and is only logged, leaving
        // the layout's text in place.
        try {
            char[] chars = this.updateContent.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (char aChar : chars) {
                if (aChar == '-') {
                    aChar = '\n';
                }
                sb.append(aChar);
            }
            updateContent.setText(sb.toString());
        } catch (Exception e) {
            LogUtils.e("ghh", "更新弹窗更新日志异常");
        }
        close.setVisibility(forceUpdateMode == 1 ? View.GONE : View.VISIBLE);
        update.setOnClickListener(this::onUpdateClick);
        close.setOnClickListener(v -> UpdateDialog.this.dismiss());

    }

    public UpdateDialog(Context context) {
        super(context, R.style.wechat_dialog);
        this.context = context;
    }

    /**
     * Reads the active network through ConnectivityManager. A missing context, manager or network
     * info all count as offline, and being offline only shows a toast.
     */
    public void onUpdateClick(View view) {
        boolean isNetAvailable = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    isNetAvailable = info.isConnected();
                }
            }
        }
        if (isNetAvailable) {
            downloadDialog = new DownloadDialog(context);
            final Context context = this.context;
            // Storage permissions are requested at runtime. The download starts only when they are
            // granted, and an exception thrown while starting it is only logged.
            AndPermission.with(context)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        update.setText("更新");
                        try {
                            downloadApk(apkUrl);
                        } catch (Exception e) {
                            LogUtils.e("ghh", "APP检查更新下载异常");
                        }
                    })
                    .onDenied(permissions -> ToastUtils.showLong("您拒绝了文件存储权限，可能无法获取最新版本"))
                    .start();
        } else {
            ToastUtils.showLong("当前无网络连接");
        }


    }

    /**
     * Picks the download directory. It uses the app's external cache if external storage is
     * mounted or not removable, falls back to the public Downloads directory if that path came
     * back empty, and otherwise uses the internal cache. It then binds DownloadService with a
     * callback that drives downloadDialog and installs the file on finish.
     */
    public final void downloadApk(String apkFileUrl) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(apkFileUrl);

        String targetPath = "";
        // 判断手机是否有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            // 有SD卡，则获取SD卡存储目录
            try {
                targetPath = Objects.requireNonNull(context.getExternalCacheDir()).getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If getExternalCacheDir returned null, requireNonNull threw and targetPath stayed
            // empty, which routes the download to the public Downloads directory.
            if (TextUtils.isEmpty(targetPath)) {
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                targetPath = directory.getAbsolutePath();
            }
        } else {
            // 没有SD卡，则获取应用的缓存目录
            File cacheDir = context.getCacheDir();
            targetPath = cacheDir.getAbsolutePath();
        }
        //存放apk文件的路径
        updateAppBean.setTargetPath(targetPath);
        //使用UpdateAppHttpUtil进行下载
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());
        // 自定义下载提示，并注册监听下载进度
        DownloadService.bindService(context, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public boolean onInstallAppAndAppOnForeground(final File file) {
                return false;
            }

            @Override
            public void setMax(long totalSize) {
            }

            // On completion the progress dialog is cancelled and the installer is launched for the
            // downloaded file's path.
            @Override
            public boolean onFinish(File file) {
                // 关闭下载进度的对话框，并安装所下载的apk
                downloadDialog.cancel();
                install(file.getAbsolutePath());
                return true;
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // Copied into a local so the posted lambda captures the instance current at this
                // call.
                DownloadDialog downloadDialog = UpdateDialog.downloadDialog;
                // Turns fractional progress into a whole percent; for example, 0.456 becomes 46.
                int percent = Math.round(progress * 100);
                try {
                    new Handler().post(() -> downloadDialog.setLoading(percent));
                    // Dismisses the progress dialog once the bar's current value reaches its
                    // maximum; any exception in this block is only logged.
                    if (downloadDialog.progressBar.getProgress() >= downloadDialog.progressBar.getMax()) {
                        downloadDialog.dismiss();
                    }
                } catch (Exception e) {
                    LogUtils.e("ghh", e.toString());
                }
            }

            @Override
            public void onStart() {
                // 显示下载进度的对话框
                downloadDialog.show();
            }

            @Override
            public void onError(String msg) {
                // 下载失败，关闭下载进度的对话框
                downloadDialog.dismiss();
            }
        });


    }

    /**
     * 安装APK
     */
    private void install(String apkPath) {
        // An empty path is logged and the method returns without launching anything.
        if (StringUtils.isEmpty(apkPath)) {
            LogUtils.e("tag", "apkPath is null.");
            return;
        }
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        // Android 7.0及以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // From Android N on, file URIs can't be handed to other apps, so a FileProvider
            // content URI with this authority is used and read access is granted. Older versions
            // pass the file URI directly.
            apkUri = FileProvider.getUriForFile(BaseApplication.instance, "com.zendelia.boyindai.fileProvider", apkFile);
            // 添加读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // Started from the application instance rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set on the intent.
        BaseApplication.instance.startActivity(intent);
    }
}
