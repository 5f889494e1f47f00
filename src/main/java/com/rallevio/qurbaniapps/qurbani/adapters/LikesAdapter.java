/*
 * Lists the users who liked a post, one row each with a profile image and nickname. Images come
 * from a separate image host built from each user's image key, and a grey profile placeholder
 * shows while loading or when no image is set.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.UserLikesModel;

import java.util.ArrayList;

public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.LikeViewHolder> {

    private Context context;
    ArrayList<UserLikesModel> userLikes;

    public LikesAdapter(Context context, ArrayList<UserLikesModel> likes) {
        this.context  = context;
        this.userLikes = likes;
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {

        if (userLikes.get(position).getUserImage() != null ) {

            String userImageUrl = userLikes.get(position).getUserImage();

            if (userImageUrl != null) {
                // Each '+' becomes %252B before the key is appended to the image host URL; the
                // placeholder shows until Glide finishes.
                userImageUrl = userImageUrl.replace("+", "%252B");

                String imageUrl = "https://images.media.example/" + userImageUrl;

                Glide.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_grey_profile)
                        .into(holder.userImage);
            }
        } else {
            // With no image key, the pending Glide request on this recycled view is cleared first,
            // so a late load cannot overwrite the placeholder set next.
            Glide.with(context).clear(holder.userImage);
            holder.userImage.setImageResource(R.drawable.ic_grey_profile);
        }

        // The nickname is set on every bind, so a recycled row always shows the current user's
        // name.
        holder.userName.setText(userLikes.get(position).getNickname());


    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_cardview_post_likes, viewGroup, false);
        LikeViewHolder holder = new LikeViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return userLikes.size();
    }


    /**
     * Looks up the image and name views once per holder.
     */
    public class LikeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView userImage;
        TextView userName;

        public LikeViewHolder(View itemView) {
            super(itemView);

            userImage = (ImageView) itemView.findViewById(R.id.img_user_image);
            userName = (TextView) itemView.findViewById(R.id.text_user_name);

        }

        @Override
        public void onClick(View v) {


        }

    }


}
