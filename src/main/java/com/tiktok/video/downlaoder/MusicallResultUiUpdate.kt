package com.tiktok.video.downlaoder

import android.util.Log
import android.widget.Toast

import com.tiktok.video.downlaoder.Fragments.HomeFragment
import com.tiktok.video.downlaoder.Models.LambdaResponseClass

class MusicallResultUiUpdate(
    private val outer: MusicallLoader,
    private val response: LambdaResponseClass?
) : Runnable {
    override fun run() {
        // This is the last server tried. A null or blank URL ends the attempt with a toast and
        // closes the dialog.
        if (response!!.getVideoURL() == null || response!!.getVideoURL().isBlank()) {
            Toast.makeText(outer.activity, "WithOutWaterMark Error..Please Try Again ", Toast.LENGTH_LONG).show()
            // A reply after extractData's hard stop finds the dialog null; nulling it stops the retries.
            outer.activity.progressDialogDownload?.dismiss()
            outer.activity.progressDialogDownload = null



        } else {
            Log.d(
                outer.activity.TAG,
                "URL is " + response.getVideoURL()
            )

            // Takes HomeFragment as entry 0 of fragments. The cast throws if some other fragment
            // is there.
            val homeFragment =
                outer.activity.supportFragmentManager.findFragmentByTag(
                    outer.activity.supportFragmentManager.fragments[0].tag
                ) as HomeFragment
            homeFragment.showVideoData(response, outer.activity.waterMarkURL)


            outer.activity.withOutWaterMarkURL = response.getVideoURL()
            outer.activity.isVideoDetailsShow = true
            // Dismissed only after the fragment shows the result and withOutWaterMarkURL is
            // stored.
            // A reply after extractData's hard stop finds the dialog null; nulling it stops the retries.
            outer.activity.progressDialogDownload?.dismiss()
            outer.activity.progressDialogDownload = null



        }

    }

}
