/*
 * Shows the video files found in one folder on external storage as a list, and lets the user play
 * or share each one. onCreateView inflates the layout, attaches an adapter over videoModels, fills
 * that list from disk and shows an empty-state layout when nothing was found. Between onStart and
 * onStop a broadcast receiver listens for one action and rescans the folder on each broadcast. The
 * list is cleared before every rescan, and the view must be inflated before any refresh method
 * runs.
 */
package com.tiktok.video.downlaoder.Fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tiktok.video.downlaoder.Adapters.VideoAdapter
import com.tiktok.video.downlaoder.Interfaces.VideoAdapterClickListener
import com.tiktok.video.downlaoder.Models.VideoModel
import com.tiktok.video.downlaoder.R
import com.tiktok.video.downlaoder.VideoPlayerActivity
import kotlinx.android.synthetic.main.fragment_download.view.*
import java.io.File

class DownloadFragment : Fragment() {

    /**
     * Set only in onCreateView; onDataUpdate, updateVideoFragmentData and deleteVideo read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var view: View
    val TAG: String = DownloadFragment::class.java.simpleName
    /**
     * The same list object is handed to the adapter and refilled in place by getVideos, so it is
     * cleared before each rescan to avoid duplicate entries.
     */
    val videoModels: ArrayList<VideoModel> = ArrayList()
    /**
     * A new receiver is built in every onStart and unregistered in onStop, so registrations stay
     * paired.
     */
    lateinit var broadcastReceiverStatus: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        view = inflater.inflate(R.layout.fragment_download, container, false)

        view.recyclerViewDownloadFragment.layoutManager = LinearLayoutManager(activity)
        // Item clicks open the player with the URI passed as a string extra "fileURI". Share
        // clicks pass the path and URI. A null model throws at the !! checks.
        view.recyclerViewDownloadFragment.adapter = VideoAdapter(videoModels, activity!!.baseContext, object :
            VideoAdapterClickListener {
            override fun onItemClicked(videoModel: VideoModel?) {
                Log.d(TAG, "Item Clicked ${videoModel!!.videoURI}")

                val intent = Intent(activity, VideoPlayerActivity::class.java)
                intent.putExtra("fileURI", "${videoModel.videoURI}")

                startActivity(intent)

            }

            override fun onVideoShare(videoModel: VideoModel?) {
                Log.d(TAG, "Item Clicked ${videoModel!!.videoPath}")

                shareVideo(videoModel.videoPath!!, videoModel.videoURI!!)
            }
        })

        // The list is filled before the visibility check, so an empty or missing folder shows the
        // no-downloads layout.
        getVideos()

        if (videoModels.size == 0) {
            view.relativeLayoutNoDownloads.visibility = View.VISIBLE
        } else {
            view.relativeLayoutNoDownloads.visibility = View.GONE
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart Called")
        registerStatusReceiver()
    }

    private fun registerStatusReceiver() {
        broadcastReceiverStatus = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The flag is only logged; any broadcast with this action triggers a refresh,
                // whatever its value.
                val isDownloadCompleted = intent.getBooleanExtra("com.tiktok.video.downloader.isCompleted", false)
                Log.d(TAG, "isDownloadCompleted $isDownloadCompleted")
                onDataUpdate()

            }
        }
        activity!!.registerReceiver(broadcastReceiverStatus, IntentFilter("com.tiktok.video.downloader"))

    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop Called")
        // If the receiver is not registered, unregistering throws. The catch only prints the stack
        // trace, so onStop still completes.
        try {
            if (broadcastReceiverStatus != null)
                activity!!.unregisterReceiver(broadcastReceiverStatus)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun onDataUpdate() {
        updateVideoFragmentData()

        if (videoModels.size == 0) {
            view.relativeLayoutNoDownloads.visibility = View.VISIBLE
        } else {
            view.relativeLayoutNoDownloads.visibility = View.GONE
        }
    }

    fun updateVideoFragmentData() {
        Log.d(TAG, "updateVideoFragmentData Called")
        videoModels.clear()
        // The adapter is notified once the list is empty; getVideos then appends the entries it
        // finds.
        view.recyclerViewDownloadFragment.adapter!!.notifyDataSetChanged()
        getVideos()
    }

    fun shareVideo(videoPath: String, videoURI: Uri) {

        // Read and write access to the video URI is granted to this app's own package name.
        context!!.grantUriPermission(
            (activity!!).packageName,
            videoURI,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )

        val media = File(videoPath)

        val uri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context!!,
                "com.devicelogic.video.downloader.forall.hd.fileprovider",
                media
            )

        } else {
            Uri.fromFile(media)
        }

        // Opens a chooser that sends the file as a stream typed video/mp4.
        val share = ShareCompat.IntentBuilder.from(activity!!)
        share.setStream(uri)
        share.setType("video/mp4")
        share.setChooserTitle("Share video...")
        share.startChooser()
    }

    private fun getVideos() {

        // If the folder does not exist, listFiles returns null and .size throws. The catch below
        // swallows that, leaving the list empty.
        val file = File(Environment.getExternalStorageDirectory(), "AllTiktokVideos")
        try {
            val size = file.listFiles().size
            if (size > 0) {

                for (i in 0 until size) {
                    // Each listFiles call lists the directory again, so entries are looked up by
                    // index across several fresh listings.
                    Log.d(TAG, "File URI is ${Uri.fromFile(file.listFiles()[i])}")
                    Log.d(TAG, "File Path is ${file.listFiles()[i].path}")
                    Log.d(TAG, "File Absolute Path is ${file.listFiles()[i].absolutePath}")
                    Log.d(TAG, "File Name is ${file.listFiles()[i].name}")
                    // Saved file names carry two parts separated by '!'
                    val fileNameArray = file.listFiles()[i].name.split("!")
                    // A file not named so is left out, and the scan goes on.
                    if (fileNameArray.size < 2) continue
                    // A name such as "a!b" gives account "a" and date "b". For "a!b!c", the part
                    // "c" is ignored.
                    val accountName = fileNameArray[0]
                    val uploadedDate = fileNameArray[1]
                    videoModels.add(
                        VideoModel(
                            file.listFiles()[i].name,
                            Uri.fromFile(file.listFiles()[i]),
                            file.listFiles()[i].absolutePath,
                            accountName,
                            uploadedDate
                        )
                    )

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The result of delete is ignored. The list is rebuilt from disk in any case, so the UI shows
     * whatever files remain.
     */
    private fun deleteVideo(videoPath: String) {

        val videoFile = File(videoPath)
        videoFile.delete()

        videoModels.clear()
        view.recyclerViewDownloadFragment.adapter!!.notifyDataSetChanged()
        getVideos()

        if (videoModels.size == 0) {
            view.relativeLayoutNoDownloads.visibility = View.VISIBLE
        } else {
            view.relativeLayoutNoDownloads.visibility = View.GONE
        }
    }



    companion object {

        /**
         * An empty Bundle is attached, so arguments is non-null in onCreate.
         */
        fun newInstance(): DownloadFragment {
            val fragment = DownloadFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
