/*
 * Posts a LoadWebViewRunnable to the main looper to run 500 ms later, which loads copyURL into the
 * activity's WebView.
 */
package com.tiktok.video.downlaoder

import android.os.Handler

class DelayedLoadRunnable(val activity : DashboardActivity, val copyURL : String) : Runnable {
    override fun run() {
        Handler(activity.mainLooper).postDelayed(
            LoadWebViewRunnable(
                this
            ), 500
        )
    }

}
