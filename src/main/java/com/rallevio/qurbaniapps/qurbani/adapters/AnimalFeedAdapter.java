/*
 * Shows animal feed items as cards, binding each AnimalFeed's image, name, price and weight unit
 * into a row inflated from custom_row_for_animal_feed. Tapping a card opens
 * PostAnimalFeedOrderActivity with the item's fields as extras. When the session phone number
 * equals a fixed literal, each row shows update and delete buttons and the card stops taking taps.
 * Update opens PostAnimalFeed prefilled with the item, and delete asks AppControler to remove it
 * before dropping it from the list. The constructor keeps the caller's list reference, so removals
 * here also change the caller's list.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.Activities.PostAnimalFeed;
import com.rallevio.qurbaniapps.qurbani.Activities.PostAnimalFeedOrderActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.AnimalFeed;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.io.Serializable;
import java.util.ArrayList;

public class AnimalFeedAdapter extends RecyclerView.Adapter<AnimalFeedAdapter.AnimalFeedViewHolder> implements Serializable {

    /**
     * Replaced by the constructor's list, so this initial empty list is never used by a
     * constructed adapter.
     */
    ArrayList<AnimalFeed> feeds = new ArrayList<>();
    Context context;

    public AnimalFeedAdapter(Context context, ArrayList<AnimalFeed> feeds) {
        this.feeds = feeds;
        this.context = context;
    }

    @NonNull
    @Override
    public AnimalFeedAdapter.AnimalFeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_animal_feed, parent, false);
        AnimalFeedAdapter.AnimalFeedViewHolder viewHolder = new AnimalFeedAdapter.AnimalFeedViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AnimalFeedAdapter.AnimalFeedViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // A null image key falls back to the bundled icon. Clearing first cancels any Glide
        // request still tied to this recycled ImageView, so a late load cannot overwrite the icon.
        if(feeds.get(position).getImagekey() != null) {
            // Each '+' in the key becomes %252B, which URL-decodes to %2B and then to '+', so the
            // plus sign survives two rounds of decoding.
            String image = "https://media.example/" + feeds.get(position).getImagekey().replace("+", "%252B");
            Glide.with(context).load(image).placeholder(R.drawable.ic_animal_feed_icon).into(holder.feedImage);
        } else {
            Glide.with(context).clear(holder.feedImage);
            holder.feedImage.setImageResource(R.drawable.ic_animal_feed_icon);
        }
        holder.titleText.setText(feeds.get(position).getName());
        holder.priceText.setText(feeds.get(position).getPrice());
        holder.weightUnitText.setText(feeds.get(position).getWeight_unit());

        // The listener captures the position from this bind, so it reads whatever element sits at
        // that index when the card is tapped.
        holder.feedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PostAnimalFeedOrderActivity.class);
                intent.putExtra("animal_feed_image", feeds.get(position).getImagekey());
                intent.putExtra("animal_feed_name", feeds.get(position).getName());
                intent.putExtra("animal_feed_price", feeds.get(position).getPrice());
                intent.putExtra("animal_feed_weight_unit", feeds.get(position).getWeight_unit());
                intent.putExtra("animal_feed_id", feeds.get(position).getId());
                // Starting an activity from a context that may not be an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

        // The phone number is compared ignoring case. A match shows both buttons and disables the
        // card. Other sessions keep whatever visibility the layout gives the buttons.
        if (SessionManager.getInstance(context).getPhoneno().equalsIgnoreCase("03001234567")){
            holder.updateButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.feedCard.setEnabled(false);
        }


        holder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the id, every displayed field and the quantity, so PostAnimalFeed can open
                // with the item's current values for editing.
                Intent intent = new Intent(context, PostAnimalFeed.class);
                intent.putExtra("animal_feed_id", feeds.get(position).getId());
                intent.putExtra("animal_feed_image", feeds.get(position).getImagekey());
                intent.putExtra("animal_feed_name", feeds.get(position).getName());
                intent.putExtra("animal_feed_weight_unit", feeds.get(position).getWeight_unit());
                intent.putExtra("animal_feed_price", feeds.get(position).getPrice());
                intent.putExtra("animal_feed_quantity", feeds.get(position).getQuantity());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remote delete is requested before the local list changes.
                // notifyItemRangeChanged from this position makes the following rows rebind, so
                // their listeners capture their shifted indexes.
                AppControler.getInstance().deleteAnimalFeed(feeds.get(position).getId());
                feeds.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, feeds.size());

            }
        });

    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binds only set values and listeners.
     */
    public class AnimalFeedViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView feedImage;
        private TextView titleText, priceText, weightUnitText;
        CardView feedCard;
        Button deleteButton;
        Button updateButton;
        public AnimalFeedViewHolder(@NonNull View itemView) {
            super(itemView);
            feedImage = (ImageView) itemView.findViewById(R.id.img_feed);
            titleText = (TextView) itemView.findViewById(R.id.txt_feed_title);
            priceText = (TextView) itemView.findViewById(R.id.txt_feed_price);
            weightUnitText = (TextView) itemView.findViewById(R.id.txt_feed_weight_unit);
            feedCard = (CardView) itemView.findViewById(R.id.card_feed);
            deleteButton = (Button) itemView.findViewById(R.id.btn_delete_feed);
            updateButton = (Button) itemView.findViewById(R.id.btn_update_feed);
        }
    }
}
