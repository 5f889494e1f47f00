/*
 * Binds farm posts to rows showing the first image, poster name, date, city, category, likes and
 * views, plus a play icon for video posts and a sold tag. The image key string is split into image
 * names; their count is stored back on the post, and the first name becomes the thumbnail URL.
 * Tapping the image opens DetailActivity with the post, its likes as JSON and a marker that it is
 * a farm post.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.room.AppDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FarmPostsAdapter extends RecyclerView.Adapter<FarmPostsAdapter.FarmPostViewHolder> {

    private Context context;
    private List<PostDetail> posts;

    public FarmPostsAdapter(Context context, List<PostDetail> posts) {
        this.context = context;
        this.posts = posts;

        AppDatabase appDatabase = AppDatabase.getInstance(context);
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(FarmPostViewHolder holder, int position) {

        final PostDetail post = posts.get(position);

        // imagekey is comma-separated, and List.remove(Object) drops only the first empty entry,
        // so 'a.jpg,b.png' gives two names and sets noOfImages to 2.
        List<String> getImageUrl = new ArrayList<>(Arrays.asList((post.getImagekey()).split(",")));
        getImageUrl.remove("");

        post.setNoOfImages(getImageUrl.size());

        String imageUrl = null;

        // An empty key leaves the list empty, so get(0) throws; the catch logs the error, shows
        // its message as a toast, and no image load starts for this row.
        try {
            // A name ending in .jpg gets .jpeg appended and one ending in .png gets .png appended,
            // so 'a.jpg' becomes '.../images/a.jpg.jpeg'; only the last branch replaces '+' with
            // %252B.
            if (getImageUrl.get(0).endsWith(".jpg")) {
                imageUrl = "https://media.example/images/" + getImageUrl.get(0) + ".jpeg";
            } else if (getImageUrl.get(0).endsWith(".png"))
                imageUrl = "https://media.example/images/" + getImageUrl.get(0) + ".png";
            else
                imageUrl = "https://media.example/images/" + getImageUrl.get(0).replace("+", "%252B");


            ApiClient.loadImageWithProgress(context, imageUrl, holder.postImage, new ProgressBar(context));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ContentValues", "Error :" + e.getMessage());
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        holder.postImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("action-posts-data", post);
                // The likes travel as a Gson JSON string under likes_array while the post is
                // passed whole; FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
                // not an activity.
                intent.putExtra("likes_array", new Gson().toJson(post.getUserLikesModels()));
                intent.putExtra("action-post-type", "action-is_farms");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action-posts-id", post.getId());
                context.startActivity(intent);
            }
        });

        holder.userName.setText(post.getNickname());

        // Shows the first ten characters of createdAt; a shorter string throws
        // StringIndexOutOfBoundsException.
        holder.postDate.setText(post.getCreatedAt().substring(0, 10));
        holder.city.setText(post.getCity());
        holder.category.setText(post.getCategory());

        holder.likes.setText(String.valueOf(post.getLikes()));
        Log.e("ContentValues", "like: " + post.getLikes());


        holder.views.setText(String.valueOf(post.getViews()));

        // Both branches set visibility, so a recycled row does not keep the previous post's play
        // icon.
        if (post.getPost_type().equals("VIDEO")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else
            holder.playIcon.setVisibility(View.GONE);

        // Only the exact status 's' shows the sold tag; any other value hides it, which also
        // resets a recycled row.
        boolean sold = post.getSoldStatus().equals("s");

        if (sold)
            holder.soldTag.setVisibility(View.VISIBLE);
        else
            holder.soldTag.setVisibility(View.GONE);

    }

    @Override
    public FarmPostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_for_farm_posts, null, false);
        FarmPostViewHolder holder = new FarmPostViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Looks up the row's views once per holder, so binding only sets values.
     */
    public class FarmPostViewHolder extends RecyclerView.ViewHolder {

        ImageView postImage;
        TextView userName;
        TextView postDate;
        TextView views;
        TextView city;
        ImageView playIcon;
        ImageView soldTag;
        FrameLayout parent;
        TextView category;
        TextView likes;

        public FarmPostViewHolder(View itemView) {
            super(itemView);

            postImage = (ImageView) itemView.findViewById(R.id.post_image_farm);
            CircleImageView userImage = (CircleImageView) itemView.findViewById(R.id.uploaded_image_user_image);
            userName = (TextView) itemView.findViewById(R.id.uploaded_image_userName_Farm);
            postDate = (TextView) itemView.findViewById(R.id.uploaded_image_post_date_Farm);
            city = (TextView) itemView.findViewById(R.id.uploaded_image_city_Farm);

            playIcon = (ImageView) itemView.findViewById(R.id.ic_play_farm);
            soldTag = itemView.findViewById(R.id.sold_tag_im_f);
            views = itemView.findViewById(R.id.views_Farm);
            parent = itemView.findViewById(R.id.parent);
            TextView price = (TextView) itemView.findViewById(R.id.price);
            category = itemView.findViewById(R.id.categroy_Farm);
            likes = itemView.findViewById(R.id.like_text);
        }
    }
}
