/*
 * Binds a list of Orders into RecyclerView rows, each showing an image fetched by its key, the
 * order id, the category or breed label, a price with a currency prefix, a reformatted creation
 * date and a completed or in-process status. The adapter and every holder it creates share the one
 * list object handed to the constructor, so item count, binding, row taps and the delete flow all
 * read the same entries. Tapping a row opens SadqaAqiqaOrderActivity with the tapped order as an
 * extra. The delete icon asks for confirmation and then hands the id, the list and the adapter to
 * AppControler.deleteSadqaOrder.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.Activities.SadqaAqiqaOrderActivity;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.Orders;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SadqaOrderAdapter2 extends RecyclerView.Adapter<SadqaOrderAdapter2.OrderViewHolder> {




    /**
     * Each adapter instance keeps its own list.
     */
    private ArrayList<Orders> orders = new ArrayList<>();
    /**
     * Used to start activities, load images, read the session and resolve colors.
     */
    private Context context;





    /**
     * The caller's list replaces the empty initializer list by reference, so a null argument
     * leaves orders null and getItemCount would then throw.
     */
    public SadqaOrderAdapter2(ArrayList<Orders> orders, Context context)
    {
        this.context = context;
        // Assigns this instance's field, so other adapters keep their own lists.
        this.orders = orders;
    }


    /**
     * Looks up the row's views once per inflated row, so binding only sets values on them.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ArrayList<Orders> orders;

        TextView priceView;
        TextView adIdView;
        TextView breedTypeView;
        TextView nameView;
        TextView dateView;
        TextView processView;
        ImageView pictureView;
        ImageView deleteButton;



        public OrderViewHolder(View itemView, ArrayList<Orders> list) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.order_picture);
            adIdView = (TextView) itemView.findViewById(R.id.ad_id_textview);
            priceView = (TextView) itemView.findViewById(R.id.order_price_textview);
            breedTypeView = (TextView) itemView.findViewById(R.id.order_breedtype_textview);
            nameView = (TextView) itemView.findViewById(R.id.name_textview);
            dateView = (TextView) itemView.findViewById(R.id.order_date_textview);
            processView = (TextView) itemView.findViewById(R.id.order_process_textview);
            deleteButton = (ImageView) itemView.findViewById(R.id.deleteOrder_ImgView);
            this.orders = list;
            // The holder handles taps on the whole row; the delete icon gets its own listener
            // during binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place in the adapter, which can differ
            // from the position it was bound at once items have moved.
            int position = getAdapterPosition();
            // NO_POSITION (-1) comes back while the row is being removed or before layout catches
            // up, so the tap is dropped instead of indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Reads from the adapter's current list.
            Orders order = SadqaOrderAdapter2.this.orders.get(position);
            Intent intent = new Intent(context, SadqaAqiqaOrderActivity.class);
            // putExtra only accepts Orders as a Serializable or Parcelable value, and the
            // receiving side has to look it up under this same key string.
            intent.putExtra("action-order-data",order);
            // Starting an activity from a Context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);


        }
    }




    /**
     * Every view is set on every bind, with both branches of each visibility, text and color
     * choice, because a recycled holder still carries whatever the previous order put there.
     */
    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {


        // Positions index straight into this adapter's list, so that list must not shrink
        // without the adapter being notified.
        final Orders order = orders.get(position);
        // '+' in the key is sent double-encoded
        String imgae_key = order.getImageKey().replace("+","%252B");
        // Example: the key a+b.jpg becomes a%252Bb.jpg and is appended to the fixed base path.
        String final_image = "https://s3.amazonaws.com/example-images/"+imgae_key;

        ApiClient.loadImageWithProgress(context,final_image,holder.pictureView,null);
        // Names and the delete button are only shown for one particular phone number
        if(SessionManager.getInstance(context).getPhoneno().equals("03000000000")) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);


        }else{
            // Reached for every other number, including the NA that SessionManager.getPhoneno
            // returns when no number was saved.
            holder.nameView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);

        }
        holder.adIdView.setText(order.getId());

        // equals is called on the stored value, so a null category throws here; only the exact
        // text Ijtimai Category switches the label to Ijtimai Order.
        if (order.getIjtmaeCatgry().equals("Ijtimai Category")){
            holder.breedTypeView.setText("Ijtimai Order");
        }else {
            holder.breedTypeView.setText(order.getOrderbreedname());
        }

        holder.nameView.setText(order.getOrdername());
        // The currency is compared with the four-letter text null: that gives Rs 500 for a price
        // of 500, while any other value, a real null included, gives PKR 500.
        if ("null".equals(order.getCurrency())){
            holder.priceView.setText("Rs " + order.getPrice());
        }else {
            holder.priceView.setText("PKR " + order.getPrice());
        }


        //Converting date
        SimpleDateFormat input = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Expects ISO-style text with milliseconds and a trailing Z, which the pattern matches as
        // a literal letter rather than reading it as a time zone.
        String date = order.getCreationdate();
        Date d = null;

        // When parsing fails, d stays null and the raw string is shown instead.
        try {
            // Only ParseException is caught, so a null creation date throws NullPointerException
            // out of the bind.
            d = input.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parsed date is shown as day-month-year with dashes; DateFormat.format returns a
        // CharSequence, hence the cast.
        String formatted = d != null ? (String) DateFormat.format("dd-MM-yyyy", d) : date;



        holder.dateView.setText(formatted);

        // Delivery is stored as text, so only the exact string true counts as completed, and a
        // null value throws.
        if (order.getDelivered().equals("true")){
            holder.processView.setText("COMPLETED");
            holder.processView.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
        }
        else {
            holder.processView.setText("IN PROCESS");
            holder.processView.setTextColor(this.context.getResources().getColor(R.color.red));
        }

        // A fresh listener is attached on each bind so it closes over this position's order rather
        // than one from an earlier bind of the recycled row.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ToastUtil.showToast(context, order.getId());
                // The root view's context is the one of the window the row sits in, which a dialog
                // needs to be shown and to apply the myDialog style.
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext(), R.style.myDialog);
                builder.setMessage("Are you sure you want to delete this order??");
                builder.setCancelable(true);

                builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        ToastUtil.showToast(context, "Calling api");
                        // This adapter's list is passed along with the id, so whatever the
                        // delete does to the list affects this adapter.
                        AppControler.getInstance().deleteSadqaOrder(order.getId(), orders, SadqaOrderAdapter2.this);
                    }
                });




                builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        // Declining only closes the dialog; the list and the server are left as
                        // they were.
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();


            }
        });

    }


    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself.
     */
    @Override
    public SadqaOrderAdapter2.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_sadqa_orders, parent, false);
        SadqaOrderAdapter2.OrderViewHolder holder = new SadqaOrderAdapter2.OrderViewHolder(v, orders);
        return holder;

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so entries the caller adds or removes appear only after the
        // adapter is notified.
        return orders.size();
    }
}
