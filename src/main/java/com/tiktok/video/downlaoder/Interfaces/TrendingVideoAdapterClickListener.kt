/*
 * Row callbacks for trending videos: one downloads the chosen video and one plays it.
 */
package com.tiktok.video.downlaoder.Interfaces

import com.tiktok.video.downlaoder.Models.Trending

public interface TrendingVideoAdapterClickListener {
    fun onVideoDownload(trending: Trending)
    fun onVideoPlay(trending: Trending)
}
