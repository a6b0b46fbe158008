/*
 * Implemented by whatever needs the page title; ChromeClient calls it only while the activity is
 * alive.
 */
package app.lib.web

import android.webkit.WebView

interface WebHelperListener {
    fun onPageTitleReady(view: WebView?)
}
