/*
 * Forwards WebViewClient events to BaseWebViewHelper. Every finished load calls onPageTitleReady.
 * Every load error, whether for the main frame or a sub-resource, passes its request to
 * loadBlankOnMainFrame.
 */
package app.lib.web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lee.web.BaseWebViewHelper

/**
 * A finished page hands its title on; a failed main-frame load shows the blank page.
 */
class WebClient(private val helper: BaseWebViewHelper) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        helper.onPageTitleReady(view)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        helper.loadBlankOnMainFrame(view, request)
    }
}
