/*
 * Queues one video download per call through the Fetch library and announces completion by
 * broadcast. downloadVideo builds a Fetch instance whose notification manager points back at that
 * same instance. It then enqueues a high-priority request, allowed on any network type, for a
 * timestamped file under external storage. Finally it attaches a listener that acts only on
 * completion and pause.
 */
package com.tiktok.video.downlaoder.Services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import com.tonyodev.fetch2.DefaultFetchNotificationManager
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import java.io.File

class DownloadService(val context: Context) {
    val TAG=DownloadService::class.java.simpleName
    fun downloadVideo(url: String, videoName: String, uploadedDate: String, videoType: String, isVideo: Boolean){
        var fetch: Fetch? = null
        // Allows up to four simultaneous downloads and routes notifications through Fetch's
        // default notification manager.
        val fetchConfiguration: FetchConfiguration = FetchConfiguration.Builder(context)
            .setDownloadConcurrentLimit(4)
            .setNotificationManager(object : DefaultFetchNotificationManager(context) {
                // Reads the captured fetch variable when called, so it returns the instance
                // assigned just below; a call before that assignment would throw from the !!
                // operator.
                override fun getFetchInstanceForNamespace(namespace: String): Fetch {
                    return fetch!!
                }
            })
            .build()
        fetch = Fetch.getInstance(fetchConfiguration)
        var request = Request(url, getFilename(videoName, uploadedDate, videoType, isVideo));
        request.priority = Priority.HIGH;
        request.networkType = NetworkType.ALL;
        // Both the enqueue success and failure callbacks only log, and downloadVideo returns
        // nothing to its caller.
        fetch.enqueue(request, Func {
            Log.d(TAG,"File Enqueue")
        }, Func {
            //Error
            Log.d(TAG,"File Error")
        });
        // Of these callbacks only onCompleted and onPaused do anything; the rest are empty.
        fetch.addListener(object : FetchListener{
            override fun onAdded(download: Download) {
            }

            // Sends a broadcast with action com.tiktok.video.downloader whose isCompleted extra is
            // true. Any exception while sending is printed and swallowed rather than propagated.
            override fun onCompleted(download: Download) {
                try {
                    val intent = Intent("com.tiktok.video.downloader")
                    val args = Bundle()
                    args.putBoolean("com.tiktok.video.downloader.isCompleted", true)
                    intent.putExtras(args)
                    context.sendBroadcast(intent)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            override fun onCancelled(download: Download) {
            }

            override fun onDeleted(download: Download) {
            }

            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
            }

            override fun onDownloadBlockUpdated(
                download: Download,
                downloadBlock: DownloadBlock,
                totalBlocks: Int
            ) {
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
            }

            override fun onPaused(download: Download) {
                Log.d(TAG, "onPaused $download")
            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            }

            override fun onRemoved(download: Download) {
            }

            override fun onResumed(download: Download) {
            }

            override fun onStarted(
                download: Download,
                downloadBlocks: List<DownloadBlock>,
                totalBlocks: Int
            ) {
            }

            override fun onWaitingNetwork(download: Download) {
            }

        })
    }

    /**
     * Builds the full target path inside the AllTiktokVideos folder at the external storage root.
     * If the folder can't be created it only logs and still returns the path.
     */
    private fun getFilename(videoName: String, uploadedDate: String, videoType: String, video: Boolean): String {
        val filepath = File(Environment.getExternalStorageDirectory(), "AllTiktokVideos")
        // Create the storage directory if it does not exist
        if (!filepath.exists() && !filepath.mkdirs()) {
            Log.d(TAG, "failed to create directory")
        }
        // Fields are joined with '!', and the current-millis stamp keeps repeat downloads
        // distinct. For example, name clip and date u1 at millis 1000 give
        // .../AllTiktokVideos/clip!u1!1000.mp4.
        val file = filepath.absolutePath + "/" + videoName + "!" + uploadedDate +"!" + System.currentTimeMillis() + ".mp4"
        return file
    }
}
