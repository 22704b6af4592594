/*
 * Robolectric tests of the splash screen, each on a fresh activity from launchSplash. They cover
 * the storage permission request (code 1, both storage permissions) and Start appearing exactly
 * one second after a full grant. Denial or an empty result keeps Start hidden and shows a toast.
 * They also cover the privacy policy dialog and the ad setup done at launch.
 */
package com.tiktok.video.downlaoder

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun launchSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun grantedStorageShowsStartAfterOneSecond() {
        val splash = launchSplash()
        // The request is made during setup, and the shadow keeps the last one.
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(1, request.requestCode)
        assertArrayEquals(STORAGE, request.requestedPermissions)
        val start = splash.findViewById<Button>(R.id.buttonStart)
        splash.onRequestPermissionsResult(1, STORAGE, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // Idling 999 ms leaves Start hidden and the next 1 ms reveals it, which pins the delay at
        // exactly 1000 ms.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS)
        assertEquals(View.INVISIBLE, start.visibility)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        // Start's click only records the dashboard intent, since Robolectric does not launch it.
        assertEquals(DashboardActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun deniedOrCancelledStorageKeepsStartHidden() {
        // A single denial among grants, and an empty result array, as when the request is
        // cancelled, must both count as refusal.
        for (results in listOf(intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED), intArrayOf())) {
            val splash = launchSplash()
            splash.onRequestPermissionsResult(1, STORAGE, results)
            // Two seconds is past the reveal delay, so a reveal scheduled by mistake would show.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            assertEquals(View.INVISIBLE, splash.findViewById<Button>(R.id.buttonStart).visibility)
            assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast())
            // Resetting keeps the next round from passing on this round's toast.
            ShadowToast.reset()
        }
    }

    @Test
    fun privacyPolicyOpensItsDialog() {
        launchSplash().findViewById<TextView>(R.id.textViewPrivacyPolicy).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's content is a scrolling container whose first child is the policy text.
        val scroll = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue((scroll.getChildAt(0) as TextView).text.startsWith("Privacy Policy"))
    }

    @Test
    fun bannerHasAnAdaptiveSizeAndTheInterstitialIsLoadedAfterInitialization() {
        // AdsManager.instance outlives a single test, so the interstitial field is cleared first.
        // Otherwise one created earlier would satisfy the last check.
        val interstitial = AdsManager::class.java.getDeclaredField("googleInterstitialAd").apply { isAccessible = true }
        interstitial.set(AdsManager.instance, null)
        val splash = launchSplash()
        val banner = splash.findViewById<RelativeLayout>(R.id.adViewAbove).getChildAt(0) as AdView
        assertEquals(Constants.GoogleBannerRelease, banner.adUnitId)
        val metrics = splash.resources.displayMetrics
        assertEquals((metrics.widthPixels / metrics.density).toInt(), banner.adSize.width)
        // A non-null interstitial with this unit id shows that launching the splash created it.
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", (interstitial.get(AdsManager.instance) as InterstitialAd).adUnitId)
    }
}
