/*
 * Lists animal feed orders with id, user name, total price, delivery status, an image and a
 * reformatted creation date. A session whose phone number equals a fixed literal gets a delete
 * icon on each row and opens FeedOrderActivity when a card is tapped. Any other session gets the
 * icon hidden and opens UserAnimalFeedOrderDetailActivity. Both screens receive the order id and
 * its animal feed id.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.Activities.FeedOrderActivity;
import com.rallevio.qurbaniapps.qurbani.Activities.UserAnimalFeedOrderDetailActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.AllAnimalFeedOrders;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Locale;

public class SadqaOrderAdapter extends RecyclerView.Adapter<SadqaOrderAdapter.SadqaOrderViewHolder> {

    ArrayList<AllAnimalFeedOrders> orders = new ArrayList<>();
    Context context;

    public SadqaOrderAdapter(Context context, ArrayList<AllAnimalFeedOrders> orders)
    {
        this.context = context;
        this.orders = orders;
    }
    @NonNull
    @Override
    public SadqaOrderAdapter.SadqaOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_sadqa_orders, parent, false);
        SadqaOrderAdapter.SadqaOrderViewHolder viewHolder = new SadqaOrderAdapter.SadqaOrderViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SadqaOrderViewHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.adIdText.setText(orders.get(position).getId());
        holder.nameText.setText(orders.get(position).getUser_name());
        holder.priceText.setText(orders.get(position).getTotal_price());
        holder.statusText.setText(orders.get(position).getDelivery_status());

        // A null key shows the bundled icon after clearing any pending Glide request, so a
        // recycled view cannot show an earlier order's image.
        if(orders.get(position).getImagekey() != null) {
            String postImage = "https://media.example/" + orders.get(position).getImagekey().replace("+", "%252B");
            Glide.with(context).load(postImage).placeholder(R.drawable.ic_animal_feed_icon).into(holder.orderPicture);
        }
        else {
            Glide.with(context).clear(holder.orderPicture);
            holder.orderPicture.setImageResource(R.drawable.ic_animal_feed_icon);
        }

        String dateString = orders.get(position).getCreated_at();

        // 'T' and 'Z' are literal characters here, so the input must match this exact shape,
        // including three-digit milliseconds.
        DateTimeFormatter inputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        DateTimeFormatter outputFormat = DateTimeFormatter.ofPattern("dd-MM-yyy", Locale.ENGLISH);
        String modifiedDate;
        // LocalDate.parse keeps only the date fields, so the time is dropped in the output. Any
        // text that does not match the pattern is shown unchanged. A null created_at throws
        // NullPointerException, which this catch does not handle.
        try {
            modifiedDate = outputFormat.format(LocalDate.parse(dateString, inputFormat));
        } catch (DateTimeParseException e) {
            modifiedDate = dateString;
        }

        // Also writes the shown date to standard output.
        System.out.println(modifiedDate);

        holder.dateText.setText(String.valueOf(modifiedDate));

        // The else branch hides the icon, so a recycled row cannot keep it visible for another
        // session. The delete listener is attached only when the phone number matches.
        if(SessionManager.getInstance(context).getPhoneno().equals("03001234567")) {
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the remote delete, the order is removed locally and later rows rebind
                    // so their captured positions match their new indexes.
                    AppControler.getInstance().deleteFeedOrder(orders.get(position).getId());
                    orders.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, orders.size());

                }
            });
        }
        else
            holder.deleteImage.setVisibility(View.GONE);


       holder.orderCard.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent;

                // Case-insensitive match picks the screen. Both branches put the same extras.
                if(SessionManager.getInstance(context).getPhoneno().equalsIgnoreCase("03001234567")) {
                      intent = new Intent(context, FeedOrderActivity.class);
                }
                else {
                    intent = new Intent(context, UserAnimalFeedOrderDetailActivity.class);
                }
                intent.putExtra("feed_order_id", orders.get(position).getId());
                intent.putExtra("animal_feed_id", orders.get(position).getAnimal_feed_id());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

           }
       });


    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class SadqaOrderViewHolder extends RecyclerView.ViewHolder
    {
        private TextView adIdText, nameText, priceText, dateText, statusText;
        ImageView deleteImage;
        CardView orderCard;
        ImageView orderPicture;
        public SadqaOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            adIdText = (TextView) itemView.findViewById(R.id.ad_id_textview);
            nameText = (TextView) itemView.findViewById(R.id.name_textview);
            priceText = (TextView) itemView.findViewById(R.id.order_price_textview);
            dateText = (TextView) itemView.findViewById(R.id.order_date_textview);
            statusText = (TextView) itemView.findViewById(R.id.order_process_textview);
            deleteImage = (ImageView) itemView.findViewById(R.id.deleteOrder_ImgView);
            orderCard = (CardView) itemView.findViewById(R.id.lyt_order);
            orderPicture = (ImageView) itemView.findViewById(R.id.order_picture);


        }
    }


}
