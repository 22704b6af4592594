/*
 * One trending video entry: account name, creation and upload dates, and two video URLs.
 */
package com.tiktok.video.downlaoder.Models

data class Trending(val accountName: String,
                    val createdOn: String,
                    val originalVideoURL: String,
                    val uploadDate: String,
                    val videoURL: String)
