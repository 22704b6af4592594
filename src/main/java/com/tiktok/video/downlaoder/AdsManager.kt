/*
 * Holds one interstitial ad for the whole app. loadAdmobInterstitialAds builds the ad from the
 * stored context and requests it. showAdmobInterstitialAds displays it only after it has finished
 * loading. Closing the ad triggers a fresh request, so another is ready for the next show call.
 * All screens share this single companion-held instance.
 */
package com.tiktok.video.downlaoder

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * One shared instance, reached through `instance`. setContext must run before
 * loadAdmobInterstitialAds, because the ad is built with the stored context.
 */
class AdsManager {
    var TAG: String = AdsManager::class.java.name
    /**
     * Null until loadAdmobInterstitialAds first runs; each load call replaces it with a new
     * object, so an ad already loaded in the previous object is dropped.
     */
    private var googleInterstitialAd: InterstitialAd? = null
    private val interstitialDebugID: String = "ca-app-pub-3940256099942544/1033173712" //Debug ID
    private val interstitialID: String = "YOUR_INTERSTITIAL_AD_UNIT_ID" //Release ID
    private var context: Context? = null

    fun setContext(context: Context) {
        this.context = context
    }

    fun loadAdmobInterstitialAds() {
        try {
            googleInterstitialAd = InterstitialAd(context)
            googleInterstitialAd!!.adUnitId = interstitialID

            if (!googleInterstitialAd!!.isLoading && !googleInterstitialAd!!.isLoaded) {
                val adRequest = AdRequest.Builder().build()
                googleInterstitialAd!!.loadAd(adRequest)
            }
        } catch (e: Exception) {

        }


        // Every callback only logs, except onAdClosed, which requests the next ad once the current
        // one is dismissed.
        googleInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                println(" onAdClosed ")

                // Preload the next interstitial once the current one is dismissed
                if (!googleInterstitialAd!!.isLoading && !googleInterstitialAd!!.isLoaded) {
                    val adRequest = AdRequest.Builder().build()
                    googleInterstitialAd!!.loadAd(adRequest)
                }
            }

            // p0 is the library's integer error code, printed as is.
            override fun onAdFailedToLoad(p0: Int) {
                super.onAdFailedToLoad(p0)
                println("Failed to Load " + p0)
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
                println(" onAdLeftApplication ")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                println(" onAdOpened ")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                println(" onAdLoaded ")
            }
        }
    }

    fun showAdmobInterstitialAds() {
        try {
            // Does nothing while the ad is still loading or after it failed to load; any exception
            // on this path is printed and swallowed, so callers never handle a failed show.
            if (googleInterstitialAd!!.isLoaded) {
                googleInterstitialAd!!.show()
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Created eagerly with the companion object; instance always returns this same object.
         */
        private val ourInstance = AdsManager()

        val instance: AdsManager
            get() = ourInstance
    }
}
