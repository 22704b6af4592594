package com.tiktok.video.downlaoder

import android.webkit.WebView

/**
 * Steps the dialog through its three status texts, then asks the loaded page for its video's
 * source; VideoSearch gets the answer. Does nothing once the dialog is gone.
 */
class VideoDetectionStepRunnable(val outer: VideoDetectionRunnable) : Runnable {
    override fun run() {
        val activity = outer.outer
        if (activity.progressDialogDownload == null) return
        when (outer.step++) {
            0 -> FetchingStatusRunnable(activity).run()
            1 -> FetchingDetailsStatusRunnable(activity).run()
            2 -> ExtractingStatusRunnable(activity).run()
            else -> {
                activity.findViewById<WebView>(R.id.webViewTikTokWithWaterMarkDashboardActivity).evaluateJavascript(
                    "(function() { var video = document.querySelector('video'); return video ? video.src : null; })()",
                    VideoSearch(this)
                )
                return
            }
        }
        outer.worker.postDelayed(outer, 1000)
    }

}
