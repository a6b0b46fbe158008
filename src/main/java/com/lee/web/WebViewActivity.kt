/*
 * Shows one web page chosen entirely by intent extras, and both SHOW_TOOL_BAR and SHOW_TITLE
 * default to true. initView sets the fixed title, connects the WebView to BaseWebViewHelper with
 * this activity as its WebViewCallback, and only then loads the address. Page events such as
 * onReceivedTitle come back through that callback.
 */
package com.lee.web

import android.webkit.WebView
import app.lib.web.WebViewCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.lee.module_common.base.BaseActivity
import com.zendelia.boyindai.R
import java.lang.ref.WeakReference

/**
 * The web page screen: loads WEB_URL; the title is TITLE, or the page's own when none is given.
 */
@Route(path = "/webview/activity")
class WebViewActivity : BaseActivity(), WebViewCallback {
    override fun getLayoutId() = R.layout.activity_web

    override fun shouldShowToolbar() = intent.getBooleanExtra("SHOW_TOOL_BAR", true)

    override fun initView() {
        if (intent.getBooleanExtra("SHOW_TITLE", true)) {
            titleView?.text = intent.getStringExtra("TITLE")
        }
        val webView = findViewById<WebView>(R.id.webView)
        // The WebView keeps the helper through the clients it installs.
        BaseWebViewHelper(webView, this, WeakReference(this))
        // Without WEB_URL the view loads a blank page instead of a null address.
        webView.loadUrl(intent.getStringExtra("WEB_URL") ?: "about:blank")
    }

    override fun addJsInterface(webView: WebView?, name: String) {
        webView?.addJavascriptInterface(this, name)
    }

    override fun onReceivedTitle(title: String) {
        if (intent.getBooleanExtra("SHOW_TITLE", true) && intent.getStringExtra("TITLE").isNullOrEmpty()) {
            titleView?.text = title
        }
    }

    override fun onMainFrameError() {
    }
}
