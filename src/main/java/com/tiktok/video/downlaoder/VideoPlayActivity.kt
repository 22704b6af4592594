/*
 * Plays a remote video from the url extra in a JzvdStd player, first showing the shared
 * interstitial if one has loaded, and clears the player when the user goes back.
 */
package com.tiktok.video.downlaoder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

class VideoPlayActivity : AppCompatActivity() {
    val TAG: String = VideoPlayActivity::class.java.simpleName
    internal lateinit var url: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoplay)
        if(this.supportActionBar!=null) {
            this.supportActionBar!!.hide()
        }

        AdsManager.instance.showAdmobInterstitialAds()

        // The intent must carry extras, or !! throws before anything plays.
        val bundle: Bundle = intent.extras!!
        url = bundle.getString("url").toString()

        // Removes every exact-case "&view=1"; for example, "a?id=5&view=1" becomes "a?id=5".
        url = url.replace("&view=1", "", false)

       findViewById<JzvdStd>(R.id.jz_video).setUp(
                url
                , "TikTok Video");
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Setting an empty source replaces the current video, and its player is released, before
        // the activity closes.
        findViewById<JzvdStd>(R.id.jz_video).setUp(
            ""
            , "TikTok Video");
        Jzvd.releaseAllVideos()
        finish()
    }
}
