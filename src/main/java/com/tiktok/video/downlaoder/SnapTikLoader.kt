package com.tiktok.video.downlaoder

import android.util.Log

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunctionException
import com.tiktok.video.downlaoder.Interfaces.MyInterface
import com.tiktok.video.downlaoder.Models.LambdaRequestClass

class SnapTikLoader(
    val activity: DashboardActivity,
    private val myInterface: MyInterface,
    private val nameInfo: LambdaRequestClass
) :
    Function0<Unit> {
    /**
     * First server for the no-watermark URL. On an exception nothing is posted, so the Musicall
     * fallback in SnapTikResultUiUpdate is never reached.
     */
    fun loadSnapTik() {
        try {
            val lrc = myInterface.calltiktoklambdaforsniptik(nameInfo)
            activity.runOnUiThread(
                SnapTikResultUiUpdate(
                    this,
                    lrc
                )
            )
        } catch (lfe: LambdaFunctionException) {
            Log.d(activity.TAG, "LambdaFunctionException is $lfe")
        } catch (e: Exception) {
            Log.d(activity.TAG, "Exception is  $e")
            e.printStackTrace()
        }
    }

    override fun invoke() {
        loadSnapTik()
    }

}
