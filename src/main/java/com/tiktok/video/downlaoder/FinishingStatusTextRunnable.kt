/*
 * Puts the finishing message in the download dialog's textViewDownloading label, so
 * progressDialogDownload must be non-null when this runs.
 */
package com.tiktok.video.downlaoder

import android.widget.TextView

class FinishingStatusTextRunnable(private val outer : FinishingStatusRunnable) : Runnable {
    override fun run() {
        outer.activity.progressDialogDownload!!.findViewById<TextView>(R.id.textViewDownloading).text = "Finishing Fetching Video Details From Server"
    }

}
