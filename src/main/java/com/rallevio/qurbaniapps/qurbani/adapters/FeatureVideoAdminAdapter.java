/*
 * Shows featured videos to an admin as YouTube thumbnails; tapping a row opens the video in a
 * detail screen, and its delete button removes it. The adapter keeps a reference to the caller's
 * list, not a copy, so each delete changes that same list before AppControler is asked to delete
 * the video by id.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rallevio.qurbaniapps.qurbani.Activities.services.YoutubeDetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.FeatureVideosModel;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;

import java.util.ArrayList;

public class FeatureVideoAdminAdapter extends RecyclerView.Adapter<FeatureVideoAdminAdapter.FeatureVideoViewHolder> {

    Context context;
    ArrayList<FeatureVideosModel> videos;


    public FeatureVideoAdminAdapter(Context context, ArrayList<FeatureVideosModel> newsData) {
        this.context = context;
        this.videos = newsData;

    }

    @Override
    public void onBindViewHolder(final FeatureVideoViewHolder holder, final int position) {
        final FeatureVideosModel video = videos.get(position);

        // The stored video URL is used as a YouTube video ID: an ID "abc" gives
        // img.youtube.com/vi/abc/mqdefault.jpg. The YouTube banner drawable shows while the image
        // loads and stays if the load fails.
        Glide.with(context.getApplicationContext()).load("https://img.youtube.com/vi/" + video.getVideoURL() + "/mqdefault.jpg")
                .apply(new RequestOptions().error(R.drawable.bn_youtube).placeholder(R.drawable.bn_youtube)).into(holder.thumbnail);
        // The detail screen takes a PostDetail rather than the video model, so the video ID goes
        // in the image key and the nickname "youtube" marks the post's kind.
        final PostDetail data = new PostDetail();
        data.setImagekey(video.getVideoURL());
        data.setNickname("youtube");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, YoutubeDetailActivity.class);
                // Android requires this flag when startActivity is called from a context that is
                // not an Activity, and the adapter accepts any Context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action-posts-data", data);
                context.startActivity(intent);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at click time because the position given to
                // onBindViewHolder goes stale once an earlier row is removed. NO_POSITION means
                // the row is no longer tied to the list, so the click is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                videos.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                // Every row after the removed one moves up by one, so those rows are rebound and
                // get listeners for their new positions.
                notifyItemRangeChanged(currentPosition,videos.size());
                // The row leaves the list before the delete call is made, and the id comes from
                // the model captured when this row was bound.
                AppControler.getInstance().deleteFeaturedVideo(video.getId());
            }
        });




    }


    @Override
    public FeatureVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_feature_videos_for_admin, parent, false);
        return new FeatureVideoViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class FeatureVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnail;
        Button deleteButton;



        public FeatureVideoViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.video_thumbnail);
            deleteButton=v.findViewById(R.id.btn_delete_video);


        }

        @Override
        public void onClick(View v) {

        }
    }
}
