/*
 * End-to-end tests of downloading, playing and sharing videos. trending serves a one-entry
 * trending list whose videoURL points at the serveFiles server. That server answers each path with
 * the path itself as the body, so a saved file's text shows which URL was fetched. A finished
 * download is detected by counting broadcasts with the app's completion action. Saved files land
 * in the folder below and are named account!date!millis.mp4.
 */
package com.tiktok.video.downlaoder

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Downloads, playback and sharing, with real bytes from a loopback file server. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own file server on a free
     * loopback port.
     */
    private val files = serveFiles()
    private val folder = File(Environment.getExternalStorageDirectory(), "AllTiktokVideos")

    /**
     * The "*" key answers for any day the data does not list. The account name "dancer/1" appears
     * as "dancer" in rows and file names.
     */
    private fun trending(path: String) = serveLambda("""{"$TRENDING": {"*": {"trending": [{"accountName": "dancer/1",
        "createdOn": "2026-01-01", "originalVideoURL": "", "uploadDate": "2026-01-01", "videoURL": "$files$path"}]}}}""")

    private fun firstRow(dashboard: DashboardActivity, list: Int): View {
        val recycler = dashboard.findViewById<RecyclerView>(list)
        // Rows appear only after the trending or downloads data reaches the main thread, so this
        // polls while the looper is drained.
        waitFor { recycler.childCount > 0 }
        return recycler.getChildAt(0)
    }

    private fun downloadFirstTrending(dashboard: DashboardActivity) =
        firstRow(dashboard, R.id.recyclerViewTrendingFragment).findViewById<ImageView>(R.id.imageViewDownload).performClick()

    /**
     * The latest dialog's text view holds the message shown once a download starts.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.backDialogTextView).text

    private fun completions() = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.count { it.action == "com.tiktok.video.downloader" }

    /**
     * listFiles returns null while the folder does not exist, and orEmpty turns that into an empty
     * list.
     */
    private fun downloads() = folder.listFiles().orEmpty().toList()

    /** A download already saved, as DownloadService names it. */
    private fun saved(): File {
        folder.mkdirs()
        // The content "saved" sets this file apart from anything the file server would return.
        return File(folder, "dancer!2026-01-01!1700000000000.mp4").apply { writeText("saved") }
    }

    @Test
    fun aTrendingDownloadIsSavedUnderItsNameAndDate() {
        trending("/trending.mp4").use {
            downloadFirstTrending(launchDashboard())
            // A trending video is downloaded through its videoURL, which the app labels as the
            // no-watermark download.
            assertEquals("WithOutWaterMark Video Download Successfully Started", dialogText())
            waitFor { completions() == 1 }
            val file = downloads().single()
            // The name keeps the part of the account before the slash, then the upload date, then
            // a millisecond count. The body equals the requested path.
            assertTrue(file.name, file.name.matches(Regex("dancer!2026-01-01!\\d+\\.mp4")))
            assertEquals("/trending.mp4", file.readText())
        }
    }

    @Test
    fun aFailedDownloadLeavesNoFileAndAnnouncesNothing() {
        // The file server answers this path with 404.
        trending("/missing.mp4").use {
            downloadFirstTrending(launchDashboard())
            // A failure sends no event to wait for, so the test sleeps and drains the main looper
            // before checking that nothing arrived.
            Thread.sleep(500)
            ShadowLooper.idleMainLooper()
            assertEquals(0, completions())
            assertEquals(listOf<File>(), downloads())
        }
    }

    @Test
    fun theDownloadsTabListsAVideoOnceItsDownloadCompletes() {
        trending("/trending.mp4").use {
            val dashboard = launchDashboard()
            val noDownloads = dashboard.findViewById<View>(R.id.relativeLayoutNoDownloads)
            // The empty-state view shows until the downloads list gets its first row, and the
            // download completing adds that row without a relaunch.
            assertEquals(View.VISIBLE, noDownloads.visibility)
            downloadFirstTrending(dashboard)
            val row = firstRow(dashboard, R.id.recyclerViewDownloadFragment)
            assertEquals(View.GONE, noDownloads.visibility)
            assertEquals("dancer", row.findViewById<TextView>(R.id.textViewUserNameText).text)
            assertEquals("2026-01-01", row.findViewById<TextView>(R.id.textViewUploadDateText).text)
        }
    }

    @Test
    fun aTrendingVideoPlaysItsStreamWithoutView1() {
        // The player URL keeps "?id=1" but drops "&view=1": "/trending.mp4?id=1&view=1" plays as
        // "/trending.mp4?id=1".
        trending("/trending.mp4?id=1&view=1").use {
            val dashboard = launchDashboard()
            firstRow(dashboard, R.id.recyclerViewTrendingFragment).findViewById<ImageView>(R.id.imageViewVideoPlay).performClick()
            // Robolectric records started activities instead of launching them, so the player is
            // built from the dashboard's intent.
            val player = Robolectric.buildActivity(VideoPlayActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
            assertEquals("$files/trending.mp4?id=1", player.findViewById<JzvdStd>(R.id.jz_video).jzDataSource.currentUrl)
        }
    }

    @Test
    fun aDownloadPlaysFromItsFile() {
        // The file must exist before launch so that the downloads list finds it on startup.
        val file = saved()
        val dashboard = launchDashboard()
        firstRow(dashboard, R.id.recyclerViewDownloadFragment).findViewById<ImageView>(R.id.imageViewVideoPlay).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(Uri.fromFile(file).toString(), intent.getStringExtra("fileURI"))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val video = player.findViewById<JzvdStd>(R.id.jz_video)
        assertEquals(Uri.fromFile(file).toString(), video.jzDataSource.currentUrl)
        // STATE_PREPARING shows that the player starts the file on its own once created.
        assertEquals(Jzvd.STATE_PREPARING, video.state)
    }

    @Test
    fun aDownloadIsSharedThroughTheFileProvider() {
        saved()
        val dashboard = launchDashboard()
        firstRow(dashboard, R.id.recyclerViewDownloadFragment).findViewById<ImageView>(R.id.imageViewShare).performClick()
        val chooser = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share video...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", share.type)
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // A content scheme with the app's provider authority shows the file is shared through a
        // FileProvider rather than as a file path.
        assertEquals("content", stream.scheme)
        assertEquals("com.devicelogic.video.downloader.forall.hd.fileprovider", stream.authority)
    }

    @Test
    fun theFoundVideoPlaysAndDownloadsWithAndWithoutWaterMark() {
        val page = "https://www.tiktok.com/@dancer/video/1"
        // Musicall has no answer, so the dialog stays open; the page's video starts the SnapTik lookup.
        serveLambda("""{"$TRENDING": {"*": {"trending": []}},
            "$SNAPTIK": {"$page": {"accountName": "dancer/1", "uploadDate": "2026-01-01", "videoURL": "$files/clean.mp4"}}}""").use {
            val dashboard = launchDashboard()
            findVideo(dashboard, page)
            val web = shadowOf(dashboard.findViewById<WebView>(R.id.webViewTikTokWithWaterMarkDashboardActivity))
            // The main clock advances in 200 ms steps until the detection asks the page for its
            // video, which happens after its three status steps, paced a second apart.
            waitFor {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
                web.lastEvaluatedJavascriptCallback != null
            }
            // Robolectric's WebView runs no script, so the test answers the callback itself with a
            // JSON string, as evaluateJavascript would deliver it.
            web.lastEvaluatedJavascriptCallback.onReceiveValue("\"$files/watermarked.mp4\"")
            // The details panel is flagged as shown once the lookup for the clean URL answers.
            waitFor { dashboard.isVideoDetailsShow }
            dashboard.findViewById<ImageView>(R.id.imageViewVideoPlayTwo).performClick()
            // The second play button opens the clean URL, passed as the "url" extra.
            assertEquals("$files/clean.mp4", shadowOf(dashboard).nextStartedActivity.getStringExtra("url"))
            dashboard.findViewById<View>(R.id.relativeLayoutWithWaterMark).performClick()
            assertEquals("WaterMark Video Download Successfully Started", dialogText())
            // This waits for the watermarked download's broadcast before starting the second
            // download, so the two completions are counted apart.
            waitFor { completions() == 1 }
            // The next file is named in a later millisecond.
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
            dashboard.findViewById<View>(R.id.relativeLayoutWithOutWaterMark).performClick()
            assertEquals("WithOutWaterMark Video Download Successfully Started", dialogText())
            waitFor { completions() == 2 }
            // A set is compared because listFiles gives no fixed order.
            assertEquals(setOf("/watermarked.mp4", "/clean.mp4"), downloads().map { it.readText() }.toSet())
            assertTrue(downloads().all { it.name.startsWith("dancer!2026-01-01!") })
            // Delete closes the details panel and returns to the main layout.
            dashboard.findViewById<ImageView>(R.id.imageViewDelete).performClick()
            assertEquals(View.GONE, dashboard.findViewById<View>(R.id.relativeLayoutVideoDownload).visibility)
            assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.relativeLayoutMain).visibility)
            assertFalse(dashboard.isVideoDetailsShow)
        }
    }
}
