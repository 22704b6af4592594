package com.tiktok.video.downlaoder

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.util.concurrent.TimeUnit
import com.google.android.material.tabs.TabLayout
import lambdaservice.LambdaService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start: SplashActivity launched in Robolectric, its host, which does only the host's
 * part: grants the storage permission as the system would, lets 1 s pass, taps Start and starts the
 * dashboard it asks for. The Lambda service stand-in serves ../stubs/lambda-data.json. With -Durl=,
 * that URL is typed into Home and Download tapped. Prints each screen's texts and writes
 * target/<screen>.png. Run: mvn -q test -Dtest=Start [-Durl=...]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val service = LambdaService.start("../stubs/lambda-data.json", 0)
        System.setProperty("lambda.endpoint", "http://127.0.0.1:" + service.address.port)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(splash.application).grantPermissions(*storage)
        splash.onRequestPermissionsResult(1, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        show(splash, "splash")
        splash.findViewById<Button>(R.id.buttonStart).performClick()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        settle()
        show(dashboard, "dashboard")
        dashboard.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        settle()
        show(dashboard, "trending")
        val url = System.getProperty("url") ?: return
        dashboard.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        dashboard.findViewById<EditText>(R.id.editTextTiktokURL).setText(url)
        dashboard.findViewById<Button>(R.id.buttonDownload).performClick()
        settle()
        show(dashboard, "details")
    }

    /** Lets the app's worker threads answer and the main looper run what they post. */
    private fun settle() {
        repeat(20) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    private fun show(activity: Activity, screen: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $screen")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
