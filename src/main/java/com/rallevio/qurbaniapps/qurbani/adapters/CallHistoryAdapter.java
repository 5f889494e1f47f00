/*
 * Lists posts from call history. Each row shows the post image, nickname, contact number and the
 * first ten characters of its creation time. The inflater is built once from the constructor's
 * context and reused for every row. Tapping a row opens DetailActivity with the whole PostDetail
 * passed as an extra.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.Activities.DetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.CallHistoryViewHolder> {

    LayoutInflater inflater;
    List<PostDetail> postDetails;
    Context context;

    /**
     * Reassigned on every onCreateViewHolder call, so it holds the holder created most recently.
     */
    CallHistoryViewHolder lastCreatedHolder;

    public CallHistoryAdapter(Context context, List<PostDetail> postDetails)
    {
        this.context = context;
        this.postDetails = postDetails;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(CallHistoryViewHolder holder, final int position) {
        final PostDetail postDetail = postDetails.get(position);

        // The image key is dereferenced without a null check, so a null key throws here. Each '+'
        // is double percent-encoded as %252B.
        String postImage = "https://media.example/" + postDetail.getImagekey().replace("+", "%252B");
        // Loading is delegated to ApiClient.loadImage with the context, the built URL and the
        // target view.
        ApiClient.loadImage(context, postImage, holder.postImage);
        holder.nicknameText.setText(postDetail.getNickname());
        holder.phoneText.setText(postDetail.getContactNo());
        // Keeps characters 0 through 9 of createdAt. For example, a timestamp in the form
        // yyyy-MM-ddTHH:mm:ss keeps only its yyyy-MM-dd part. A string shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        holder.dateText.setText(postDetail.getCreatedAt().subSequence(0, 10));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole PostDetail object goes in as an extra, so it has to be Parcelable or
                // Serializable for this putExtra overload.
                intent.putExtra("action-posts-data", postDetail);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public CallHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The parent supplies layout params, but the view is not attached because RecyclerView
        // attaches rows itself.
        View v = inflater.inflate(R.layout.custom_row_for_calls_history, parent, false);

        lastCreatedHolder = new CallHistoryViewHolder(v);
        return lastCreatedHolder;
    }

    @Override
    public int getItemCount() {
        return postDetails.size();
    }

    public class CallHistoryViewHolder extends  RecyclerView.ViewHolder {

        CircleImageView postImage;
        TextView nicknameText;
        TextView dateText;
        TextView phoneText;


        public CallHistoryViewHolder(View v)
        {
            super(v);

            postImage = (CircleImageView) v.findViewById(R.id.post_image_call_history);
            nicknameText = (TextView) v.findViewById(R.id.user_name_call_history);
            dateText = (TextView) v.findViewById(R.id.date_for_call_history);
            phoneText = (TextView) v.findViewById(R.id.phone_number_for_call_history);

        }
    }



}
