/*
 * Callbacks for tapping or sharing a video item; both accept a null model.
 */
package com.tiktok.video.downlaoder.Interfaces

import com.tiktok.video.downlaoder.Models.VideoModel

public interface VideoAdapterClickListener {
    fun onItemClicked(videoModel: VideoModel?)
    fun onVideoShare(videoModel: VideoModel?)
}
