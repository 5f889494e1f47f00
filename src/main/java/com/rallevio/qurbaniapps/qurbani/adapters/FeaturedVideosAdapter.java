/*
 * Shows posts as video thumbnails in a RecyclerView. onCreateViewHolder inflates a row and caches
 * its views in VideoViewHolder. onBindViewHolder loads the YouTube thumbnail for the post at that
 * position with Glide and sets a tap that opens YoutubeDetailActivity with the post as an extra.
 * The list is stored by reference, so the row count follows whatever the caller's list holds.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rallevio.qurbaniapps.qurbani.Activities.services.YoutubeDetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.widget.like.LikeButtonView;

import java.util.List;

public class FeaturedVideosAdapter extends RecyclerView.Adapter<FeaturedVideosAdapter.VideoViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list, stored without copying; getItemCount and onBindViewHolder both read it,
     * so changing it needs a notify call on this adapter.
     */
    private List<PostDetail> posts;

    public FeaturedVideosAdapter(Context context, List<PostDetail> posts){

        this.context=context;
        this.posts=posts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final PostDetail post=posts.get(position);

        // The post's image key is placed in the thumbnail URL; bn_youtube shows while loading and
        // stays if the load fails.
        Glide.with(context.getApplicationContext())
                .load("https://img.youtube.com/vi/"+post.getImagekey()+"/mqdefault.jpg")
                .apply(new RequestOptions().error(R.drawable.bn_youtube)
                        .placeholder(R.drawable.bn_youtube))
                .into(holder.thumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(context, YoutubeDetailActivity.class);
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context without this flag throws.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Each bind replaces the row's listener, so a recycled row opens the post it now
                // shows, not the one it showed before.
                in.putExtra("action-posts-data", post);
                context.startActivity(in);
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.custom_row_for_featured_videos ,parent,false);
        VideoViewHolder holder = new VideoViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    protected class VideoViewHolder extends RecyclerView.ViewHolder{
        private ImageView thumbnail;
        private TextView likesCount,commentsCount,videoTitle;
        private LikeButtonView like;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail=(ImageView)itemView.findViewById(R.id.video_thumbnail);
            commentsCount=(TextView)itemView.findViewById(R.id.comments_tv);
            likesCount=(TextView)itemView.findViewById(R.id.likes_tv);
            videoTitle=(TextView)itemView.findViewById(R.id.video_title_tv);
            like=(LikeButtonView) itemView.findViewById(R.id.like1);
        }
    }
}
