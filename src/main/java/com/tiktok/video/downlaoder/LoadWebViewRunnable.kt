/*
 * Loads the copyURL carried by the posting DelayedLoadRunnable into the activity's WebView, on the
 * main looper.
 */
package com.tiktok.video.downlaoder

import android.webkit.WebView

class LoadWebViewRunnable(private val outer : DelayedLoadRunnable) : Runnable {
    override fun run() {
        val webView = outer.activity.findViewById<WebView>(R.id.webViewTikTokWithWaterMarkDashboardActivity)
        webView.loadUrl(outer.copyURL)

    }

}
