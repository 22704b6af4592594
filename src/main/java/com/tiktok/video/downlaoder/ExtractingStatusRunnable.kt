/*
 * Moves to the UI thread and runs ExtractingStatusTextRunnable there, which updates the download
 * dialog's label.
 */
package com.tiktok.video.downlaoder

class ExtractingStatusRunnable(val activity: DashboardActivity) : Runnable {
    override fun run() {
        activity.runOnUiThread(
            ExtractingStatusTextRunnable(
                this
            )
        )
    }

}
