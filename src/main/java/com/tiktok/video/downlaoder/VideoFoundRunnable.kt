/*
 * Starts the SnapTik lookup with the copyURL found four outer links up.
 */
package com.tiktok.video.downlaoder

class VideoFoundRunnable(private val outer: VideoSearch) : Runnable {
    override fun run() {

        outer.outer.outer.outer.invokeLambdaOfSnapTik(outer.outer.outer.outer.copyURL);


    }

}
