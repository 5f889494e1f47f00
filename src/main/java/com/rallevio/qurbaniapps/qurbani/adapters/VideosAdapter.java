/*
 * Shows YouTube video ids as a list of thumbnails. Each id is turned into a thumbnail URL and
 * loaded with Glide. Tapping a row wraps the id in a PostDetail, with the id as image key and
 * "youtube" as nickname, and opens YoutubeDetailActivity with it. The id list and context come
 * from the constructor.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rallevio.qurbaniapps.qurbani.Activities.services.YoutubeDetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {

    public VideosAdapter(ArrayList<String> videoIds,Context context ) {
        this.context = context;
       this.videoIds=videoIds;

    }

     /**
      * Field initializers run before the constructor body, so this empty list is always replaced
      * by the constructor argument.
      */
     private ArrayList<String> videoIds=new ArrayList<>();
    Context context;



/**
 * Only the thumbnail view is kept for binding.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder{
    ImageView thumbnail;
    public VideoViewHolder(View itemView,final ArrayList<String>videoIds) {
        super(itemView);
        ImageView play_btn =  itemView.findViewById(R.id.playIcon);
        thumbnail =itemView.findViewById(R.id.video_thumbnail);
    }
}
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_for_featured_videos, parent, false);
        return new VideoViewHolder(v,videoIds);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
            final String videoId=videoIds.get(position);
            final String thumbnailUrl = "https://img.youtube.com/vi/" + videoId + "/default.jpg";

        // No placeholder is set, so the row stays blank until loaded, and ic_video shows if the
        // load fails.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(thumbnailUrl)
                .error(R.drawable.ic_video);

        // Returning false from both callbacks leaves Glide's default handling of success and
        // failure in place.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh PostDetail carries only the id in its image key and the "youtube"
                // nickname, and is passed under the "action-posts-data" key.
                PostDetail model=new PostDetail();
                model.setImagekey(videoId);
                model.setNickname("youtube");
                Intent intent = new Intent(context, YoutubeDetailActivity.class);
                // NEW_TASK is needed because the stored context might not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action-posts-data", model);
                context.startActivity(intent);
            }
        });


    }



    @Override
    public int getItemCount() {
        // An empty id list shows no rows.
        return videoIds.size();
    }
}
