/*
 * Moves to the UI thread and runs FetchingStatusTextRunnable there to update the download dialog's
 * label.
 */
package com.tiktok.video.downlaoder

class FetchingStatusRunnable(val activity: DashboardActivity) : Runnable {
    override fun run() {
        activity.runOnUiThread(
            FetchingStatusTextRunnable(
                this
            )
        )
    }

}
