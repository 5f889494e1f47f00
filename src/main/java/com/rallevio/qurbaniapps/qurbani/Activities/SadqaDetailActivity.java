/*
 * Displays one post passed as PostDetail under "action-posts-data": price, category, weight, stock
 * status and view count, the last loaded through AppControler.loadPostViews. An image pager
 * appears only for one post type. Yes/No delivery toggles set isDelivery and the displayed total.
 * The order button checks for a signed-in user, the form fields and stock, then submits sadqa
 * posts through AppControler.submitSadqaOrder with the shared ProgressDialog. All of onCreate sits
 * in one try, so a failure during setup shows the exception text in a toast instead of closing the
 * screen.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.ImagePagerAdapter2;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class SadqaDetailActivity extends BaseActivity  implements ActivityCompat.OnRequestPermissionsResultCallback{

    TextView addIdTextView;
    TextView breedTextView;
    TextView priceTextView;
    TextView statusTextView;
    TextView viewsTextView;
    private TextView yesTextView,noTextView;
    TextView categoryTextView;
    private TextView totalTextView;
    TextView weightTextView;
    private ViewPager imagePager;
    PageIndicatorView pageIndicatorView;
    Button orderButton;
    EditText nameEditText,phoneEditText,addressEditText;

    private TextView weightLabelTextView,toolbarTitle;

    private FrameLayout imageLayout;
    PostDetail post;
    /**
     * Starts false, matching the No option, and is sent to the order call as the string "true" or
     * "false".
     */
    boolean isDelivery = false;
    ProgressDialog progressDialog;
    private LinearLayout deliveryLayout;
    private RelativeLayout yesLayout,noLayout;

    /**
     * A SessionManager id of "-1" is treated as not signed in: a toast is shown and false is
     * returned without checking the fields. Otherwise each empty field gets its own error, and a
     * field of spaces passes because only length is tested.
     */
    private boolean validateOrder(){
        boolean isValidated = true;
        if(!SessionManager.getInstance(this).getId().equals("-1")) {
            if (nameEditText.getText().toString().length() < 1) {
                isValidated = false;
                nameEditText.setError("Please add name");
            }
            if (phoneEditText.getText().toString().length() < 1) {
                isValidated = false;
                phoneEditText.setError("Please add phone no");
            }
            if (addressEditText.getText().toString().length() < 1) {
                isValidated = false;
                addressEditText.setError("Please add address");
            }
        }else{
            isValidated = false;
            ToastUtil.showToast(getApplicationContext(),"Please signIn first to order this");
        }
        return isValidated;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // layout resource id
            setContentView(2131492935);
            // Created once here and passed to submitSadqaOrder with its message set at order time.
            progressDialog = new ProgressDialog(this);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Clearing the bar's title leaves toolbarTitle, which the collapse listener fades in
            // and out, as the only visible title.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
            post = (PostDetail) getIntent().getSerializableExtra("action-posts-data");
            // Both animations are loaded up front and reused by the offset listener on every
            // collapse and expand.
            Animation anim_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            Animation anim_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            viewsTextView = findViewById(R.id.views_tv);
            weightTextView = findViewById(R.id.a_weight_tv);
            weightLabelTextView = findViewById(R.id.txt_weight_tv);
            totalTextView = findViewById(R.id.totall_tv);
            imageLayout = findViewById(R.id.image_layout);
            imagePager = findViewById(R.id.container);
            pageIndicatorView = findViewById(R.id.pageIndicatorView);
            toolbarTitle = findViewById(R.id.toolbar_title);
            nameEditText = findViewById(R.id.username_edittext);
            phoneEditText = findViewById(R.id.user_phoneno_edittext);
            addressEditText = findViewById(R.id.user_address_edittext);
            addIdTextView = findViewById(R.id.add_id);
            breedTextView = findViewById(R.id.sadqa_aqiqa_name_tv);
            statusTextView = findViewById(R.id.post_status);
            priceTextView = findViewById(R.id.sadqa_price_tv);
            yesLayout = findViewById(R.id.yes_relativelayout);
            noLayout = findViewById(R.id.no_relativelayout);
            yesTextView = findViewById(R.id.yes_textview);
            noTextView = findViewById(R.id.no_textview);
            deliveryLayout = findViewById(R.id.delivery_ll);
            orderButton = findViewById(R.id.sadqa_order_btn);
            categoryTextView = findViewById(R.id.post_Categroy);

            try {
                // The label follows a priority order: featured, then qurbanis shown as
                // "Certified", then sadqa, else the category. For example, a post that is both
                // featured and sadqa shows "Featured". If a getter throws, the category is used
                // when it is not null.
                toolbarTitle.setText(post.isFeatured() ? "Featured" : post.isQurbanis() ? "Certified" : post.isSadqa() ? "Sadqa" : post.getCategory());
            } catch (Exception e) {
                if (post.getCategory() != null)
                    toolbarTitle.setText(post.getCategory());
                ToastUtil.showToast(getApplicationContext(), e.getMessage());
            }

            priceTextView.setText(post.getPrice());
            breedTextView.setText(post.getBreedname());
            // The breed name is filled in but kept invisible, so it still occupies its space in
            // the layout.
            breedTextView.setVisibility(View.INVISIBLE);
            // The id is shown with a "0" appended as text, so id 12 displays as "120".
            addIdTextView.setText(post.getId() + "0");
            categoryTextView.setText(post.getCategory());
            try {
                // An empty weight becomes "Call for weight". "N/A" in any case hides both the
                // label and the value, although the text is still set. The unit is appended
                // directly, so "25" with unit "kg" shows "25kg". A null weight throws, and the
                // catch shows " KG".
                String weight = post.getWeight();
                if (weight.isEmpty()) {
                    weight = "Call for weight";
                }
                if (weight.equalsIgnoreCase("N/A")) {
                    weightLabelTextView.setVisibility(View.INVISIBLE);
                    weightTextView.setVisibility(View.INVISIBLE);
                }
                weightTextView.setText(weight + post.getWeightUnit());
            } catch (Exception e) {
                weightTextView.setText(" KG");
            }
            // Only the exact value "n" counts as in stock. Any other value shows out of stock, and
            // the order handler refuses on the same test.
            if (post.getSoldStatus().equals("n")) {
                statusTextView.setText(getResources().getString(R.string.in_stock));
                statusTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                statusTextView.setText(getResources().getString(R.string.out_of_stock));
                statusTextView.setTextColor(getResources().getColor(R.color.red));
            }
            AppControler.getInstance().loadPostViews(viewsTextView, post.getId());
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The title fades in only when the bar is fully collapsed, where the absolute
                    // offset equals the total scroll range. It fades out only when the bar is
                    // fully expanded, at offset 0. Offsets in between change nothing.
                    if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                        toolbarTitle.startAnimation(anim_in);
                        toolbarTitle.setVisibility(View.VISIBLE);
                    } else if (verticalOffset == 0) {
                        toolbarTitle.startAnimation(anim_out);
                        toolbarTitle.setVisibility(View.GONE);
                    }
                }
            });
            // The pager appears only for post type "AUDIO", and its image keys are split on
            // commas. The indicator count and offscreen limit are one less than the number of
            // parts; for example, "a,b,c" gives three parts and a count of 2.
            if (post.getPost_type().equals("AUDIO")) {
                imageLayout.setVisibility(View.VISIBLE);
                // Gives the post an empty image-view list before the adapter receives it.
                post.setImageViews(new ArrayList<>());
                String[] imageUrls = post.getImagekey().split(",");
                post.setNoOfImages(imageUrls.length - 1);
                pageIndicatorView.setCount(imageUrls.length - 1);
                pageIndicatorView.setSelection(0);

                // The indicator is bound to the pager before the adapter is attached.
                pageIndicatorView.setViewPager(imagePager);
                ImagePagerAdapter2 adapter = new ImagePagerAdapter2(getApplicationContext(), imageUrls, "No", new ArrayList<>(), post);
                imagePager.setAdapter(adapter);
                imagePager.setOffscreenPageLimit(imageUrls.length - 1);
            }else{
                imageLayout.setVisibility(View.GONE);
            }
            orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // An order needs a valid form, a sold status of "n", and a session phone
                        // number different from the fixed value. Any exception in the handler is
                        // only printed.
                        if (validateOrder()) {
                            if (post.getSoldStatus().equals("n")) {
                                if (!SessionManager.getInstance(SadqaDetailActivity.this).getPhoneno().equals("03000000000")) {
                                    // The button is disabled before submitting, so a second tap
                                    // cannot send another order.
                                    orderButton.setEnabled(false);
                                        if(post.isSadqa()){
                                            progressDialog.setMessage("Please wait!!!");
                                            // Sends the post id, price, the three form fields and
                                            // isDelivery as strings, plus fixed "", "false",
                                            // "false" and "sadqa" arguments.
                                            AppControler.getInstance().submitSadqaOrder(progressDialog,SadqaDetailActivity.this,""+post.getId(),"",post.getPrice(),
                                                    nameEditText.getText().toString(),phoneEditText.getText().toString(),addressEditText.getText().toString()
                                                    ,""+isDelivery,"","false","false","sadqa");
                                        }
                                }
                            } else {
                                ToastUtil.showToast(SadqaDetailActivity.this, "You can't order, Already sold!");
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            yesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setBackground requires API 16, so on older devices tapping either toggle
                    // does nothing.
                    if(Build.VERSION.SDK_INT>=16) {
                        try {
                            yesLayout.setBackground(ContextCompat.getDrawable(SadqaDetailActivity.this, R.drawable.rounded_rectangle_green));
                            yesTextView.setTextColor(Color.parseColor("#FFFFFF"));

                            noLayout.setBackground(ContextCompat.getDrawable(SadqaDetailActivity.this, R.drawable.green_background));
                            noTextView.setTextColor(Color.parseColor("#309f5d"));
                            isDelivery = true;
                            // The delivery total is the price plus 1000, so a price of "5000"
                            // shows 6000. A non-numeric price throws after the colours and
                            // isDelivery have already changed, leaving the total unchanged and the
                            // delivery fields hidden.
                            int intTotal = Integer.parseInt(post.getPrice()) + 1000;
                            totalTextView.setText("" + intTotal);
                            deliveryLayout.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

            noLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Build.VERSION.SDK_INT>=16) {
                        yesLayout.setBackground(ContextCompat.getDrawable(SadqaDetailActivity.this, R.drawable.green_background));
                        yesTextView.setTextColor(Color.parseColor("#309f5d"));
                        noLayout.setBackground(ContextCompat.getDrawable(SadqaDetailActivity.this, R.drawable.rounded_rectangle_green));
                        noTextView.setTextColor(Color.parseColor("#FFFFFF"));
                        isDelivery = false;
                        deliveryLayout.setVisibility(View.GONE);
                        // Restores the plain price string without parsing it and hides the
                        // delivery fields.
                        totalTextView.setText(post.getPrice());
                    }
                }
            });
    }catch (Exception ex){
            // Any setup failure lands here. Views and listeners after the failing step are left
            // unset, but the activity stays open.
            Toast.makeText(getApplicationContext(),""+ex.toString(),Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
