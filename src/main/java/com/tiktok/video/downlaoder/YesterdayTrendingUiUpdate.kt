/*
 * Shows a non-empty trending list in the fragment at index 1 of supportFragmentManager.fragments,
 * and ignores an empty list. If the lookup or display throws, the activity's
 * getYesterDayTrendingVideos is called.
 */
package com.tiktok.video.downlaoder

import android.util.Log

import com.tiktok.video.downlaoder.Fragments.TrendingFragment
import com.tiktok.video.downlaoder.Models.TrendingModel

class YesterdayTrendingUiUpdate(
    private val outer: YesterdayTrendingLoader,
    private val response: TrendingModel?
) : Runnable {
    override fun run() {
        Log.d(
            outer.activity.TAG,
            "Trending Size is " + response!!.trending.size
        )
        // Unlike TrendingResultUiUpdate, an empty list has no fallback here, so the trending view
        // is left as it was.
        if (response.trending.size != 0) {
            try {

                    val trendingFragment =
                        outer.activity.supportFragmentManager.findFragmentByTag(
                            outer.activity.supportFragmentManager.fragments[1].tag
                        ) as TrendingFragment?
                    trendingFragment!!.showDataOnModel(response.trending)

            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                outer.activity.getYesterDayTrendingVideos()

            }


        }

    }

}
