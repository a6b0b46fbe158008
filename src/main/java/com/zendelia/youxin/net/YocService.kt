/*
 * Builds one Retrofit LoanApi on demand and keeps it in api, so every request shares the same
 * OkHttp client and dispatcher. Callers reach it through instance or getInstance(), because the
 * constructor is private. Each request method wraps the caller's RequestCallback in
 * NetworkCallbackAdapter and enqueues the call, returning before any reply arrives.
 */
package com.zendelia.youxin.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import app.core.UserSession
import app.network.api.config.ApiConfig
import app.user.service.LoanApi
import com.lee.module_common.net.NetworkCallbackAdapter
import common.core.callback.RequestCallback
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor

/**
 * The one client of the app's server. Built on first use against ApiConfig.BASE_URL; every request
 * carries the signed-in user's token, and replies arrive on the main thread.
 */
class YocService private constructor() {
    private var api: LoanApi? = null

    fun getApi(context: Context?): LoanApi {
        // Later calls return the stored api. The token is read inside the interceptor on every
        // request, so a sign-in made after the client was built still reaches the header.
        return api ?: Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(OkHttpClient.Builder().addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder()
                            .header("token", UserSession.getUserInfo().token.orEmpty()).build())
                }.build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(Executor { Handler(Looper.getMainLooper()).post(it) })
                .build()
                .create(LoanApi::class.java)
                .also { api = it }
    }

    fun getLoanList(context: Context?, params: ArrayMap<String, String>, callback: RequestCallback) {
        getApi(context).getTextProTypes(params).enqueue(NetworkCallbackAdapter(callback))
    }

    fun getProductTypes(context: Context?, callback: RequestCallback) {
        getApi(context).getProductTypes().enqueue(NetworkCallbackAdapter(callback))
    }

    companion object {
        @JvmField
        val instance = YocService()

        fun getInstance() = instance
    }
}
