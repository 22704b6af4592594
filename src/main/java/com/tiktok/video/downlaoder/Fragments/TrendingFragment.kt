/*
 * Shows trending videos in a vertical list where each row can start a download or open a player.
 * onCreateView inflates the layout, keeps the root in view and binds an adapter over
 * trendingModels. showDataOnModel fills that same list later, so it must run after onCreateView.
 * Row taps go to downloadVideo, which hands off to DownloadService and shows a confirmation
 * dialog, or to playURL, which opens VideoPlayActivity.
 */
package com.tiktok.video.downlaoder.Fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tiktok.video.downlaoder.Adapters.TrendingVideoAdapter
import com.tiktok.video.downlaoder.Interfaces.TrendingVideoAdapterClickListener
import com.tiktok.video.downlaoder.Models.Trending
import com.tiktok.video.downlaoder.R
import com.tiktok.video.downlaoder.Services.DownloadService
import com.tiktok.video.downlaoder.VideoPlayActivity

class TrendingFragment : Fragment() {


    internal lateinit var view: View
    val TAG: String = TrendingFragment::class.java.simpleName
    /**
     * The list given to the adapter; showDataOnModel appends to it, so it grows across calls and
     * nothing here clears it.
     */
    val trendingModels = ArrayList<Trending>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_trending, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewTrendingFragment)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // activity!! throws if the fragment is not attached; the anonymous listener sends download
        // and play taps to this fragment's methods.
        recyclerView.adapter = TrendingVideoAdapter(trendingModels,activity!!.baseContext,object : TrendingVideoAdapterClickListener{
            override fun onVideoDownload(trending: Trending) {
                Log.d(TAG,"Item Clicked "+trending.accountName)
                downloadVideo(trending)
            }

            override fun onVideoPlay(trending: Trending) {
                Log.d(TAG,"Item Clicked "+trending.videoURL)
                playURL(trending.videoURL)
            }
        })
        return view
    }

    companion object {
        fun newInstance() = TrendingFragment()
    }

    private fun downloadVideo(selectedVideo: Trending) {
        // Keeps the text before the first slash, so "name/123" gives "name"; a name with no slash
        // is kept whole.
        val accountName = selectedVideo.accountName.split("/")[0]
        val downloadService = DownloadService(activity!!)
        downloadService.downloadVideo(
            selectedVideo.videoURL,
            accountName,
            selectedVideo.createdOn,
            "WithOutWaterMark",
            true
        )

        // runOnUiThread runs the dialog code on the main thread, and runs it at once if the caller
        // is already on that thread.
        activity!!.runOnUiThread {
            showDownloadStartDialog("WithOutWaterMark")
        }
    }


    private fun showDownloadStartDialog(type: String) {
        val dialog = Dialog(activity!!)
        // The title feature must be requested before setContentView below, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not cancelable, so only the Okay button closes the dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.downloadstartlayout)
        val backTextView = dialog.findViewById<TextView>(R.id.backDialogTextView)
        val buttonOkay = dialog.findViewById<Button>(R.id.buttonOkay)
        backTextView.text = "$type Video Download Successfully Started"
        buttonOkay.setOnClickListener {
            activity!!.runOnUiThread {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    fun playURL(withOutWaterMarkURL: String) {
        val intent = Intent(activity, VideoPlayActivity::class.java)

        // The address travels under the "url" extra key, which the receiving activity must read
        // with the same key.
        intent.putExtra("url",withOutWaterMarkURL)
        startActivity(intent)
    }

    public fun showDataOnModel(trending:List<Trending>) {
        // An empty list only shows the empty-state layout; items added by earlier calls stay in
        // trendingModels.
        if(trending.size==0){
            view.findViewById<RelativeLayout>(R.id.relativeLayoutNoTrending).visibility = View.VISIBLE
        }else{
            view.findViewById<RelativeLayout>(R.id.relativeLayoutNoTrending).visibility = View.GONE
            trendingModels.addAll(trending)
            // The adapter is read back from the RecyclerView and told that the whole data set
            // changed after the append.
            view.findViewById<RecyclerView>(R.id.recyclerViewTrendingFragment).adapter!!.notifyDataSetChanged()
        }
    }
}
