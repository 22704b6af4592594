/*
 * Handles a trending response on the UI thread. An empty list hands over to
 * getYesterDayTrendingVideos; otherwise the list goes to the fragment at index 1 of
 * supportFragmentManager.fragments. If that throws, the trending lambda is invoked again, and a
 * failure of that retry is only printed.
 */
package com.tiktok.video.downlaoder

import android.util.Log

import com.tiktok.video.downlaoder.Fragments.TrendingFragment
import com.tiktok.video.downlaoder.Models.TrendingModel

class TrendingResultUiUpdate(
    private val outer: TrendingLoader,
    private val response: TrendingModel?
) : Runnable {
    override fun run() {
        Log.d(
            outer.activity.TAG,
            "Trending Size is " + response!!.trending.size
        )
        if (response.trending.size == 0) {
            // Nothing trending today, fall back to yesterday's list
            outer.activity.getYesterDayTrendingVideos()

        } else {
            try {
                // Fewer than two fragments, a fragment of another type, or a null result all throw
                // and land in the catch below.
                val trendingFragment =
                    outer.activity.supportFragmentManager.findFragmentByTag(
                        outer.activity.supportFragmentManager.fragments[1].tag
                    ) as TrendingFragment?
                trendingFragment!!.showDataOnModel(response.trending)

            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                try {
                    outer.activity.invokeTrendingLambda()

                } catch (e : java.lang.Exception){
                    e.printStackTrace()

                }

            }

        }

    }

}
