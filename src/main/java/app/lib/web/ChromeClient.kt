/*
 * The WebView reports the title here, but the listener is given only the view, so it must read the
 * title from that view itself.
 */
package app.lib.web

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * Hands a received title on while the page's screen is still open.
 */
class ChromeClient(private val listener: WebHelperListener, private val activityRef: WeakReference<Activity>) :
    WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // This is false when the activity has been collected and get returns null, so no call is
        // made then.
        if (activityRef.get()?.isFinishing == false) {
            listener.onPageTitleReady(view)
        }
    }
}
