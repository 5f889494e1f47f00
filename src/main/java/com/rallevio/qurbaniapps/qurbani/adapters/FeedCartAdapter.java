/*
 * Renders the feed orders in a cart, each with price, name and quantity, and a cross icon that
 * removes one. Removal first asks SessionManager to delete the order at the same index. Only when
 * that returns true is the row removed here and the totals recalculated. The subtotal and grand
 * total TextViews belong to the caller and are rewritten from the remaining items plus a fixed
 * shipping charge.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.FeedOrder;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;

public class FeedCartAdapter extends RecyclerView.Adapter<FeedCartAdapter.FeedCartViewHolder>{

    ArrayList<FeedOrder> feeds = new ArrayList<>();
    Context context;
    /**
     * Views owned by the enclosing screen. This adapter rewrites them after each successful
     * removal.
     */
    TextView subtotalText, grandTotalText;
    /**
     * Recomputed from zero on every removal rather than adjusted, so it always reflects the
     * current list.
     */
    int total;
    /**
     * Flat amount added to the subtotal to form the grand total.
     */
    int shippingCharge = 50;

    public FeedCartAdapter(Context context, ArrayList<FeedOrder> feeds, TextView grandTotalText, TextView subtotalText) {
        this.context = context;
        this.feeds = feeds;
        this.grandTotalText = grandTotalText;
        this.subtotalText = subtotalText;
    }
    @NonNull
    @Override
    public FeedCartAdapter.FeedCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_animal_feed_order, null, false);
        FeedCartAdapter.FeedCartViewHolder viewHolder = new FeedCartAdapter.FeedCartViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedCartAdapter.FeedCartViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.priceText.setText(feeds.get(position).getFeedPrice());
            holder.titleText.setText(feeds.get(position).getFeedUnit());
            holder.nameText.setText(feeds.get(position).getFeedName());
            holder.quantityText.setText(feeds.get(position).getFeedQuantity());

        holder.crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is passed as the index of the stored order, so the
                // session's order list and this list must keep the same order.
                boolean result = SessionManager.getInstance(context).deleteFeedOrder(position);
                if(result)
                {
                    removeItem(position);
                    // For example, two remaining items with quantity "2" at price "150" and
                    // quantity "1" at price "100" give a subtotal of 400 and a grand total of 450.
                    total = 0;
                    for (int i = 0; i<feeds.size(); i++)
                    {
                        // Quantity and price are strings. Anything that is not a plain integer
                        // throws NumberFormatException, after the item has already been removed.
                        int quantity = Integer.parseInt(feeds.get(i).getFeedQuantity());
                        int price = Integer.parseInt(feeds.get(i).getFeedPrice());
                        total += quantity * price;
                    }
                    subtotalText.setText(String.valueOf(total));
                    grandTotalText.setText(String.valueOf(total+shippingCharge));
                }

            }
        });

    }


    /**
     * Removes the item and rebinds the rows after it, so their listeners capture their new
     * indexes.
     */
    public void removeItem(int position) {
        feeds.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, feeds.size());
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }


    public class FeedCartViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText, priceText, nameText, quantityText;
        ImageView crossImage;


        public FeedCartViewHolder(@NonNull View itemView){
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_feed_name);
            titleText = (TextView) itemView.findViewById(R.id.txt_feed_name);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
            crossImage = (ImageView) itemView.findViewById(R.id.cross);
            quantityText = (TextView) itemView.findViewById(R.id.txt_feed_quantity);


        }
    }
}
