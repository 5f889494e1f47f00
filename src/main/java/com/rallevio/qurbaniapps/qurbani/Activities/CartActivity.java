/*
 * Shows the feed items saved in the session cart with their totals, and places the order. Cart
 * items come from SessionManager.getFeedOrders, and a null or empty list shows the empty-cart
 * layout instead. The subtotal is the sum of quantity times price over the items, and the total
 * adds a fixed delivery fee. The place-order button shows a progress dialog and hands the items
 * and the dialog to AppControler.createFeedOrders. Back and up both open AllAnimalFeeds and finish
 * this screen.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.adapters.FeedCartAdapter;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.model.FeedOrder;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

import java.util.ArrayList;
import java.util.Objects;

public class CartActivity extends AppCompatActivity {
    RelativeLayout cartLayout;
    LinearLayout emptyCartLayout;
    Button placeOrderButton;
    ProgressDialog progressDialog;

    /**
     * subTotal starts at 0 and is summed once in onCreate; the delivery fee is a fixed 50 and is
     * shown as is.
     */
    int subTotal, deliveryFee=50;
    TextView totalText,subTotalText,deliveryFeeText;


    ArrayList<FeedOrder> cartItems ;

    @Override
    public void onBackPressed() {
        // Opens AllAnimalFeeds and finishes this screen instead of returning to the previous one.
        Intent intent = new Intent(CartActivity.this, AllAnimalFeeds.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        cartLayout=findViewById(R.id.lyt);
        emptyCartLayout = findViewById(R.id.lyt_empty_cart);
        cartItems = new ArrayList<>();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressDialog = new ProgressDialog(CartActivity.this);
        placeOrderButton = findViewById(R.id.btn_place_order);
        subTotalText = findViewById(R.id.txt_sub_total);
        deliveryFeeText = findViewById(R.id.txt_delivery_fee);
        totalText = findViewById(R.id.txt_total);
        deliveryFeeText.setText(String.valueOf(deliveryFee));

        RecyclerView recyclerView;
        recyclerView = findViewById(R.id.recycler_view);
        // Replaces the empty list created above and may be null.
        cartItems = SessionManager.getInstance(getApplicationContext()).getFeedOrders();
        if(cartItems==null || cartItems.size()==0){
            cartLayout.setVisibility(View.GONE);
            emptyCartLayout.setVisibility(View.VISIBLE);
        }else{
            cartLayout.setVisibility(View.VISIBLE);
            emptyCartLayout.setVisibility(View.GONE);

            for(int i=0; i<cartItems.size(); i++){
                // Quantity and price are stored as strings and parsed, so non-integer text throws
                // NumberFormatException. For example, 2 at 300 and 1 at 150 give a subtotal of 750
                // and a total of 800.
                int quantity = Integer.parseInt(cartItems.get(i).getFeedQuantity());
                int price = Integer.parseInt(cartItems.get(i).getFeedPrice());
                subTotal = subTotal + (quantity*price);
            }

            subTotalText.setText(String.valueOf(subTotal));
            totalText.setText(String.valueOf(subTotal+deliveryFee));

            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            // The adapter also receives the total and subtotal views.
            FeedCartAdapter adapter = new FeedCartAdapter(CartActivity.this, cartItems, totalText, subTotalText);
            recyclerView.setAdapter(adapter);
        }

        placeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.setMessage("loading!!");
                progressDialog.show();
                // The button is wired even when the cart is empty, so cartItems may be null or
                // empty here.
                AppControler.getInstance().createFeedOrders(CartActivity.this,cartItems, progressDialog);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Same as back: opens AllAnimalFeeds and finishes, returning true to mark the up event
        // handled.
        Intent intent = new Intent(CartActivity.this, AllAnimalFeeds.class);
        startActivity(intent);
        finish();

        return true;
    }
}
