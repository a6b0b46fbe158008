// Stand-in for the okhttputils library (com.zhy.http.okhttp), written for this project on top of
// OkHttp 3.14.9; it has only the members the app calls.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response has no body");
        }
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create folder " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = body.contentLength();
        long done = 0;
        int lastReported = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    final float progress = Math.min(1f, done * 1.0f / total);
                    // Report each time the progress moves by at least 0.1%, to spare the main thread.
                    int perMille = (int) (progress * 1000);
                    // The library reports after every read instead, with no such throttle.
                    if (perMille != lastReported) {
                        lastReported = perMille;
                        OkHttpUtils.runOnMain(() -> inProgress(progress, total, id));
                    }
                }
            }
            out.flush();
        }
        // Here nothing is reported while a body of unknown length is read, while the library
        // reports the byte count divided by contentLength after every read even then.
        if (total <= 0) {
            // Unknown length: report completion once the whole body is stored.
            final long size = done;
            OkHttpUtils.runOnMain(() -> inProgress(1f, size, id));
        }
        return file;
    }
}
