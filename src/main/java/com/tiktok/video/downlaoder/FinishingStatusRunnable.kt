/*
 * Moves to the UI thread and runs FinishingStatusTextRunnable there to update the download
 * dialog's label.
 */
package com.tiktok.video.downlaoder

class FinishingStatusRunnable(val activity: DashboardActivity) : Runnable {
    override fun run() {
        activity.runOnUiThread(
            FinishingStatusTextRunnable(
                this
            )
        )
    }

}
