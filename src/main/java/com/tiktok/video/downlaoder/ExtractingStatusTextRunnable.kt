/*
 * Puts the extracting message in the download dialog's textViewDownloading label, so
 * progressDialogDownload must be non-null when this runs.
 */
package com.tiktok.video.downlaoder

import android.widget.TextView

class ExtractingStatusTextRunnable(private val outer : ExtractingStatusRunnable) : Runnable {
    override fun run() {
        outer.activity.progressDialogDownload!!.findViewById<TextView>(R.id.textViewDownloading).text = "Extracting Video Details"
    }

}
