package com.tiktok.video.downlaoder.WaterMarkDownloader

import android.os.Handler
import android.os.HandlerThread

import com.tiktok.video.downlaoder.DashboardActivity
import com.tiktok.video.downlaoder.VideoDetectionRunnable

/**
 * Owns the worker thread that the watermarked video's detection runs on. initiate() starts it, and
 * each detect() then paces one detection there while the activity's download dialog is open.
 */
class VideoDetectionInitiator {
    private val workerThread = HandlerThread("VideoDetection")
    private lateinit var worker: Handler

    fun initiate() {
        workerThread.start()
        worker = Handler(workerThread.looper)
    }

    fun detect(activity: DashboardActivity) {
        worker.post(VideoDetectionRunnable(activity, worker))
    }
}
