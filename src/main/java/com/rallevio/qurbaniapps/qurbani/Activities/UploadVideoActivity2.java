/*
 * Collects an animal post with one video and passes it to AppControler, either to create a new
 * post or to edit an existing one. When the "action-edit" extra is "isEdit", every field is
 * pre-filled from the serialized PostDetail. Chip groups, the location box and the phone check
 * write into the three-slot validityFlags list, and after each change canSubmit decides whether
 * the upload button is coloured and clickable. A video comes from the camera or a picker once the
 * permissions are held, and onActivityResult measures it, previews it and records its file path.
 * Phone verification is an SMS flow through PhoneAuthProvider, driven by the label on
 * verifyCodeView, and it gates submission only when a featured post is requested.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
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
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.model.PostDetail;
import com.rallevio.qurbaniapps.qurbani.utils.PinEntryEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadVideoActivity2 extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    private Button uploadButton;
    private CountryCodePicker countryCodePicker;
    private LinearLayout needFeatureLayout, parentLayout,adminLayout;
    private ChipGroup adminGroup,bikeGroup,categoryGroup,featureGroup;

    private TextView phoneText,timeCounter, verifyCodeView,unitText;
    /**
     * Set by onCodeSent and read by verifyCode; it stays null until a code has been sent.
     */
    private String verificationId;
    private FirebaseAuth firebaseAuth;
    /**
     * Token from onCodeSent that resendVerificationCode passes back to force a new SMS to the same
     * number.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private AutoCompleteTextView locationInput;
    private PinEntryEditText pinEntry;
    private boolean needFeature,phoneVerified,isQurbanis,isFeatured;
    /**
     * forSale holds "true" or "false" as text. category holds an English key such as "Cow" or a
     * raw chip label. verifiedPhone holds the last number confirmed by SMS, or "n" when none has
     * been.
     */
    private String forSale,category,verifiedPhone;
    private PostDetail post;
    /**
     * The permissions both media buttons need; hasPermissions requires every one, and
     * requestMissingPermissions asks only for those not yet granted.
     */
    String[] requiredPermissions= new String[]{ WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE};
    private Uri videoUri;
    /**
     * Slot 0 becomes 1 once a category chip is checked, slot 1 while the location text is
     * non-empty, and slot 2 once the typed phone number matches a number verified by SMS; 1 means
     * satisfied and 0 unsatisfied.
     */
    private  List<Integer> validityFlags;
    private ProgressDialog progressDialog;
   public TextView videoStatus;
    private VideoView videoView;
    /**
     * mediaSelected turns true only after a camera or gallery video passes the size check and has
     * a path; in edit mode it chooses between re-uploading media and sending text fields only.
     */
    private  ImageView cameraImage,galleryImage;boolean mediaSelected=false;
    /**
     * videoPath is a local file path used for preview, thumbnail and upload; imageKey is the
     * stored media key of the post being edited.
     */
    private String videoPath,imageKey;
    private EditText weightEdit,priceEdit,contactNumberEdit,descriptionEdit;
    /**
     * Whole mebibytes of the last measured video, truncated; it stays 0 until a video is measured,
     * so an edit without a new video passes the 25 limit.
     */
    private long videoSizeMb=0l;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video2);
        Toolbar toolbarView = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.add_video_post));
        // The launching intent must carry "action-edit"; any value other than "isEdit" means a new
        // post.
        if(getIntent().getStringExtra("action-edit").equals("isEdit")){
            post=(PostDetail)getIntent().getSerializableExtra("action-posts-data");
        }
        firebaseAuth = FirebaseAuth.getInstance();
        validityFlags = new ArrayList<>();
        // The slots must exist before any listener calls set(), because List.set on a missing
        // index throws.
        validityFlags.add(0);validityFlags.add(0);validityFlags.add(0);
        // These defaults match the chips checked below: the first sale chip means forSale "true",
        // the first feature chip means no feature, and "n" marks that no phone is verified yet.
        needFeature=false;phoneVerified=false;isFeatured=false;isQurbanis=false;
        category=null;forSale="true";verifiedPhone="n";
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,getResources().getStringArray(R.array.cities_name));
        unitText =findViewById(R.id.unit_tv);

        LinearLayout unitLinearlayout=findViewById(R.id.unit_ll);
        parentLayout=findViewById(R.id.parent_layout_ln);
        bikeGroup =findViewById(R.id.bike_group);
        adminGroup=findViewById(R.id.admin_group);
        categoryGroup =findViewById(R.id.category_group);
        locationInput=findViewById(R.id.location);
        featureGroup=findViewById(R.id.is_need_feature_group);
        needFeatureLayout =findViewById(R.id.need_feature_ln);
        countryCodePicker = findViewById(R.id.ccp);
        pinEntry=findViewById(R.id.txt_pin_entry);
        phoneText=findViewById(R.id.etPhone);
        timeCounter=findViewById(R.id.time_counter);
        verifyCodeView=findViewById(R.id.verify_code_tv);
        uploadButton=findViewById(R.id.uploaded_btn);uploadButton.setClickable(false);
        videoView=findViewById(R.id.vv);
        videoStatus=findViewById(R.id.video_status);
        cameraImage=findViewById(R.id.image_from_camera_video);
        galleryImage=findViewById(R.id.image_from_gallery_video);
        weightEdit=findViewById(R.id.weight_video);
        adminLayout=findViewById(R.id.admin_layout_ln);
        priceEdit=findViewById(R.id.price_video);
        contactNumberEdit=findViewById(R.id.contact_number_video);
        descriptionEdit=findViewById(R.id.description_video);
        progressDialog= new ProgressDialog(UploadVideoActivity2.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.add_video_post));
        // Every group gets the filter chip layout and single selection, so each group has at most
        // one checked chip.
        populateChipGroup(bikeGroup,R.array.animal_status_array,false);
        populateChipGroup(categoryGroup, R.array.categroy_array,false);
        populateChipGroup(featureGroup,R.array.is_need_feature_array,false);
        populateChipGroup(adminGroup,R.array.admin_option_array,false);
        // These default checks run before any listener is attached further down, so they trigger
        // nothing; the matching field values were set above instead.
        Chip chip0=((Chip)bikeGroup.getChildAt(0));chip0.setChecked(true);
        Chip chip1=((Chip)featureGroup.getChildAt(0));chip1.setChecked(true);
        adminLayout.setVisibility(View.GONE);
        locationInput.setAdapter(adapter);
        // admin options are shown only for the admin's phone number
        if(SessionManager.getInstance(getApplicationContext()).getPhoneno().equals("03000000000")) {
            adminLayout.setVisibility(View.VISIBLE);
        }
        // Because the listeners are not attached yet, category and forSale are copied from the
        // post directly, and all three validity slots are forced to 1 so an unchanged edit can be
        // submitted at once.
        if(getIntent().getStringExtra("action-edit").equals("isEdit")){
            post=(PostDetail)getIntent().getSerializableExtra("action-posts-data");
            uploadButton.setText(getResources().getString(R.string.update_post));
            locationInput.setText(post.getCity());
            priceEdit.setText(post.getPrice());
            contactNumberEdit.setText(post.getContactNo());
            weightEdit.setText(post.getWeight());
            descriptionEdit.setText(post.getDescription());
            unitText.setText(post.getWeightUnit());
            // Chips are added in string-array order, so index 0 is taken for "Cow", 1 for "Goat"
            // and 2 for "Sheep"; any other category leaves no chip checked.
            if(post.getCategory().equals("Goat")){
                Chip chip =((Chip)categoryGroup.getChildAt(1));chip.setChecked(true);
            }
            else if(post.getCategory().equals("Cow")){
                Chip chip =((Chip)categoryGroup.getChildAt(0));chip.setChecked(true);
            }else if(post.getCategory().equals("Sheep")){
                Chip chip =((Chip)categoryGroup.getChildAt(2));chip.setChecked(true);
            }
             if(post.isFeatured() || post.isQurbanis()){
                 Chip adminChip=((Chip)adminGroup.getChildAt(0));adminChip.setChecked(true);
             }
            // A sale value other than "true" checks the chip whose label equals the not-for-sale
            // string, found by scanning rather than by position.
            if(post.getSale().equals("true")){
                Chip saleChip = ((Chip)bikeGroup.getChildAt(0));saleChip.setChecked(true);
            }else {
                for(int i=0;i<bikeGroup.getChildCount();i++){
                    Chip saleChip=(Chip)bikeGroup.getChildAt(i);
                    if(saleChip.getText().toString().equals(getResources().getString(R.string.not_for_sale))) saleChip.setChecked(true);
                }
            }
            category=post.getCategory();
            forSale=post.getSale();
            validityFlags.set(0,1);validityFlags.set(1,1);validityFlags.set(2,1);
            imageKey=post.getImagekey();
            String videoPath;
           // The media URL is the storage base plus the stored name; a name not ending in ".mp4"
           // has each "+" replaced by an escaped sequence before parsing.
           if(post.getImage().endsWith(".mp4")){
                videoPath="https://storage.example/media/"+post.getImage();
            }else
            {
               videoPath="https://storage.example/media/"+post.getImage().replace("+","%252B");
            }
            videoView.setVideoURI(Uri.parse(videoPath));


        }
        // Both media buttons check all permissions first; if any is missing, only the missing ones
        // are requested and the user must tap again after granting them.
        galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if( hasPermissions() ){
                   pickVideo();
               }else {
                   requestMissingPermissions();
               }
            }
        });
        cameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( hasPermissions() ){
                    recordVideo();
                }else {
                    requestMissingPermissions();
                }
            }
        });
        // On a check, slot 0 is set and the button refreshed, then the label is mapped: the three
        // localized labels become "Cow", "Goat" and "Sheep", and any other label is stored as it
        // reads. An uncheck (null chip) disables the button but leaves slot 0 and category
        // unchanged.
        categoryGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (ChipGroup group, int checkedId){
                try {
                    Chip chip= group.findViewById(checkedId);
                    if (chip!=null) {
                        validityFlags.set(0,1);
                        if(canSubmit()){
                            uploadButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            uploadButton.setClickable(true);
                        }else {
                            uploadButton.setClickable(false);
                            uploadButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                        }
                        if (chip.getText().toString().equals("گاۓ")) {
                            category="Cow";
                        } else if (chip.getText().toString().equals("بکرے")) {
                            category="Goat";
                        } else if (chip.getText().toString().equals("دمبے")) {
                            category="Sheep";
                        } else{
                            category=chip.getText().toString();
                        }
                    }else {
                        uploadButton.setClickable(false);
                        uploadButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // On uncheck no chip is found, so getText throws a NullPointerException that the catch
        // turns into forSale "true"; only the not-for-sale label yields "false".
        bikeGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                try {
                    if (chip.getText().toString().equals(getResources().getString(R.string.not_for_sale))) {
                        forSale = "false";
                    } else {
                        forSale = "true";
                    }
                }catch (Exception e){
                    forSale = "true";
                }
            }
        });
        featureGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (ChipGroup group, int checkedId) {

                // Id 6 takes the branch that drops the feature request: needFeature is cleared,
                // the phone section hidden and slot 2 zeroed, and canSubmit then ignores slot 2.
                if(checkedId==6){
                    needFeature=false;
                    needFeatureLayout.setVisibility(View.GONE);
                    validityFlags.set(2,0);
                    if(canSubmit()){
                        uploadButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        uploadButton.setClickable(true);
                    }else {
                        uploadButton.setClickable(false);
                        uploadButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                    }
                }else {
                    // Any other id requests a feature. Slot 2 is raised only when a number is
                    // already verified, and forced to 0 when the phone box does not hold exactly
                    // 11 characters, which keeps the button disabled.
                    needFeature=true;
                    if(phoneVerified){
                        validityFlags.set(2,1);
                    }
                    if(phoneText.getText().toString().length()!=11){
                        validityFlags.set(2,0);
                    }
                    needFeatureLayout.setVisibility(View.VISIBLE);
                    if(canSubmit()){
                        uploadButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        uploadButton.setClickable(true);
                    }else {
                        uploadButton.setClickable(false);
                        uploadButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                    }
                }
            }
        });
        // A checked label equal to the qurbani string sets isQurbanis, any other chip sets
        // isFeatured, and no chip clears both, so the two are never true together. Both flags
        // reach only the edit calls in the upload handler.
        adminGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                if( chip!=null) {
                    if (chip.getText().toString().equals(getResources().getString(R.string.is_qurbani))) {
                        isQurbanis = true;
                        isFeatured=false;
                    }else {
                        isFeatured=true;
                        isQurbanis = false;
                    }
                }else {
                    isFeatured=false;isQurbanis = false;
                }
            }
        });

        // Auto-verification does nothing, so the user always types the SMS code. onCodeSent stores
        // the verification id and resend token that verifyCode and resendVerificationCode need,
        // and switches verifyCodeView to its verify state.
        verificationCallbacks=new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            }
            @Override
            public void onVerificationFailed(FirebaseException e) {
                // The generic failure message appears first; the invalid-number and
                // too-many-requests cases then add a more specific message.
                SnackbarUtil.showLongSnackbar(parentLayout,getResources().getString(R.string.verification_failed));
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    SnackbarUtil.showLongSnackbar(parentLayout,getResources().getString(R.string.invalid_number));
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Toast.makeText(UploadVideoActivity2.this, R.string.sms_limits, Toast.LENGTH_LONG)
                            .show();
                }
            }
            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                SnackbarUtil.showLongSnackbar(parentLayout,getResources().getString(R.string.verification_code_sent));
                verifyCodeView.setText(getResources().getString(R.string.verify));
                verifyCodeView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                verifyCodeView.setClickable(true);
                UploadVideoActivity2.this.verificationId = verificationId;
                resendToken = token;
            }
        };


        // Exactly 11 characters enables sending a code. If a number was verified, the text is
        // compared with it: a different number drops verification and clears slot 2, while the
        // same number restores it. Any other length disables both buttons and clears slot 2.
        phoneText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            public void afterTextChanged(Editable s) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if(phoneText.getText().toString().length()==11){
                    verifyCodeView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    verifyCodeView.setClickable(true);
                    // "n" means nothing has been verified yet, so there is nothing to compare.
                    if(verifiedPhone.equals("n")){
                        return;
                    }
                    if(!verifiedPhone.equals(phoneText.getText().toString())){
                        phoneVerified=false;
                        validityFlags.set(2,0);
                        return;
                    }
                    // Re-entering the verified number enables the upload button directly, without
                    // consulting canSubmit.
                    uploadButton.setClickable(true);
                    phoneVerified=true;
                    validityFlags.set(2,1);
                    uploadButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else {
                    verifyCodeView.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    verifyCodeView.setClickable(false);
                    uploadButton.setClickable(false);
                    validityFlags.set(2,0);
                    uploadButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                }
            }
        });


        // Any change to the PIN re-enables the verify button that the click handler greyed out, so
        // a corrected code can be tried.
        pinEntry.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            public void afterTextChanged(Editable s) {
                verifyCodeView.setClickable(true);
                verifyCodeView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });
        locationInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Slot 1 follows whether the location text is empty; the button is refreshed only when
            // text is present.
            public void afterTextChanged(Editable s) {
                if(!locationInput.getText().toString().isEmpty()){
                    validityFlags.set(1,1);
                    if(canSubmit()){
                        uploadButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        uploadButton.setClickable(true);
                    }else {
                        uploadButton.setClickable(false);
                        uploadButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                    }
                }else {
                    validityFlags.set(1,0);
                }
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        // The label on verifyCodeView acts as the state. Send-code starts verification, shows the
        // PIN box and a 60-second timer; verify checks the PIN; re-send repeats the request with
        // the saved token and restarts the timer. onCodeSent, the timer's onFinish and
        // verifyCode's error path change the label.
        verifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyCodeView.getText().toString().equals(getResources().getString(R.string.send_code))) {
                    sendVerificationCode();
                    pinEntry.setVisibility(View.VISIBLE);
                    startResendTimer();
                    verifyCodeView.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    verifyCodeView.setClickable(false);
                } else if (verifyCodeView.getText().toString().equals(getResources().getString(R.string.verify))) {
                    verifyCode();
                    verifyCodeView.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    verifyCodeView.setClickable(false);
                } else if (verifyCodeView.getText().toString().equals(getResources().getString(R.string.re_send_code))) {
                    // The number is "+" followed by the picker's country code and the typed
                    // digits; for country code 44 and an 11-digit entry, the result is "+44"
                    // followed by those 11 digits.
                    resendVerificationCode("+"+countryCodePicker.getSelectedCountryCode().toString()+phoneText.getText().toString(), resendToken);
                    startResendTimer();
                }
            }
        });
        // A new post needs an accepted video and a category. An edit with new media re-uploads the
        // video. An edit without new media sends only the text fields with the old image key.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Size 0 (no video measured) passes. A 25.5 MiB file measures 25 after truncation
                // and passes too, while a 26 MiB file is rejected.
                if(videoSizeMb<=25){
                if (canSubmit()) {
                    if (!getIntent().getStringExtra("action-edit").equals("isEdit")) {
                        // videoStatus carries a tag only after onActivityResult accepted a video
                        // with a known path.
                        if (videoStatus.getTag()==null || category.isEmpty()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.upload_any_video), Toast.LENGTH_LONG).show();
                            return;
                        }else {
                            // The thumbnail is built from the local file path; an unreadable file
                            // gives null, and the post is refused.
                            Bitmap bm = ThumbnailUtils.createVideoThumbnail(videoPath,
                                    MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                            if (bm == null) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.upload_any_video), Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The frame is JPEG-compressed at quality 50 and written to a fixed
                            // cache file that each upload overwrites. A write failure is only
                            // logged, and the upload continues with whatever the file holds.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                            byte[] bitmapdata = baos.toByteArray();
                           File f = new File(getCacheDir(), "abc");

                            try {
                                f.createNewFile();
                                FileOutputStream fos = null;

                                fos = new FileOutputStream(f);

                                fos.write(bitmapdata);
                                fos.flush();
                                fos.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                                                        // The thumbnail key is a generated unique name plus
                                                        // a fixed suffix; the same key is also passed to
                                                        // uploadSinglePost.
                                                        String s= AppControler.getInstance().generateUniqueName();
                            String imagekeyCustom = s + "alphabravocharli";
                            AppControler.getInstance().uploadImage(imagekeyCustom, f);
                            // A new post always goes out with media type "VIDEO"; isQurbanis and
                            // isFeatured are not passed on this path.
                            AppControler.getInstance().uploadSinglePost(progressDialog, videoPath, locationInput.getText().toString(), unitText.getText().toString(), weightEdit.getText().toString(), priceEdit.getText().toString(), contactNumberEdit.getText().toString(), descriptionEdit.getText().toString(), "VIDEO", category, forSale, false, "", UploadVideoActivity2.this, imagekeyCustom);
                        }
                    } else {
                        if(mediaSelected){
                            AppControler.getInstance().uploadSingleImageAndEditPost(progressDialog, videoStatus, videoPath, locationInput.getText().toString(), unitText.getText().toString(), weightEdit.getText().toString(), priceEdit.getText().toString(), contactNumberEdit.getText().toString(), descriptionEdit.getText().toString(),"VIDEO" , category, forSale, UploadVideoActivity2.this, String.valueOf(post.getId()), isQurbanis, isFeatured, false,false);
                        }else {
                            // A text-only edit shows the dialog and returns before finish(), so
                            // the activity stays open while editPost runs; the other two paths
                            // call finish() right after starting their request.
                            AppControler.getInstance().editPost(progressDialog, imageKey, "", locationInput.getText().toString(), unitText.getText().toString(), weightEdit.getText().toString(), priceEdit.getText().toString(), contactNumberEdit.getText().toString(), descriptionEdit.getText().toString(),"VIDEO" , category, forSale, UploadVideoActivity2.this, String.valueOf(post.getId()), isQurbanis, isFeatured, false,false);
                            progressDialog.show();
                            return;
                        }
                    }
                    finish();
                }
            }else {
                    ToastUtil.showToast(getApplicationContext(),getString(R.string.video_is_too_large));
                }
            }
        });

    }



    /**
     * Any menu item, including the Up arrow, closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns true only when every required permission is granted; any exception during the check
     * counts as not granted.
     */
    private boolean hasPermissions() {
        try {
            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * Request codes match each result to its caller: 102 for permissions, 3 for camera capture,
     * 120 for the picker.
     */
    private static final int REQUEST_PERMISSION = 102, REQUEST_VIDEO_CAPTURE = 3,PICK_VIDEO_FROM_GALLERY=120;

    /**
     * Counts 60 seconds in 1-second ticks and shows whole seconds left (59999 ms shows 59). On
     * finish, the verify view switches to re-send and becomes clickable. Each call starts an
     * independent timer.
     */
    private void startResendTimer() {
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCounter.setText(getResources().getString(R.string.wait_for_code) + millisUntilFinished / 1000);
            }
            @Override
            public void onFinish() {
                timeCounter.setText(getResources().getString(R.string.time_out));
                verifyCodeView.setText(getResources().getString(R.string.re_send_code));
                verifyCodeView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                verifyCodeView.setClickable(true);
            }
        }.start();
    }
    /**
     * Builds a credential from the id saved in onCodeSent and the typed PIN, then signs in with
     * it. Success records the verified number and sets slot 2; failure lets the user try the code
     * again.
     */
    private void verifyCode() {
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, pinEntry.getText().toString());
            firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                SnackbarUtil.showLongSnackbar(parentLayout,getResources().getString(R.string.number_verified_for_upload_post));
                                // Storing the verified number lets the phone watcher drop
                                // verification if the number is later edited.
                                verifiedPhone=phoneText.getText().toString();
                                phoneVerified=true;
                                validityFlags.set(2,1);
                                if(canSubmit()){
                                    uploadButton.setClickable(true);
                                    uploadButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                }else {
                                    uploadButton.setClickable(false);
                                    uploadButton.setBackgroundColor(getResources().getColor(R.color.overlay_dark_40));
                                }
                            } else {
                                SnackbarUtil.showLongSnackbar(parentLayout,getResources().getString(R.string.code_not_match));
                                verifyCodeView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                verifyCodeView.setClickable(true);
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while building the credential or starting sign-in switches the view to
            // re-send, so a new code can be requested.
            Log.i("exception-sign-up", e.toString());
            SnackbarUtil.showLongSnackbar(parentLayout,getResources().getString(R.string.invalid_cradentials));
            verifyCodeView.setText(getResources().getString(R.string.re_send_code));
            verifyCodeView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            verifyCodeView.setClickable(true);
        }
    }

    // category and location must be set; the phone check counts only when a feature is requested
    private boolean canSubmit(){
        // Example: a chosen category and a typed location give flags [1,1,0]. With no feature
        // requested this returns true; with a feature requested it returns false until
        // verification sets slot 2.
        boolean flag= validityFlags.get(0)!=0 && validityFlags.get(1)!=0;
        if(needFeature && validityFlags.get(2)==0){
            flag=false;
        }
        return flag;
    }

    private void retryPermissionRequest(DialogInterface di,int which){
        requestMissingPermissions();
    }
    /**
     * Asks only for permissions not yet granted; the answer arrives in onRequestPermissionsResult
     * under REQUEST_PERMISSION.
     */
    private void requestMissingPermissions(){
        List<String> tmp = new ArrayList<>();
        for (String permission : requiredPermissions)
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                tmp.add(permission);
        requestPermissions(tmp.toArray(new String[tmp.size()]), REQUEST_PERMISSION);

    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first denied permission. The rationale dialog appears only when the system
        // says one should be shown, and Allow asks again for whatever is still missing.
        if(requestCode==REQUEST_PERMISSION) {
            for (int i=0;i<grantResults.length;i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // show rationale.
                    if ( shouldShowRequestPermissionRationale(permissions[i]) ){
                        new AlertDialog.Builder(this)
                                .setMessage(getResources().getString(R.string.permissions_need))
                                .setPositiveButton(getResources().getText(R.string.allow), (di, which) -> retryPermissionRequest(di,which))
                                .setNegativeButton(getResources().getText(R.string.cancel), (di, which) -> di.dismiss())
                                .create()
                                .show();
                    }
                    return;
                }
            }
        }
    }



    /**
     * Same request as sendVerificationCode, but with the token saved from onCodeSent, which forces
     * a new SMS; the shared callbacks again deliver a fresh verification id.
     */
    private void resendVerificationCode(String phoneNumber,PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                verificationCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }

    /**
     * Starts verification for "+", the country code and the typed number, with a 60-second timeout
     * and callbacks bound to this activity; a failure to start is only logged.
     */
    public void sendVerificationCode() {
       try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    "+"+countryCodePicker.getSelectedCountryCode().toString()+phoneText.getText().toString(),        // Phone number to verify
                    60,                 // Timeout duration
                    TimeUnit.SECONDS,   // Unit of timeout
                    this,               // Activity (for callback binding)
                    verificationCallbacks);        // OnVerificationStateChangedCallbacks
           Log.d("wwe1","send message succesful");
        } catch (Exception e) {
           Log.d("wwe",""+e);
       }
    }

    /**
     * true chooses the choice chip layout and false the filter layout; every caller here passes
     * false.
     */
    protected int chipLayoutFor(boolean single) {
        return single ? R.layout.cat_chip_group_item_choice : R.layout.cat_chip_group_item_filter;
    }

    private void populateChipGroup(final ChipGroup chipGroup , int array, boolean single ){
        String[] items = getResources().getStringArray(array);
        // Single selection is set whatever single is, so every group allows at most one checked
        // chip.
        chipGroup.setSingleSelection(true);
        chipGroup.removeAllViews();
        for (String stringItem : items) {
            Chip chip = (Chip) getLayoutInflater().inflate(chipLayoutFor(single), chipGroup, false);
            chip.setChipText(stringItem);
            chipGroup.addView(chip);
        }
    }
    /**
     * Creates the target file first and passes its content URI as the output, so the camera app
     * writes there. Quality 0 requests low quality, and clips are limited to 30 seconds.
     */
    public void recordVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File mediaFile = createVideoFile();

        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for the app.
        videoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mediaFile);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        takeVideoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takeVideoIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);

    }
    private static File createVideoFile() {
        // Files go into a QurbaniVideos folder under the public Movies directory, created on
        // demand; if it cannot be created, the method returns null.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "QurbaniVideos");
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.d("QurbaniVideos", "failed to create directory");
                return null;
            }
        }
        // The name is "VIDEO" followed by the millisecond clock and ".mp4", so successive
        // recordings get distinct names.
        File videoFile = new File(folder.getPath() + File.separator + "VIDEO" +
          System.currentTimeMillis() + ".mp4");
        return videoFile;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both branches read the size from OpenableColumns.SIZE, turn bytes into whole MiB by two
        // integer divisions, and accept only clips of 25 or less. A rejected clip still leaves
        // videoSizeMb set, so the upload button refuses until a smaller clip is chosen.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {
            videoStatus.setText(getResources().getString(R.string.video_recorded));
            // The path is rebuilt from the FileProvider URI by swapping "/external_files" for
            // "/storage/emulated/0"; for example, "/external_files/Movies/QurbaniVideos/x.mp4"
            // becomes "/storage/emulated/0/Movies/QurbaniVideos/x.mp4".
            videoPath=videoUri.getPath().replace("/external_files","/storage/emulated/0");
            Cursor returnCursor =
                    getContentResolver().query(videoUri, null, null, null, null);
            returnCursor.moveToFirst();
                 videoSizeMb= returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE)) / 1024 / 1024;
            returnCursor.close();
            if(videoSizeMb<=25){
                videoView.setVideoPath(videoPath);
                videoView.start();
                // The tag marks an accepted video for the upload check, and mediaSelected sends an
                // edit down the media upload path.
                videoStatus.setTag(videoPath);
                mediaSelected=true;
            }else {
                ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.video_is_too_large));
            }
        } else if(requestCode == PICK_VIDEO_FROM_GALLERY && resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            Cursor returnCursor =
                    getContentResolver().query(uri, null, null, null, null);
            returnCursor.moveToFirst();
              videoSizeMb= returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE)) / 1024 / 1024;
            returnCursor.close();
            if(videoSizeMb<=25){
                videoStatus.setText(getResources().getString(R.string.video_selected));
                videoView.setVideoURI(uri);
                videoView.start();
                // The picked URI is resolved to a file path for the thumbnail and upload. If it
                // resolves to null, the preview still plays, but no tag or mediaSelected is set,
                // so a new post is refused.
                videoPath=getRealPathFromUri(this,uri);
               if(videoPath!=null){
                   videoStatus.setTag(videoPath);
                   mediaSelected=true;
               }
            }else {
                ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.video_is_too_large));
            }
        }
    }


    /**
     * Opens a chooser over apps that can pick a video; the result returns to onActivityResult
     * under PICK_VIDEO_FROM_GALLERY.
     */
    public void pickVideo(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent,getResources().getString(R.string.pick_video)),PICK_VIDEO_FROM_GALLERY);
    }

    /**
     * Reads the MediaStore DATA column of the first row, which holds a file path; the cursor is
     * closed in finally even when the query or read throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
