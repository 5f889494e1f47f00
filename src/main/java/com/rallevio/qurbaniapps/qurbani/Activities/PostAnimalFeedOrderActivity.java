/*
 * Order form for one animal feed. The feed's id, name, price, unit and image arrive as intent
 * extras, and the user enters the quantity (directly or in mann) plus delivery details. The cart
 * button then stores a FeedOrder in the SessionManager and moves to CartActivity. Two text
 * watchers keep the subtotal, delivery fee and total in step with the quantity.
 * populateFeedDetails fills these fields for a quantity of one before the watchers are attached.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.model.FeedOrder;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import g.a.transition.ActivityTransition;

import java.io.Serializable;
import java.util.ArrayList;

public class PostAnimalFeedOrderActivity extends AppCompatActivity implements Serializable {

    EditText quantityEdit;
    EditText subtotalEdit;
    EditText deliveryFeeEdit;
    EditText totalPriceEdit;
    EditText phoneNumberEdit;
    EditText deliveryAddressEdit;

    EditText cityEdit;
    EditText countryEdit;
    EditText cnicEdit;

    TextView feedNameText;
    TextView feedPriceText;
    TextView feedUnitText;

    ImageView backButton;
    /**
     * Flat fee added once per order, whatever the quantity; for example, price 120 and quantity 1
     * give a total of 170.
     */
    int defaultDeliveryFee = 50;
    Button btnCart;
    int feedPrice;
    /**
     * Last total computed by the quantity watcher. The order itself reads its total from
     * totalPriceEdit, not from this field.
     */
    int totalPrice;
    String feedImagePath;
    ImageView feedImage;

    String feedUnit;
    String feedName;

    LinearLayout statusLayout;
    String feedId;
    EditText quantityInMannEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_animal_feed);

        quantityInMannEdit = findViewById(R.id.edt_quantity_in_mann);

        ArrayList<FeedOrder> cartFeedOrder = new ArrayList<>();
        Intent getSelectedAnimalIntent = getIntent();
        statusLayout = findViewById(R.id.lyt_status);
        statusLayout.setVisibility(View.GONE);
        feedId = getSelectedAnimalIntent.getStringExtra("animal_feed_id");
        feedImagePath = getSelectedAnimalIntent.getStringExtra("animal_feed_image");
        feedName = getSelectedAnimalIntent.getStringExtra("animal_feed_name");
        String priceFeed = getSelectedAnimalIntent.getStringExtra("animal_feed_price");
        feedUnit = getSelectedAnimalIntent.getStringExtra("animal_feed_weight_unit");
        // The price extra must be an integer string: parseInt throws on null or on a decimal
        // value. feedPrice is used in every price calculation below.
        feedPrice = Integer.parseInt(priceFeed);
        feedImage = findViewById(R.id.img_feed_image);
        quantityEdit = findViewById(R.id.edt_quantity);
        subtotalEdit = findViewById(R.id.edt_subtotal);
        deliveryFeeEdit = findViewById(R.id.edt_delivery_fee);
        totalPriceEdit = findViewById(R.id.edt_total_price);
        phoneNumberEdit = findViewById(R.id.edt_phone_number);
        deliveryAddressEdit = findViewById(R.id.edt_delivery_address);
        feedNameText = findViewById(R.id.txt_feed_name);
        feedPriceText = findViewById(R.id.txt_feed_price);
        feedUnitText = findViewById(R.id.txt_feed_unit);
        cityEdit = findViewById(R.id.edt_city);
        countryEdit = findViewById(R.id.edt_country);
        cnicEdit = findViewById(R.id.edt_cnic);
        btnCart = findViewById(R.id.btn_cart);
        backButton = findViewById(R.id.img_btn_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs before the watchers are added, so setting quantity to "1" fires no watcher, and
        // this method fills the price fields itself.
        populateFeedDetails();

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateOrderInput()) {
                    String phoneNumber = phoneNumberEdit.getText().toString();
                    String deliveryAddress = deliveryAddressEdit.getText().toString();
                    String quantity = quantityEdit.getText().toString();
                    // The order copies the fields as currently shown, including the computed
                    // subtotal, fee and total. The phone number goes into both phone setters.
                    FeedOrder order = new FeedOrder();
                    order.setFeedTotalPrice(totalPriceEdit.getText().toString());
                    order.setFeedQuantity(quantity);
                    order.setFeedImage(feedImagePath);
                    order.setFeedName(feedName);
                    order.setFeedPrice(String.valueOf(feedPrice));
                    order.setFeedUnit(feedUnit);
                    order.setUserPhoneNumber(phoneNumber);
                    order.setUser_address(deliveryAddress);
                    order.setSub_total(subtotalEdit.getText().toString());
                    order.setDelivery_fee(deliveryFeeEdit.getText().toString());
                    order.setUser_phone(phoneNumberEdit.getText().toString());
                    order.setUser_city(cityEdit.getText().toString());
                    order.setUser_country(countryEdit.getText().toString());
                    order.setUser_cnic(cnicEdit.getText().toString());
                    order.setAnimal_feed_id(feedId);
                    SessionManager.getInstance(getApplicationContext()).addFeedOrder(order);

                    Intent intent = new Intent(PostAnimalFeedOrderActivity.this, CartActivity.class);
                    startActivity(intent);
                    ActivityTransition.overrideTransition(PostAnimalFeedOrderActivity.this, "left-to-right");
                    // Finishing removes this form from the back stack, so pressing back in the
                    // cart does not return to it.
                    finish();
                }
            }
        });

        quantityInMannEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                // Writing quantityEdit here fires that field's own watcher. Entering 2 therefore
                // gives a quantity of 80, and with price 120 a subtotal of 9600 and a total of
                // 9650.
                if (s.length() != 0) {
                    // one mann is taken as 40 units of quantity
                    int quantity = (Integer.parseInt(s.toString()));
                    quantityEdit.setText(String.valueOf(quantity * 40));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // Before every edit, the fields reset to the single-unit values. Clearing the
                // quantity therefore leaves the subtotal at the price and the total at price plus
                // fee, not at stale figures.
                subtotalEdit.setText(String.valueOf(feedPrice));
                deliveryFeeEdit.setText(String.valueOf(defaultDeliveryFee));
                totalPriceEdit.setText(String.valueOf(feedPrice + defaultDeliveryFee));
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                if (s.length() != 0 && !quantityEdit.getText().toString().isEmpty()) {
                    int quantity = (Integer.parseInt(s.toString()));
                    // Example: price 120 and quantity 3 give subtotal 360, fee 50 and total 410.
                    int feedSubTotal = ((quantity * feedPrice));
                    subtotalEdit.setText(String.valueOf(feedSubTotal));
                    deliveryFeeEdit.setText(String.valueOf(defaultDeliveryFee));
                    int feedTotalPrice = (feedSubTotal + defaultDeliveryFee);
                    totalPrice = feedTotalPrice;
                    totalPriceEdit.setText(String.valueOf(feedTotalPrice));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void populateFeedDetails() {
        // With no image extra, the view is left as it is. Otherwise the stored name, with each '+'
        // escaped, is appended to the image base address, and Glide shows the placeholder while it
        // loads.
        if (feedImagePath != null) {
            String feedImage = "https://feed-images.example/"+feedImagePath.replace("+", "%252B");
            Glide.with(PostAnimalFeedOrderActivity.this).load(feedImage).placeholder(R.drawable.ic_animal_feed_icon).into(this.feedImage);
        }
        feedNameText.setText(feedName);
        feedPriceText.setText(String.valueOf(feedPrice));
        feedUnitText.setText(feedUnit);

        quantityEdit.setText("1");
        subtotalEdit.setText(String.valueOf(feedPrice));
        deliveryFeeEdit.setText(String.valueOf(defaultDeliveryFee));
        totalPriceEdit.setText(String.valueOf(feedPrice + defaultDeliveryFee));
    }

    /**
     * Marks only the first failing field and returns false. The leading-zero check comes before
     * the empty check, so "0" and "05" are refused. The phone number must have at least 11
     * characters, while city, country and CNIC need only be non-empty.
     */
    public boolean validateOrderInput() {
        String quantityText = quantityEdit.getText().toString();
        if (quantityText.startsWith("0")) {
            quantityEdit.setError("first character cannot be zero");
        } else if (quantityEdit.getText().toString().isEmpty()) {
            quantityEdit.setError("Field is empty");
        } else if (phoneNumberEdit.getText().toString().isEmpty()) {
            phoneNumberEdit.setError("Field is empty");
        } else if (phoneNumberEdit.getText().toString().length() < 11) {
            phoneNumberEdit.setError("Phone number is incorrect");
        } else if (deliveryAddressEdit.getText().toString().isEmpty()) {
            deliveryAddressEdit.setError("Field is empty");
        } else if (cityEdit.getText().toString().isEmpty()) {
            cityEdit.setError("Field is empty");
        } else if (countryEdit.getText().toString().isEmpty()) {
            countryEdit.setError("Field is empty");
        } else if (cnicEdit.getText().toString().isEmpty()) {
            cnicEdit.setError("Field is empty");
        } else {
            return true;
        }
        return false;
    }
}
