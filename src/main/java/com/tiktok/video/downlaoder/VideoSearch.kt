package com.tiktok.video.downlaoder

import android.webkit.ValueCallback

import org.json.JSONTokener

/**
 * Takes the page's answer, a JSON value. A video source becomes the watermarked video's URL and
 * starts the SnapTik lookup; with none yet, the page is asked again a second later while the dialog
 * is open.
 */
class VideoSearch(val outer: VideoDetectionStepRunnable) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        val activity = outer.outer.outer
        val source = JSONTokener(value).nextValue() as? String
        if (activity.progressDialogDownload == null) return
        if (source.isNullOrEmpty()) {
            outer.outer.worker.postDelayed(outer.outer, 1000)
            return
        }
        activity.waterMarkURL = source
        FinishingStatusRunnable(activity).run()
        VideoFoundRunnable(this).run()
    }

}
