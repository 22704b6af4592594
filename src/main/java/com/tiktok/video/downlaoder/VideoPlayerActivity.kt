/*
 * Plays a local file, passed as the fileURI extra, in a full-screen JzvdStd player that starts at
 * once. On back, the player is reset to an empty source and all Jzvd players are released. Both
 * steps replace the source held in jzDataSource.
 */
package com.tiktok.video.downlaoder

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

class VideoPlayerActivity : AppCompatActivity() {

    val TAG: String = VideoPlayerActivity::class.java.simpleName
    var jzDataSource: JZDataSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoplayer)
        if(this.supportActionBar!=null) {
            this.supportActionBar!!.hide()
        }

        val bundle: Bundle = intent.extras!!
        var fileURI: String? = bundle.getString("fileURI")

        Log.d(TAG, "File is " + fileURI)
        // Any failure building or starting the source is only logged, which leaves the screen open
        // with no playback.
        try {
            jzDataSource = JZDataSource(fileURI)

            findViewById<JzvdStd>(R.id.jz_video).setUp(
                jzDataSource
                , Jzvd.SCREEN_FULLSCREEN);

            findViewById<JzvdStd>(R.id.jz_video).startVideo()
        }
        catch (e: Exception)
        {
            Log.d(TAG, e.toString())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reset the player to an empty source and release it
        try {
            jzDataSource = JZDataSource("")
            findViewById<JzvdStd>(R.id.jz_video).setUp(
                jzDataSource
                , Jzvd.SCREEN_FULLSCREEN);

            // super.onBackPressed has already run, so the activity still closes even if this
            // cleanup throws and the error is logged.
            Jzvd.releaseAllVideos()
        }
        catch (e: Exception)
        {
            Log.d(TAG, e.toString())
        }
    }
}
