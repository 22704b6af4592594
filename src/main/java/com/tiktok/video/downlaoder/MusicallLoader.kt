/*
 * Calls the Musicall lambda with the stored request on whatever thread runs it, then posts the
 * response to MusicallResultUiUpdate on the UI thread. invoke() only forwards to loadMusicall(),
 * so the object can be passed as a plain no-argument function.
 */
package com.tiktok.video.downlaoder

import android.util.Log

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException
import com.tiktok.video.downlaoder.Interfaces.MyInterface
import com.tiktok.video.downlaoder.Models.LambdaRequestClass

class MusicallLoader(
    val activity: DashboardActivity,
    private val myInterface: MyInterface,
    private val request: LambdaRequestClass
) :
    Function0<Unit> {
    fun loadMusicall() {
        try {
            val lrc = myInterface.calltiktoklambdaformusicallydown(request)
            activity.runOnUiThread(
                MusicallResultUiUpdate(
                    this,
                    lrc
                )
            )
        } catch (lfe: LambdaFunctionException) {
            // Failures post no UI update, so the download dialog is left as it is.
            Log.d(activity.TAG, "LambdaFunctionException is $lfe")
        } catch (e: Exception) {
            Log.d(activity.TAG, "Exception is  $e")
            e.printStackTrace()
        }
    }

    override fun invoke() {
        loadMusicall()
    }

}
