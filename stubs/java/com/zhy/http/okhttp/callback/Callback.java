// Stand-in for the okhttputils library (com.zhy.http.okhttp), written for this project on top of
// OkHttp 3.14.9; it has only the members the app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Called on the main thread before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Called on the main thread as a download goes on; progress is 0..1. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Called on the OkHttp thread to turn a successful response into the result. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
