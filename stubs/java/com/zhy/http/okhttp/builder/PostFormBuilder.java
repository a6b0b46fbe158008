// Stand-in for the okhttputils library (com.zhy.http.okhttp), written for this project on top of
// OkHttp 3.14.9; it has only the members the app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("unexpected url: null");
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null) {
                // Null names are dropped and null values sent empty, where the library throws on
                // either.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return new RequestCall(request);
    }
}
