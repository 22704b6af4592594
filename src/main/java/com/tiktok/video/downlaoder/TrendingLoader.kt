/*
 * Fetches the trending list through getTrendingVideos with the stored request on whatever thread
 * runs it, then posts the list to TrendingResultUiUpdate on the UI thread. invoke() only forwards
 * to loadTrending().
 */
package com.tiktok.video.downlaoder

import android.util.Log

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException
import com.tiktok.video.downlaoder.Interfaces.MyInterface
import com.tiktok.video.downlaoder.Models.TrendingLambdaRequestClass

class TrendingLoader(
    val activity: DashboardActivity,
    private val myInterface: MyInterface,
    private val request: TrendingLambdaRequestClass
) :
    Function0<Unit> {
    fun loadTrending() {
        try {
            val trendingVideos = myInterface.getTrendingVideos(request)
            activity.runOnUiThread(
                TrendingResultUiUpdate(
                    this,
                    trendingVideos
                )
            )
        } catch (lfe: LambdaFunctionException) {
            // Failures are only logged, and no update is posted, so neither the UI update nor its
            // yesterday fallback runs.
            Log.d(activity.TAG, "LambdaFunctionException is $lfe")
        } catch (e: Exception) {
            Log.d(activity.TAG, "Exception is  $e")
            e.printStackTrace()
        }
    }

    override fun invoke() {
        loadTrending()
    }

}
