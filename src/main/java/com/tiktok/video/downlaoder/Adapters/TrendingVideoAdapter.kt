package com.tiktok.video.downlaoder.Adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.joooonho.SelectableRoundedImageView
import com.tiktok.video.downlaoder.Interfaces.TrendingVideoAdapterClickListener
import com.tiktok.video.downlaoder.Models.Trending
import com.tiktok.video.downlaoder.R

class TrendingVideoAdapter(val items: ArrayList<Trending>, val context: Context, val trendingVideoAdapterClickListener: TrendingVideoAdapterClickListener) : RecyclerView.Adapter<TrendingVideoAdapter.ViewHolder>() {

    val TAG = TrendingVideoAdapter::class.java.simpleName

    /*this method is basically used to set up the layout during the runtime */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot false, RecyclerView adds the row itself. The parent only supplies
        // layout params.
        return ViewHolder(inflater.inflate(R.layout.trendingvideoadapterlayout, parent, false))
    }

    /*here you can initialize the variables like for textview and imageviews and their functionality */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Clear the bitmap, spinner and play button a recycled holder may still show from an
        // earlier row, and cancel that row's frame request, so it stays blank until this row's
        // frame arrives.
        holder.imageViewThumnailVideo.setImageBitmap(null)
        holder.progressBarThumnailVideo.visibility = View.VISIBLE
        holder.imageViewVideoPlay.visibility = View.GONE
        Glide.with(context).clear(holder.thumbnailTarget)
        holder.thumbnailTarget = Glide.with(context)
                .asBitmap()
                .load(items.get(position).videoURL)
                .into(object : CustomTarget<Bitmap>() {
                    // Glide calls this once the frame is decoded. Only then is the spinner hidden
                    // and the play button shown.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        holder.imageViewThumnailVideo.setImageBitmap(resource)
                        holder.progressBarThumnailVideo.visibility = View.GONE
                        holder.imageViewVideoPlay.visibility = View.VISIBLE
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })

        // Keep only the text before the first "/". For example, "name/extra" gives "name", and a
        // value with no "/" is kept whole. split always returns at least one element, so index 0
        // does not throw.
        val userName = items.get(position).accountName.split("/")[0]
        holder.textViewUserName.setText(userName)
        holder.textViewUploadDate.setText(items.get(position).createdOn)
        holder.imageViewDownload.setOnClickListener {
            // The position captured at bind time picks which item the listener receives.
            trendingVideoAdapterClickListener.onVideoDownload(items.get(position))
        }

        holder.imageViewVideoPlay.setOnClickListener {
            trendingVideoAdapterClickListener.onVideoPlay(items.get(position))
        }
    }

    /*here you can return the number of items you have setted in the layout through the list */
    override fun getItemCount(): Int {
        return items.size
    }

    /*here you can initialize the variables like for textview and imageviews */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById runs once per holder, and every bind reuses these references.
         */
        val imageViewThumnailVideo = view.findViewById<SelectableRoundedImageView>(R.id.imageViewThumnailVideo)
        val progressBarThumnailVideo = view.findViewById<ProgressBar>(R.id.progressBarThumnailVideo)
        val imageViewVideoPlay = view.findViewById<ImageView>(R.id.imageViewVideoPlay)
        val textViewUserName = view.findViewById<TextView>(R.id.textViewUserNameText)
        val textViewUploadDate = view.findViewById<TextView>(R.id.textViewUploadDateText)
        val imageViewDownload = view.findViewById<ImageView>(R.id.imageViewDownload)
        var thumbnailTarget: CustomTarget<Bitmap>? = null


    }
}
