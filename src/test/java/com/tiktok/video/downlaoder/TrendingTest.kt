package com.tiktok.video.downlaoder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrendingTest {
    private fun daysBack(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -days)
        return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
    }

    private fun entry(name: String, createdOn: String) =
        """{"accountName": "$name", "createdOn": "$createdOn", "originalVideoURL": "", "uploadDate": "$createdOn", "videoURL": "http://127.0.0.1:1/$name.mp4"}"""

    /** The rows the Trending tab shows once the dashboard has its answer: account name and createdOn. */
    private fun trendingRows(): List<String> {
        val list = launchDashboard().findViewById<RecyclerView>(R.id.recyclerViewTrendingFragment)
        waitFor { list.childCount > 0 }
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.textViewUserNameText).text.toString() + " " +
                row.findViewById<TextView>(R.id.textViewUploadDateText).text
        }
    }

    @Test
    fun showsTheTrendingVideosOfThreeDaysBack() {
        serveLambda("""{"$TRENDING": {"${daysBack(3)}": {"trending": [${entry("dancer/1", "2026-01-01")}, ${entry("chef", "2026-01-02")}]},
            "${daysBack(1)}": {"trending": [${entry("yesterday/3", "2026-01-03")}]}}}""").use {
            assertEquals(listOf("dancer 2026-01-01", "chef 2026-01-02"), trendingRows())
        }
    }

    @Test
    fun anEmptyDayFallsBackToYesterday() {
        serveLambda("""{"$TRENDING": {"*": {"trending": []}, "${daysBack(1)}": {"trending": [${entry("yesterday/3", "2026-01-03")}]}}}""").use {
            assertEquals(listOf("yesterday 2026-01-03"), trendingRows())
        }
    }
}
