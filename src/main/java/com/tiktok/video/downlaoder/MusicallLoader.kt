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
    /**
     * Second server for the no-watermark URL. A failed call is posted as no answer, which ends the
     * attempt.
     */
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
            Log.d(activity.TAG, "LambdaFunctionException is $lfe")
            activity.runOnUiThread(MusicallResultUiUpdate(this, null))
        } catch (e: Exception) {
            Log.d(activity.TAG, "Exception is  $e")
            e.printStackTrace()
            activity.runOnUiThread(MusicallResultUiUpdate(this, null))
        }
    }

    override fun invoke() {
        loadMusicall()
    }

}
