/*
 * Shows farms as rows with a name, a city and a Glide-loaded image, and opens
 * AllFarmsPostsActivity with the tapped Farm as an extra. When the session phone number equals a
 * fixed literal, a delete icon is shown. Tapping it asks AppControler to delete the farm, removes
 * it from the list shared with the caller and hides the row. Each bind first makes the row visible
 * again, because a recycled holder may have been hidden by an earlier delete.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rallevio.qurbaniapps.qurbani.Activities.AllFarmsPostsActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.Farm;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;

public class FarmListAdapter extends RecyclerView.Adapter<FarmListAdapter.FarmViewHolder> {

    private ArrayList<Farm> farms = new ArrayList<>();
    /**
     * Static, so every instance of this adapter shares one list.
     */
    private static ArrayList<PostDetail> postDetails = new ArrayList<>();
    private Context context;

    public FarmListAdapter(Context context, ArrayList<Farm> farms) {
        this.context = context;
        this.farms = farms;
        this.postDetails = postDetails;
    }


    @NonNull
    @Override
    public FarmListAdapter.FarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_farm_rv_adapter, parent, false);
        FarmListAdapter.FarmViewHolder viewHolder = new FarmListAdapter.FarmViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FarmViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Farm farm = farms.get(position);
        // getImage must be non-null because replace is called on it directly. Each '+' becomes
        // %252B, which decodes back to '+' after two rounds.
        String image = "https://media.example/" + farm.getImage().replace("+", "%252B");

        // Resets a holder that the delete handler set to GONE before it was recycled for another
        // farm.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.farmNameText.setText(farm.getName());
        holder.cityText.setText(farm.getCity());

        // The goat icon shows while loading and also replaces any load that fails.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(image)
                .apply(new RequestOptions().placeholder(R.drawable.ic_goat).error(R.drawable.ic_goat));

        // Both callbacks return false, so Glide still sets the loaded drawable or the error
        // drawable on the target itself.
        requestBuilder
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.farmImage);

        //Setting on click listener on each item inside of recyclerview


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the intent is printed and swallowed, so
                // a failed launch leaves the list unchanged.
                try {
                    Intent intent = new Intent(context, AllFarmsPostsActivity.class);
                    intent.putExtra("action-farm-activity", farm);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Unlike the other adapters, this comparison is case-sensitive. Non-matching sessions keep
        // the layout's visibility for the delete icon.
        if (SessionManager.getInstance(context).getPhoneno().equals("03001234567")) {
            holder.deleteImage.setVisibility(View.VISIBLE);
        }

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the remote delete, the farm is removed and later rows rebind with shifted
                // positions. The row is also hidden at once, and the next bind restores its
                // visibility.
                AppControler.getInstance().deleteFarmAdmin(farm.getId());
                farms.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, farms.size());
                holder.itemView.setVisibility(View.GONE);


            }
        });




    }

    @Override
    public int getItemCount() {
        return farms.size();
    }

    public class FarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView farmNameText, cityText;
        ImageView farmImage, deleteImage;


        public FarmViewHolder(View itemView) {
            super(itemView);
            farmNameText = (TextView) itemView.findViewById(R.id.al_farm_nm_tv);
            cityText = (TextView) itemView.findViewById(R.id.city_tv);
            farmImage = (ImageView) itemView.findViewById(R.id.al_farm_ImgVw);
            deleteImage = (ImageView) itemView.findViewById(R.id.img_delete);


            // The holder's own empty click handler is replaced on each bind, because a View keeps
            // only one OnClickListener and onBindViewHolder sets another.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
