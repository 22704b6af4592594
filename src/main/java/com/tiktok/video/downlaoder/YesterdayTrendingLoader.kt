/*
 * Follows the same flow as TrendingLoader, except that the result goes to
 * YesterdayTrendingUiUpdate. getTrendingVideos runs with the stored request on whatever thread
 * invokes it, and the list is posted to the UI thread. invoke() only forwards to loadTrending().
 */
package com.tiktok.video.downlaoder

import android.util.Log

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException
import com.tiktok.video.downlaoder.Interfaces.MyInterface
import com.tiktok.video.downlaoder.Models.TrendingLambdaRequestClass

class YesterdayTrendingLoader(
    val activity: DashboardActivity,
    private val myInterface: MyInterface,
    private val request: TrendingLambdaRequestClass
) :
    Function0<Unit> {
    fun loadTrending() {
        try {
            val trendingVideos = myInterface.getTrendingVideos(request)
            activity.runOnUiThread(
                YesterdayTrendingUiUpdate(
                    this,
                    trendingVideos
                )
            )
        } catch (lfe: LambdaFunctionException) {
            // Failures are only logged: no update is posted and no further fallback is tried.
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
