package com.tiktok.video.downlaoder.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.joooonho.SelectableRoundedImageView
import com.tiktok.video.downlaoder.Interfaces.VideoAdapterClickListener
import com.tiktok.video.downlaoder.Models.VideoModel
import com.tiktok.video.downlaoder.R

import java.io.File

class VideoAdapter(val items : ArrayList<VideoModel>, val context: Context, val videoAdapterClickListener: VideoAdapterClickListener) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    val TAG = VideoAdapter::class.java.simpleName

    /*this method is basically used to set up the layout during the runtime */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
       return ViewHolder(inflater.inflate(R.layout.videoadapterlayout, parent, false))
    }

    /*here you can initialize the variables like for textview and imageviews and their functionality */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            // Load a frame from the local path built from videoURI. An exception thrown while
            // starting the load is only printed, and the row still gets its text and click
            // listeners.
            Glide.with(context)
                    .load(File(items.get(position).videoURI.toString()).toString())
                    .into(holder.imageViewThumnailVideo)


        } catch (e : Exception){
            e.printStackTrace()
        }
        holder.textViewUserName.setText(items.get(position).accountName)
        holder.textViewUploadDate.setText(items.get(position).uploadedDate)
        holder.imageViewVideoPlay.setOnClickListener {
            // The position captured at bind time picks which item is passed to the listener.
            videoAdapterClickListener.onItemClicked(items.get(position))
        }
        holder.imageViewShare.setOnClickListener {
            videoAdapterClickListener.onVideoShare(items.get(position))
        }
    }

    /*here you can return the number of items you have setted in the layout through the list */
    override fun getItemCount(): Int {
        return items.size
    }

    /*here you can initialize the variables like for textview and imageviews */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These lookups run once per holder, and each bind reuses the references.
         */
        val imageViewThumnailVideo = view.findViewById<SelectableRoundedImageView>(R.id.imageViewThumnailVideo)
        val imageViewVideoPlay = view.findViewById<ImageView>(R.id.imageViewVideoPlay)
        val textViewUserName = view.findViewById<TextView>(R.id.textViewUserNameText)
        val textViewUploadDate = view.findViewById<TextView>(R.id.textViewUploadDateText)
        val imageViewShare = view.findViewById<ImageView>(R.id.imageViewShare)
    }
}
