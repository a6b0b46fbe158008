/*
 * A web screen implements these to add a named JS interface and to receive the title and
 * main-frame errors.
 */
package app.lib.web

import android.webkit.WebView

/**
 * What a web page screen learns from its WebView.
 */
interface WebViewCallback {
    fun addJsInterface(webView: WebView?, name: String)

    fun onReceivedTitle(title: String)

    fun onMainFrameError()
}
