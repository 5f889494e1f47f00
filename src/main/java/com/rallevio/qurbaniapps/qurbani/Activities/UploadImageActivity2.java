/*
 * Lets a user create or edit an animal listing, either as a set of images or as one video, with
 * Firebase phone verification required only when a feature is requested. onCreate reads the intent
 * extras to choose the sadqa, farm and edit layouts and fills the chip groups from string arrays.
 * It then wires listeners that keep validationFlags, isFormValid and the submit button's enabled
 * state in step. Picked media comes back through onActivityResult, which fills imagePaths for
 * images, or videoPath and videoSizeMb for video, depending on isImageMode. On submit, image paths
 * are gathered into uploadPaths and passed to AppControler in one call by uploadNextImage, while
 * videos go through AppControler's single-post or edit methods. Every submit path except a video
 * edit with no new video finishes the activity right after the hand-off.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.ArrayRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.SnackbarUtil;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.adapters.ImagePagerAdapter2;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.model.Farm;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.utils.PinEntryEditText;
import com.rd.PageIndicatorView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class UploadImageActivity2 extends BaseActivity {

    /**
     * Checked as a set by hasAllPermissions before recording or picking a video.
     * requestMissingPermissions filters the same array, so only the permissions not yet granted
     * are requested, under code 102.
     */
    String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private TextInputLayout breedLayout;
    private EditText breedInput;
    private LinearLayout unitLayout;
    private TextView weightUnitText;

    private AutoCompleteTextView locationInput;
    private ConstraintLayout imageContainer;

    /**
     * Read only by the edit branch of the video submit path, to choose between keeping the stored
     * video and uploading videoPath.
     */
    boolean videoPicked = false;
    private Button submitButton;
    /**
     * Absolute path of the recorded or picked video. It stays null until onActivityResult resolves
     * one, and it can become null again when a gallery URI cannot be turned into a path.
     */
    private String videoPath;
    /**
     * Switched by the image and video tabs in onClickSelectCategory. The current tab, not the
     * request code alone, decides which branch of onActivityResult and of the submit handler runs,
     * and whether isFormValid demands images.
     */
    private boolean isImageMode = true;
    /**
     * Position reached by uploadNextImage's recursion; only the new-post image submit resets it to
     * 0 before starting.
     */
    int currentImageIndex = 0;
    private EditText priceInput;
    private EditText contactInput;
    private EditText weightInput;
    /**
     * Filled by onCodeSent; verifyCode cannot build a credential until it is set.
     */
    private String verificationId;
    private LinearLayout needFeatureLayout;
    private EditText descriptionInput;
    private TextView verifyCodeText;
    private TextView timerText;
    private ProgressDialog progressDialog;
    private PinEntryEditText pinEntry;
    private CountryCodePicker countryCodePicker;
    /**
     * FileProvider URI handed to the camera as its output target, then read back for request code
     * 3 to find the recorded file and its size.
     */
    private Uri videoUri;
    /**
     * Becomes true only after verifyCode's sign-in succeeds, or when the phone watcher sees the
     * same verified number typed again.
     */
    private boolean phoneVerified;
    private ViewPager imagePager;
    private VideoView videoView;
    private ChipGroup categoryGroup;
    private LinearLayout optionLayout;
    private LinearLayout saleTypeLayout;
    private LinearLayout checkboxLayout;
    private TextView phoneText;
    /**
     * Kept as the strings "true" or "false" and passed unchanged to AppControler. It starts as
     * "true" and changes only through the sale-status chips or a loaded post.
     */
    private String saleFlag;
    /**
     * Empty until a category chip is checked or an existing post is loaded. It then holds Cow,
     * Goat, Sheep, Aqiqa or the raw label of another chip, and the new-post submit paths refuse to
     * upload while it is empty.
     */
    private String category;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private  PageIndicatorView pageIndicator;
    private CheckBox aqiqaCheckBox;
    private ChipGroup animalStatusGroup;
    private ChipGroup needFeatureGroup;
    private LinearLayout notForSadqaLayout;
    private LinearLayout parentLayout;
    /**
     * Set only in edit mode, from the action-posts-data extra; its id selects the post that the
     * edit calls update.
     */
    private PostDetail postDetail;
    private Spinner farmSpinner;
    /**
     * Comes from the myFarms extra and is iterated only when isFarmPost is true, so the caller
     * must supply it in that case.
     */
    ArrayList<Farm> farms;
    /**
     * True while a chip other than the first in needFeatureGroup is checked; only then does
     * isFormValid require phone verification.
     */
    private boolean isNeedFeature;
    /**
     * Together with isQurbani, set from the admin chips; both are false when no admin chip is
     * checked.
     */
    private boolean isNotQurbani;
    private RelativeLayout videoLayout;
    private boolean isQurbani;
    private ChipGroup adminGroup;
    private LinearLayout adminLayout;
    private List<Uri> croppedUris;
    /**
     * Stored by onCodeSent and passed back by the re-send path, so Firebase can resend to the same
     * number.
     */
    private PhoneAuthProvider.ForceResendingToken verificationToken;
    /**
     * Comma-separated image keys of the post being edited, reused unchanged when a video edit
     * carries no new video.
     */
    private String existingImageKeys;
    /**
     * True only when the screen is opened with action-is_sadqa; any change in the admin chips
     * clears it.
     */
    private boolean isSadqa;
    /**
     * Comma-joined paths of images added in new mode. Each add puts a comma before the path, so
     * the string starts with one and the first split element is empty: "" becomes ",/p1.jpg" after
     * one image, which splits to ["", "/p1.jpg"].
     */
    private String imageKeys;
    /**
     * How many items the pre-29 media picker may return: 4 at start, and 1 once openImageEditor
     * has run.
     */
    private int maxImageCount;
    /**
     * Non-empty entries of imagePaths copied at submit time; this is the list AppControler
     * receives.
     */
    private ArrayList<String> uploadPaths ;
    private ImagePagerAdapter2 imageAdapter;
    private FirebaseAuth firebaseAuth;
    /**
     * Holds "n" until a sign-in succeeds, then the number that was verified. The phone watcher
     * compares against it to drop or restore verification when the number is retyped.
     */
    private String verifiedPhone;
    /**
     * "new" appends picked images to imageKeys, while "edit", set by openImageEditor, replaces the
     * entry at editIndex + 1. Nothing in this class sets it back to "new".
     */
    private String actionMode;
    /**
     * Split form of imageKeys, or of the edited post's keys; index 0 is the empty element in new
     * mode. While it is null, isFormValid fails in image mode.
     */
    private String[] imagePaths;
    // Form checks: 0 category chosen, 1 location entered, 2 phone verified
    private List<Integer> validationFlags;
    /**
     * Its tag holds the accepted video path, and a non-null tag is what the new-video submit path
     * checks before uploading.
     */
    public TextView videoStatusText;
    private TextView videoTab;
    private TextView imageTab;
    /**
     * From the action-is_farms extra; it controls the farm spinner and is forwarded to the upload
     * calls.
     */
    private boolean isFarmPost;
    /**
     * Whole mebibytes from integer division of the MediaStore SIZE column; any value above 25
     * blocks the video.
     */
    private long videoSizeMb = 0;

    /**
     * Builds the form in a fixed order: reset state, bind views, choose the sadqa or regular
     * layout, fill the chip groups, preload an edited post, and only then attach listeners.
     * Because of that order, chip checks made during preloading fire no listener, so their effects
     * are copied by hand.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Upload animal");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        firebaseAuth = FirebaseAuth.getInstance();
        validationFlags = new ArrayList<>();
        validationFlags.add(0);
        validationFlags.add(0);
        validationFlags.add(0);
        validationFlags.add(0);
        isNeedFeature = false;
        isNotQurbani = false;
        isQurbani = false;
        isSadqa = false;
        phoneVerified = false;
        // "n" marks that no number has been verified yet; the phone watcher skips its comparison
        // while this holds.
        verifiedPhone = "n";
        String[] cities = getResources().getStringArray(R.array.cities_name);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, cities);
        Intent intent = getIntent();
        isFarmPost = intent.getBooleanExtra("action-is_farms", false);
        farms = (ArrayList<Farm>) intent.getSerializableExtra("myFarms");
        croppedUris = new ArrayList<>();
        imageKeys = "";
        maxImageCount = 4;
        actionMode = "new";
        saleFlag = "true";
        category = "";
        uploadPaths = new ArrayList<String>();
        // Called with false before any view is bound; its body is empty.
        applyLoadingState(false);
        String[] categories = getResources().getStringArray(R.array.image_recongnization);

        optionLayout = findViewById(R.id.uOption_ll);
        videoStatusText = (TextView) findViewById(R.id.video_status);
        videoLayout = findViewById(R.id.video_rl);
        imageContainer = findViewById(R.id.img_Constrnt);
        videoView = findViewById(R.id.vv);
        videoTab = (TextView)findViewById(R.id.uVideo_TxtVw);
        imageTab = (TextView)findViewById(R.id.uImage_TxtVw);
        farmSpinner = findViewById(R.id.farm_spinner);
        weightUnitText = findViewById(R.id.unit_tv);
        unitLayout = findViewById(R.id.unit_ll);
        breedInput = findViewById(R.id.breed);
        breedLayout = findViewById(R.id.breed_input);
        saleTypeLayout = findViewById(R.id.sale_type_layout_ln);
        notForSadqaLayout = findViewById(R.id.not_for_sadqa_ll);
        parentLayout = findViewById(R.id.parent_layout_ln);
        animalStatusGroup = findViewById(R.id.bike_group);
        adminGroup = findViewById(R.id.admin_group);
        categoryGroup = findViewById(R.id.category_group);
        locationInput = findViewById(R.id.location);
        needFeatureGroup = findViewById(R.id.is_need_feature_group);
        needFeatureLayout = findViewById(R.id.need_feature_ln);
        countryCodePicker = findViewById(R.id.ccp);
        pinEntry = findViewById(R.id.txt_pin_entry);
        phoneText = findViewById(R.id.etPhone);
        timerText = findViewById(R.id.time_counter);
        verifyCodeText = findViewById(R.id.verify_code_tv);
        submitButton = findViewById(R.id.uploaded_btn);
        imagePager = findViewById(R.id.viewpager);
        pageIndicator = findViewById(R.id.pageIndicatorView);
        weightInput = findViewById(R.id.weight);
        priceInput = findViewById(R.id.price);
        adminLayout = findViewById(R.id.admin_layout_ln);
        contactInput = findViewById(R.id.contact_number);
        descriptionInput = findViewById(R.id.description);
        aqiqaCheckBox = findViewById(R.id.checbox_Aqiqa);
        checkboxLayout = findViewById(R.id.checkbox_LinearLayout);
        // Shared with the AppControler upload and edit calls, which receive this dialog;
        // setCancelable(false) keeps the user from dismissing it.
        progressDialog = new ProgressDialog(UploadImageActivity2.this);
        progressDialog.setTitle(getResources().getString(R.string.upload_image));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // Sadqa posts hide the sale, admin, farm and upload-option sections, show breed and the
        // aqiqa checkbox, and set isSadqa. Other posts get the reverse.
        if(getIntent().getBooleanExtra("action-is_sadqa", false)){

            notForSadqaLayout.setVisibility(View.GONE);
            adminLayout.setVisibility(View.GONE);
            saleTypeLayout.setVisibility(View.GONE);
            breedLayout.setVisibility(View.VISIBLE);
            farmSpinner.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.VISIBLE);
            isSadqa = true;
        }else{
            notForSadqaLayout.setVisibility(View.VISIBLE);
            adminLayout.setVisibility(View.VISIBLE);
            saleTypeLayout.setVisibility(View.VISIBLE);
            breedLayout.setVisibility(View.GONE);
            farmSpinner.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
            checkboxLayout.setVisibility(View.GONE);
            isSadqa = false;
        }

        // Runs after the sadqa branch, so this check alone decides the admin layout's final
        // visibility: it is shown only when the session's phone number equals this literal.
        if(SessionManager.getInstance(getApplicationContext()).getPhoneno().equals("03000000000")){
            adminLayout.setVisibility(View.VISIBLE);
        }else {
            adminLayout.setVisibility(View.GONE);
        }

        // Chips are populated, and the first status and first need-feature chips preselected,
        // before any listener exists. So saleFlag keeps "true" and isNeedFeature stays false at
        // start.
        populateChipGroup(animalStatusGroup, R.array.animal_status_array, false);
        // The sadqa flag also picks which category array feeds the chips, so the chip positions
        // used in edit mode depend on this choice.
        if (getIntent().getBooleanExtra("action-is_sadqa", false)) {
            populateChipGroup(categoryGroup, R.array.sadqa_aqiqa_categroy_array, false);
        } else {
            populateChipGroup(categoryGroup, R.array.categroy_array, false);
        }
        populateChipGroup(needFeatureGroup, R.array.is_need_feature_array, false);
        populateChipGroup(adminGroup, R.array.admin_option_array, false);
        ((Chip) animalStatusGroup.getChildAt(0)).setChecked(true);
        ((Chip) needFeatureGroup.getChildAt(0)).setChecked(true);
        locationInput.setAdapter(adapter);

        // Farm posts get a spinner whose first row is a placeholder; other posts hide it and leave
        // it without an adapter.
        if(isFarmPost){
            ArrayList<String> farmNames = new ArrayList<>();
            farmNames.add("Select Your Farm");

            // Row 0 is a disabled placeholder drawn in a divider colour, and real farm names
            // follow from index 1.
            ArrayAdapter<String> farmsAdapter = new ArrayAdapter<String>(getApplicationContext(),
                    android.R.layout.simple_list_item_activated_1, farmNames) {
                @Override
                public boolean isEnabled(int position) {
                    // Disabling position 0 keeps the placeholder from being picked from the
                    // dropdown, though it stays the initial selection.
                    return position != 0;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);
                    TextView mTextView = (TextView)mView;
                    if(position == 0){
                        mTextView.setTextColor(getResources().getColor(R.color.darkDivider));
                    }
                    else {
                        mTextView.setTextColor(Color.BLACK);
                    }
                    return mView;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view  = super.getView(position, convertView, parent);
                    // Only the left padding is changed, to 5 px; the other sides keep their
                    // current values.
                    view.setPadding(5, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    TextView mTextView = (TextView)view;
                    if(position == 0){
                        mTextView.setTextColor(getResources().getColor(R.color.divider));
                    }
                    else {
                        mTextView.setTextColor(Color.BLACK);
                    }
                    return view;
                }
            };

            // ArrayAdapter keeps the list it was given, so names added to farmNames after
            // setAdapter appear once notifyDataSetChanged runs.
            farmSpinner.setAdapter(farmsAdapter);

            for (Farm farm:
                    farms) {
                farmNames.add(farm.getName());
            }
            farmsAdapter.notifyDataSetChanged();
        }else{
            // Without an adapter, getSelectedItem returns null, which is what farmName becomes for
            // non-farm posts.
            farmSpinner.setVisibility(View.GONE);
        }

        // getStringExtra must return a value here, so every launch has to pass action-edit;
        // "isEdit" selects edit mode.
        if(intent.getStringExtra("action-edit").equals("isEdit")){
            postDetail = (PostDetail) intent.getSerializableExtra("action-posts-data");
            // Stored keys are split on commas; this array is what the pager shows and what the
            // submit path filters into uploadPaths.
            imagePaths = postDetail.getImagekey().split(",");
            imageAdapter = new ImagePagerAdapter2(this, imagePaths , "Edit", new ArrayList<>(), new PostDetail());
            imagePager.setAdapter(imageAdapter);
            pageIndicator.setViewPager(imagePager);
            submitButton.setText(getResources().getString(R.string.update_post));
            locationInput.setText(postDetail.getCity());
            if(priceInput.getText().equals("")){
                priceInput.setText("Call for price");
            }else {
                priceInput.setText(postDetail.getPrice());
            }
            contactInput.setText(postDetail.getContactNo());
            weightInput.setText(postDetail.getWeight());
            descriptionInput.setText(postDetail.getDescription());
            weightUnitText.setText(postDetail.getWeightUnit());
            submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            // Chip positions 0, 1 and 2 are taken to be Cow, Goat and Sheep, so they must match
            // the order of the category array used above.
            if(postDetail.getCategory().equals("Goat")){
                Chip chip = (Chip) categoryGroup.getChildAt(1);
                chip.setChecked(true);
            }
            else if (postDetail.getCategory().equals("Cow")){
                Chip chip = (Chip) categoryGroup.getChildAt(0);
                chip.setChecked(true);
            }else if(postDetail.getCategory().equals("Sheep")){
                Chip chip = (Chip) categoryGroup.getChildAt(2);
                chip.setChecked(true);
            }

            // A post that is either featured or qurbani checks the first admin chip.
            if(postDetail.isFeatured() || postDetail.isQurbanis()){
                Chip chip = (Chip) adminGroup.getChildAt(0);
                chip.setChecked(true);
            }

            // A stored sale value of "true" checks the first chip; any other value checks the
            // not-for-sale chip.
            if(postDetail.getSale().equals("true")){
                Chip chip = (Chip) animalStatusGroup.getChildAt(0);
                chip.setChecked(true);
            }else{
                for (int i = 0; i < animalStatusGroup.getChildCount(); i++) {
                    Chip chip = (Chip) animalStatusGroup.getChildAt(i);
                    if (chip.getText().toString().equals(getResources().getString(R.string.not_for_sale))) {
                        chip.setChecked(true);
                    }
                }
            }

            // The chips above were checked before listeners were attached, so category and
            // saleFlag are copied from the post directly. Every validation slot is marked met so
            // the stored post can be resubmitted unchanged.
            category = postDetail.getCategory();
            saleFlag = postDetail.getSale();
            validationFlags.set(0, 1);
            validationFlags.set(1, 1);
            validationFlags.set(2, 1);
            validationFlags.set(3, 1);
            existingImageKeys = postDetail.getImagekey();
        }else{
            // New posts start with submit disabled; the listeners below enable it once isFormValid
            // passes.
            submitButton.setClickable(false);
            submitButton.setEnabled(false);
        }

        // The unit is chosen from a two-item popup, and the chosen title is written into
        // weightUnitText, which the upload calls read.
        unitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.getMenu().add("KG");
                popupMenu.getMenu().add("Mann");
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if(menuItem.getTitle().equals("KG")){
                            weightUnitText.setText("KG");
                        }else if(menuItem.getTitle().equals("Mann")){
                            weightUnitText.setText("Mann");
                        }
                        return true;
                    }
                });
                popupMenu.show();

            }
        });

        // Unchecking the last chip gives checkedId -1, findViewById returns null and getText
        // throws; the catch then falls back to "true".
        animalStatusGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                try {
                    if (chip.getText().toString().equals(getResources().getString(R.string.not_for_sale))) {
                        saleFlag = "false";
                    } else {
                        saleFlag = "true";
                    }
                } catch (Exception e) {
                    saleFlag = "true";
                }
            }
        });

        // Any checked chip marks slot 0 as met. The button state is refreshed before category is
        // updated because isFormValid does not read category.
        categoryGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                try {
                    Chip chip = group.findViewById(checkedId);
                    // A null chip means the selection was cleared. Submit is disabled, but slot 0
                    // stays at 1 and category keeps its last value.
                    if(chip != null){
                        validationFlags.set(0, 1);
                        if (isFormValid()){
                            submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            submitButton.setClickable(true);
                            submitButton.setEnabled(true);
                        }else {
                            submitButton.setClickable(false);
                            submitButton.setEnabled(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                        }

                        // The first three labels are matched against fixed escaped strings and
                        // mapped to English category names; every other label is stored as shown,
                        // or as Aqiqa.
                        if (chip.getText().toString().equals("\u06af\u0627\u06d3")) {
                            category = "Cow";
                            ToastUtil.showToast(getApplicationContext(), "\u06af\u0627\u06d3");
                        } else if (chip.getText().toString().equals("\u0628\u06a9\u0631\u06d2")) {
                            category = "Goat";
                            ToastUtil.showToast(getApplicationContext(), "\u0628\u06a9\u0631\u06d2");
                        } else if (chip.getText().toString().equals("\u062f\u0645\u0628\u06d2")) {
                            category = "Sheep";
                            ToastUtil.showToast(getApplicationContext(), "\u062f\u0645\u0628\u06d2");

                        } else {
                            ToastUtil.showToast(getApplicationContext(), chip.getText().toString());
                            // The aqiqa box is read here when the chip changes, and its own
                            // listener updates category when it is ticked later.
                            boolean isChecked = aqiqaCheckBox.isChecked();
                            if (isChecked) {
                                category = "Aqiqa";
                                ToastUtil.showToast(getApplicationContext(), isChecked + " : " + "Aqiqa");
                            } else {
                                category = chip.getText().toString();
                                ToastUtil.showToast(getApplicationContext(), category);
                            }
                        }
                    }else {
                        submitButton.setClickable(false);
                        submitButton.setEnabled(false);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Applies only to categories other than Cow, Goat and Sheep: ticking stores Aqiqa, and
        // unticking restores the checked chip's label. With no chip checked, nothing changes.
        aqiqaCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Chip chip = categoryGroup.findViewById(categoryGroup.getCheckedChipId());
            if (chip != null && !category.equals("Cow") && !category.equals("Goat") && !category.equals("Sheep")) {
                category = isChecked ? "Aqiqa" : chip.getText().toString();
            }
        });

        // The first chip means no feature is wanted: the phone section is hidden and slot 2 is
        // cleared. Any other chip shows the section and makes verification count.
        needFeatureGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                 if(checkedId == group.getChildAt(0).getId()){
                     isNeedFeature = false;
                     needFeatureLayout.setVisibility(View.GONE);
                     validationFlags.set(2, 0);
                     if(isFormValid()){
                         submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                         submitButton.setClickable(true);
                         submitButton.setEnabled(true);
                     }else{
                         submitButton.setClickable(false);
                         submitButton.setEnabled(false);
                         submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                     }
                 }else{
                     isNeedFeature = true;
                     // Slot 2 is set only if an earlier sign-in succeeded, and then cleared again
                     // unless the field holds exactly 11 characters. For example, a verified
                     // number edited down to 10 digits leaves slot 2 at 0.
                     if(phoneVerified){
                         validationFlags.set(2, 1);
                     }
                     if (phoneText.getText().toString().length() != 11){
                         validationFlags.set(2, 0);
                     }
                     needFeatureLayout.setVisibility(View.VISIBLE);
                     if(isFormValid()){
                         submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                         submitButton.setClickable(true);
                         submitButton.setEnabled(true);
                     }else{
                         submitButton.setClickable(false);
                         submitButton.setEnabled(false);
                         submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                     }
                 }

            }
        });

        // The first matching label sets isQurbani, and any other checked chip sets isNotQurbani,
        // so at most one of the two is true.
        adminGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                if(chip != null){
                    if (chip.getText().toString().equals(getResources().getString(R.string.is_qurbani))) {
                        isQurbani = true;
                        isNotQurbani = false;
                    } else {
                        isNotQurbani = true;
                        isQurbani = false;
                    }
                }else{
                    isNotQurbani = false;
                    isQurbani = false;
                }
                // Any change in this group, including clearing it, drops the sadqa flag for the
                // upload calls.
                isSadqa = false;

            }
        });

        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // Left empty, so an automatic verification does not mark the number verified; the user
            // still has to enter the code.
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {

            }

            // A general failure snackbar is always shown first, then a more specific message for a
            // rejected number or a toast for too many SMS requests.
            @Override
            public void onVerificationFailed(FirebaseException e) {
                SnackbarUtil.showLongSnackbar(parentLayout, getResources().getString(R.string.verification_failed));
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    SnackbarUtil.showLongSnackbar(parentLayout, getResources().getString(R.string.invalid_number));

                } else if (e instanceof FirebaseTooManyRequestsException) {
                    ToastUtil.showToast(UploadImageActivity2.this, getResources().getString(R.string.sms_limits));
                }
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken token) {
                SnackbarUtil.showLongSnackbar(parentLayout, getResources().getString(R.string.verification_code_sent));
                verifyCodeText.setText(getResources().getString(R.string.verify));
                verifyCodeText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                verifyCodeText.setClickable(true);
                verificationId = s;
                verificationToken = token;
            }

        };
        // Only the exact length of 11 characters enables the verify control. Any other length
        // disables both verify and submit and clears slot 2.
        phoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

               if(phoneText.getText().toString().length() == 11){
                   verifyCodeText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                   verifyCodeText.setClickable(true);
                   // Once a number has been verified, typing a different 11-character number drops
                   // verification, while typing the verified one again restores it and enables
                   // submit without calling isFormValid.
                   if(!verifiedPhone.equals("n")){
                       if(!verifiedPhone.equals(phoneText.getText().toString())){
                           phoneVerified = false;
                           validationFlags.set(2, 0);
                       }else{
                           submitButton.setClickable(true);
                           submitButton.setEnabled(true);
                           phoneVerified = true;
                           validationFlags.set(2, 1);
                           submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                       }
                   }
                }else{
                   verifyCodeText.setBackgroundColor(getResources().getColor(R.color.grey_40));
                   verifyCodeText.setClickable(false);
                   submitButton.setClickable(false);
                   submitButton.setEnabled(false);
                   submitButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                   validationFlags.set(2, 0);
               }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Any change to the pin, including clearing it, re-enables the verify control so a
        // corrected code can be checked.
        pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                verifyCodeText.setClickable(true);
                verifyCodeText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        // Slot 1 tracks whether the location field has any text.
        locationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only non-emptiness is checked; the text does not have to match an entry in the
                // cities list.
                if(!locationInput.getText().toString().isEmpty()){
                    validationFlags.set(1, 1);
                    if (isFormValid()) {
                        submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        submitButton.setClickable(true);
                        submitButton.setEnabled(true);
                    }else{
                        submitButton.setClickable(false);
                        submitButton.setEnabled(false);
                        submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                    }
                }else{
                    submitButton.setClickable(false);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                    validationFlags.set(1, 0);
                }
            }
        });

        // The control's current label picks the action: send code, verify the entered pin, or
        // resend with the stored token. Each branch relabels or disables the control so the next
        // tap takes the next step.
        verifyCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verifyCodeText.getText().toString().equals(getResources().getString(R.string.send_code))) {
                    // The countdown starts right after the request; when it finishes it relabels
                    // the control as re-send and enables it.
                    sendVerificationCode();
                    pinEntry.setVisibility(View.VISIBLE);
                    startResendCountdown();
                    verifyCodeText.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    verifyCodeText.setClickable(false);
                } else if (verifyCodeText.getText().toString().equals(getResources().getString(R.string.verify))) {
                    verifyCode();
                    verifyCodeText.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    verifyCodeText.setClickable(false);
                    // The number is recorded as verified in verifyCode once sign-in succeeds.
                } else if (verifyCodeText.getText().toString().equals(getResources().getString(R.string.re_send_code))) {
                    // The full number is rebuilt from the picker's country code and the field, so
                    // it must be the same number the first code was sent to.
                    resendVerificationCode("+" + countryCodePicker.getSelectedCountryCode().toString() + phoneText.getText().toString(), verificationToken);
                    startResendCountdown();
                }
            }

        });

        // Image mode uploads the filtered image list through uploadNextImage. Video mode checks
        // the size first, then either edits the existing post or builds a thumbnail and uploads a
        // new one.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isImageMode){
                    if(isFormValid()){
                        if(getIntent().getStringExtra("action-edit").equals("isEdit")){
                            // Empty entries are dropped so AppControler gets real paths only; for
                            // example ["", "/a.jpg", "/b.jpg"] becomes ["/a.jpg", "/b.jpg"].
                            uploadPaths.clear();
                            for (int i = 0; i < imagePaths.length; i++) {
                                if(!imagePaths[i].equals("")){
                                    uploadPaths.add(imagePaths[i]);
                                }
                            }
                            uploadNextImage();
                        }else {
                            // In new mode imageAdapter exists only after at least one image was
                            // picked, and isFormValid above has already failed while imagePaths is
                            // null.
                            if(imageAdapter.getCount() > 0){
                                if(!category.isEmpty()){
                                    currentImageIndex = 0;
                                    uploadPaths.clear();
                                    for (int i = 0; i < imagePaths.length; i++) {
                                        if(!imagePaths[i].equals("")){
                                            uploadPaths.add(imagePaths[i]);
                                        }
                                    }
                                    uploadNextImage();
                                }else{
                                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.upload_image));
                                }

                            }else{
                                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.upload_image));
                            }
                        }
                    }else{
                        // Reached whenever isFormValid fails, for example when the location is
                        // empty or a requested feature lacks phone verification.
                        ToastUtil.showToast(getApplicationContext(), "no");
                    }
                }else{
                    // The size check comes before isFormValid, so an oversized video is refused
                    // even when the rest of the form is valid.
                    if (videoSizeMb > 25){
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.video_is_too_large));
                    }else{
                        if(isFormValid()){
                            if (getIntent().getStringExtra("action-edit").equals("isEdit")) {
                                // videoPicked is set as soon as the camera or gallery button is
                                // tapped, even if the pick is then cancelled. In that case
                                // videoPath may still be null, and the post is updated without a
                                // new video.
                                if (!videoPicked || videoPath == null) {
                                    // Keeps the stored keys and sends an empty video path. The
                                    // progress dialog is shown here instead of finishing the
                                    // activity, so the screen stays open while the edit runs.
                                    AppControler.getInstance().editPost(progressDialog, existingImageKeys, "", locationInput.getText().toString(),
                                            weightUnitText.getText().toString(), weightInput.getText().toString(), priceInput.getText().toString(), contactInput.getText().toString(),
                                            descriptionInput.getText().toString(), "VIDEO", category, saleFlag,
                                            UploadImageActivity2.this, String.valueOf(postDetail.getId()), isQurbani, isNotQurbani, false, false);
                                    progressDialog.show();

                                }
                                else {
                                    // A new video replaces the stored one. The activity finishes
                                    // at once, so the upload call itself must report progress
                                    // through the dialog and status view it receives.
                                    AppControler.getInstance().uploadSingleImageAndEditPost(progressDialog, videoStatusText, videoPath, locationInput.getText().toString(),
                                            weightUnitText.getText().toString(), weightInput.getText().toString(), priceInput.getText().toString(), contactInput.getText().toString(),
                                            descriptionInput.getText().toString(), "VIDEO", category, saleFlag,
                                            UploadImageActivity2.this, String.valueOf(postDetail.getId()), isQurbani, isNotQurbani, false, false);
                                    finish();
                                }
                            }else {
                                // The tag is set only when a video passed the size check and its
                                // path was resolved, so a missing tag means no usable video yet.
                                if (videoStatusText.getTag() != null) {
                                    if (!category.isEmpty()) {
                                        // A full-screen-kind frame is taken from videoPath to
                                        // serve as the post's preview image.
                                        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,
                                                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                                        if (bmThumbnail == null) {
                                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.upload_any_video));
                                            return;
                                        }

                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                        // createVideoThumbnail returns null when it cannot decode
                                        // the file, which is handled above.
                                        bmThumbnail.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                                        // Every new video post writes its thumbnail to the same
                                        // cache file name, overwriting the previous one.
                                        File thumbnailFile = new File(getCacheDir(), "abc");
                                        try {
                                            thumbnailFile.createNewFile();
                                            FileOutputStream fos = new FileOutputStream(thumbnailFile);
                                            fos.write(byteArray);
                                            fos.flush();
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // The same id is used for the thumbnail and for the post;
                                        // the thumbnail upload is started first, then the post
                                        // upload, then the activity finishes.
                                        String postId = AppControler.getInstance().generateUniqueName() + "alphabravocharli";
                                        // Holds the placeholder text if a farm post never changed
                                        // the spinner, and null for non-farm posts.
                                        String farmName = (String) farmSpinner.getSelectedItem();
                                        String weightUnitText1 = weightUnitText.getText().toString();


                                        AppControler.getInstance().uploadImage(postId, thumbnailFile);

                                        AppControler.getInstance().uploadSinglePost(progressDialog, videoPath, locationInput.getText().toString(),
                                                weightUnitText1, weightInput.getText().toString(), priceInput.getText().toString(), contactInput.getText().toString(),
                                                descriptionInput.getText().toString(), "VIDEO", category, saleFlag, isFarmPost, farmName,
                                                UploadImageActivity2.this, postId);

                                        finish();

                                    } else {
                                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.upload_any_video));
                                    }
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.upload_any_video));
                                }
                            }

                        }else {
                            ToastUtil.showToast(getApplicationContext(), "no");
                        }
                    }
                }

            }
        });

    }

    /**
     * Returns a new, not yet created file named VIDEO plus the current milliseconds with an .mp4
     * extension, in a QurbaniVideos folder under the public Movies directory. It returns null when
     * that folder cannot be created.
     */
    private static File createVideoFile() {

        File folder = null;
        folder = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "QurbaniVideos");

        if (!folder.exists()) {
            boolean success = folder.mkdirs();
            if (!success) {
                Log.d("QurbaniVideos", "failed to create directory");
                return null;
            }
        }
        String timeStamp = String.valueOf(System.currentTimeMillis());
        File videoFile = new File(folder.getPath() + File.separator
                + "VIDEO" + timeStamp + ".mp4");

        return videoFile;
    }

    /**
     * Rebuilds the group from a string array with one chip per entry and single selection turned
     * on. Any existing chips are removed first, so calling it again replaces rather than appends;
     * every call here passes false for isChoiceChip.
     */
    private void populateChipGroup(ChipGroup chipGroup, @ArrayRes int stringArrayResId,
                                   boolean isChoiceChip){
        chipGroup.setSingleSelection(true);
        chipGroup.removeAllViews();
        String[] animalStatus = getResources().getStringArray(stringArrayResId);
        for (int i = 0; i < animalStatus.length; i++){
            Chip chip = (Chip) getLayoutInflater().inflate(getChipLayoutRes(isChoiceChip), chipGroup, false);
            String chipName = animalStatus[i];
            chip.setChipText(chipName);
            chipGroup.addView(chip);
        }
    }

    /**
     * Picks the choice-chip or filter-chip layout that populateChipGroup inflates for each entry.
     */
    protected @LayoutRes
    int getChipLayoutRes(boolean isChoiceChip) {
        return isChoiceChip ? R.layout.cat_chip_group_item_choice : R.layout.cat_chip_group_item_filter;
    }

    /**
     * Positive button of the rationale dialog; it asks again for whatever is still missing.
     */
    private void onRationaleAllow(DialogInterface dialogInterface, int i) {
        requestMissingPermissions();
    }

    /**
     * Builds the request from only the missing permissions and uses code 102, the code
     * onRequestPermissionsResult checks for its rationale dialog.
     */
    private void requestMissingPermissions() {
        List<String> missingPermissions = new ArrayList<>();
        for (String p:requiredPermissions) {
            if(checkSelfPermission(p)!= PackageManager.PERMISSION_GRANTED)
                missingPermissions.add(p);

        }
        requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 102);
    }

    /**
     * Same call as sendVerificationCode with a 60-second timeout, but it passes the stored resend
     * token, which Firebase uses to resend a code.
     */
    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {

        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                this,
                verificationCallbacks,
                token);
    }

    /**
     * Starts at true and clears it for each unmet rule: category (slot 0), location (slot 1), at
     * least one image entry in image mode, and phone verification (slot 2) only when a feature is
     * requested. For example, a video post with category and location set passes even with slot 2
     * at 0.
     */
    private boolean isFormValid(){
        boolean formValid = true;
        if(validationFlags.get(0) == 0){
            formValid = false;
        }
        if(validationFlags.get(1) == 0){
            formValid = false;
        }
        if(isImageMode){
            // A null imagePaths throws here, and the catch treats that as no images.
            try{
                if(imagePaths.length == 0){
                    formValid = false;
                }
            }catch (Exception e){
                formValid = false;
            }
        }

        // Phone verification only counts when a feature is requested
        if(isNeedFeature){
            if(validationFlags.get(2) == 0){
                formValid = false;
            }
        }

        return formValid;
    }

    /**
     * Starts a new 60-second timer that updates the label every second. Each call creates a
     * separate timer, so a resend starts another countdown.
     */
    private void startResendCountdown() {

        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are shown as whole seconds; 45,300 ms shows 45.
                timerText.setText(getResources().getString(R.string.wait_for_code)+ millisUntilFinished / 1000);
            }

            public void onFinish() {
                timerText.setText(getResources().getString(R.string.time_out));
                verifyCodeText.setText(getResources().getString(R.string.re_send_code));
                verifyCodeText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                verifyCodeText.setClickable(true);
            }

        }.start();

    }

    /**
     * Returns false at the first missing permission, and also when the check itself throws.
     */
    private boolean hasAllPermissions() {
        try {
            for (String requiredPermission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }

    // Steps through the upload list and sends the post once the last image is reached
    private void uploadNextImage() {
        // The form fields are read again on every recursive call, so the values sent are the ones
        // present when the last call runs.
        String breed = breedInput.getText().toString();
        String location = locationInput.getText().toString();
        String wUnit = weightUnitText.getText().toString();
        String weight = weightInput.getText().toString();
        String price = priceInput.getText().toString();
        String contact = contactInput.getText().toString();
        String detail = descriptionInput.getText().toString();
        String farmName = (String) farmSpinner.getSelectedItem();
        try {
            // The recursion only advances the index to the last position: with three paths it goes
            // 0, 1, 2 and then passes the whole uploadPaths list to AppControler in a single call.
            if(currentImageIndex == uploadPaths.size() - 1){
                // Edit mode updates the post identified by postDetail's id; new mode uses the
                // batch call, which also receives the selected farm name.
                if (getIntent().getStringExtra("action-edit").equals("isEdit")) {
                    AppControler.getInstance().uploadPostImages(progressDialog, uploadPaths, breed, location,
                            wUnit, weight, price, contact,
                            detail, "AUDIO", category, saleFlag, isQurbani, isNotQurbani, isSadqa, isFarmPost,
                            UploadImageActivity2.this, String.valueOf(postDetail.getId()));
                } else {
                    Log.d("next_image", currentImageIndex + "");
                    AppControler.getInstance().uploadPostImagesBatch(progressDialog, uploadPaths, breed, location,
                            wUnit, weight, price, contact,
                            detail, "AUDIO", category, saleFlag, isQurbani, isNotQurbani, isSadqa, isFarmPost, farmName,
                            UploadImageActivity2.this);
                }
                // The activity finishes right after the hand-off, so the upload continues in
                // AppControler.
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.uploading_post));
                finish();

            }else{
                currentImageIndex++;
                uploadNextImage();
                Log.d("next_image", "next image");
            }

        }catch (Exception E){
            // After an exception the index still moves forward; once it passes the end,
            // uploadPostImages runs with postDetail's id and the activity finishes, and otherwise
            // the recursion continues.
            E.printStackTrace();
            currentImageIndex++;
            if(currentImageIndex >= uploadPaths.size()){
                AppControler.getInstance().uploadPostImages(progressDialog, uploadPaths, breed, location,
                        wUnit, weight, price, contact,
                        detail, "AUDIO", category, saleFlag, isQurbani, isNotQurbani, isSadqa, isFarmPost,
                        UploadImageActivity2.this, String.valueOf(postDetail.getId()));
                finish();
            }else{
                uploadNextImage();
            }
        }
    }

    /**
     * Needs both read and write storage permission; the SDK-29 image picker path is gated on this.
     */
    private boolean hasStoragePermissions() {
        int res1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int res2 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return (res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds a credential from the stored verification id and the typed pin, then signs in. Only
     * on success are phoneVerified, verifiedPhone and slot 2 set, followed by a full isFormValid
     * check.
     */
    private void verifyCode() {
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, pinEntry.getText().toString());
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        SnackbarUtil.showLongSnackbar(parentLayout, getResources().getString(R.string.number_verified_for_upload_post));
                        phoneVerified = true;
                        verifiedPhone = phoneText.getText().toString();
                        validationFlags.set(2, 1);
                        if (isFormValid()) {
                            submitButton.setClickable(true);
                            submitButton.setEnabled(true);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            submitButton.setClickable(false);
                            submitButton.setEnabled(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                        }
                    } else {
                        // A wrong code re-enables the verify control so the user can correct the
                        // pin without requesting a new code.
                        SnackbarUtil.showLongSnackbar(parentLayout, getResources().getString(R.string.code_not_match));
                        verifyCodeText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        verifyCodeText.setClickable(true);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building the credential or starting sign-in relabels the control
            // as re-send, so the next tap requests a fresh code.
            Log.i("exception-sign-up", e.toString());
            SnackbarUtil.showLongSnackbar(parentLayout, getResources().getString(R.string.invalid_cradentials));
            verifyCodeText.setText(getResources().getString(R.string.re_send_code));
            verifyCodeText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            verifyCodeText.setClickable(true);
        }
    }

    /**
     * Request code 120 is the one onActivityResult's video branch reads for a gallery pick.
     */
    public void pickVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent,
                getResources().getString(R.string.pick_video)), 120);
    }

    /**
     * Returns null for a null URI. It reads the DATA column when the resolver returns a cursor,
     * and otherwise falls back to the URI's own path.
     */
    public String getFilePathFromUri(Uri uri){
        if(uri==null){
            return null;
        }
        String[] projection={MediaStore.Images.Media.DATA};
        // moveToFirst's result is ignored, so an empty result makes getString throw.
        Cursor cursor=getContentResolver().query(uri,projection,null,null,null);
        if(cursor!=null){
            try {
                int columnIndex=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        }
        return uri.getPath() ;
    }

    /**
     * Creates a new Pictures entry named after fileTitle and writes the bitmap to it as JPEG at
     * quality 100. The RELATIVE_PATH column exists from API 29, and this method is called only
     * from the SDK-29 branch of onActivityResult.
     */
    public Uri saveBitmapToGallery(Bitmap bitmapImage, String fileTitle) throws FileNotFoundException {
        ContentResolver resolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileTitle + ".jpg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        OutputStream fos = null;
        // requireNonNull throws if the insert returned no URI, which onActivityResult's outer
        // catch absorbs.
        fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
        try{
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, e.getMessage()+"", Toast.LENGTH_SHORT).show();
        }
        return imageUri;
    }

    /**
     * The number sent is "+" followed by the picker's country code and the field's digits, with a
     * 60-second timeout; the results arrive in verificationCallbacks.
     */
    public void sendVerificationCode() {
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    "+"+countryCodePicker.getSelectedCountryCode().toString() + phoneText.getText().toString(),
                    60,
                    TimeUnit.SECONDS,
                    this,
                    verificationCallbacks);
            Log.d("wwe1", "send message succesful");
        }catch (Exception e){
            Log.d("wwe", e+"");
        }
    }

    public void applyLoadingState(boolean isLoading) {

    }

    /**
     * Points the camera at a new file in the public movies folder through the app's FileProvider,
     * at low quality (0) and with a 30-second limit, under request code 3.
     */
    public void dispatchRecordVideoIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoUri = FileProvider.getUriForFile(
                UploadImageActivity2.this,
                getApplicationContext().getPackageName() + ".provider",
                createVideoFile());

        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 3);
    }

    /**
     * Dispatches on isImageMode first. Images use the system picker plus a gallery copy on SDK 29
     * and above, or the MediaPicker library plus UCrop below it; videos handle codes 3 and 120.
     * Exceptions are printed and swallowed, and super runs last in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            if(isImageMode){
                if(Build.VERSION.SDK_INT >= 29){
                    if (resultCode == RESULT_OK && requestCode == 10) {
                        Uri imageUri = data.getData();
                        // The chosen image is decoded and saved as a new gallery entry, and that
                        // entry's file path is what gets stored, not the original URI.
                        InputStream imageStream = getContentResolver().openInputStream(imageUri);
                        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        imageStream.close();
                        Uri newImage = saveBitmapToGallery(selectedImage, AppControler.getInstance().generateUniqueName());
                        String newImagePath = getFilePathFromUri(newImage);
                        Log.d("asdfaa", newImage.getPath());
                        // In new mode the path is appended; with imageKeys ",/a.jpg" and new path
                        // /b.jpg the array becomes ["", "/a.jpg", "/b.jpg"]. In edit mode
                        // editIndex + 1 is replaced, because index 0 is the empty element.
                        if(actionMode.equals("new")){
                            imageKeys = imageKeys + "," + newImagePath;
                            imagePaths = imageKeys.split(",");
                        }else{
                            imagePaths[editIndex+1]= newImagePath;
                        }
                        // The pager is rebuilt with a fresh adapter, and the indicator count
                        // leaves out the empty first element: three array entries give two dots.
                        imageAdapter = new ImagePagerAdapter2(this, imagePaths , "10", new ArrayList<>(), new PostDetail());
                        imagePager.setAdapter(imageAdapter);
                        pageIndicator.setViewPager(imagePager);
                        pageIndicator.setCount(imagePaths.length - 1);
                        imagePager.setOffscreenPageLimit(imagePaths.length-1);
                        imagePager.setCurrentItem(editIndex, true);
                        if (isFormValid()){
                            submitButton.setClickable(true);
                            submitButton.setEnabled(true);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        }else {
                            submitButton.setClickable(false);
                            submitButton.setEnabled(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                        }
                    }
                }else {

                    // When the MediaPicker library accepts this result, each selected item is sent
                    // to UCrop; the cropped files come back later in this same method under
                    // UCrop's request code.
                    if(e.mirzashafique.lib.MediaPicker.handleResult(requestCode, resultCode, data)){
                        List<e.mirzashafique.lib.model.VideoItem> imagesList = e.mirzashafique.lib.MediaPicker.getSelectedMedia();
                        File dir2 = new File(Environment.getExternalStorageDirectory() + "/QurbaniTemp", "Pictures");
                        if (!dir2.exists()) {
                            dir2.mkdirs();
                        }
                        if(actionMode.equals("new")){
                            for (int i = 0; i < imagesList.size(); i++) {
                                Random rand = new Random();
                                // The name is a random number from 0 to 60 followed by "20" and
                                // the item index; for example 37 and index 0 give "cropped37200".
                                String randomNumber = rand.nextInt(60 + 1) + "20";
                                String fileName = "cropped"+randomNumber+i;
                                File file = new File(dir2, fileName);
                                // croppedUris only grows, so crop destinations from an earlier
                                // pick stay in the list. Each crop writes to the file created
                                // just above.
                                croppedUris.add(Uri.fromFile(file));
                                Uri croppedUri = Uri.fromFile(new File(((e.mirzashafique.lib.model.VideoItem) e.mirzashafique.lib.MediaPicker.getSelectedMedia().get(i)).getPath()));
                                Log.d("asdf", croppedUri.toString());
                                // Every crop is forced to a 16:9 aspect ratio, and the output goes
                                // to the file under QurbaniTemp/Pictures.
                                UCrop.of(croppedUri, Uri.fromFile(file))
                                        .withAspectRatio(16, 9)
                                        .start(this);

                            }
                        }else {
                            // In edit mode only the first selected item is cropped, because it
                            // replaces a single pager entry.
                            Random rand = new Random();
                            String randomNumber = rand.nextInt(60 + 1) + "20";
                            String fileName = "cropped"+randomNumber;
                            File file = new File(dir2, fileName);
                            Uri croppedUri = Uri.fromFile(new File(((e.mirzashafique.lib.model.VideoItem) e.mirzashafique.lib.MediaPicker.getSelectedMedia().get(0)).getPath()));
                            Log.d("asdf", croppedUri.toString());
                            UCrop.of(croppedUri, Uri.fromFile(file))
                                    .withAspectRatio(16, 9)
                                    .start(this);
                        }

                    }
                    // Checked on every call in this branch, because UCrop results come back
                    // through the same method as the picker's.
                    if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                        final Uri resultUri = UCrop.getOutput(data);
                        Log.d("asdfaa", resultUri.getPath());
                        if(actionMode.equals("new")){
                            imageKeys = imageKeys + "," + resultUri.getPath();
                            imagePaths = imageKeys.split(",");
                        }else{
                            // Same append-or-replace rule as the SDK-29 branch, but using the crop
                            // output path.
                            imagePaths[editIndex+1]= resultUri.getPath();
                        }
                        imageAdapter = new ImagePagerAdapter2(this, imagePaths , "Gallery", new ArrayList<>(), new PostDetail());
                        imagePager.setAdapter(imageAdapter);
                        pageIndicator.setViewPager(imagePager);
                        pageIndicator.setCount(imagePaths.length - 1);
                        imagePager.setOffscreenPageLimit(imagePaths.length-1);
                        imagePager.setCurrentItem(editIndex, true);
                        if(isFormValid()){
                            submitButton.setClickable(true);
                            submitButton.setEnabled(true);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        }else {
                            submitButton.setClickable(false);
                            submitButton.setEnabled(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                        }
                    } else if (resultCode == UCrop.RESULT_ERROR) {
                        // Crop errors are only logged; the image list is left unchanged.
                        final Throwable cropError = UCrop.getError(data);
                        Log.d("croped_error1" , cropError.getMessage());
                    }
                }

            }else {
                // The video view is made visible for any result in video mode, even a cancelled
                // one.
                videoView.setVisibility(View.VISIBLE);
                if (requestCode == 3 && resultCode == RESULT_OK ) {
                    videoStatusText.setText(getResources().getString(R.string.video_recorded));
                    // The FileProvider URI path is mapped to a file path by swapping its
                    // external_files segment for the primary storage root.
                    videoPath = videoUri.getPath().replace("/external_files","/storage/emulated/0");
                    Cursor c = getContentResolver().query(videoUri, null, null, null, null);
                    c.moveToFirst();
                    // Bytes are divided twice by 1024 with integer division, so 27,000,000 bytes
                    // gives 25 and is accepted, while 27,262,976 bytes (exactly 26 MiB) is
                    // rejected.
                    videoSizeMb = c.getLong(c.getColumnIndex(MediaStore.Video.Media.SIZE))/1024/1024;
                    c.close();
                    if(videoSizeMb > 25){
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.video_is_too_large));
                    }else{
                        videoView.setVideoPath(videoPath);
                        videoView.start();
                        // Only an accepted recording gets the tag that the new-video submit path
                        // requires.
                        videoStatusText.setTag(videoPath);
                    }

                }else if(requestCode == 120 && resultCode == RESULT_OK){
                    Uri videoFileUri = data.getData();
                    Cursor c = getContentResolver().query(videoFileUri, null, null, null, null);
                    c.moveToFirst();
                    videoSizeMb = c.getLong(c.getColumnIndex(MediaStore.Video.Media.SIZE))/1024/1024;
                    c.close();
                    if(videoSizeMb > 25){
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.video_is_too_large));
                    }else{
                        videoStatusText.setText(getResources().getString(R.string.video_selected));
                        videoView.setVideoURI(videoFileUri);
                        videoView.start();
                        // When the path cannot be resolved, videoPath becomes null and no tag is
                        // set, so a new-video submit is refused.
                        videoPath = getFilePathFromUri(videoFileUri);
                        if(videoPath != null){
                            videoStatusText.setTag(videoPath);
                        }
                    }

                }
                // The button state is recomputed after any video result, including a rejected or
                // cancelled one.
                if (isFormValid()){
                    submitButton.setClickable(true);
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else {
                    submitButton.setClickable(false);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Handles four clickable views: the image and video tabs switch isImageMode and the visible
     * section, while the camera and gallery buttons start a capture or pick, or ask for
     * permissions first.
     */
    public void onClickSelectCategory(View view) {
        if(view.getId() == R.id.uImage_TxtVw){
            isImageMode = true;
            videoLayout.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            imageTab.setBackgroundResource(R.drawable.btn_left_shape);
            videoTab.setBackgroundResource(R.drawable.btn_right_shape_white);
            imageTab.setTextColor(getResources().getColor(R.color.white));
            videoTab.setTextColor(getResources().getColor(R.color.text_discription_color));

        }else if (view.getId() == R.id.uVideo_TxtVw){
            isImageMode = false;
            videoLayout.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
            imageTab.setBackgroundResource(R.drawable.btn_left_shape_white);
            videoTab.setBackgroundResource(R.drawable.btn_right_shape);
            imageTab.setTextColor(getResources().getColor(R.color.text_discription_color));
            videoTab.setTextColor(getResources().getColor(R.color.white));

        }else if(view.getId() == R.id.camera_video_ImgVw){
            if(hasAllPermissions()){
                dispatchRecordVideoIntent();
            }else{
                requestMissingPermissions();
            }
            // Set whether or not the recorder could start, so it can be true while videoPath is
            // still unset.
            videoPicked = true;
        }else if(view.getId() == R.id.gallery_video_ImgVw){
            if(hasAllPermissions()){
                pickVideoFromGallery();
            }else{
                requestMissingPermissions();
            }
            videoPicked = true;
        }

    }

    /**
     * On SDK 29 and above, a toast is shown for each granted result; below it, the result is
     * forwarded to the MediaPicker library. Code 102 then gets its own rationale handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= 29) {
            for (int each : grantResults) {
                if (each == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(getApplicationContext(), "Permission Granted");
                }
            }
        }else{
            e.mirzashafique.lib.MediaPicker.onPermissionResult(requestCode, grantResults);
        }

        switch(requestCode)
        {
            // Stops at the first denied permission. A rationale dialog appears only when the
            // system says a rationale should be shown, and the dialog's allow button requests
            // again.
            case 102:
                for(int i=0;i<grantResults.length;i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(permissions[i])) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getResources().getString(R.string.permissions_need))
                                    .setPositiveButton(getResources().getText(R.string.allow), (dialog, which) -> onRationaleAllow(dialog, which))
                                    .setNegativeButton(getResources().getText(R.string.cancel), (dialog, which) -> dialog.dismiss())
                                    .create()
                                    .show();
                        }
                        return;
                    }
                }
                break;
        }
    }

    /**
     * The toolbar's up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Reacts only to the uploaded_image view. On SDK 29 and above it opens the system image picker
     * under code 10 once storage permission is held; below that it opens the MediaPicker library
     * limited to maxImageCount items.
     */
    public void uploadImage(View view) {
        if (view.getId() == R.id.uploaded_image) {
            if(Build.VERSION.SDK_INT >= 29){
                if (hasStoragePermissions()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 10);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "Grant Permission to save Image");
                    //Checking the Build Version
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //Asking Permission
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                111);
                    }
                }
            }else{
                // maxImageCount is 4 until openImageEditor runs, after which each pick here is
                // limited to one item.
                e.mirzashafique.lib.MediaPicker picker=e.mirzashafique.lib.MediaPicker.with(this);
                picker.setImageCount(maxImageCount);
                picker.setVideoCount(maxImageCount);
                picker.start();
            }

        }
    }
    /**
     * Pager position chosen for replacement; onActivityResult writes to editIndex + 1 and also
     * scrolls the pager back to this position after any pick.
     */
    private int editIndex =0;
    /**
     * Switches picking into replace mode for one pager position, then opens the same picker
     * uploadImage uses. For example, currentItem 1 leads to imagePaths[2] being replaced when the
     * result arrives.
     */
    public void openImageEditor(int currentItem) {
        maxImageCount = 1;
        editIndex = currentItem;
        actionMode = "edit";
        // The SDK-29 path opens the system picker directly, without the storage-permission check
        // that uploadImage performs.
        if(Build.VERSION.SDK_INT >= 29){
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 10);
            return;
        }
        e.mirzashafique.lib.MediaPicker picker=e.mirzashafique.lib.MediaPicker.with(this);
        picker.setImageCount(maxImageCount);
        picker.setVideoCount(maxImageCount);
        picker.start();
    }

}
