/*
 * Puts the fetching-video message in the download dialog's label, so progressDialogDownload must
 * be non-null when this runs.
 */
package com.tiktok.video.downlaoder

import android.widget.TextView

class FetchingStatusTextRunnable(private val outer : FetchingStatusRunnable) : Runnable {
    override fun run() {
        outer.activity.progressDialogDownload!!.findViewById<TextView>(R.id.textViewDownloading).text = "Fetching Video From Server"
    }

}
