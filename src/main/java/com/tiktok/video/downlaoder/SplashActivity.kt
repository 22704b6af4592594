/*
 * Runs the launch screen: it asks for external storage permission, starts the Mobile Ads SDK and
 * the shared interstitial, and fills a banner sized to the screen width. The start button stays
 * hidden until the permission result grants access, then appears after a one-second delay. Tapping
 * it opens DashboardActivity and shows the interstitial if one has loaded. Request code 1 ties the
 * request in onCreate to onRequestPermissionsResult.
 */
package com.tiktok.video.downlaoder

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class SplashActivity : AppCompatActivity() {

    val TAG: String = SplashActivity::class.java.simpleName
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if(this.supportActionBar!=null) {
            this.supportActionBar!!.hide()
        }

        // The result arrives asynchronously in onRequestPermissionsResult under request code 1;
        // only that callback can reveal the start button.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            1
        )

        // The context must be stored before initialization completes, because the completion
        // callback loads the interstitial with it.
        AdsManager.instance.setContext(this)
        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                Log.d(TAG, "ADMOB Initialzed Called")
                AdsManager.instance.loadAdmobInterstitialAds()
            }
        })

        var textViewPrivacyPolicy: TextView = findViewById<TextView>(R.id.textViewPrivacyPolicy)

        textViewPrivacyPolicy.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                showPrivacyPolicyDialog()
            }
        })

        // The dashboard is started first and the interstitial shown after it; show does nothing if
        // no ad has finished loading.
        findViewById<Button>(R.id.buttonStart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@SplashActivity, DashboardActivity::class.java)
                startActivity(intent)
                AdsManager.instance.showAdmobInterstitialAds()
            }
        })

        val startButton: Button = findViewById(R.id.buttonStart)
        // INVISIBLE keeps the button's layout space, so the screen does not shift when it appears.
        startButton.visibility = View.INVISIBLE

        // The banner view is added to its container before loadBanner runs, because the size
        // calculation reads that container's width.
        adView = AdView(this)
        val adViewContainer = findViewById<RelativeLayout>(R.id.adViewAbove)
        adViewContainer.addView(adView)
        loadBanner()
    }

    private fun loadBanner() {
        // The unit ID and size must both be set before loadAd is called.
        adView.adUnitId = Constants.GoogleBannerRelease
        adView.adSize = adSize

        // Create an ad request.
        val adRequest = AdRequest.Builder()
            .build()

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d(TAG, "Google onAdLoaded Called")
            }

            override fun onAdFailedToLoad(adError: Int) {
                Log.d(TAG, "Google onAdFailedToLoad Called " + adError)
            }

            override fun onAdOpened() {
                Log.d(TAG, "Google onAdOpened Called")
            }

            override fun onAdClicked() {
                Log.d(TAG, "Google onAdClicked Called")
            }

            override fun onAdLeftApplication() {
                Log.d(TAG, "Google onAdLeftApplication Called")

            }

            override fun onAdClosed() {
                Log.d(TAG, "Google onAdLeftApplication Called")

            }
        }

        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }

    private val adSize: AdSize
        private get() {

            // Determine the screen width (less decorations) to use for the ad width.
            // If the ad hasn't been laid out, default to the full screen width.
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // This runs from onCreate, before layout, so the container width is 0 there and the
            // screen width is used instead.
            var adWidthPixels = findViewById<RelativeLayout>(R.id.adViewAbove).width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // The adaptive size API takes a dp width, so pixels are divided by density; for
            // example, 1080 px at density 2.625 gives 411.43, which is truncated to 411.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    fun showPrivacyPolicyDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        // A transparent window background leaves only the privacypolicydialog layout visible,
        // without the default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.privacypolicydialog)
        dialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1 -> {
                // Only the first result, for READ_EXTERNAL_STORAGE, decides; an empty array, as
                // when the request is interrupted, counts as denied and keeps the button hidden.
                if (grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                    startTimer()
                } else {
                    Toast.makeText(
                        this,
                        "Permission denied to read your External storage",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun startTimer(){
        // The handler posts to the calling main thread's looper, so the runnable can touch the
        // button directly.
        val handler = Handler()
        handler.postDelayed(Runnable {
            // Actions to do after 1 seconds
            val startButton: Button = findViewById(R.id.buttonStart)
            startButton.visibility = View.VISIBLE
        }, 1000)
    }
}
