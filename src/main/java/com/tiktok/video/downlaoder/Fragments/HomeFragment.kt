/*
 * Drives the home screen of a video download app. A pasted link is checked and normalized, then
 * handed to DashboardActivity.extractData. The activity later calls showVideoData with the result,
 * which stores the video URLs and details in the fragment's fields and swaps the input panel for a
 * details panel. The download and play handlers read those fields, so they only carry real values
 * after showVideoData has run. The delete icon reverses the swap here and in the activity.
 */
package com.tiktok.video.downlaoder.Fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.joooonho.SelectableRoundedImageView
import com.tiktok.video.downlaoder.DashboardActivity
import com.tiktok.video.downlaoder.Models.LambdaResponseClass
import com.tiktok.video.downlaoder.R
import com.tiktok.video.downlaoder.Services.DownloadService
import com.tiktok.video.downlaoder.VideoPlayActivity

class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView. showVideoData and disableVideoDetails read it, so calling either
     * before onCreateView throws an uninitialized-property error.
     */
    internal lateinit var view: View

    val TAG = HomeFragment::class.java.simpleName

    /**
     * These four fields start empty and are filled only by showVideoData. Until then, the play and
     * download handlers pass empty strings.
     */
    var withOutWaterMarkURL = ""
    var accountName = ""
    var waterMarkURL = ""
    var uploadedDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        view = inflater.inflate(R.layout.fragment_home, container, false)

        view.findViewById<Button>(R.id.buttonDownload).setOnClickListener {

            var editTextTiktokURL = view.findViewById<EditText>(R.id.editTextTiktokURL)

            var url = editTextTiktokURL.text.toString()

            // A link is rejected when it is blank or lacks the host substring. Anything else goes
            // on to normalization.
            if (url.isEmpty() || !url.contains("tiktok.com")) {
                Toast.makeText(activity, "Please Copy Valid URL", Toast.LENGTH_SHORT).show()
            }
            else {

                if (url.startsWith("m.")) {
                    url = url.substring(2)
                }

                // A scheme is added only when neither prefix is present, so an existing https link
                // keeps its https scheme.
                if (!url.startsWith("https:") && !url.startsWith("http:")) {
                    url = "http://$url"
                }

                (activity as DashboardActivity).extractData(url)
            }
        }

        view.findViewById<ImageView>(R.id.imageViewVideoPlayTwo).setOnClickListener {
            playURL(withOutWaterMarkURL)
        }

        // Starting state: the input panel is visible and the details panel is hidden.
        // showVideoData and disableVideoDetails toggle between the two.
        val relativeLayoutMain = view.findViewById<RelativeLayout>(R.id.relativeLayoutMain)
        relativeLayoutMain.visibility = View.VISIBLE

        val relativeLayoutVideoDownload = view.findViewById<RelativeLayout>(R.id.relativeLayoutVideoDownload)
        relativeLayoutVideoDownload.visibility = View.GONE

        view.findViewById<RelativeLayout>(R.id.relativeLayoutWithWaterMark).setOnClickListener {

            // The activity!! call throws if the fragment is detached. "WaterMark" is the type tag
            // passed to DownloadService along with the stored URL, account and date.
            DownloadService(activity!!)
                    .downloadVideo(waterMarkURL,accountName,uploadedDate,"WaterMark",true)

            activity!!.runOnUiThread {
                showDownloadStartDialog("WaterMark")
            }
        }

        view.findViewById<RelativeLayout>(R.id.relativeLayoutWithOutWaterMark).setOnClickListener {

            DownloadService(activity!!)
                    .downloadVideo(withOutWaterMarkURL,accountName,uploadedDate,"NoWaterMark",true)

            activity!!.runOnUiThread {
                showDownloadStartDialog("WithOutWaterMark")
            }
        }

        view.findViewById<ImageView>(R.id.imageViewDelete).setOnClickListener {
            disableVideoDetails()
            (activity as DashboardActivity).videoDetailsDisable()
        }

        return view
    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. The transparent window
     * background lets the layout's own shape show. The type string is placed in front of the fixed
     * message.
     */
    internal fun showDownloadStartDialog(type: String) {

        val dialog = Dialog(activity!!)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setCancelable(false)

        dialog.setContentView(R.layout.downloadstartlayout)

        val textView = dialog.findViewById<TextView>(R.id.backDialogTextView)

        textView.text = type + " Video Download Successfully Started"

        dialog.findViewById<Button>(R.id.buttonOkay).setOnClickListener {
            activity!!.runOnUiThread {
                dialog.dismiss()
            }
        }

        dialog.show()
    }


    /**
     * Starts VideoPlayActivity with the given link under the "url" extra.
     */
    fun playURL(withOutWaterMarkURL: String) {
        val intent = Intent(activity, VideoPlayActivity::class.java)
        intent.putExtra("url", withOutWaterMarkURL)
        startActivity(intent)
    }

    /**
     * Called with the extracted response. It switches panels first, then stores the values the
     * download and play handlers depend on.
     */
    fun showVideoData(response: LambdaResponseClass, waterMarkURL: String) {

        val relativeLayoutMain = view.findViewById<RelativeLayout>(R.id.relativeLayoutMain)
        relativeLayoutMain.visibility = View.GONE

        val relativeLayoutVideoDownload = view.findViewById<RelativeLayout>(R.id.relativeLayoutVideoDownload)
        relativeLayoutVideoDownload.visibility = View.VISIBLE

        withOutWaterMarkURL = response.videoURL
        this.waterMarkURL = waterMarkURL
        // Keeps only the text before the first slash. For example, "name/extra" becomes "name"; a
        // value with no slash is kept whole.
        accountName = response.accountName.split("/")[0]
        uploadedDate = response.uploadDate

        // Glide loads the video URL as a bitmap for the thumbnail. The spinner is hidden only in
        // onResourceReady, so it stays visible if the load never succeeds.
        try {
            Glide
                .with(activity!!)
                .asBitmap()
                .load(response.videoURL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view.findViewById<SelectableRoundedImageView>(R.id.imageViewThumnailVideo)
                                .setImageBitmap(resource)

                        val progressBarThumnailVideo = view.findViewById<ProgressBar>(R.id.progressBarThumnailVideo)
                        progressBarThumnailVideo.visibility = View.GONE
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        catch (e: Exception) {
        }

        val textViewUserName = view.findViewById<TextView>(R.id.textViewUserName)
        textViewUserName.text = "By : " + accountName

        val textViewUploadDate = view.findViewById<TextView>(R.id.textViewUploadDate)
        textViewUploadDate.text = "Upload Date: " + uploadedDate
    }

    /**
     * Only the panel visibility is reset. The stored URLs and details stay until the next
     * showVideoData call.
     */
    fun disableVideoDetails() {

        val relativeLayoutMain = view.findViewById<RelativeLayout>(R.id.relativeLayoutMain)
        relativeLayoutMain.visibility = View.VISIBLE

        val relativeLayoutVideoDownload = view.findViewById<RelativeLayout>(R.id.relativeLayoutVideoDownload)
        relativeLayoutVideoDownload.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
