/*
 * Robolectric tests of the dashboard, each reached through launchDashboard as the splash screen
 * starts it: the tab bar's labels and icons, tabs switching pages while touches leave the pager
 * alone, the banner's adaptive width, and the exit dialog on back. assertTabs checks the pager's
 * current item, then each of the three tab views, expecting the selected drawable only at the
 * current index.
 */
package com.tiktok.video.downlaoder

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    /**
     * Each list is indexed by tab position, so the order must match the tab bar's left-to-right
     * order.
     */
    private val labels = listOf("Trending", "Home", "Downloads")
    private val icons = listOf(R.drawable.trendingunselector, R.drawable.homeunselector, R.drawable.downloadunselector)
    private val selectedIcons = listOf(R.drawable.trendingselector, R.drawable.homeselector, R.drawable.downloadselector)

    private fun assertTabs(dashboard: DashboardActivity, selected: Int) {
        assertEquals(selected, dashboard.findViewById<CustomViewPager>(R.id.container).currentItem)
        val tabs = dashboard.findViewById<TabLayout>(R.id.tabs)
        assertEquals(3, tabs.tabCount)
        for (i in 0 until 3) {
            val view = tabs.getTabAt(i)!!.customView!!
            assertEquals(labels[i], view.findViewById<TextView>(R.id.textViewTab).text)
            // The shadow drawable records the resource it was loaded from, so icons are compared
            // by resource id rather than by pixels.
            val icon = shadowOf(view.findViewById<ImageView>(R.id.tabImageView).drawable).createdFromResId
            // With selected = 1, tab 1 must show homeselector while tabs 0 and 2 show
            // trendingunselector and downloadunselector.
            assertEquals((if (i == selected) selectedIcons else icons)[i], icon)
        }
    }

    @Test
    fun opensOnHomeAndTabsSwitchPagesButSwipesDoNot() {
        val dashboard = launchDashboard()
        // The dashboard opens on page 1, the Home tab.
        assertTabs(dashboard, 1)
        val tabs = dashboard.findViewById<TabLayout>(R.id.tabs)
        // The order 0, 2, 1 jumps across the middle tab and ends back on Home.
        for (i in listOf(0, 2, 1)) {
            tabs.getTabAt(i)!!.select()
            // Selection changes are handled through posted work, so the main looper is drained
            // before checking.
            ShadowLooper.idleMainLooper()
            assertTabs(dashboard, i)
        }
        val pager = dashboard.findViewById<CustomViewPager>(R.id.container)
        // A swipe's first event is neither intercepted nor consumed, so no drag can begin and only
        // tab selection moves pages.
        val down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 300f, 300f, 0)
        assertFalse(pager.onInterceptTouchEvent(down))
        assertFalse(pager.onTouchEvent(down))
    }

    @Test
    fun bannerIsAddedWithAnAdaptiveSize() {
        val dashboard = launchDashboard()
        val banner = dashboard.findViewById<RelativeLayout>(R.id.adViewAbove).getChildAt(0) as AdView
        assertEquals(Constants.GoogleBannerRelease, banner.adUnitId)
        val metrics = dashboard.resources.displayMetrics
        // Adaptive width in dp is pixel width divided by density, truncated; for example, 1080 px
        // at density 3.0 gives 360.
        assertEquals((metrics.widthPixels / metrics.density).toInt(), banner.adSize.width)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val dashboard = launchDashboard()
        // The first dialog is cancelled to show that Cancel closes it and leaves the activity
        // running; a second back press opens a fresh one.
        dashboard.onBackPressed()
        val cancelled = ShadowDialog.getLatestDialog()
        cancelled.findViewById<Button>(R.id.buttonCancel).performClick()
        assertFalse(cancelled.isShowing)
        assertFalse(dashboard.isFinishing)
        dashboard.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // Rate Us starts a view intent for the app's store page, and Okay then finishes the
        // activity.
        dialog.findViewById<Button>(R.id.buttonRateUs).performClick()
        assertEquals(Uri.parse("market://details?id=com.tiktok.video.downlaoder"), shadowOf(dashboard).nextStartedActivity.data)
        dialog.findViewById<Button>(R.id.buttonOkay).performClick()
        assertTrue(dashboard.isFinishing)
    }
}
