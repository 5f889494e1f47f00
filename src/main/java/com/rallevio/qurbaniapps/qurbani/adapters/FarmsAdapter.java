/*
 * Lists farms in a RecyclerView with each row's name and a Glide-loaded image, and wires three
 * actions per row. Edit opens RegisterFarmActivity in edit mode with the farm. Tapping the row
 * opens AllFarmsPostsActivity with the farm and "Farm" as post type. Remove asks for confirmation
 * and then hands the farm id, the list and this adapter to AppControler.deleteFarm. The list lives
 * in a static field, so all instances read the same list and the newest constructor call decides
 * which list that is.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rallevio.qurbaniapps.qurbani.Activities.AllFarmsPostsActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.RegisterFarmActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.Farm;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FarmsAdapter extends RecyclerView.Adapter<FarmsAdapter.FarmViewHolder> {

    private Context context;
/**
 * Static, so the constructor's this.farms assignment overwrites it for every FarmsAdapter;
 * creating a second adapter changes what the first one binds and counts.
 */
static ArrayList<Farm> farms=new ArrayList<>();

    public FarmsAdapter(Context context ,ArrayList<Farm> farms) {
        this.context = context;
this.farms=farms;
    }

    @Override
    public FarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_for_my_farms_rv_adapter, parent, false);

        return new FarmViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FarmViewHolder holder, final int position) {

       // Captured as final so every listener below keeps the farm bound here rather than a
       // position that may shift after deletions.
       final Farm farm=farms.get(position);
        // '+' is sent double-encoded in the image URL
        String imageUrl = farm.getImage().replace("+", "%252B");
        holder.title.setText(farm.getName());

        // The goat icon serves both as placeholder while loading and as the error image if the URL
        // fails.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageUrl).apply(new RequestOptions()
                .placeholder(R.drawable.ic_goat)
                .error(R.drawable.ic_goat));

        // Both callbacks return false, which lets Glide continue with its normal handling: set the
        // image on success, show the error drawable on failure.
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

        // Loading into the holder's view makes Glide drop any earlier request on that recycled
        // view, so old images do not land on new rows.
        requestBuilder.into(holder.image);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, RegisterFarmActivity.class);
                intent.putExtra("isEdit",true);
                // The whole farm object travels in the intent; the same key is used by the row tap
                // below.
                intent.putExtra("action-farm-activity", farm);
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity, which the stored context may not be.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.removeButton.setOnClickListener(new DeleteFarmClickListener(farm));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, AllFarmsPostsActivity.class);
                // The three category flags are all false and the post type is "Farm", alongside
                // the farm itself.
                intent.putExtra("action-posts-activity","no");
                intent.putExtra("action-feature",false);
                intent.putExtra("action-qurbani",false);
                intent.putExtra("action-sadqa-aqiqa",false);
                intent.putExtra("action-post-type","Farm");
                intent.putExtra("action-farm-activity",farm);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

   /**
    * Holds the farm for one row; the nested confirm listener reaches it through this listener
    * rather than keeping its own copy.
    */
   private class DeleteFarmClickListener implements View.OnClickListener{
        final Farm farm;

        DeleteFarmClickListener(Farm farm) {
            this.farm = farm;
        }

        @Override
        public void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext(),R.style.myDialog);
            builder.setMessage("Are you sure you want to delete this farm??");
            // Cancelable, so back or an outside tap closes the dialog without deleting, just like
            // "No".
            builder.setCancelable(true)
                    .setPositiveButton("Yes", new ConfirmDeleteListener(this))
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.show();

        }

        /**
         * Being nested in an inner class, it can use FarmsAdapter.this to pass the adapter itself
         * to deleteFarm.
         */
        private class ConfirmDeleteListener implements DialogInterface.OnClickListener{
            final DeleteFarmClickListener listener;
            ConfirmDeleteListener(DeleteFarmClickListener listener) {
                this.listener =listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Deletion goes by farm id and the shared static list; the row goes once the server agrees.
                AppControler.getInstance().deleteFarm(listener.farm.getId(),farms, FarmsAdapter.this);

            }
        }
   }
    @Override
    public int getItemCount() {
        // Counts the shared static list, so changes made by deleteFarm or another adapter show up
        // here.
        return farms.size();
    }



    /**
     * Caches the four row views looked up once per inflated row.
     */
    public class FarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView editButton;
         LinearLayout removeButton;
        CircleImageView image;
        public FarmViewHolder(View v) {
            super(v);
            title =  v.findViewById(R.id.farm_name_tv);
            image =v.findViewById(R.id.farm_ImgVw);
            editButton=v.findViewById(R.id.fedit_imgVw);
            removeButton=v.findViewById(R.id.fremove_ll);

            // Replaced in onBindViewHolder, since a View keeps only one click listener; the empty
            // onClick below does not run once a row is bound.
            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
        }
    }
}
