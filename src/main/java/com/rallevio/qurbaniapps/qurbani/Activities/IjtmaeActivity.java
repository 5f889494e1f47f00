/*
 * Order form for an Ijtimai category. The user picks a currency, one of three amount cards and
 * whether delivery is wanted, then enters contact details and submits. Every tap arrives at
 * onClickIjtemae, which dispatches on the view id and updates three pieces of shared state:
 * currency, selectedAmount and delivery. The currency handlers restyle the three currency buttons
 * and then either write fixed PKR prices or ask AppControler to convert them. submitOrder
 * validates the form, including a sign-in check, before handing everything to AppControler and
 * swapping the order button for a progress bar.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;

public class IjtmaeActivity extends AppCompatActivity  {



    private RelativeLayout yesLayout;
    private RelativeLayout noLayout;
    private EditText nameEdit,cnicEdit,phoneEdit,emailEdit,cityEdit,countryEdit;
    private TextView yesTextView;
    private TextView noTextView,deliveryTextView,pkrTextView,usdTextView,gbpTextView,pkrPriceView,usdPriceView,gbpPriceView;
    private Button orderButton;
    private RelativeLayout pkrLayout,usdLayout,gbpLayout;
    /**
     * Each card is paired with one tick layout in onClickIjtemae: pk15000 with tick13, pk18000
     * with tick16 and pk30000 with tick25.
     */
    private CardView pk15000Card,pk18000Card, pk30000Card;
    private RelativeLayout tick13Layout,tick16Layout,tick25Layout;
    private ProgressBar progressBar;
    /**
     * Empty until a card is tapped, and validateForm refuses to submit while it is empty. It
     * always holds the PKR figure of the chosen card, whatever currency is selected.
     */
    String selectedAmount="";
    /**
     * Starts as PKR and is changed only by the three currency handlers. It is sent with the order.
     */
    String currency = "PKR";
    /**
     * Starts as true and is set by the yes and no buttons in onClickIjtemae.
     */
    boolean delivery = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ijtmae);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These views show the prices of the three amount cards, not one price per currency:
        // applyPkrTheme writes 15000, 18000 and 30000 into them, in that order.
        pkrPriceView=(TextView)findViewById(R.id.p_tv);
        usdPriceView=(TextView)findViewById(R.id.m_tv);
        gbpPriceView=(TextView)findViewById(R.id.l_tv);

        pkrLayout=(RelativeLayout)findViewById(R.id.pkr_rl);
        usdLayout=(RelativeLayout)findViewById(R.id.usd_rl);
        gbpLayout=(RelativeLayout)findViewById(R.id.gbp_rl);

        pkrTextView=(TextView)findViewById(R.id.pkr_tv);
        usdTextView=(TextView)findViewById(R.id.usd_tv);
        gbpTextView=(TextView)findViewById(R.id.gpb_tv);



        
        deliveryTextView= findViewById(R.id.del_txtVw);

        tick13Layout=(RelativeLayout)findViewById(R.id.tick13_Rl);
        tick16Layout=(RelativeLayout)findViewById(R.id.tick16_Rl);
        tick25Layout=(RelativeLayout)findViewById(R.id.tick25_Rl);
        pk15000Card=(CardView)findViewById(R.id.pk15000_cv);
        pk18000Card=(CardView)findViewById(R.id.pk18000_cv);
        pk30000Card=(CardView)findViewById(R.id.pk30000_cv);
        orderButton = (Button) findViewById(R.id.orderBtn);

        nameEdit = (EditText) findViewById(R.id.nam_edittxt );
        cnicEdit = (EditText) findViewById(R.id.cnic_edittxt);
        phoneEdit = (EditText) findViewById(R.id.phone_edittxt);
        emailEdit = (EditText) findViewById(R.id.email_edittxt);
        cityEdit = (EditText) findViewById(R.id.city_edittxt);
        countryEdit = (EditText) findViewById(R.id.cntry_edittxt);

        yesLayout = (RelativeLayout) findViewById(R.id.yes_relativelayout);
        noLayout = (RelativeLayout) findViewById(R.id.no_relativelayout);
        yesTextView =(TextView) findViewById(R.id.yes_textview);
        noTextView = (TextView) findViewById(R.id.no_textview);

        progressBar=(ProgressBar)findViewById(R.id.orderLoader);


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    private void applyUsdTheme(){
        // setBackground(Drawable) only exists from API 16. Below that nothing in this block runs,
        // so the currency also stays unchanged.
        if(Build.VERSION.SDK_INT>=16) {
            gbpLayout.setBackground( ContextCompat.getDrawable( this, R.drawable.green_background));
            gbpTextView.setTextColor(Color.parseColor("#309f5d"));

            pkrLayout.setBackground( ContextCompat.getDrawable( this, R.drawable.green_background));
            pkrTextView.setTextColor(Color.parseColor("#309f5d"));

            usdLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_rectangle_green));
            usdTextView.setTextColor(Color.parseColor("#FFFFFF"));
            // currency is set before the conversion call so that AppControler receives the new
            // code along with all three price views.
            currency="USD";
            AppControler.getInstance().convertCurrency(currency,pkrPriceView,usdPriceView,gbpPriceView);
        }
    }

    private void applyYesTheme(){
        // Yes becomes the filled green button with white text, and no goes back to the outlined
        // style. Any exception is only printed, which can leave the styling partly applied.
        if(Build.VERSION.SDK_INT>=16) {
            try {
                yesLayout.setBackground( ContextCompat.getDrawable( this, R.drawable.rounded_rectangle_green));
                yesTextView.setTextColor(Color.parseColor("#FFFFFF"));

                noLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_background));
                noTextView.setTextColor(Color.parseColor("#309f5d"));

                // The delivery note shows only while yes is selected. applyNoTheme hides it again.
                deliveryTextView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    private boolean validateForm(){
        // Returns true only when the user is signed in and every required field and an amount are
        // set. The field checks don't return early, so every empty field gets its own error in one
        // pass. The country field is not checked.
        boolean valid=true;
        String userId = SessionManager.getInstance(this).getId();
        Context context;
        String msg;
        // An id of -1 counts as signed out, and that case skips the field checks and shows only
        // the sign-in toast.
        if(!userId.equals("-1")) {
            // length() < 1 means empty, so input made only of spaces passes.
            if (nameEdit.getText().toString().length() < 1) {
                nameEdit.setError("Please enter name");
                valid = false;
            }
            if (cnicEdit.getText().toString().length() < 1) {
                cnicEdit.setError("Please enter cnic");
                valid = false;
            }

            if (phoneEdit.getText().toString().length() < 1) {
                phoneEdit.setError("Please enter phone");
                valid = false;
            }
            if (emailEdit.getText().toString().length() < 1) {
                emailEdit.setError("Please enter address");
                valid = false;
            }

            if (cityEdit.getText().toString().length() < 1) {
                cityEdit.setError("Please enter city");
                valid = false;
            }
            if (selectedAmount.isEmpty()) {
                context = getApplicationContext();
                msg = "Please select a category";
                ToastUtil.showToast(context, msg);
                valid = false;
            }
        }else{
            valid=false;
            context = getApplicationContext();
            msg="Please signIn first to order this";
            ToastUtil.showToast(context, msg);
        }


        return valid;
    }

    private void applyNoTheme(){
        // The mirror of applyYesTheme: no becomes the filled button, and the delivery note is
        // hidden.
        if(Build.VERSION.SDK_INT>=16) {
            yesLayout.setBackground( ContextCompat.getDrawable( this, R.drawable.green_background));
            yesTextView.setTextColor(Color.parseColor("#309f5d"));

            noLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_rectangle_green));
            noTextView.setTextColor(Color.parseColor("#FFFFFF"));

            deliveryTextView.setVisibility(View.GONE);
        }
    }



    private void applyPkrTheme(){
        if(Build.VERSION.SDK_INT>=16) {
            gbpLayout.setBackground( ContextCompat.getDrawable( this, R.drawable.green_background));
            gbpTextView.setTextColor(Color.parseColor("#309f5d"));

            usdLayout.setBackground( ContextCompat.getDrawable( this, R.drawable.green_background));
            usdTextView.setTextColor(Color.parseColor("#309f5d"));

            pkrLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_rectangle_green));
            pkrTextView.setTextColor(Color.parseColor("#FFFFFF"));
            currency="PKR";
            // The PKR prices are fixed text, so choosing PKR after another currency restores these
            // figures without a conversion call.
            pkrPriceView.setText(currency+" 15000");
            usdPriceView.setText(currency+" 18000");
            gbpPriceView.setText(currency+" 30000");
        }
    }
    private void applyGbpTheme(){
        if(Build.VERSION.SDK_INT>=16) {
            pkrLayout.setBackground( ContextCompat.getDrawable( this, R.drawable.green_background));
            pkrTextView.setTextColor(Color.parseColor("#309f5d"));

            usdLayout.setBackground( ContextCompat.getDrawable( this, R.drawable.green_background));
            usdTextView.setTextColor(Color.parseColor("#309f5d"));

            gbpLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_rectangle_green));
            gbpTextView.setTextColor(Color.parseColor("#FFFFFF"));
            currency="GBP";
            AppControler.getInstance().convertCurrency(currency,pkrPriceView,usdPriceView,gbpPriceView);

        }
    }

    public void onClickIjtemae(View view){
        // One handler for every tappable view, and an id not listed here does nothing. The
        // currency state changes inside the theme methods, while the yes/no and card branches set
        // their state directly.
        int i=view.getId();
        if(i==R.id.yes_relativelayout){
            applyYesTheme();
            delivery = true;
        }else if(i==R.id.no_relativelayout){
            applyNoTheme();
            delivery = false;
        }else if(i==R.id.orderBtn){
            submitOrder();
        }else if(i==R.id.pkr_rl){
            applyPkrTheme();
        }else if(i==R.id.usd_rl){
            applyUsdTheme();
        }else if(i==R.id.gbp_rl){
            applyGbpTheme();
        }else if(i==R.id.pk15000_cv){
            // The tapped card is tinted divider4 and shows its tick, while the other two go back
            // to white with their ticks hidden, so only one card ever looks chosen. The two
            // branches below follow the same pattern.
            selectedAmount="15000";
            pk15000Card.setCardBackgroundColor(getResources().getColor(R.color.divider4));
            tick13Layout.setVisibility(View.VISIBLE);
            pk18000Card.setCardBackgroundColor(getResources().getColor(R.color.white));
            pk30000Card.setCardBackgroundColor(getResources().getColor(R.color.white));
            tick16Layout.setVisibility(View.GONE);
            tick25Layout.setVisibility(View.GONE);

        }else if(i==R.id.pk18000_cv){
            selectedAmount="18000";
            pk15000Card.setCardBackgroundColor(getResources().getColor(R.color.white));
            pk18000Card.setCardBackgroundColor(getResources().getColor(R.color.divider4));
            tick16Layout.setVisibility(View.VISIBLE);
            pk30000Card.setCardBackgroundColor(getResources().getColor(R.color.white));
            tick13Layout.setVisibility(View.GONE);
            tick25Layout.setVisibility(View.GONE);

        }else if(i==R.id.pk30000_cv){
            selectedAmount="30000";
            pk15000Card.setCardBackgroundColor(getResources().getColor(R.color.white));
            pk18000Card.setCardBackgroundColor(getResources().getColor(R.color.white));
            pk30000Card.setCardBackgroundColor(getResources().getColor(R.color.divider4));
            tick25Layout.setVisibility(View.VISIBLE);
            tick13Layout.setVisibility(View.GONE);
            tick16Layout.setVisibility(View.GONE);
        }
    }

    private void submitOrder(){
        // The fields are read before validation. Their values are only used when validateForm
        // succeeds.
        String name=nameEdit.getText().toString();
        String cnic=cnicEdit.getText().toString();
        String phone=phoneEdit.getText().toString();
        String email=emailEdit.getText().toString();
        String city = cityEdit.getText().toString();
        String country = countryEdit.getText().toString();

        if(validateForm()){
            // The argument order differs from the reading order above: cnic comes after city and
            // country, followed by the fixed category name, the chosen amount, delivery and
            // currency.
            AppControler.getInstance().createIjtimaiOrder(this,orderButton,name,phone,email,city,country,cnic,"Ijtimai Category",selectedAmount,delivery,currency);
            // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift
            // while the progress bar shows.
            orderButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
