/*
 * Retrofit calls either onResponse or onFailure, and each path makes exactly one onCallback call.
 * A body that is not a CommonResponse fails with a message built from the HTTP status; this
 * includes the null body of an error status. Otherwise the reply's own code decides. SUCCESS
 * passes the whole body as data. Any other code passes msg along with that code.
 */
package com.lee.module_common.net;

import com.alibaba.android.arouter.launcher.ARouter;

import common.core.callback.RequestCallback;
import common.core.service.CodeService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a reply into onCallback: the body on success, else the message. Code 10004 (session
 * expired) also goes to the CodeService registered with ARouter.
 */
public class NetworkCallbackAdapter<T> implements Callback<T> {
    public final RequestCallback callback;

    public NetworkCallbackAdapter(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!(body instanceof CommonResponse)) {
            callback.onCallback(false, "服务器异常(" + response.code() + ")", response.code());
            return;
        }
        CommonResponse reply = (CommonResponse) body;
        // The HTTP status plays no part from here on: a 200 reply whose code is not SUCCESS still
        // fails.
        if (reply.code == CommonResponse.SUCCESS) {
            callback.onCallback(true, body, reply.code);
            return;
        }
        // Runs before the callback. When no CodeService is registered, the lookup yields null and
        // only the callback runs.
        if (reply.code == 10004) {
            CodeService codeService = ARouter.getInstance().navigation(CodeService.class);
            if (codeService != null) {
                codeService.onServiceCode(reply.code);
            }
        }
        callback.onCallback(false, reply.msg, reply.code);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network and conversion failures both end here with a fixed message and code -1; the
        // Throwable is not passed on.
        callback.onCallback(false, "网络连接失败", -1);
    }
}
