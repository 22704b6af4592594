/*
 * Holds the banner ad unit IDs, a debug and a release value.
 */
package com.tiktok.video.downlaoder

class Constants {
    companion object
    {
        var GoogleBannerDebug = "ca-app-pub-3940256099942544/6300978111" //DebugID
        var GoogleBannerRelease = "YOUR_BANNER_AD_UNIT_ID" //ReleaseID
    }
}
