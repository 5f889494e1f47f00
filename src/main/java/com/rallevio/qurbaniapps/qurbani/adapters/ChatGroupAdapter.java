/*
 * Shows chat groups as rows, each with a name and a round avatar, and opens the messaging screen
 * for the group that is tapped. The constructor keeps the caller's list and context.
 * onCreateViewHolder inflates a row, onBindViewHolder fills it from the group at that position,
 * and getItemCount reports the list size, so any change to the list must be followed by an adapter
 * notification. Avatars load through Glide from a remote uploads path built from the group's image
 * name.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rallevio.qurbaniapps.qurbani.Activities.SendMessageActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.ChatGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatGroupAdapter extends RecyclerView.Adapter<ChatGroupAdapter.ChatViewHolder>{

    /**
     * Held by reference and never copied, so the row count and each bind read the caller's list as
     * it is at that moment.
     */
    private List<ChatGroup> chatGroups;
    private LayoutInflater inflater;
    private Context context;
    private ChatViewHolder holder;


    public ChatGroupAdapter(Context context, List<ChatGroup> chatGroups) {
        this.context = context;
        this.chatGroups=chatGroups;
        // Built once from the constructor's context and reused for every row that is inflated.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        // Position comes from RecyclerView and must be within the list's current size, or get
        // throws.
        final ChatGroup chatGroup = chatGroups.get(position);

        holder.name.setText(chatGroup.getName());
        // With no image the view is cleared, so a recycled row shows no avatar from another group.
        if (chatGroup.getImage()!=null){

                // Plus signs in the stored image name are swapped for an escaped sequence before
                // the name is appended to the base path; all other characters pass through
                // unchanged.
                String chatImage= "https://media.example/uploads/"+(chatGroup.getImage().replace("+","%252B"));
                // The placeholder shows while the image loads, and the error drawable replaces it
                // if the load fails.
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(chatImage)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_user_new)
                                .error(R.drawable.ic_grey_profile));

                // Both callbacks return false, which leaves the result to Glide: it sets the
                // drawable on success and the error image on failure.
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
                // into starts the load and cancels any earlier request on the same view, so a
                // recycled row does not later receive the previous group's avatar.
                requestBuilder.into(holder.profileImage);
        } else {
                Glide.with(context).clear(holder.profileImage);
                holder.profileImage.setImageResource(R.drawable.ic_user_new);
        }

        // The listener captures this bind's group, and rebinding the row replaces it, so a tap
        // always opens the group now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SendMessageActivity.class);
                intent.putExtra("post_image",chatGroup.getImage());
                intent.putExtra("post_owner_id",String.valueOf(chatGroup.getReceiver_id()));
                intent.putExtra("post_owner_name",chatGroup.getName());
                intent.putExtra("isFirstUser",false);
                // putExtra accepts an object like this only as Serializable or Parcelable, so
                // ChatGroup must remain one of those types.
                intent.putExtra("group",chatGroup);
                intent.putExtra("fromDetail",false);
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_row_for_conversation_adapter, parent, false);
        holder = new ChatViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return chatGroups.size();
    }


    static class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircleImageView profileImage;


        ChatViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
            ImageView seen_status = (ImageView) itemView.findViewById(R.id.seen_status);
            this.profileImage = (CircleImageView) itemView.findViewById(R.id.image_message_profile);
        }
    }
}
