package com.tiktok.video.downlaoder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoFinderTest {
    private val page = "https://www.tiktok.com/@dancer/video/1"
    private val found = """{"accountName": "dancer/1", "uploadDate": "2026-01-01", "videoURL": "http://127.0.0.1:1/clean.mp4"}"""
    private val blank = """{"accountName": "", "uploadDate": "", "videoURL": ""}"""
    private val noTrending = """"$TRENDING": {"*": {"trending": []}}"""

    private fun text(dashboard: DashboardActivity, id: Int) = dashboard.findViewById<TextView>(id).text.toString()

    private fun detailsShown(dashboard: DashboardActivity) =
        dashboard.findViewById<RelativeLayout>(R.id.relativeLayoutVideoDownload).visibility == View.VISIBLE

    private fun failedLambdaCalls() = ShadowLog.getLogsForTag("DashboardActivity").count { it.msg.startsWith("LambdaFunctionException") }

    @Test
    fun invalidURLsAreRefused() {
        val dashboard = launchDashboard()
        for (url in listOf("", "https://example.com/video/1")) {
            findVideo(dashboard, url)
            assertEquals("Please Copy Valid URL", ShadowToast.getTextOfLatestToast())
            assertNull(dashboard.progressDialogDownload)
        }
    }

    @Test
    fun aFoundVideoFillsTheDetailsAndBackClosesThem() {
        // "m." is dropped and "http://" added, so this is the address the finder is asked for.
        serveLambda("""{$noTrending, "$MUSICALL": {"http://tiktok.com/@dancer/video/1": $found}}""").use {
            val dashboard = launchDashboard()
            findVideo(dashboard, "m.tiktok.com/@dancer/video/1")
            assertEquals("Extracting Video", dashboard.progressDialogDownload!!.findViewById<TextView>(R.id.textViewDownloading).text)
            waitFor { detailsShown(dashboard) }
            assertEquals("By : dancer", text(dashboard, R.id.textViewUserName))
            assertEquals("Upload Date: 2026-01-01", text(dashboard, R.id.textViewUploadDate))
            assertEquals("http://127.0.0.1:1/clean.mp4", dashboard.withOutWaterMarkURL)
            assertNull(dashboard.progressDialogDownload)
            dashboard.onBackPressed()
            assertFalse(detailsShown(dashboard))
            assertFalse(dashboard.isVideoDetailsShow)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            // An address that already starts with "http://" is asked for as it is.
            findVideo(dashboard, "http://tiktok.com/@dancer/video/1")
            waitFor { detailsShown(dashboard) }
        }
    }

    @Test
    fun aBlankMusicallAnswerEndsTheSearchAndAFailedCallWaitsForTheRetries() {
        serveLambda("""{$noTrending, "$MUSICALL": {"$page": $blank}, "$SNAPTIK": {"$page/2": $found}}""").use {
            val dashboard = launchDashboard()
            findVideo(dashboard, page)
            waitFor { dashboard.progressDialogDownload == null }
            assertEquals("WithOutWaterMark Error..Please Try Again ", ShadowToast.getTextOfLatestToast())
            assertFalse(detailsShown(dashboard))
            // The service has no Musicall answer for this page: the failed call leaves the dialog
            // open, and SnapTik's retry at 10 s finds the video.
            findVideo(dashboard, "$page/2")
            waitFor { failedLambdaCalls() == 1 }
            assertTrue(dashboard.progressDialogDownload!!.isShowing)
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
            waitFor { detailsShown(dashboard) }
        }
    }

    @Test
    fun aBlankOrFailedSnapTikAnswerGoesOnToMusicall() {
        // A blank answer, then a failed call (the service has no SnapTik answer).
        for (snapTik in listOf(""""$SNAPTIK": {"*": $blank}, """, "")) {
            val failed = failedLambdaCalls()
            val dashboard = serveLambda("{$noTrending}").use {
                launchDashboard().also {
                    findVideo(it, page)
                    waitFor { failedLambdaCalls() == failed + 1 }
                }
            }
            serveLambda("""{$snapTik"$MUSICALL": {"$page": $found}}""").use {
                ShadowToast.reset()
                // The retry at 10 s asks SnapTik, whose answer hands the page on to Musicall.
                ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
                waitFor { detailsShown(dashboard) }
                assertTrue(ShadowToast.showedToast("WithOutWaterMark Error..Trying Second Server"))
            }
        }
    }

    @Test
    fun aReplyAfterTheHardStopStillShowsTheVideo() {
        val dashboard = serveLambda("{$noTrending}").use {
            launchDashboard().also {
                findVideo(it, page)
                waitFor { failedLambdaCalls() == 1 }
                // SnapTik fails at 10 s and hands the page on to Musicall, which fails too.
                ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
                waitFor { failedLambdaCalls() == 3 }
            }
        }
        serveLambda("""{"$SNAPTIK": {"$page": $found}}""").use {
            // Musicall finds nothing at 20 s; SnapTik's retry at 30 s answers after the hard stop.
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
            assertNull(dashboard.progressDialogDownload)
            waitFor { detailsShown(dashboard) }
        }
    }
}
