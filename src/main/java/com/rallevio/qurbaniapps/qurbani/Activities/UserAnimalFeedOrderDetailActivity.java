/*
 * Shows one animal feed order, identified by the feed_order_id and animal_feed_id extras of the
 * launching intent. onCreate binds the text and image views and hands them to AppControler's
 * shared instance, which fills them for that order id. The update button opens FeedOrderActivity
 * with both ids. The cancel button asks AppControler to change the status of the same order.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;

public class UserAnimalFeedOrderDetailActivity extends AppCompatActivity {
     TextView orderIdText, quantityText, deliveryFeeText, priceText, addressText, dateText,
            statusText, expectedDeliveryText;
     Button updateOrderButton, cancelOrderButton;
     /**
      * Both ids come from intent extras and are null when the launcher omits them; feedOrderId is
      * also shown directly in the order id view.
      */
     String feedOrderId, animalFeedId;
     ImageView feedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_animal_feed_order_detail);
        expectedDeliveryText = (TextView) findViewById(R.id.txt_expected_delivery_date);
        feedOrderId = getIntent().getStringExtra("feed_order_id");
        feedImage = findViewById(R.id.img_feed_order);
        animalFeedId = getIntent().getStringExtra("animal_feed_id");
        orderIdText = (TextView) findViewById(R.id.txt_order_id);
        orderIdText.setText(feedOrderId);
        TextView orderNameText = (TextView) findViewById(R.id.txt_order_name);
        quantityText = findViewById(R.id.txt_order_quanity);
        deliveryFeeText = findViewById(R.id.txt_delivery_fee);
        addressText = findViewById(R.id.txt_delivery_address);
        priceText = findViewById(R.id.txt_order_price);
        dateText = findViewById(R.id.txt_order_date);
        statusText = findViewById(R.id.txt_order_status);
        updateOrderButton = findViewById(R.id.btn_update_order);
        cancelOrderButton = findViewById(R.id.btn_cancel_order);

        // The argument order must match loadFeedOrderView's parameters. Most of them are
        // TextViews, so swapping two would still compile but fill the wrong fields.
        showOrderDetails(feedOrderId, quantityText, deliveryFeeText, priceText, addressText, dateText,
                statusText, feedImage, expectedDeliveryText);

        updateOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserAnimalFeedOrderDetailActivity.this, FeedOrderActivity.class);
                // Forwards the same two ids so the order screen opens on this order.
                intent.putExtra("feed_order_id", feedOrderId);
                intent.putExtra("animal_feed_id", animalFeedId);
                startActivity(intent);
                g.a.transition.ActivityTransition.overrideTransition(UserAnimalFeedOrderDetailActivity.this, "left-to-right");
            }
        });
        cancelOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder(feedOrderId);
            }
        });

    }


    /**
     * Views are passed in rather than read from fields, so any matching set of views can be
     * filled.
     */
    public void showOrderDetails(String feedOrderId, TextView quantity, TextView deliveryFee, TextView price,
                                 TextView address, TextView date, TextView status, ImageView imageView,
                                 TextView expectedDelivery) {
        AppControler.getInstance().loadFeedOrderView(feedOrderId, quantity, deliveryFee, price, address, date,
                status, imageView, expectedDelivery);
    }

    public void cancelOrder(String feedOrderId) {
        // Passes the order id with the strings "pending" and "cancelled" in that order; nothing on
        // this screen is refreshed afterwards.
        AppControler.getInstance().updateFeedOrderStatus(feedOrderId, "pending", "cancelled");


    }
}
