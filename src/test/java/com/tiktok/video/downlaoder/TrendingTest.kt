/*
 * Tests the Trending tab: which day's list it shows and whether thumbnails survive row recycling.
 * The lambda data is keyed by daysBack dates, and "*" answers for any unlisted day. trendingRows
 * reads each row as "name date". The recycling test serves thumbnails of two widths from its own
 * server, holding one back, to see whether a late image overwrites a reused row.
 */
package com.tiktok.video.downlaoder

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TrendingTest {
    /**
     * Gives the key in yyyy-MM-dd for the device's current date minus days, in the default time
     * zone.
     */
    private fun daysBack(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -days)
        return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
    }

    /**
     * The videoURL also serves as the row's thumbnail source, as the recycling test shows by
     * serving images at these URLs.
     */
    private fun entry(name: String, createdOn: String, videoURL: String = "http://127.0.0.1:1/$name.mp4") =
        """{"accountName": "$name", "createdOn": "$createdOn", "originalVideoURL": "", "uploadDate": "$createdOn", "videoURL": "$videoURL"}"""

    /** The rows the Trending tab shows once the dashboard has its answer: account name and createdOn. */
    private fun trendingRows(): List<String> {
        val list = launchDashboard().findViewById<RecyclerView>(R.id.recyclerViewTrendingFragment)
        waitFor { list.childCount > 0 }
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            // The shown name drops the part after the slash, so "dancer/1" reads "dancer".
            row.findViewById<TextView>(R.id.textViewUserNameText).text.toString() + " " +
                row.findViewById<TextView>(R.id.textViewUploadDateText).text
        }
    }

    @Test
    fun showsTheTrendingVideosOfThreeDaysBack() {
        // The list three days back is shown as given, and yesterday's entry stays out while that
        // list has rows.
        serveLambda("""{"$TRENDING": {"${daysBack(3)}": {"trending": [${entry("dancer/1", "2026-01-01")}, ${entry("chef", "2026-01-02")}]},
            "${daysBack(1)}": {"trending": [${entry("yesterday/3", "2026-01-03")}]}}}""").use {
            assertEquals(listOf("dancer 2026-01-01", "chef 2026-01-02"), trendingRows())
        }
    }

    @Test
    fun anEmptyDayFallsBackToYesterday() {
        // The empty "*" answer covers the day three back, so the tab falls back to yesterday's
        // list.
        serveLambda("""{"$TRENDING": {"*": {"trending": []}, "${daysBack(1)}": {"trending": [${entry("yesterday/3", "2026-01-03")}]}}}""").use {
            assertEquals(listOf("yesterday 2026-01-03"), trendingRows())
        }
    }

    @Test
    fun aRecycledRowKeepsItsOwnThumbnail() {
        // Frames: /held.png (10 px wide) is sent once released; any other (20 px wide) at once.
        val release = CountDownLatch(1)
        val frames = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A thread pool lets other frames be answered while the held request waits on the latch; a
        // single handler thread would block them all.
        frames.executor = Executors.newCachedThreadPool()
        frames.createContext("/") { exchange ->
            val held = exchange.requestURI.path == "/held.png"
            if (held) release.await()
            // The 10 px and 20 px widths show which request a drawable came from.
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(if (held) 10 else 20, 10, BufferedImage.TYPE_INT_RGB), "png", it) }
            exchange.sendResponseHeaders(200, png.size().toLong())
            exchange.responseBody.use { png.writeTo(it) }
        }
        frames.start()
        val base = "http://127.0.0.1:" + frames.address.port
        // Twenty rows exceed the screen, so scrolling reuses the first row's holder; only row 0's
        // frame is held back.
        val rows = (0 until 20).joinToString { entry("dancer$it", "2026-01-01", if (it == 0) "$base/held.png" else "$base/$it.png") }
        serveLambda("""{"$TRENDING": {"*": {"trending": [$rows]}}}""").use {
            val list = launchDashboard().findViewById<RecyclerView>(R.id.recyclerViewTrendingFragment)
            waitFor { list.childCount > 0 }
            val row = list.getChildAt(0)
            // Scrolls on until the first row's holder shows a later row, and that row's frame arrives.
            waitFor { list.scrollBy(0, 100); list.getChildAdapterPosition(row) > 0 }
            val thumbnail = row.findViewById<ImageView>(R.id.imageViewThumnailVideo)
            waitFor { thumbnail.drawable != null }
            // The width comes from the later row's frame, 20 px, before the held frame for row 0
            // is released.
            val width = thumbnail.drawable.intrinsicWidth
            release.countDown()
            // Twenty-five rounds of 20 ms give the released frame time to arrive and be posted;
            // the width must still be the later row's.
            repeat(25) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            assertEquals(width, thumbnail.drawable.intrinsicWidth)
        }
        // The frame server is stopped only after the lambda service has closed.
        frames.stop(0)
    }
}
