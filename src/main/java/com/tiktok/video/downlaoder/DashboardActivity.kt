/*
 * Shows a three-page tabbed screen and runs the network work behind it: an embedded WebView, a
 * video-detection helper, and AWS Lambda calls whose results are handled by loader objects on
 * background threads. In onCreate, the tabs and pager are linked, the WebView and detector are set
 * up, a banner ad is loaded, and an AWS credentials callback is registered. That callback creates
 * factory and then asks for trending videos. factory is lateinit and is assigned only inside that
 * callback, so any invoke method called earlier throws UninitializedPropertyAccessException. In
 * extractData, the progressDialogDownload field is the shared "still waiting" flag: each timed
 * retry runs only while it is non-null, and the last task clears it.
 */
package com.tiktok.video.downlaoder

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory
import com.amazonaws.regions.Regions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.tiktok.video.downlaoder.Fragments.DownloadFragment
import com.tiktok.video.downlaoder.Fragments.HomeFragment
import com.tiktok.video.downlaoder.Fragments.TrendingFragment
import com.tiktok.video.downlaoder.Interfaces.AmazonCredentialProviderListener
import com.tiktok.video.downlaoder.Interfaces.MyInterface
import com.tiktok.video.downlaoder.Models.LambdaRequestClass
import com.tiktok.video.downlaoder.Models.TrendingLambdaRequestClass
import com.tiktok.video.downlaoder.Services.AWSService
import com.tiktok.video.downlaoder.WaterMarkDownloader.VideoDetectionInitiator

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_dashboard.*

class DashboardActivity : AppCompatActivity() {
    val TAG: String = DashboardActivity::class.java.simpleName
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    // Non-null only while an extraction started by extractData is pending. The delayed retries
    // check it, so anything that sets it to null stops the retries that are still queued.
    internal var progressDialogDownload: Dialog? = null
    lateinit var awsService: AWSService
    // Assigned only in the credentials callback in onCreate. Each invoke method builds a new proxy
    // from it.
    lateinit var factory: LambdaInvokerFactory
    private val isDetecting: Boolean = true
    // Holds the process-wide default HTTPS socket factory as it was when onCreate ran.
    lateinit var defaultSSLSF: SSLSocketFactory
    // initiate() is called once in onCreate, before any detect(this) call made by extractData.
    private lateinit var videoDetectionInitiator: VideoDetectionInitiator
    var unCompletedVideos: Int = 0
    private lateinit var adView: AdView
    internal var waterMarkURL = ""
    internal var withOutWaterMarkURL = ""
    // The delayed retries read this field, not extractData's parameter. If extractData is called a
    // second time within 30 s, the retries still pending from the first call will use the newer
    // URL.
    var copyURL = ""
    // Decides what the back button does. When true, back closes the video details instead of
    // offering to exit.
    var isVideoDetailsShow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        if (supportActionBar != null) supportActionBar!!.hide()
        // The two listeners keep the pager and the tab strip in step in both directions. Selecting
        // a tab changes the page, and changing the page selects the matching tab.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        container.adapter = mSectionsPagerAdapter
        container.setPagingEnabled(false)
        container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(container))
        val tabCount = tabs.tabCount
        // Every tab first gets the unselected look, then tab 0 gets the highlighted one. The later
        // setCurrentItem(1) reselects through the listeners and redraws the tabs, so Home ends up
        // highlighted.
        for (i in 0 until tabCount) {
            val tab = tabs.getTabAt(i)!!
            tab.customView = null
            tab.customView = getTabView(i)
            if (i == 0) {
                tab.customView = null
                tab.customView = getSelectedTabView(tab.position)
            }
        }
        tabs.setTabTextColors(Color.parseColor("#FF000000"), Color.parseColor("#FFFFFF"))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Redraws all tabs as unselected, then gives the selected tab the highlighted view.
            // Choosing position 0 also asks AdsManager to show an interstitial.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    Log.d(TAG, "Tab Selected " + tab.position)
                    var tabCount = tabs.getTabCount()
                    for (i in 0 until tabCount){
                        // This loop variable shadows the callback's tab only inside the loop.
                        // After the loop, tab again refers to the selected tab.
                        var tab = tabs.getTabAt(i)!!
                        tab.customView = null
                        tab.customView = getTabView(i)
                    }
                    if (tab.position == 0) {
                        AdsManager.instance.showAdmobInterstitialAds()


                    }
                    tab.customView = null
                    tab.customView = getSelectedTabView(tab.position)
                }
            }
        })
        defaultSSLSF = HttpsURLConnection.getDefaultSSLSocketFactory()
        videoDetectionInitiator = VideoDetectionInitiator()
        videoDetectionInitiator.initiate()
        // JavaScript and DOM storage are enabled so the loaded page's scripts can run. Universal
        // access from file URLs stays off.
        webViewTikTokWithWaterMarkDashboardActivity.settings.loadsImagesAutomatically = true
        webViewTikTokWithWaterMarkDashboardActivity.settings.javaScriptEnabled = true
        webViewTikTokWithWaterMarkDashboardActivity.settings.domStorageEnabled = true
        webViewTikTokWithWaterMarkDashboardActivity.settings.allowUniversalAccessFromFileURLs = false
        webViewTikTokWithWaterMarkDashboardActivity.settings.javaScriptCanOpenWindowsAutomatically =
            true
        webViewTikTokWithWaterMarkDashboardActivity.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webViewTikTokWithWaterMarkDashboardActivity.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // returning false means the WebView should handle the url itself
                if (url.contains("tiktok.com")) {
                    // The check against the current URL avoids issuing a second load for the page
                    // already shown. Other URLs containing "http" are loaded into the same view.
                    if (isDetecting) {

                        if (url != webViewTikTokWithWaterMarkDashboardActivity.url) {
                            webViewTikTokWithWaterMarkDashboardActivity.loadUrl(url)
                        }
                    }
                } else if (url.contains("http")) {
                    webViewTikTokWithWaterMarkDashboardActivity.loadUrl(url)
                }
                return false
            }
        })
        awsService = AWSService()
