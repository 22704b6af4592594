/*
 * Drives the dashboard through a watermarked-video lookup on canned Lambda answers, playing the
 * page through Robolectric's shadow WebView. Each evaluated script is answered by hand, first null
 * and then a URL, and the main looper is idled so queued main-thread work runs between steps.
 */
package com.tiktok.video.downlaoder

import android.webkit.WebView
import android.widget.TextView
import com.tiktok.video.downlaoder.Fragments.HomeFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The watermarked video's address: the page is loaded, the dialog steps through its status texts,
 * and the page's video source becomes waterMarkURL before the SnapTik lookup fills the details.
 * Musicall has no answer here, so the dialog stays open for the detection.
 */
@RunWith(RobolectricTestRunner::class)
class WaterMarkTest {
    private val page = "https://www.tiktok.com/@dancer/video/1"

    @Test
    fun thePageVideoSourceBecomesTheWaterMarkURL() {
        // The "*" entry answers trending for any date, while the SnapTik answer is keyed by this
        // exact page URL.
        serveLambda("""{"$TRENDING": {"*": {"trending": []}},
            "$SNAPTIK": {"$page": {"accountName": "dancer/1", "uploadDate": "2026-01-01", "videoURL": "http://127.0.0.1:1/clean.mp4"}}}""").use {
            val dashboard = launchDashboard()
            findVideo(dashboard, page)
            val web = shadowOf(dashboard.findViewById<WebView>(R.id.webViewTikTokWithWaterMarkDashboardActivity))
            val status = dashboard.progressDialogDownload!!.findViewById<TextView>(R.id.textViewDownloading)
            // The texts must show in this order; idling a second after each lets the dashboard's
            // due main-thread work move it on to the next text.
            for (text in listOf("Fetching Video From Server", "Fetching Video Details From Server", "Extracting Video Details")) {
                waitFor { status.text == text }
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            }
            assertEquals(page, web.lastLoadedUrl)
            waitFor { web.lastEvaluatedJavascriptCallback != null }
            val noVideoYet = web.lastEvaluatedJavascriptCallback
            // JSON null means the page has no video source yet, so the dashboard is expected to
            // evaluate the script again.
            noVideoYet.onReceiveValue("null")
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // Compared by identity, since only a new callback object shows that the second
            // evaluation happened.
            waitFor { web.lastEvaluatedJavascriptCallback !== noVideoYet }
            // A JSON string literal with its quotes, as evaluateJavascript reports strings;
            // waterMarkURL keeps it unquoted.
            web.lastEvaluatedJavascriptCallback.onReceiveValue("\"http://127.0.0.1:1/watermarked.mp4\"")
            assertEquals("http://127.0.0.1:1/watermarked.mp4", dashboard.waterMarkURL)
            assertEquals("Finishing Fetching Video Details From Server", status.text)
            val home = dashboard.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            // HomeFragment gets the URL later, so this waits rather than asserting at once.
            waitFor { home.waterMarkURL == dashboard.waterMarkURL }
            assertEquals("http://127.0.0.1:1/clean.mp4", home.withOutWaterMarkURL)
        }
    }
}
