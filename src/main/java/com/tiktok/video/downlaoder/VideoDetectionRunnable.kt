package com.tiktok.video.downlaoder

import android.os.Handler

/**
 * Runs on the detection worker, which paces the steps a second apart. Each step is handed to the UI
 * thread, where the download dialog is dismissed, so no step runs after the dialog is gone.
 */
class VideoDetectionRunnable(val outer: DashboardActivity, val worker: Handler) : Runnable {
    var step = 0

    override fun run() {
        outer.runOnUiThread(VideoDetectionStepRunnable(this))
    }

}