// Everything that needs factory must run from inside this callback or after it, because this is
// where factory is set.
awsService.initializeAWSService(this,object :AmazonCredentialProviderListener{
    override fun onAmazonCredentialProviderReceived(credentialsProvider:CognitoCachingCredentialsProvider?) {
        val configuration = ClientConfiguration();
        // A timeout of 0 means no limit, so a slow Lambda call waits instead of timing out. Failed
        // requests are retried up to twice.
        configuration.setSocketTimeout(0);
        configuration.setConnectionTimeout(0);
        configuration.setMaxErrorRetry(2);
        factory = LambdaInvokerFactory(
            this@DashboardActivity,
            Regions.US_EAST_2, credentialsProvider,
            configuration
        )
        // Exceptions thrown while starting the trending request are only printed, so credential
        // setup still finishes.
        try {
            invokeTrendingLambda()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
})

        // With three pages, a limit of 3 keeps every page's fragment alive once it has been
        // created.
        container.setOffscreenPageLimit(3)
        container.setCurrentItem(1)



        // The AdView is created in code and added to the adViewAbove container before loadBanner
        // runs. getAdSize reads that container's width.
        adView = AdView(this)
        adViewAbove.addView(adView)
        loadBanner()


    }

    // This never calls super.onBackPressed, so the back button alone never closes the activity. It
    // either closes the video details or opens the exit dialog.
    override fun onBackPressed() {
        if (isVideoDetailsShow) {
            // Finds the first fragment in the manager's list by its tag and treats it as the Home
            // page.
            var homeFragment = supportFragmentManager.findFragmentByTag(supportFragmentManager.fragments[0].tag) as HomeFragment
            homeFragment.disableVideoDetails()
            isVideoDetailsShow = false
        }
        else{
            AdsManager.instance.showAdmobInterstitialAds()
            showBackDialog()

        }
    }

    // The dialog is not cancelable, so only its buttons close it. Okay finishes every activity in
    // the task. Rate Us opens the app's store page through a market: URI and leaves the dialog
    // open. Cancel only dismisses the dialog.
    private fun showBackDialog() {
        val backDialog = Dialog(this)
        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        backDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        backDialog.setCancelable(false)
        backDialog.setContentView(R.layout.backdialoglayout)
        var buttonOkay: Button = backDialog.findViewById(R.id.buttonOkay)
        var buttonRateUs: Button = backDialog.findViewById(R.id.buttonRateUs)
        var buttonCancel: Button = backDialog.findViewById(R.id.buttonCancel)
        buttonOkay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                backDialog.dismiss()
                finishAffinity()
            }
        })

        buttonRateUs.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)
                )
            )
        }
        buttonCancel.setOnClickListener {
            backDialog.dismiss()

        }
        backDialog.show()
    }

    // The unit id comes from Constants and the size is chosen adaptively. The listener only logs
    // each ad event.
    private fun loadBanner() {
        adView.adUnitId = Constants.GoogleBannerRelease
        adView.adSize = getAdSize()
        val adRequest = AdRequest.Builder().build()
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d(TAG, "Google onAdLoaded Called")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // Code to be executed when an ad request fails.
                Log.d(TAG, "Google onAdFailedToLoad Called " + errorCode)
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d(TAG, "Google onAdOpened Called")
            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d(TAG, "Google onAdClicked Called")
            }

            override fun onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d(TAG, "Google onAdLeftApplication Called")
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d(TAG, "Google onAdLeftApplication Called")
            }
        }
        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }

    // Worked example: before layout the container width is 0, so the screen width is used instead.
    // At 1080 px and density 2.75, 1080 / 2.75 = 392.7, which truncates to 392 dp.
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adViewAbove.getWidth().toFloat()


        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    // thread(true, ...) starts a new thread at once. The loader gets this activity, a new proxy
    // and the request, and it does the call and result handling off the UI thread.
    internal fun invokeLambdaOfMusicall(tiktokCopyURL: String) {
        val myInterface = factory.build(MyInterface::class.java)
        val request = LambdaRequestClass(tiktokCopyURL)
        thread(true, block = MusicallLoader(this, myInterface, request))
    }

    // Same flow as invokeLambdaOfMusicall, with the same request type but handled by
    // SnapTikLoader. extractData alternates between the two.
    internal fun invokeLambdaOfSnapTik(tiktokCopyURL: String) {
        val myInterface = factory.build(MyInterface::class.java)
        val request = LambdaRequestClass(tiktokCopyURL)

        thread(true, block = SnapTikLoader(this, myInterface, request))
    }

    internal fun invokeTrendingLambda() {
        var dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var calendar: Calendar = Calendar.getInstance()
        // Three days back, formatted as four-digit year, two-digit month and two-digit day in the
        // device's default time zone, with ASCII digits whatever the device's locale.
        calendar.add(Calendar.DAY_OF_MONTH, -3)
        val date = dateFormat.format(calendar.time)
        Log.d(TAG,"Date is "+date)
        val myInterface = factory.build(MyInterface::class.java)
        val request = TrendingLambdaRequestClass(date)
        thread(true, block = TrendingLoader(this, myInterface, request))
    }
    // Same flow as invokeTrendingLambda, but one day back, with the result handled by
    // YesterdayTrendingLoader.
    internal fun getYesterDayTrendingVideos() {
        var dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val date = dateFormat.format(calendar.time)
        Log.d(TAG,"Date is "+date)
        val myInterface = factory.build(MyInterface::class.java)
        val request = TrendingLambdaRequestClass(date)
        thread(true, block = YesterdayTrendingLoader(this, myInterface, request))
    }

    // Position 0 is Trending, 1 is Home, and any other value is Downloads. This is the same order
    // the adapter uses for its pages.
    fun getTabView(position: Int): View {
        val tab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
        val tabImageView = tab.findViewById<ImageView>(R.id.tabImageView)
        val tabTextView = tab.findViewById<TextView>(R.id.textViewTab)
        if (position == 0) {
            tabImageView.setImageDrawable(resources.getDrawable(R.drawable.trendingunselector))
            tabTextView.setText("Trending")
        } else if (position == 1) {
            tabImageView.setImageDrawable(resources.getDrawable(R.drawable.homeunselector))
            tabTextView.setText("Home")
        } else {
            tabImageView.setImageDrawable(resources.getDrawable(R.drawable.downloadunselector))
            tabTextView.setText("Downloads")
        }
        return tab
    }

    // Uses the same position mapping as getTabView, but with the highlighted drawables.
    private fun getSelectedTabView(position: Int): View {
        val tab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
        val tabImageView = tab.findViewById<ImageView>(R.id.tabImageView)
        val tabTextView = tab.findViewById<TextView>(R.id.textViewTab)
        if (position == 0) {
            tabImageView.setImageDrawable(resources.getDrawable(R.drawable.trendingselector))
            tabTextView.setText("Trending")
        } else if (position == 1) {
            tabImageView.setImageDrawable(resources.getDrawable(R.drawable.homeselector))
            tabTextView.setText("Home")
        } else {
            tabImageView.setImageDrawable(resources.getDrawable(R.drawable.downloadselector))
            tabTextView.setText("Downloads")
        }
        return tab
    }

    // Timeline: at 0 s the dialog appears, the page loads, detection starts and the Musicall
    // request runs. The SnapTik request runs at 10 s, the Musicall request at 20 s, and at 30 s
    // the SnapTik request runs and then the dialog is dismissed. Each retry first checks that the
    // dialog field is still set.
    fun extractData(copyURL: String) {
        this.copyURL = copyURL
        progressDialogDownload = Dialog(this)
        progressDialogDownload!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialogDownload!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialogDownload!!.setCancelable(false)
        progressDialogDownload!!.setContentView(R.layout.downloadinglayout)
        progressDialogDownload!!.findViewById<ProgressBar>(R.id.progressBarDownloadingLayout).indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.progessDialogColor
            ), PorterDuff.Mode.SRC_IN
        )
        progressDialogDownload!!.findViewById<TextView>(R.id.textViewDownloading)
            .setText("Extracting Video")
        progressDialogDownload!!.show()
        // The page is loaded for the watermarked video, which the detection then looks for.
        DelayedLoadRunnable(this, copyURL).run()
        videoDetectionInitiator.detect(this)
        // If the caller is already on the UI thread, runOnUiThread runs the block immediately.
        // Otherwise the block is posted to the UI thread.
        runOnUiThread {
            invokeLambdaOfMusicall(copyURL)
        }
        // Retry alternately with the other extractor while the dialog is still open
        Handler().postDelayed({
            runOnUiThread {
                if (progressDialogDownload != null) {
                    invokeLambdaOfSnapTik(this.copyURL)
                }
            }
        }, 10000)
        Handler().postDelayed({
            runOnUiThread {
                if (progressDialogDownload != null) {
                    invokeLambdaOfMusicall(this.copyURL)
                }
            }
        }, 20000)
        Handler().postDelayed({
            runOnUiThread {
                if (progressDialogDownload != null) {
                    invokeLambdaOfSnapTik(this.copyURL)
                }
            }
        }, 30000)
        // Both 30 s tasks go into the same queue in the order they were posted. So the last
        // SnapTik retry is checked just before this task dismisses the dialog and nulls the field.
        Handler().postDelayed({
            runOnUiThread {
                if (progressDialogDownload != null) {
                    progressDialogDownload!!.dismiss()
                    progressDialogDownload = null
                }
            }
        }, 30000)
    }




    // Clears the flag so the next back press goes to the exit flow.
    fun videoDetailsDisable(){
        isVideoDetailsShow = false
    }


    // FragmentPagerAdapter calls getItem only when it has no fragment stored for that position.
    // Positions outside 0 to 2 fall back to Trending, although getCount keeps requests within that
    // range.
    inner class SectionsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            when (position) {
                0 -> {
                    return TrendingFragment.newInstance()
                }
                1 -> {
                    return HomeFragment.newInstance()
                }
                2 -> {
                    return DownloadFragment.newInstance()
                }
                else -> return TrendingFragment.newInstance()
            }
        }

        override fun getCount(): Int {
            // Show 3 total pages.
            return 3
        }
    }
}
