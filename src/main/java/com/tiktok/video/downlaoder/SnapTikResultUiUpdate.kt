package com.tiktok.video.downlaoder

import android.util.Log
import android.widget.Toast

import com.tiktok.video.downlaoder.Fragments.HomeFragment
import com.tiktok.video.downlaoder.Models.LambdaResponseClass

class SnapTikResultUiUpdate(
    private val outer: SnapTikLoader,
    private val response: LambdaResponseClass?
) : Runnable {
    override fun run() {
        // No answer, or a null or blank URL, passes copyURL on to the Musicall server. The dialog
        // is kept open for that second attempt.
        if (response?.getVideoURL() == null || response!!.getVideoURL().isBlank()) {
            Toast.makeText(
                outer.activity,
                "WithOutWaterMark Error..Trying Second Server",
                Toast.LENGTH_LONG
            ).show()
            // Fall back to the second server
            outer.activity.invokeLambdaOfMusicall(outer.activity.copyURL)
        } else {

            Log.d(
                outer.activity.TAG,
                "URL is " + response.getVideoURL()
            )
            // Expects HomeFragment at index 0 of fragments. The unchecked cast throws otherwise.
            val homeFragment =
                outer.activity.supportFragmentManager.findFragmentByTag(
                    outer.activity.supportFragmentManager.fragments[0].tag
                ) as HomeFragment
            homeFragment.showVideoData(response, outer.activity.waterMarkURL)
            outer.activity.isVideoDetailsShow = true
            outer.activity.withOutWaterMarkURL = response.getVideoURL()
            // Closed only after the fragment shows the data and withOutWaterMarkURL is stored.
            // A reply after extractData's hard stop finds the dialog null; nulling it stops the retries.
            outer.activity.progressDialogDownload?.dismiss()
            outer.activity.progressDialogDownload = null

        }

    }

}
