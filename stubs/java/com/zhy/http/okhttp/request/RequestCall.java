// Stand-in for the okhttputils library (com.zhy.http.okhttp), written for this project on top of
// OkHttp 3.14.9; it has only the members the app calls.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(Callback<?> callback) {
        @SuppressWarnings("unchecked")
        final Callback<Object> cb = (Callback<Object>) callback;
        // Posting makes onBefore run after execute returns, while the library calls it at once; a
        // null callback also throws here, where the library uses a default one.
        OkHttpUtils.runOnMain(() -> cb.onBefore(request, ID));
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.runOnMain(() -> cb.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException(
                                "request failed, response's code is: " + response.code());
                        OkHttpUtils.runOnMain(() -> cb.onError(call, e, ID));
                        return;
                    }
                    Object result = cb.parseNetworkResponse(response, ID);
                    OkHttpUtils.runOnMain(() -> cb.onResponse(result, ID));
                } catch (Exception e) {
                    OkHttpUtils.runOnMain(() -> cb.onError(call, e, ID));
                } finally {
                    response.close();
                }
            }
        });
    }
}
