/*
 * Puts the fetching-details message in the download dialog's textViewDownloading label, so
 * progressDialogDownload must be non-null when this runs.
 */
package com.tiktok.video.downlaoder

import android.widget.TextView

class FetchingDetailsStatusTextRunnable(private val outer : FetchingDetailsStatusRunnable) : Runnable {
    override fun run() {
        outer.activity.progressDialogDownload!!.findViewById<TextView>(R.id.textViewDownloading).text = "Fetching Video Details From Server"
    }

}
