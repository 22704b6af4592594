/*
 * Describes one video by optional name, URI or path, plus its account and upload date.
 */
package com.tiktok.video.downlaoder.Models

import android.net.Uri

class VideoModel(val videoName:String?=null,val videoURI: Uri?=null,val videoPath:String?=null,val accountName: String,val uploadedDate:String)
