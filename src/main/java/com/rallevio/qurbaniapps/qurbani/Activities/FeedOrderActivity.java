/*
 * Shows one animal-feed order for viewing, reusing the feed creation layout with its cart button
 * hidden and the customer fields disabled. The order id and feed id arrive as intent extras, and
 * bindFields and loadFeedDetails pass the views to AppControler, which fills them. A status switch
 * writes Completed or pending back through updateStatus and recolours the status label. Its layout
 * is visible for one configured account only.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

public class FeedOrderActivity extends AppCompatActivity {

    String feedOrderId,animalFeedId;
    EditText quantityEdit,subtotalEdit,deliveryFeeEdit,totalPriceEdit,phoneEdit,addressEdit;
    TextView feedNameView,feedPriceView,feedUnitView,statusView;
    EditText cityEdit, countryEdit,cnicEdit;
    Switch statusSwitch;
    ImageView  imageView;
    boolean backPressed;
    Button cartButton;
    LinearLayout statusLayout;

    public FeedOrderActivity() {
        backPressed = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // markBackPressed sets the field itself and returns true, so this assignment stores the
        // same value again.
        backPressed = markBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The creation layout is reused to view an order, so the cart button it carries is hidden
        // below.
        setContentView(R.layout.activity_create_animal_feed);
        imageView = (ImageView) findViewById(R.id.img_feed_image);

        cartButton = (Button) findViewById(R.id.btn_cart);
        cartButton.setVisibility(View.GONE);

        statusLayout=(LinearLayout)findViewById(R.id.lyt_status);
            // The status controls are shown only for this account
            String adminNo = SessionManager.getInstance(this).getPhoneno();
            if (adminNo.equals("03000000000")) {
                statusLayout.setVisibility(View.VISIBLE);
            }else{
                statusLayout.setVisibility(View.GONE);
            }
        statusView=(TextView)findViewById(R.id.txt_order_status);

        EditText quantityInMannEdit=(EditText)findViewById(R.id.edt_quantity_in_mann);


        // feedOrderId keys both the order load in bindFields and every status write in
        // updateStatus. animalFeedId is used only for the feed details.
        feedOrderId=getIntent().getStringExtra("feed_order_id");
        animalFeedId=getIntent().getStringExtra("animal_feed_id");

        quantityEdit=(EditText)findViewById(R.id.edt_quantity);
        subtotalEdit=(EditText)findViewById(R.id.edt_subtotal);
        deliveryFeeEdit=(EditText)findViewById(R.id.edt_delivery_fee);
        totalPriceEdit=(EditText)findViewById(R.id.edt_total_price);
        phoneEdit=(EditText)findViewById(R.id.edt_phone_number);
        // The contact and address fields are disabled, so this screen only displays what the order
        // holds.
        phoneEdit.setEnabled(false);
        addressEdit=(EditText)findViewById(R.id.edt_delivery_address);
        addressEdit.setEnabled(false);
        feedNameView=(TextView)findViewById(R.id.txt_feed_name);
        feedPriceView=(TextView)findViewById(R.id.txt_feed_price);
        feedUnitView=(TextView)findViewById(R.id.txt_feed_unit);
        cityEdit = (EditText) findViewById(R.id.edt_city);
        cityEdit.setEnabled(false);

        countryEdit = (EditText) findViewById(R.id.edt_country);
        countryEdit.setEnabled(false);

        cnicEdit = (EditText) findViewById(R.id.edt_cnic);
        cnicEdit.setEnabled(false);


        statusSwitch=(Switch)findViewById(R.id.swtch);

        // statusView and statusSwitch are passed along too, so the loaded order can put its
        // current status on screen.
        bindFields();
        loadFeedDetails(animalFeedId,feedNameView,feedPriceView);

        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // isChecked is a boolean, so exactly one of the two branches runs. Checked writes
                // Completed in the primary colour, unchecked writes pending in red.
                if (isChecked) {
                    updateStatus("Completed");
                    statusView.setText("Completed");
                    statusView.setTextColor(getResources().getColor(R.color.colorPrimary));

                }
                if (!isChecked) {
                    updateStatus("pending");
                    statusView.setText("pending");
                    statusView.setTextColor(getResources().getColor(R.color.red));
                }

            }
        });
    }

    public void bindFields(){
        // Passes the order id and every view that displays order data. The argument order has to
        // match the parameter list of loadFeedOrderForEdit.
        AppControler.getInstance().loadFeedOrderForEdit(feedOrderId,quantityEdit,subtotalEdit,deliveryFeeEdit,totalPriceEdit,phoneEdit,
                addressEdit,feedNameView,feedUnitView,cityEdit,countryEdit,cnicEdit,statusView,statusSwitch);
    }

    public void loadFeedDetails(String animalFeedId,TextView nameView,TextView priceView){
        // Fills imageView and the given name and price views from the feed record keyed by
        // animalFeedId.
        AppControler.getInstance().loadAnimalFeedDetails(animalFeedId,imageView,nameView,priceView);
    }

    public boolean markBackPressed() {
        backPressed = true;
        return backPressed;
    }

    public void updateStatus(String status){
        // The third argument is always the literal pending, whichever status is being written.
        AppControler.getInstance().updateFeedOrderStatus(feedOrderId,status,"pending");
    }
}
