/*
 * Wraps the list of trending entries, one Trending per video.
 */
package com.tiktok.video.downlaoder.Models

data class TrendingModel(val trending: List<Trending>)
