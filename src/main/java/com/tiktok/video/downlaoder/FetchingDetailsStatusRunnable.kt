/*
 * Moves to the UI thread and runs FetchingDetailsStatusTextRunnable there to update the download
 * dialog's label.
 */
package com.tiktok.video.downlaoder

class FetchingDetailsStatusRunnable(val activity: DashboardActivity) : Runnable {
    override fun run() {
        activity.runOnUiThread(
            FetchingDetailsStatusTextRunnable(
                this
            )
        )
    }

}
