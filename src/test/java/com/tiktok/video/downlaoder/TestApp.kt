package com.tiktok.video.downlaoder

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.EditText
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import lambdaservice.LambdaService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

const val TRENDING = "AppOwnerGetTiktokData"
const val MUSICALL = "appownertiktokmusicallyfinal-dev-puppeteer-orchestrator"
const val SNAPTIK = "appownertiktoksnaptik-dev-puppeteer-orchestrator"
val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** Starts the app as its host does: SplashActivity, storage granted, 1 s, Start, the dashboard it asks for. */
fun launchDashboard(): DashboardActivity {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    splash.onRequestPermissionsResult(1, STORAGE, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    splash.findViewById<Button>(R.id.buttonStart).performClick()
    return Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}

/** Starts the Lambda service stand-in on loopback with these function answers and points the app at it. */
fun serveLambda(data: String): java.io.Closeable {
    val file = File.createTempFile("lambda", ".json")
    file.writeText(data)
    val server = LambdaService.start(file.path, 0)
    System.setProperty("lambda.endpoint", "http://127.0.0.1:" + server.address.port)
    return java.io.Closeable { server.stop(0) }
}

/** A loopback file server: each path answers its own name as the file's bytes; /missing.mp4 answers 404. */
fun serveFiles(): String {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
        val body = exchange.requestURI.path.toByteArray()
        exchange.sendResponseHeaders(if (exchange.requestURI.path == "/missing.mp4") 404 else 200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
    server.start()
    return "http://127.0.0.1:" + server.address.port
}

/** Lets the app's worker threads answer and the main looper run what they post, until [done]. */
fun waitFor(done: () -> Boolean) {
    repeat(500) {
        if (done()) return
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }
    throw AssertionError("timed out")
}

/** Types a page URL into Home and taps Download. */
fun findVideo(dashboard: DashboardActivity, url: String) {
    dashboard.findViewById<EditText>(R.id.editTextTiktokURL).setText(url)
    dashboard.findViewById<Button>(R.id.buttonDownload).performClick()
}
