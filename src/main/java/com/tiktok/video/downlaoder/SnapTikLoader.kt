/*
 * Calls the SnapTik lambda with the stored request on whatever thread runs it, and posts the
 * response to SnapTikResultUiUpdate on the UI thread. Unlike the Musicall and trending loaders,
 * all three exits of loadSnapTik post an update, so the UI side decides what happens next.
 * invoke() only forwards to loadSnapTik().
 */
package com.tiktok.video.downlaoder

import android.util.Log

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException
import com.tiktok.video.downlaoder.Interfaces.MyInterface
import com.tiktok.video.downlaoder.Models.LambdaRequestClass

class SnapTikLoader(
    val activity: DashboardActivity,
    private val myInterface: MyInterface,
    private val request: LambdaRequestClass
) :
    Function0<Unit> {
    /**
     * First server for the no-watermark URL. A failed call is posted as no answer, so
     * SnapTikResultUiUpdate falls back to Musicall.
     */
    fun loadSnapTik() {
        try {
            val lrc = myInterface.calltiktoklambdaforsnaptik(request)
            activity.runOnUiThread(
                SnapTikResultUiUpdate(
                    this,
                    lrc
                )
            )
        } catch (lfe: LambdaFunctionException) {
            // Function-side errors are caught ahead of the general branch, so they are logged with
            // their own message.
            Log.d(activity.TAG, "LambdaFunctionException is $lfe")
            activity.runOnUiThread(SnapTikResultUiUpdate(this, null))
        } catch (e: Exception) {
            Log.d(activity.TAG, "Exception is  $e")
            e.printStackTrace()
            activity.runOnUiThread(SnapTikResultUiUpdate(this, null))
        }
    }

    override fun invoke() {
        loadSnapTik()
    }

}
