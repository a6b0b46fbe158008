/*
 * Configures a WebView for in-app web pages when the helper is constructed and acts as the
 * listener that the web clients report page events back to. The constructor hides scrollbars,
 * clears the cache, turns on JavaScript, DOM storage and zoom without on-screen buttons, and
 * registers the callback's JavaScript bridge. It then installs a WebClient and a ChromeClient,
 * both given this helper. Page titles and main-frame failures are passed on to the
 * WebViewCallback. Every WebView call uses a safe call, so a null WebView gets no settings or
 * clients, though addJsInterface still receives it.
 */
package com.lee.web

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import app.lib.web.ChromeClient
import app.lib.web.WebClient
import app.lib.web.WebHelperListener
import app.lib.web.WebViewCallback
import java.lang.ref.WeakReference

class BaseWebViewHelper(
    private val webView: WebView?,
    private val callback: WebViewCallback,
    private val activityRef: WeakReference<Activity>
) : WebHelperListener {

    /**
     * Created on first access, which is the assignment at the end of init; it keeps the activity
     * only through the weak reference.
     */
    private val webChromeClient: ChromeClient by lazy {
        ChromeClient(this, activityRef)
    }

    init {
        webView?.setScrollContainer(false)
        webView?.isScrollbarFadingEnabled = false
        webView?.isVerticalScrollBarEnabled = false
        webView?.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView?.clearCache(true)
        val webSettings = webView?.settings
        webSettings?.allowFileAccess = true
        // File access stays on, but scripts in file URLs cannot read other files or other origins.
        webSettings?.allowUniversalAccessFromFileURLs = false
        webSettings?.allowFileAccessFromFileURLs = false
        webSettings?.defaultTextEncodingName = "UTF-8"
        webSettings?.useWideViewPort = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.builtInZoomControls = true
        webSettings?.setSupportZoom(true)
        webSettings?.displayZoomControls = false
        // 支持JavaScript
        webSettings?.javaScriptEnabled = true
        // 支持dom storage api
        webSettings?.domStorageEnabled = true
        //支持访问文件
        webSettings?.allowFileAccess = true
        // 支持H5本地数据缓存
        webSettings?.setAppCacheEnabled(true)
        webSettings?.setDatabaseEnabled(true)
        // Compatibility mode lets some insecure subresources load inside HTTPS pages instead of
        // blocking all of them.
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Page scripts reach the callback's bridge object under the global name "Android".
        callback.addJsInterface(webView, "Android")
        webView?.webViewClient = WebClient(this)
        webView?.webChromeClient = webChromeClient

    }

    override fun onPageTitleReady(view: WebView?) {
        val titleNative = view?.title
        println(" init title $titleNative")
        // Null or empty titles are skipped, so the callback only ever receives a real title.
        if (!titleNative.isNullOrEmpty()) {
            callback.onReceivedTitle(titleNative)
        }
    }

    /**
     * 主框架请求时加载空白页并通知回调
     *
     * @param view webView的实例
     * @param request h5请求
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun loadBlankOnMainFrame(view: WebView?, request: WebResourceRequest?) {
        request ?: return
        // Only failures of the main document blank the page; a failing image or script leaves the
        // current page alone.
        if (request.isForMainFrame) {
            view?.loadUrl("about:blank")
            callback?.onMainFrameError()
        }
    }

    companion object {
        private val STATUS_CODES = arrayOf(100, 203)
    }
}
